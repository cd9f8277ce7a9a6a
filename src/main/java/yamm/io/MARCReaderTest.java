/*
 * Command-line driver that reads records from standard input with MARCReader, renders each through
 * Parser into text and writes it to standard output, reporting progress and per-record errors on
 * standard error.
 */
package yamm.io;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import yamm.iso.Record;
import yamm.parser.MalformedDirectoryException;
import yamm.parser.MissingRecordTerminatorException;
import yamm.parser.MissingUnitSeparatorException;
import yamm.parser.Parser;
import yamm.parser.RecordTooShortException;

public class MARCReaderTest {

	/** @param args the command line arguments */
	public static void main(final String[] args) {
		// The 'encoding' system property replaces UTF-8 for both input and output; if unsupported,
		// each side falls back to the constructor that takes no encoding.
		String enc = "UTF-8";
		MARCReader reader;
		if (System.getProperty("encoding") != null) {
			enc = System.getProperty("encoding");
			try {
				reader = new MARCReader(System.err, enc);
			} catch (UnsupportedEncodingException e) {
		 		System.err.println(enc + " not supported, trying UTF-8...");
		 		reader = new MARCReader(System.err);
			}
		} else {
			reader = new MARCReader(System.err);
		}
		Parser parser = new Parser();
		int count = 0;
		Record record = null;
		PrintWriter sos=null;
		try {
	 		sos = new PrintWriter(new OutputStreamWriter
                        (System.out, enc));
	 	} catch (java.io.UnsupportedEncodingException e) {
	 		System.err.println(enc + " not supported, trying UTF-8...");
	 		sos = new PrintWriter(new OutputStreamWriter
                        (System.out));
	 	}
		StringBuffer sb = null;

		try {
			while (reader.ready()) {
				try {
					record = new Record();
					// Null follows a skipped character after an illegal leading char, and such a
					// call is not counted.
					if (reader.read(record) == null) continue;
					count++;
                    System.err.println("Letti "+count+" record");
					sb = new StringBuffer();
					// parse(sb, record) fills the fresh buffer, which is then printed.
					parser.parse(sb, record);
					sos.print(sb);
				} catch (MissingRecordTerminatorException e) {
                    System.err.println(e);
                } catch (RecordTooShortException e) {
                    System.err.println(e.toString()+", skipping entire record");
                } catch (MalformedDirectoryException e) {
                    System.err.println(e.toString()+", skipping entire record");
                } catch (MissingUnitSeparatorException e) {
                    System.err.println(e.toString()+" in record "+count+", skipping entire record");
                }
			}
		} catch (IOException e) {
            System.err.println(e);
        }
		sos.flush();
	}

	
}
