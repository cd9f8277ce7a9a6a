package yamm.iso;

public abstract class Field {

	public final static char TERMINATOR = '\u001e';      // Constant indicating the end of a field

	private String tag;        //Tag of the field
	
	/**
	 * Default tag is the empty string.
	 */
	public Field() {	
		tag = new String();	
	}
	
	public Field(String tag) {
		// A null tag throws NullPointerException when copied.
		this.tag = new String(tag);
	}
	
	public abstract int getLength();
	
	public void setTag(String newTag) {
		tag = new String(newTag);
	}

	public String getTag() {
		return tag;
	}

}
