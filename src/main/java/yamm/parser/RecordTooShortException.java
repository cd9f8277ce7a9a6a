/*
 * Signals input that ran out before parsing finished. It keeps the entire record text and reports
 * only its character count.
 */
package yamm.parser;

public class RecordTooShortException
    extends Exception {
  private String actualRecord;

  public RecordTooShortException() {
    // An empty record reports a count of 0 instead of failing on null.
    this.actualRecord = new String();
  }

  public RecordTooShortException(String record) {
    this.actualRecord = new String(record);
  }

  public String getActualRecord() {
    return this.actualRecord;
  }

  public String toString() {
    return "Record is just " +
        actualRecord.length() +
        " characters long";
  }

}
