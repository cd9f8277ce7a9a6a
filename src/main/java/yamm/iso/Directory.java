/*
 * Holds the three width settings for directory entries and an ordered list of Entry objects, added
 * one at a time and cleared all together.
 */
package yamm.iso;

import java.util.Vector;

public class Directory {

	private int fieldLengthChars;
	private int fieldPositionChars;
	private int applicationAreaChars;
	/**
	 * Each Entry keeps its own widths from its constructor, so the setters here do not change
	 * entries already added.
	 */
	private Vector<Entry> entries;
	
	public Directory(int fieldLengthChars, int fieldPositionChars, int applicationAreaChars) {
		this.fieldLengthChars = fieldLengthChars;
		this.fieldPositionChars = fieldPositionChars;
		this.applicationAreaChars = applicationAreaChars;
		entries = new Vector<Entry>();
	}

	public int getFieldPositionChars() {
		return fieldPositionChars;
	}

	public Directory setFieldPositionChars(int fieldPositionChars) {
		this.fieldPositionChars = fieldPositionChars;
		return this;
	}

	public int getFieldLengthChars() {
		return fieldLengthChars;
	}

	public Directory setFieldLengthChars(int fieldLengthChars) {
		this.fieldLengthChars = fieldLengthChars;
		return this;
	}

	public int getApplicationAreaChars() {
		return applicationAreaChars;
	}

	public Directory setApplicationAreaChars(int applicationAreaChars) {
		this.applicationAreaChars = applicationAreaChars;
		return this;
	}

	public Directory addEntry(Entry e) {
		entries.add(e);
		return this;
	}

	public Directory deleteEntries() {
		entries.removeAllElements();
		return this;
	}

	/**
	 * Index runs from 0 to getEntriesNumber()-1; others throw.
	 */
	public Entry getEntry(int i) {
		return entries.get(i);
	}

	public int getEntriesNumber() {
		return entries.size();
	}

}
