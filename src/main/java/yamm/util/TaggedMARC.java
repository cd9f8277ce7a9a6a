/*
 * Reads MARC records one at a time from a MARCReader and prints each to standard output in a
 * line-per-field tagged layout, with errors also printed to standard output. For each record, main
 * prints a separator and the record number, prints the parsed label, then prints each field.
 * Control fields are printed as their raw content, and data fields as their indicators followed by
 * `$`-prefixed subfields. One Parser, created on System.out, is used to render both labels and,
 * after a too-short error, whole records.
 */
package yamm.util;

import java.io.IOException;
import java.util.Vector;

import yamm.io.MARCReader;
import yamm.iso.ControlField;
import yamm.iso.DataField;
import yamm.iso.Field;
import yamm.iso.Label;
import yamm.iso.Record;
import yamm.iso.SubField;
import yamm.parser.MalformedDirectoryException;
import yamm.parser.MissingRecordTerminatorException;
import yamm.parser.MissingUnitSeparatorException;
import yamm.parser.Parser;
import yamm.parser.RecordTooShortException;

/**
 * Demonstrates the Parser
 * and MARCReader classes. It
 * writes to standard output
 * the input record (presumably
 * a MARC bibliographic file)
 * in tagged format.
 *  
 * @see yamm.parser.Parser
 * @see yamm.io.MARCReader
 */

public class TaggedMARC {

/**
 * The entry point; invoked with no arguments.
 * Reads from the standard input, parses the
 * records and writes the result to the standard
 * output. Error messages are written to the
 * standard output.
 */

public static void main(String argv[]) throws MissingUnitSeparatorException
{
    // Reader warnings go to System.err, while this program's own messages and the parser's output
    // go to System.out.
    MARCReader mr = new MARCReader(System.err);
    Parser parser = new Parser(System.out);
    Record record = null;
    int r_count = 0;
    try
    {
        while (mr.ready()) {
            try
            {
                record = new Record();
                // The count is raised before the read, so a record that yields null still uses up
                // a number. It also means the missing-unit-separator message names the record
                // being read, not the previous one.
                r_count++;
                System.out.println("-----------");
                System.out.println("Record: "+r_count);
                // A null read still leaves the separator and "Record:" header already printed,
                // with nothing after them.
                if (mr.read(record) == null) continue;
                Label l = record.getLabel();
                int indlen = l.getIndicatorLength();
                // The pad width equals the width of a data field's prefix when the indicators are
                // indlen characters: one space, the indicators, one space. With indicator length 2
                // this gives 4 spaces, so control field content starts in the same column as data
                // field subfields.
                int lead_count = indlen+2;
                StringBuffer leader = new StringBuffer();
                for (int lead_counter=0; lead_counter < lead_count; lead_counter++) {
                    leader.append(" ");
                }
                Vector fields = record.getFields();
                System.out.println(parser.parse((StringBuffer)null,l));
                 for (int fcounter=0;fcounter<fields.size();fcounter++) {
                    Field field = (Field)fields.get(fcounter);
                    String tag = field.getTag();
                    System.out.print(tag);
                    // Any field that is not a ControlField is cast to DataField, so another Field
                    // subtype would fail here with a ClassCastException.
                    if (!(field instanceof ControlField) ) {
                        System.out.print(" ");
                        System.out.print(((DataField)field).getIndicators());
                        System.out.print(" ");
                        Vector subfields = ((DataField)field).getSubFields();
                        for (int scounter = 0; scounter < subfields.size();
                            scounter++) {
                            SubField subfield =
                                (SubField)subfields.get(scounter);
                            String subtag = subfield.getTag();
                            System.out.print("$"+subtag+subfield.getContent());
                        }
                        System.out.println();
                    }
                    else {
                        System.out.print(leader);
                        System.out.println(((ControlField)field).getContent());
                    }
                }
                System.out.println();
            }
            catch (MissingRecordTerminatorException ex) {
                System.out.println(ex);
            }
            catch (RecordTooShortException ex) {
                System.out.println(ex.toString()+", "+
                                         "ISO record follows");
                // The Record filled before the error is passed back to the parser, so whatever
                // part was read is still shown in ISO form.
                System.out.println(parser.parse(null, record));
            }
            catch (MalformedDirectoryException ex) {
                System.out.println(ex.toString()+", "+
                                         "skipping entire record");
            }
            catch (MissingUnitSeparatorException ex) {
                System.out.println(ex+" in record "+r_count+", "+
                                         "skipping entire record");
            }
        }
    }
    catch (IOException ex) {
        // The try around the whole loop means one I/O error ends reading for all remaining
        // records.
        System.out.println(ex);
    }
}
 
}
