/*
 * Holds the decoded values of a 24-character record label and defines the character offset of each
 * part within that label. The values are plain properties with chained setters; the offsets only
 * describe layout and are not used by this class itself.
 */
package yamm.iso;

public class Label {
	
	/**
	 * Label size in characters; the offsets below run from 0 up to 23, the last position.
	 */
	public static final int LENGTH = 24;
	
	private int recordLength;
	private char recordStatus;
	private String implementationCodes;
	private int indicatorLength;
	private int identifierLength;
	private int baseDataAddress;
	private String additionalRecordDefinition;
	private int fieldLengthChars;
	private int fieldPositionChars;
	private int applicationAreaChars;

	public static final int LENGTH_START = 0;
	/**
	 * END offsets are inclusive, since each next part starts at END+1: the record length covers
	 * positions 0 to 4, five characters.
	 */
	public static final int LENGTH_END = LENGTH_START+4;
	public static final int STATUS = LENGTH_END+1;
	public static final int APPLICATION_CODES_START = STATUS+1;
	/**
	 * Positions 6 to 9, four characters; the indicator length follows at 10 and the identifier
	 * length at 11.
	 */
	public static final int APPLICATION_CODES_END = APPLICATION_CODES_START+3;
	public static final int INDICATOR_LENGTH = APPLICATION_CODES_END+1;
	public static final int IDENTIFIER_LENGTH = INDICATOR_LENGTH+1;
	public static final int BASE_DATA_ADDRESS_START = IDENTIFIER_LENGTH+1;
	/**
	 * Positions 12 to 16, five characters.
	 */
	public static final int BASE_DATA_ADDRESS_END = BASE_DATA_ADDRESS_START+4;
	public static final int USER_CODES_START = BASE_DATA_ADDRESS_END+1;
	/**
	 * Positions 17 to 19; the three width characters follow at 20, 21 and 22.
	 */
	public static final int USER_CODES_END = USER_CODES_START+2;
	public static final int FIELD_LEN_AREA_LENGTH = USER_CODES_END+1;
	public static int FIELD_POS_AREA_LENGTH = FIELD_LEN_AREA_LENGTH+1;
	public static int FIELD_APP_AREA_LENGTH = FIELD_POS_AREA_LENGTH+1;
	/**
	 * Position 23, the last of the 24.
	 */
	public static int FOR_FUTURE_USE = FIELD_APP_AREA_LENGTH+1;
	
	public Label setRecordLength(int recordLength) {
		this.recordLength = recordLength;
		return this;
	}

	public int getRecordLength() {
		return recordLength;
	}

	public Label setBaseDataAddress(int baseDataAddress) {
		this.baseDataAddress = baseDataAddress;
		return this;
	}

	public int getBaseDataAddress() {
		return baseDataAddress;
	}

	
	public Label setRecordStatus(char recordStatus) {
		this.recordStatus = recordStatus;
		return this;
	}

	public char getRecordStatus() {
		return recordStatus;
	}
	
	/**
	 * Setters for String parts store a copy and, like the others, return this; a null argument
	 * throws NullPointerException.
	 */
	public Label setImplementationCodes(String codes) {
		implementationCodes = new String(codes);
		return this;
	}

	public String getImplementationCodes() {
		return implementationCodes;
	}

	public Label setIndicatorLength(int indicatorLength) {
		this.indicatorLength = indicatorLength;
		return this;
	}
	
	public int getIndicatorLength() {
		return indicatorLength;
	}

	public Label setIdentifierLength(int identifierLength) {
		this.identifierLength = identifierLength;
		return this;
	}
	
	public int getIdentifierLength() {
		return identifierLength;
	}
	
	public Label setAdditionalRecordDefinition(String additionalRecordDefinition) {
		this.additionalRecordDefinition = new String(additionalRecordDefinition);
		return this;
	}

	public String getAdditionalRecordDefinition() {
		return additionalRecordDefinition;
	}
	
	public Label setFieldLengthChars(int fieldLengthChars) {
		this.fieldLengthChars = fieldLengthChars;
		return this;
	}
	
	public int getFieldLengthChars() {
		return fieldLengthChars;
	}
	
	public Label setFieldPositionChars(int fieldPositionChars) {
		this.fieldPositionChars = fieldPositionChars;
		return this;
	}

	public int getFieldPositionChars() {
		return fieldPositionChars;
	}
	
	public Label setApplicationAreaChars(int applicationAreaChars) {
		this.applicationAreaChars = applicationAreaChars;
		return this;
	}

	public int getApplicationAreaChars() {
		return applicationAreaChars;
	}
	
}
