/*
 * Runs the command-line programs in memory on sample.iso and on hand-built records, then checks
 * what they write to standard output and standard error. run swaps System.in, out and err for byte
 * buffers and keeps the captured error text in a field that each test reads afterwards. The
 * hand-built records cover a one-byte charset, byte-length labels, several records in one buffer,
 * pipe-like input and malformed records.
 */
package yamm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import yamm.io.MARCReaderTest;

public class ProgramsTest {

	/**
	 * Lets a static main be passed as a method reference.
	 */
	interface Program {
		void main(String[] args) throws Exception;
	}

	/**
	 * Standard error of the last run; it is set only when main returns normally.
	 */
	private String err;

	/** Runs a program's main on the given standard input; returns its standard output, keeps its standard error. */
	private byte[] run(Program program, byte[] input) throws Exception {
		return run(program, new ByteArrayInputStream(input));
	}

	private byte[] run(Program program, InputStream input) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out, errStream = System.err;
		ByteArrayOutputStream outBytes = new ByteArrayOutputStream(), errBytes = new ByteArrayOutputStream();
		try {
			System.setIn(input);
			// Autoflush makes sure everything printed reaches the buffers before they are read.
			System.setOut(new PrintStream(outBytes, true, "UTF-8"));
			System.setErr(new PrintStream(errBytes, true, "UTF-8"));
			program.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
			System.setErr(errStream);
		}
		err = errBytes.toString("UTF-8");
		return outBytes.toByteArray();
	}

	private static byte[] sample() throws Exception {
		return Files.readAllBytes(Paths.get("sample.iso"));
	}

	@Test
	public void passThroughWritesTheRecordsBackWithLabelRecomputed() throws Exception {
		String input = new String(sample(), "UTF-8");
		// The output matches the input except for the last character of each 24-character label,
		// which is written as a space; the first record is 211 long, so the second label ends at
		// 211+23.
		String expected = input.substring(0, 23) + " " + input.substring(24, 211 + 23) + " " + input.substring(211 + 24);
		assertEquals(expected, new String(run(PassThrough::main, sample()), "UTF-8"));
		assertTrue(err, err.contains("Letti 2 record"));
	}

	@Test
	public void taggedMarcWritesTaggedLines() throws Exception {
		String out = new String(run(TaggedMARC::main, sample()), "UTF-8");
		assertTrue(out, out.contains("Record: 1\n00211nam  2200073   450 \n001    rec0001\n100 1  $aKnuth, Donald E.$d1938-\n"));
		assertTrue(out, out.contains("245 14 $aThe art of computer programming /$cDonald E. Knuth.\n"));
		assertTrue(out, out.contains("Record: 2\n00155nam  2200061   450 \n001    rec0002\n245 10 $aIl nome della rosa :$bromanzo /$cUmberto Eco.\n650  0 $aItalian fiction$y20th century.\n"));
	}

	@Test
	public void toXmlWritesOneRecordElementPerRecord() throws Exception {
		// Line endings are normalised so the check works on any platform.
		String out = new String(run(ToXML::main, sample()), "UTF-8").replace("\r\n", "\n");
		// Splitting yields one more piece than there are record tags.
		assertEquals(2, out.split("<record>").length - 1);
		assertTrue(out, out.contains("<label>00155nam  2200061   450 </label>\n    <field tag=\"001\">rec0002</field>\n"
				+ "    <field tag=\"245\">\n      <indicators>_10_</indicators>\n"
				+ "      <subfield tag=\"a\">Il nome della rosa :</subfield>\n      <subfield tag=\"b\">romanzo /</subfield>\n"));
	}

	@Test
	public void marcReaderTestReadsAndWritesInTheGivenEncoding() throws Exception {
		// The label's length 66 counts é as one byte, which only holds in ISO-8859-1.
		String record = "00066nam  2200049   4500001000300000245001400003\u001ex1\u001e10\u001faCaf\u00e9\u001fbfoo\u001e\u001d";
		// The encoding property is cleared afterwards so the other tests keep the default charset.
		System.setProperty("encoding", "ISO-8859-1");
		try {
			String out = new String(run(MARCReaderTest::main, record.getBytes("ISO-8859-1")), "ISO-8859-1");
			assertTrue(out, out.endsWith("\u001faCaf\u00e9\u001fbfoo\u001e\u001d"));
		} finally {
			System.clearProperty("encoding");
		}
	}

	@Test
	public void recordsAlreadyInTheReadersBufferAreNotLost() throws Exception {
		String record = "00041nam  2200037   4500001000300000\u001ex1\u001e\u001d";
		// Both records and a trailing newline arrive in one read, so the second must come from
		// what is already buffered.
		String out = new String(run(PassThrough::main, (record + record + "\n").getBytes("UTF-8")), "UTF-8");
		assertEquals(2, out.split("\u001ex1\u001e").length - 1);
		assertTrue(err, err.contains("Letti 2 record"));
	}

	@Test
	public void recordsComingThroughAPipeAreReadUntilItsEnd() throws Exception {
		// a pipe has nothing buffered while its writer is still busy
		InputStream pipe = new ByteArrayInputStream((new String(sample(), "UTF-8") + "00041nam").getBytes("UTF-8")) {
			public int available() { return 0; }
		};
		// Two pieces mean that only the two complete records reach the output, with no text after
		// the second terminator.
		assertEquals(2, new String(run(PassThrough::main, pipe), "UTF-8").split(Character.toString((char) 0x1d)).length);
		assertTrue(err, err.contains("Record terminator missing at end of document\nLetti 2 record"));
	}

	@Test
	public void recordLengthCountsBytes() throws Exception {
		// Here é takes two bytes in UTF-8, so both the length 68 and the 245 entry's length 15
		// count bytes.
		String record = "00068nam  2200049   4500001000300000245001500003\u001ex1\u001e10\u001faCaf\u00e9\u001fbfoo\u001e\u001d";
		byte[] out = run(PassThrough::main, record.getBytes("UTF-8"));
		// The first five characters must be the output's byte count, padded with zeros.
		assertEquals(String.format("%05d", out.length), new String(out, "UTF-8").substring(0, 5));
	}

	@Test
	public void badRecordsAreReportedAndTheNextOneIsRead() throws Exception {
		String tooShort = "12345\u001d";
		// Removing one digit leaves an 11-character directory.
		String badDirectory = "00052nam  2200036   4500001000300000\u001ex1\u001e\u001d".replace("001000300000", "00100030000");
		// 001 declares 4 characters, and 245's position follows that length
		String badLength = "00059nam  2200049   4500001000400000245000700004\u001ex1\u001e10\u001fab\u001e\u001d";
		// The 245 field has a third character before its first subfield.
		String extraCharacters = "00048nam  2200037   4500245001000000\u001e10x\u001faA\u001fbB\u001e\u001d";
		String good = "00041nam  2200037   4500001000300000\u001eok\u001e\u001d";
		// All five records share one input, so the reader must continue after each bad one.
		String out = new String(run(PassThrough::main, (tooShort + badDirectory + badLength + extraCharacters + good).getBytes("UTF-8")), "UTF-8");
		assertTrue(err, err.contains("Record is just 5 characters long, skipping entire record"));
		assertTrue(err, err.contains("Directory length 11 is not a multiple of entry length 12, skipping entire record"));
		assertTrue(err, err.contains("> 001: FT found at 2, but length is 3"));
		// A field with a wrong length is reported, yet its record is still written.
		assertTrue(out, out.contains("\u001ex1\u001e10\u001fab\u001e\u001d"));
		assertTrue(err, err.contains("> 245: trailing characters"));
		assertTrue(out, out.contains("\u001e10\u001faA\u001fbB\u001e\u001d"));
		assertTrue(out, out.endsWith("\u001eok\u001e\u001d"));
	}
}
