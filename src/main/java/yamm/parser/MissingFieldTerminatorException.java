/*
 * Reports a field with no terminator, keeping its tag and declared length. The message says the
 * field is cut at that declared length, which matches how the parser trims it before throwing.
 */
package yamm.parser;

public class MissingFieldTerminatorException
  extends Exception
{
  private int fieldLength;
  private String fieldTag;

  public MissingFieldTerminatorException(){}

  public MissingFieldTerminatorException(String fieldTag,
                                         int fieldLength)
  {
    this.fieldTag = new String(fieldTag);
    this.fieldLength = fieldLength;
  }

  public int getFieldLength(){
    return fieldLength;
  }

  public String getFieldTag(){
    return fieldTag;
  }


  public String toString(){
    return    "Missing terminator for field "
            + fieldTag
            + ", trimming field at declared length "
            + fieldLength;
  }
}
