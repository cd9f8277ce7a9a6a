/*
 * Parses the first record of sample.iso, swaps the title's c subfield for a new b subfield, writes
 * the record out and parses the output again. The test then checks that the rewritten label and
 * directory still describe the changed content.
 */
package yamm.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import yamm.iso.DataField;
import yamm.iso.Record;
import yamm.iso.SubField;

public class ParserTest {

	@Test
	public void changedRecordIsWrittenBackWithADirectoryThatAgrees() throws Exception {
		String sample = new String(Files.readAllBytes(Paths.get("sample.iso")), "UTF-8");
		Parser parser = new Parser();
		Record record = new Record();
		// The parser gets the record text up to, but not including, its terminator.
		parser.parse(record, sample.substring(0, sample.indexOf(Record.TERMINATOR)));
		// Index 2 is the third field, which the later checks expect to be tag 245.
		DataField title = (DataField) record.getFields().get(2);
		title.deleteSubFields("c").addSubField(new SubField(2, "b").setContent("fundamental algorithms"));

		// Writing is given a null buffer, and the test uses the buffer it returns.
		String written = parser.parse((StringBuffer) null, record).toString();
		Record again = new Record();
		// The last character is the terminator; it is dropped to match the first parse, and parse
		// must return an empty result.
		assertTrue(parser.parse(again, written.substring(0, written.length() - 1)).isEmpty());
		// The label's record length must equal the whole written text, terminator included.
		assertEquals(written.length(), again.getLabel().getRecordLength());
		assertEquals(4, again.getFields().size());
		DataField title2 = (DataField) again.getFields().get(2);
		assertEquals("245", title2.getTag());
		assertEquals("14", new String(title2.getIndicators()));
		assertEquals(2, title2.getSubFields().size());
		assertEquals("The art of computer programming /", title2.getSubField("a", 0).getContent().toString());
		assertEquals("fundamental algorithms", title2.getSubField("b", 0).getContent().toString());
		assertTrue(title2.getSubFields("c").isEmpty());
	}
}
