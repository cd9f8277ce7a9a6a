package yamm.util;

import java.io.IOException;

import yamm.io.MARCReader;
import yamm.iso.Record;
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
 * correctly, i.e. after parsing
 * correctly both the label and
 * the directory.
 *  
 * @see yamm.parser.Parser
 * @see yamm.io.MARCReader
 */

public class PassThrough {

/**
 * The entry point; invoked with no arguments.
 * Reads from the standard input, parses the
 * records and writes the result to the standard
 * output. Error messages are written to the
 * standard error.
 */

public static void main(String argv[])
{
    MARCReader mr = new MARCReader(System.err);
    Parser parser = new Parser();
    int r_count = 0;
    try
    {
        Record record = null;
        while (mr.ready()) {
            // Each per-record exception is caught inside the loop, so one bad record does not stop
            // the run. Only an IOException ends it.
            try
            {
                record = new Record();
                // A null read is skipped without being counted.
                if (mr.read(record) == null) continue;
                // Counted before parsing, so r_count is the failing record's number in the
                // messages below. The final total also includes records that were then skipped.
                r_count++;
                System.out.print(parser.parse(null,record));
            } catch (MissingRecordTerminatorException ex) {
              System.err.println(ex);
            } catch (RecordTooShortException ex) {
              System.err.println(ex.toString()+", "+
                  "skipping entire record");
            } catch (MalformedDirectoryException ex) {
              System.err.println(ex.toString()+", "+
                  "skipping entire record");
            } catch (MissingUnitSeparatorException ex) {
              System.err.println(ex+" in record "+r_count+", "+
                  "skipping entire record");
            }
        }
        System.err.println("Letti "+r_count+" record");
    } catch (IOException ex) {
        System.err.println(ex);
    }
}
 
}
