/*
 * Converts between a flat record string and a Record of label, directory and fields, in both
 * directions. Reading goes through parse(Record, String). It strips junk in front of a digit-led
 * label, reads the directory up to the first field terminator, then cuts each field out of the
 * data area using directory positions, shifting later positions when a terminator sits off its
 * declared spot. Recoverable irregularities become strings in the returned Vector; fatal ones
 * become exceptions. Writing goes through parse(StringBuffer, Record), which serializes fields and
 * directory, recomputes the label's base address and record length, and emits label, directory and
 * data in that order.
 */
package yamm.parser;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.Stack;
import java.util.Vector;

import yamm.iso.ControlField;
import yamm.iso.DataField;
import yamm.iso.Directory;
import yamm.iso.Entry;
import yamm.iso.Field;
import yamm.iso.Label;
import yamm.iso.Record;
import yamm.iso.SubField;

public class Parser
{
  /**
   * Destination of lookahead warnings; System.err unless a stream is passed to the constructor.
   */
  private PrintStream logStream = System.err;

  /**
   * Prepended to every warning, both in the returned Vector and in the log.
   */
  private String warningPrefix = "> ";

  public Parser(){
  }

  public Parser(PrintStream logStream)
  {
    this.logStream = logStream;
  }

  /**
   * Fills r in place and returns the non-fatal warnings as strings. Fields already parsed stay in
   * r when an exception is thrown, including a field whose terminator is missing. Any out-of-range
   * substring along the way, in the label, directory or data, ends in RecordTooShortException
   * carrying the untouched input.
   */
  public Vector parse(Record r, String recordString)
        throws MalformedDirectoryException,
               MissingFieldTerminatorException,
               IncorrectFieldLengthException,
               RecordTooShortException,
               IllegalLeadingCharException
  {
    Vector     warningVector       = new Vector();
    StringBuffer recordBuffer   = new StringBuffer(recordString);
    StringBuffer fieldBuffer;

    Label            label;
    Directory        directory;
    Entry            entry;
    int              fieldPos;
    int              fieldLen;
    String           fieldTag;
    Field            field;
    String           fieldString;
    int              ftExpected;
    int              ftFound;


    try{

    // lame lookahead
    boolean foundTag = false;
    label = new Label();
    // Tries a label at the front of the buffer and drops one leading character per failure until
    // the label starts with a digit; for example, input starting "xy0" loses x, then y. Once fewer
    // than Label.LENGTH characters remain, substring throws and the record is reported as too
    // short.
    do{
      try{
        foundTag = true;
        label = parse(label, recordBuffer.substring(0, Label.LENGTH));
      }catch(IllegalLeadingCharException e){
        warningVector.add(
              warningPrefix
            + e.toString()
            + "\'"
            + recordBuffer.charAt(0)
            + "\'"
            + ", trying next character");
        log(
              warningPrefix
            + e.toString()
            + "\'"
            + recordBuffer.charAt(0)
            + "\'"
            + ", trying next character");
        recordBuffer.deleteCharAt(0);
        foundTag = false;
      }
    }while(! foundTag);

      r.setLabel(label);
      // From here on the buffer starts at the directory.
      recordBuffer.delete(0, Label.LENGTH);

      int fieldLenChars = label.getFieldLengthChars();
      int fieldPosChars = label.getFieldPositionChars();
      int appAreaChars = label.getApplicationAreaChars();
      int indicatorLength = label.getIndicatorLength();
      int identifierLength = label.getIdentifierLength();
      // The directory ends at the first field terminator. With none, firstFt is -1, so the
      // substring below throws and the result is RecordTooShortException.
      int firstFt = recordBuffer.substring(0).indexOf(Field.TERMINATOR);
      directory = new Directory(
            fieldLenChars,
            fieldPosChars,
            appAreaChars);
      parse(directory, recordBuffer.substring(0, firstFt));

      // Entry positions count from the first character after the directory terminator, not from
      // the label's base data address.
      fieldBuffer = new StringBuffer(recordBuffer.substring(firstFt+1));
      // Running difference between actual and declared terminator positions of earlier fields,
      // added to every later declared position.
      int rollingFixCorrection = 0;
      for(int i = 0; i < directory.getEntriesNumber(); i++){
        entry   = directory.getEntry(i);
        fieldPos   = entry.getPosition();
        fieldLen   = entry.getLength();
        fieldTag   = entry.getTag();
        // The declared length includes the terminator, so the content ends one character earlier.
        ftExpected = fieldLen - 1;
        ftFound    = fieldBuffer.substring(fieldPos + rollingFixCorrection)
                                             .indexOf(Field.TERMINATOR);

        // No terminator after this field's start: the content is cut at the declared length, the
        // field is still added to r, and then the method aborts.
        if(ftFound == -1){
          fieldString = fieldBuffer.substring(
                fieldPos + rollingFixCorrection,
                fieldPos + rollingFixCorrection + ftExpected);
        }else if(ftFound != ftExpected){
          // The terminator is earlier or later than declared, so the terminator wins. For example,
          // declared length 10 (ftExpected 9) with the terminator at 7 keeps 7 characters and
          // makes the correction -2 for the fields that follow.
          warningVector.add(
                  warningPrefix
                + fieldTag
                + ": FT found at "
                + ftFound
                + ", but length is "
                + ftExpected);
          fieldString = fieldBuffer.substring(
                fieldPos + rollingFixCorrection,
                fieldPos + rollingFixCorrection + ftFound);
        }else{
          fieldString = fieldBuffer.substring(
                fieldPos + rollingFixCorrection,
                fieldPos + rollingFixCorrection + ftExpected);
        }

        // Fields are classified by content, not by tag: any subfield delimiter makes it a data
        // field.
        if(fieldString.indexOf(SubField.SUBFIELD_TAG) == -1){
          field = new ControlField(fieldTag);
        }else{
          field = new DataField(indicatorLength, identifierLength, fieldTag);
        }

        // Null means characters came before the first subfield delimiter, or there was no
        // delimiter at all; the field is kept anyway.
        if(parse(field, fieldString) == null){
          warningVector.add(
                  warningPrefix
                + fieldTag
                + ": trailing characters");
        }
        r.addField(field);

        // Thrown only after the field is stored, so callers still find it in r.
        if(ftFound == -1)       throw new MissingFieldTerminatorException(fieldTag, fieldLen);

        // shift following positions by the offset between actual and declared terminator
        rollingFixCorrection += ftFound - ftExpected;
      }
    }catch(StringIndexOutOfBoundsException e){
      // The stack trace goes to standard error before the failure is rewrapped with the original
      // input.
      e.printStackTrace();
      throw new RecordTooShortException(recordString);
    }
    return warningVector;

  }

  /**
   * Dispatches on runtime type; anything that is not a ControlField is cast to DataField.
   */
  private Field parse(Field f, String fieldString)
  {
    if(f instanceof ControlField){
      return parse( (ControlField) f, fieldString);
    }else{
      return parse( (DataField) f, fieldString);
    }
  }

  public Field parse(ControlField f, String fieldString)
  {
    // Content is stored unchanged; an empty one only prints a warning to System.err, not to
    // logStream.
    f.setContent(fieldString);

    if(f.getLength() == 0) System.err.println("    *** WARNING: empty control field ***");
    return f;
  }


  /**
   * Reads the indicators, then peels subfields off from the end. Each pass takes the text after
   * the last delimiter, splits it into a tag of identifierLen-1 characters plus data, and
   * truncates there; the stacks restore left-to-right order. With indicatorLen 2 and identifierLen
   * 2, indicators 10, delimiter,a,Foo, delimiter,b,Bar yields subfields a=Foo then b=Bar. Returns
   * f only when nothing precedes the first delimiter; otherwise null, with the subfields still
   * added.
   */
  public Field parse(DataField f, String fieldString)
  {
    Stack            subFieldTags   = new Stack();
    Stack            subFieldData   = new Stack();

    int indicatorLen = f.getIndicatorLength();
    int identifierLen = f.getIdentifierLength();

    StringBuffer text = new StringBuffer(fieldString);

    for(int i = 0; i < indicatorLen; i++)
    {
      // A field shorter than indicatorLen makes charAt throw StringIndexOutOfBoundsException.
      f.setIndicator(text.charAt(i), i);
    }
    text.delete(0, indicatorLen);

    int lastUS = 0;
    while( (lastUS = text.substring(0).lastIndexOf(SubField.SUBFIELD_TAG)) != -1
         )
    {
      subFieldTags.push(text.substring(lastUS + 1, lastUS + identifierLen));
      subFieldData.push(text.substring(lastUS + identifierLen));
      text.delete(lastUS, text.length());

      // Once no delimiter is left in front, everything collected is flushed to f in its original
      // order.
      if(text.substring(0).indexOf(SubField.SUBFIELD_TAG) == -1){

        SubField sf;
        while(! subFieldTags.empty())
        {

          sf = new SubField(identifierLen);
          sf.setTag( (String) subFieldTags.pop());
          sf.setContent( (String) subFieldData.pop());
          f.addSubField(sf);
        }

        return text.length() == 0 ? f : null;
      }
    }

    // Reached only when the text had no delimiter at all; no subfields are added and null is
    // returned.
    text.delete(0, text.length());
    return null;
  }


  /**
   * Reads fixed offsets: record length 0-4, implementation codes 6-9, base data address 12-16,
   * additional definition 17-19, and single digits at the Label position constants. Only the first
   * character is checked. A non-digit in another numeric slot makes Integer.parseInt throw
   * NumberFormatException, while Character.digit returns -1.
   */
  public Label parse(Label l, String labelString)
        throws IllegalLeadingCharException
  {

    if(! Character.isDigit(labelString.charAt(0))){
      throw new IllegalLeadingCharException(labelString);
    }

    l.setRecordLength(str2int(labelString.substring(0, 5)))
     .setRecordStatus(labelString.charAt(Label.STATUS))
     .setImplementationCodes(labelString.substring(6, 10))
     .setIndicatorLength(str2int(char2str(labelString.charAt(Label.INDICATOR_LENGTH))))
     .setIdentifierLength(str2int(char2str(labelString.charAt(Label.IDENTIFIER_LENGTH))))
     .setBaseDataAddress(str2int(labelString.substring(12, 17)))
     .setAdditionalRecordDefinition(labelString.substring(17, 20))
     .setFieldLengthChars(Character.digit(labelString.charAt(Label.FIELD_LEN_AREA_LENGTH), 10))
     .setFieldPositionChars(Character.digit(labelString.charAt(Label.FIELD_POS_AREA_LENGTH), 10))
     .setApplicationAreaChars(Character.digit(labelString.charAt(Label.FIELD_APP_AREA_LENGTH), 10));
    return l;
  }

  public Directory parse(Directory d, String directoryString)
           throws MalformedDirectoryException
  {
    int fieldLen = d.getFieldLengthChars();
    int fieldPos = d.getFieldPositionChars();
    int appArea  = d.getApplicationAreaChars();

    StringBuffer dirBuffer = new StringBuffer(directoryString);

    int dirLen   = dirBuffer.length();
    // Each entry is a 3-character tag plus the three label-defined widths. Widths 4, 5 and 0 give
    // 12, so a 36-character directory holds 3 entries and a 37-character one is rejected.
    int entryLen = 3 + fieldLen + fieldPos + appArea;

    if(dirLen % entryLen != 0)
    {
      throw new MalformedDirectoryException(dirLen, entryLen);
    }

    int entries = dirLen/entryLen;
    for(int i = 0; i < entries; i++)
    {
      Entry entry = new Entry(fieldLen, fieldPos, appArea);
      parse(entry, dirBuffer.substring(0, entryLen));
      d.addEntry(entry);
      // Removing the consumed entry keeps the next one at index 0.
      dirBuffer.delete(0, entryLen);
    }

    return d;
  }

  public Entry parse(Entry e, String entryString)
  {
    int pos = 0;
    int fieldLen = e.getFieldLengthChars();
    int fieldPos = e.getFieldPositionChars();
    int appArea  = e.getApplicationAreaChars();
    // Each substring advances pos by its width, so tag, length, position and application area are
    // read back to back.
    String entryTag = entryString.substring(pos, pos += 3);
    int entryLen    = str2int(entryString.substring(pos, pos += fieldLen));
    int entryPos    = str2int(entryString.substring(pos, pos += fieldPos));
    String entryApp = entryString.substring(pos, pos += appArea);
    e.setTag(entryTag)
     .setLength(entryLen)
     .setPosition(entryPos)
     .setApplicationArea(entryApp);
    return e;
  }

  /**
   * Serializes r and appends it to buffer, or to a new buffer when buffer is null. It rewrites the
   * base data address and record length on the record's own Label before writing that label.
   */
  public StringBuffer parse(StringBuffer buffer, Record r)
  {
    StringBuffer field          = new StringBuffer();
    Label        label          = r.getLabel();

    if(buffer == null) buffer = new StringBuffer();

    StringBuffer recordBuffer = new StringBuffer();

    StringBuffer directoryBuffer = new StringBuffer();
    StringBuffer dataBuffer      = new StringBuffer();

    String        fieldTag;
    int           fieldLen;
    int           iFieldPos = 0;

    Vector fields = r.getFields();
    Field f;
    for(int i = 0; i < fields.size(); i++)
    {
      f = (Field) (fields.get(i));
      fieldTag = f.getTag();
      fieldLen = f.getLength();
      // Cleared on every pass because the field serializers append.
      field.delete(0, field.length());
      parse(field, f);

      dataBuffer.append(field);

      // Directory entries hold only the tag, the zero-padded length and the running position; no
      // application area is written.
      directoryBuffer.append(fieldTag);
      directoryBuffer.append(zeroPad(fieldLen, label.getFieldLengthChars()));
      directoryBuffer.append(zeroPad(iFieldPos, label.getFieldPositionChars()));

      // Positions accumulate from the length each field reports, starting at 0 for the first
      // field.
      iFieldPos += fieldLen;
    }

    directoryBuffer.append(Field.TERMINATOR);
    dataBuffer.append(Record.TERMINATOR);

    // The base address counts the label plus the whole directory, including its terminator. The
    // record length adds the data's size in bytes under the platform default charset, which can
    // exceed its character count.
    label.setBaseDataAddress(Label.LENGTH + directoryBuffer.length());
    label.setRecordLength(
          label.getBaseDataAddress() +
          dataBuffer.substring(0).getBytes().length);

    recordBuffer.append(
          parse( (StringBuffer) null, label));
    recordBuffer.append(directoryBuffer);
    recordBuffer.append(dataBuffer);

    buffer.append(recordBuffer);
    return buffer;
  }

  public StringBuffer parse(StringBuffer buffer, Field f)
  {
    if(f instanceof ControlField){
      return parse(buffer, (ControlField) f);
    }else{
      return parse(buffer, (DataField) f);
    }
  }

  /**
   * Inverse of parse(DataField, String): writes the indicators, then a delimiter, tag and content
   * for each subfield, then a field terminator.
   */
  public StringBuffer parse(StringBuffer buffer, DataField dataField)
  {
    String       subFieldTag   = null;

    if(buffer == null) buffer = new StringBuffer();

    StringBuffer recordBuffer = new StringBuffer();

    StringBuffer dataBuffer      = new StringBuffer();

    for(int i = 0; i < dataField.getIndicatorLength(); i++)
    {
      dataBuffer.append(
            dataField.getIndicator(i));
    }

    Vector subFields = dataField.getSubFields();
    SubField sf;
    for(int i = 0; i < subFields.size(); i++)
    {
      sf = (SubField) (subFields.get(i));
      subFieldTag = sf.getTag();

      dataBuffer.append(SubField.SUBFIELD_TAG);
      dataBuffer.append(subFieldTag);
      dataBuffer.append(sf.getContent());
    }

    dataBuffer.append(Field.TERMINATOR);

    recordBuffer.append(dataBuffer);

    buffer.append(recordBuffer);
    return buffer;
  }

  public StringBuffer parse(StringBuffer buffer, ControlField controlField)
  {

    if(buffer == null) buffer = new StringBuffer();
    StringBuffer recordBuffer = new StringBuffer();


    recordBuffer.append(controlField.getContent());
    recordBuffer.append(Field.TERMINATOR);

    buffer.append(recordBuffer);
    return buffer;

  }

  /**
   * Writes record length and base address as 5 zero-padded digits and the single-digit values as
   * decimal, then a trailing space after the application area width.
   */
  public StringBuffer parse(StringBuffer buffer, Label l)
  {
    if(buffer == null) buffer = new StringBuffer();
    StringBuffer recordBuffer = new StringBuffer();

   recordBuffer.append(
         zeroPad(
           l.getRecordLength(),
           5));
   recordBuffer.append(
         l.getRecordStatus());
   recordBuffer.append(
         l.getImplementationCodes());
   recordBuffer.append(
         int2str(l.getIndicatorLength()));
   recordBuffer.append(
         int2str(l.getIdentifierLength()));
   recordBuffer.append(
         zeroPad(
           l.getBaseDataAddress(),
           5));
   recordBuffer.append(
         l.getAdditionalRecordDefinition());
   recordBuffer.append(
         l.getFieldLengthChars());
   recordBuffer.append(
         l.getFieldPositionChars());
   recordBuffer.append(
         l.getApplicationAreaChars());
   recordBuffer.append( " ");
   buffer.append(recordBuffer);
   return buffer;
  }

  public String parse(String labelString, Label l)
  {

    // labelString is not read; the result is just the serialized label.
    return parse( (StringBuffer) null, l).substring(0);
  }

  /**
   * Uses a pattern of len zeros so short values get leading zeros; for example, len 5 and value 42
   * give 00042.
   */
  private String zeroPad(int value, int len)
  {
    StringBuffer formatString = new StringBuffer();
    for(int i = 0; i < len; i++) formatString.append("0");
    DecimalFormat decform = new DecimalFormat(formatString.substring(0));
    return decform.format(value);
  }


  private String int2str(int i)
  {
    return String.valueOf(i);
  }

  private int str2int(String s)
  {
    return Integer.parseInt(s);
  }

  private String char2str(char c)
  {
    return String.valueOf(c);
  }

  private void log(String o)
  {
    logStream.println(o);
  }

}
