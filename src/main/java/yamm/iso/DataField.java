/*
 * Tagged field holding a fixed number of indicator characters and an ordered list of SubField
 * objects, which can be filtered, removed by tag and sized in bytes. The indicator array always
 * matches indicatorLength: it starts as spaces and is rebuilt when the length changes.
 */
package yamm.iso;

import java.util.Vector;

public class DataField extends Field {

	private char[] indicators;
	private Vector<SubField> subFields;
	private int identifierLength;
	private int indicatorLength;
	
	public DataField(int indicator_length, int identifier_length) {
		indicatorLength = indicator_length;
		identifierLength = identifier_length;
		indicators = new char[indicatorLength];
		for (int i=0; i<indicatorLength; i++) {
			indicators[i]=' ';
		}
		subFields = new Vector<SubField>();		
	}
	
	public DataField(int indicator_length, int identifier_length, String tag) {
		super(tag);
		indicatorLength = indicator_length;
		identifierLength = identifier_length;
		indicators = new char[indicatorLength];
		for (int i=0; i<indicatorLength; i++) {
			indicators[i]=' ';
		}
		subFields = new Vector<SubField>();
	}

	public int getIndicatorLength() {
		return indicatorLength;
	}

	public DataField setIndicatorLength(int indicatorLength) {
		this.indicatorLength = indicatorLength;
		char[] old = indicators;
		indicators = new char[indicatorLength];
		// Existing indicators are kept up to the new length and new slots are filled with spaces;
		// shrinking from 2 to 1 keeps only the first.
		for (int i=0; i<indicatorLength; i++) {
			indicators[i] = i < old.length ? old[i] : ' ';
		}
		return this;
	}

	public int getIdentifierLength() {
		return identifierLength;
	}

	public DataField setIdentifierLength(int identifierLength) {
		this.identifierLength = identifierLength;
		return this;
	}

	/**
	 * Returns the live array, so changes to it alter this field.
	 */
	public char[] getIndicators() {
		return indicators;
	}
	
	public DataField setIndicators(char[] indicators) {
		// Copies exactly indicatorLength chars; a shorter argument throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0; i<indicatorLength; i++) {
			this.indicators[i]=indicators[i];
		}
		return this;
	}
	
	public Vector<SubField> getSubFields() {
		return subFields;
	}
	
	public DataField setSubFields(Vector<SubField> newSubFields) {
		subFields.removeAllElements();
		for (int i=0; i<newSubFields.size(); i++) {
			subFields.add(newSubFields.get(i));
		}
		return this;
	}
	
	public char getIndicator(int pos) {
		return indicators[pos];		
	}
	
	public DataField setIndicator(char ind, int pos) {
		indicators[pos] = ind;
		return this;
	}
	
	public Vector<SubField> getSubFields(String tag) {
		Vector<SubField> result = new Vector<SubField>();
		SubField sf;
		for (int i=0; i<subFields.size(); i++) {
			sf = subFields.get(i);
			if (sf.getTag().equals(tag))
				result.add(sf);
		}
		return result;
	}

	public SubField getSubField(String tag, int number) {
        Vector<SubField> v = getSubFields(tag);
		// Null only when no subfield has the tag; otherwise an out-of-range number throws.
		return v.isEmpty() ? null : v.get(number);
	}
		
	public DataField addSubField(SubField s) {
		subFields.add(s);
		return this;
	}

	public DataField deleteSubFields(String tag) {
        SubField sf;
		for (int i=0; i<subFields.size(); i++) {
			sf = subFields.get(i);
			if (sf.getTag().equals(tag)) {
				subFields.remove(i);
				// Step back so the element shifted into index i is checked too.
				i--;
			}
		}
		return this;
	}
	
    public int getLength() {
        // Indicators plus one, plus each subfield's length: two indicators and one subfield with 5
        // content bytes and identifier length 2 give 2+1+7=10.
        int length=indicatorLength+1;
        
        for (int i=0; i<subFields.size(); i++)
            length+=subFields.get(i).getLength();
        
        return length;
    }

}
