/*
 * Holds one record as a label plus an ordered list of fields; getFields hands out the live list,
 * and both setters return the record for chaining.
 */
package yamm.iso;

import java.util.Vector;

public class Record {

	public final static char TERMINATOR = '\u001d';      // Constant indicating the end of a record

	private Label label;
	private Vector<Field> fields;

	public Record() {
		label = new Label();
		fields = new Vector<Field>();
	}

	public Label getLabel() {
		return label;
	}

	public Record setLabel(Label label) {
		this.label = label;
		return this;
	}

	public Vector<Field> getFields() {
		return fields;
	}

	public Record addField(Field f) {
		fields.add(f);
		return this;
	}

}
