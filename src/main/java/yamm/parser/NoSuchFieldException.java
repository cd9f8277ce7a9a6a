/*
 * Reports that a record has no field with the given tag.
 */
package yamm.parser;

public class NoSuchFieldException
  extends Exception
{
  private int fieldLength;
  private String fieldTag;

  /**
   * Without a tag, the placeholder XXX keeps the message readable.
   */
  public NoSuchFieldException(){
    this.fieldTag = "XXX";
  }

  public NoSuchFieldException(String fieldTag)
  {
    this.fieldTag = new String(fieldTag);
  }

  public String getFieldTag(){
    return fieldTag;
  }


  public String toString(){
    return    "No "
            + fieldTag
            + " field in this record";
  }
}
