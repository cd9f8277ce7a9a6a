/*
 * Signals a document that ends without a record terminator; it carries no data.
 */
package yamm.parser;

public class MissingRecordTerminatorException
  extends Exception
{
  public MissingRecordTerminatorException(){}

  public String toString() {
    return "Record terminator missing at end of document";
  }
}
