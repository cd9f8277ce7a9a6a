/*
 * Reports a field whose terminator is not where its declared length puts it. It carries the tag,
 * the declared length and the terminator's position relative to the field start, and toString
 * describes trimming the field at that position.
 */
package yamm.parser;

public class IncorrectFieldLengthException
  extends Exception
{
  private int declaredFieldLength;
  private String fieldTag;
  private int terminatorPosition;

  public IncorrectFieldLengthException(){}

  public IncorrectFieldLengthException(String fieldTag,
                                       int declaredFieldLength,
                                       int terminatorPosition)
  {
    this.fieldTag = new String(fieldTag);
    this.declaredFieldLength = declaredFieldLength;
    this.terminatorPosition = terminatorPosition;
  }

  public int getDeclaredFieldLength(){
    return declaredFieldLength;
  }

  public String getFieldTag(){
    return fieldTag;
  }


  /**
   * Returns the terminator position, which is the content length because the terminator is counted
   * from the start of the field.
   */
  public int getActualFieldLength(){
    return terminatorPosition;
  }

  public String toString(){
    return "Ignoring declared length "
           + declaredFieldLength
           + " for field "
           + fieldTag
           + ", trimming field according to relative"
           + " terminator position "
           + terminatorPosition;
  }
}
