/*
 * Tagged field whose body is a single text buffer, with no indicators or subfields.
 */
package yamm.iso;

public class ControlField extends Field {

	private StringBuffer content;
	
	public ControlField() {
		content = new StringBuffer();
	}
	
	public ControlField(String tag) {
		super(tag);
		content = new StringBuffer();
	}
	
	public StringBuffer getContent() {
		return content;
	}
	
	public ControlField setContent(String c) {
		content = new StringBuffer(c);
		return this;
	}
	
    /**
     * Bytes in the platform default charset plus one; 'abc' gives 4.
     */
    public int getLength() {
        return content.substring(0).getBytes().length+1;
    }

}
