/*
 * Splits text from standard input at Record.TERMINATOR and has Parser fill a caller's Record from
 * each piece, logging messages to a PrintStream. ready() and read() share the pending text in sb,
 * so callers loop on ready() and call read() once per record.
 */
package yamm.io;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import yamm.iso.Record;
import yamm.parser.IllegalLeadingCharException;
import yamm.parser.IncorrectFieldLengthException;
import yamm.parser.MalformedDirectoryException;
import yamm.parser.MissingFieldTerminatorException;
import yamm.parser.MissingRecordTerminatorException;
import yamm.parser.MissingUnitSeparatorException;
import yamm.parser.Parser;
import yamm.parser.RecordTooShortException;

public class MARCReader {

	/**
	 * Largest number of chars taken from the reader in one read call.
	 */
	private static int BUFFER_LENGTH = 128;
	private Reader reader;
	public PrintStream logStream = null;
	private char[] buffer = new char[BUFFER_LENGTH];
    private int length = 0;
    private int pos = -1;
    private int count = 0;
    private boolean canRecover = true;
    /**
     * Unconsumed input kept across calls; read() removes what it used from the front in its
     * finally block.
     */
    private StringBuffer sb = new StringBuffer();
	
	public MARCReader() {
		reader = new InputStreamReader(System.in);
        logStream = System.err;
	}

	public MARCReader(PrintStream logStream) {
		reader = new InputStreamReader(System.in);
        this.logStream = logStream;
	}

	public MARCReader(PrintStream logStream, String encoding) throws UnsupportedEncodingException {
		reader = new InputStreamReader(System.in, encoding);
        this.logStream = logStream;
	}

	public Record read(Record record) throws MissingRecordTerminatorException, 
			RecordTooShortException, MalformedDirectoryException, MissingUnitSeparatorException,
			UnsupportedEncodingException, IOException {

        // An initial read happens only on an empty buffer; end of input here means no more
        // records, so null is returned.
        if (sb.length()==0) {
            if ((length = reader.read(buffer, 0, BUFFER_LENGTH)) == -1)
                return null;
            sb.append(new String(buffer, 0, length));
        }
        // Keep reading until a terminator is buffered; at end of input the partial record is
        // discarded before throwing, so ready() then reports false.
        do {
            pos = sb.indexOf(String.valueOf(Record.TERMINATOR));
            if (pos==-1)
                if((length = reader.read(buffer, 0, BUFFER_LENGTH)) == -1) {
                    sb.setLength(0);
                    throw new MissingRecordTerminatorException();
                } else
                    sb.append(new String(buffer, 0, length));
        } while (pos==-1);
        try {
            canRecover=true;
			// Only the text before the terminator is parsed, and each returned message is logged.
			Vector<String> log = new Parser(logStream).parse(record, sb.substring(0, pos));
            for (int i=0; i<log.size(); i++)
                log(log.get(i));
		} catch (MissingFieldTerminatorException e) {
            log(e.toString());
		} catch (IncorrectFieldLengthException e) {
            log(e.toString());
        } catch (IllegalLeadingCharException e) {
            // The record is abandoned and null returned; pos 0 makes the finally block drop just
            // the first character, so the next call retries from the following one.
            canRecover = false;
            log(e.toString()+", trying next character");
            pos = 0;
        } finally {
            // Also runs when RecordTooShort or the other declared exceptions propagate, so text
            // through the terminator is still dropped.
            if (!canRecover)
                record = null;
            count++;
            sb.delete(0, pos+1);
        }
        return record;
	}

	/**
	 * Buffers until a terminator appears or input ends; returns true while any text remains, even
	 * without a terminator.
	 */
	public boolean ready() throws IOException {
		while (sb.indexOf(String.valueOf(Record.TERMINATOR)) == -1
				&& (length = reader.read(buffer, 0, BUFFER_LENGTH)) != -1)
			sb.append(new String(buffer, 0, length));
		return sb.length() != 0;
	}

    public void log(String s) {
        logStream.println(s);
    }
	
}
