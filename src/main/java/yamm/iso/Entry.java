/*
 * Stores one directory entry: a tag, position, length and application-area text, plus the three
 * widths passed at construction.
 */
package yamm.iso;

public class Entry {

	/**
	 * Until set, tag and application area are null and position and length are 0.
	 */
	private String tag;
	private int position;
	private int length;
	private String applicationArea;
	/**
	 * The widths have getters only, so they stay as constructed; the other four values use setters
	 * that return this for chaining.
	 */
	private int fieldLengthChars;
	private int fieldPositionChars;
	private int applicationAreaChars;

	public Entry(int fieldLengthChars, int fieldPositionChars, int applicationAreaChars) {
		this.fieldLengthChars = fieldLengthChars;
		this.fieldPositionChars = fieldPositionChars;
		this.applicationAreaChars = applicationAreaChars;
	}

	public int getFieldPositionChars() {
		return fieldPositionChars;
	}


	public int getFieldLengthChars() {
		return fieldLengthChars;
	}
	
	public int getApplicationAreaChars() {
		return applicationAreaChars;
	}
	
	public String getTag() {
		return tag;
	}
	
	public Entry setTag(String tag) {
		this.tag = tag;
		return this;
	}
	
	public int getPosition() {
		return position;
	}
	
	public Entry setPosition(int position) {
		this.position = position;
		return this;
	}
	
	public int getLength() {
		return length;
	}
	
	public Entry setLength(int length) {
		this.length = length;
		return this;
	}
	
	public String getApplicationArea() {
		return applicationArea;
	}
	
	public Entry setApplicationArea(String applicationArea) {
		this.applicationArea = applicationArea;
		return this;
	}
	
}
