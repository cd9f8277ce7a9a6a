/*
 * Reads MARC records from a MARCReader and collects them into a single JDOM document, which is
 * written to standard output once input is exhausted. Each record becomes a `<record>` holding a
 * `<label>` and one `<field tag=…>` per field. Data fields hold an `<indicators>` element and
 * `<subfield tag=…>` children, while control fields carry their content as text. Parse errors are
 * reported to standard error and the record is left out, because it is attached to the root only
 * after all its fields are built.
 */
package yamm.util;

import java.io.IOException;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import yamm.io.MARCReader;
import yamm.iso.ControlField;
import yamm.iso.DataField;
import yamm.iso.Field;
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
 * in XML format.
 *  
 * @see yamm.parser.Parser
 * @see yamm.io.MARCReader
 */
public class ToXML { 

/**
 * The entry point; invoked with no arguments.
 * Reads from the standard input and writes all
 * records as one XML document to the standard
 * output. Error messages are written to the
 * standard error.
 */
public static void main(String argv[]) 
{
    MARCReader mr = new MARCReader(System.err);
    Parser parser = new Parser();
    Element root = new Element("records");
    Document doc = new Document(root);
    // These element variables are reused and reassigned for each record and field.
    Element jrec = null;
    Element jlab = null;
    Element jfield = null;
    Element jsubfield = null;
    int r_count = 0;
    try
    {
        while (mr.ready()) {
            try
            {
                Record record = new Record();
                if (mr.read(record) == null) continue;
                // Counted only after a successful read, so a missing-unit-separator error thrown
                // by read reports the number of the last good record.
                r_count++;
                jrec = new Element("record");
                jlab = new Element("label");
                jrec.addContent(jlab);
                jlab.setText(parser.parse((String)null,record.getLabel()));
                Iterator fields = record.getFields().iterator();
                 while (fields.hasNext()) {
                    Field field = (Field)fields.next();
                    jfield = new Element("field")
                        .setAttribute(new Attribute("tag",field.getTag()));
                    if (field instanceof DataField) {
                         // Indicators are wrapped in underscores, so "10" becomes "_10_" and a
                         // blank pair stays visible as "_  _" between the marks.
                         jfield.addContent(new Element("indicators")
                             .setText("_"+new String(((DataField)field).getIndicators())+
                             "_"));
                        Iterator subfields = ((DataField)field)
                            .getSubFields().iterator();
                        while (subfields.hasNext()) {
                            SubField subfield =
                                (SubField)subfields.next();
                            jsubfield = new Element("subfield")
                                .setAttribute(new Attribute("tag",
                                subfield.getTag())).addContent(
                                subfield.getContent().substring(0));
                            jfield.addContent(jsubfield);
                        }
                    }
                    else {
                        jfield.setText(new
                            String(((ControlField)field).getContent()));
                    }
                    jrec.addContent(jfield);
                }
                // The record is added only here, so an exception thrown anywhere above leaves no
                // partial record in the tree.
                root.addContent(jrec);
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
        // Two-space indent with newlines enabled. Output happens only after the loop, inside the
        // same try, so an IOException while reading means no XML is written at all.
        XMLOutputter xo = new XMLOutputter("  ", true);
        xo.output(doc,System.out);
    } catch (IOException ex) {
        System.err.println(ex);
    }
}
 
}
