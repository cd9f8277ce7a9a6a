/*
 * Signals a label that does not start with a digit; the label text is copied but never exposed,
 * and the message is fixed.
 */
package yamm.parser;

public class IllegalLeadingCharException
  extends Exception
{
  private String label;
  public IllegalLeadingCharException()
  {
    this.label = new String();

  }

  public IllegalLeadingCharException(String label)
  {
    this.label = new String(label);
  }

  public String toString()
  {
    return "Label starts with an illegal character";
  }
}
