/*
 * Reports extra characters in a data field, identified by its tag; the no-argument form leaves the
 * tag null.
 */
package yamm.parser;

public class MissingUnitSeparatorException
  extends Exception
{
  private String fieldTag;

  public MissingUnitSeparatorException(){}

  public MissingUnitSeparatorException(String fieldTag)
  {
    this.fieldTag = new String(fieldTag);
  }


  public String getFieldTag(){
    return fieldTag;
  }

  public String toString(){
    return "Extra characters in data field " + fieldTag;
  }
}
