/*
 * One tagged piece of a data field, holding its text in a buffer and the identifier length used to
 * size it.
 */
package yamm.iso;

public class SubField {

	public final static char SUBFIELD_TAG = '\u001f';    // Character begins a subfield
	
	private StringBuffer content;
	private String tag;
	private int identifierLength;
	
	public SubField(int identifier_length) {
		identifierLength = identifier_length;
		tag = new String();
		content = new StringBuffer();
	}
	
	public SubField(int identifier_length, String tag) {
		identifierLength = identifier_length;
		this.tag = new String(tag);
		content = new StringBuffer();
	}
	
	public StringBuffer getContent() {
		return content;
	}
	
	public SubField setContent(String c) {
		content = new StringBuffer(c);
		return this;
	}

	public String getTag() {
		return tag;
	}

	public SubField setTag(String tag) {
		this.tag = new String(tag);
		return this;
	}

    /**
     * Content bytes in the platform default charset plus identifierLength; 'abc' with identifier
     * length 2 gives 5.
     */
    public int getLength() {
        return content.substring(0).getBytes().length+identifierLength;
    }

}
