/*
 * Parses the fixed 8-byte header of a chart AI record in the constructor and keeps the whole body.
 * getFormula decodes the formula tokens that follow that header. setFormula rebuilds the body from
 * a freshly encoded range, so that both the referenceType field and its byte in the body say 2.
 * The flags and format index always stay as first read.
 */
package unnamed;

/** AI: where a series takes its title (0), values (1), categories (2) or bubble sizes (3) from; reference type 2 is a range of the workbook. */
public final class LinkedDataRecord extends StandardRecord
{
    public static final short sid = 0x1051;
    private static final int CUSTOM_FORMAT = 0x1;
    private final int linkType;
    /**
     * Not final, because setFormula changes it along with formulaSize and body.
     */
    private int referenceType;
    private final int flags;
    private final int formatIndex;
    private int formulaSize;
    private byte[] body;

    LinkedDataRecord(byte[] data)
    {
        super(sid, data);
        body = data;
        RecordInput in = new RecordInput(data, 0, data.length);
        // Header layout: link type byte, reference type byte, flags word, format index word and
        // formula size word, so the tokens start at offset 8.
        linkType = in.readUByte();
        referenceType = in.readUByte();
        flags = in.readUShort();
        formatIndex = in.readUShort();
        formulaSize = in.readUShort();
    }

    public int getLinkType()
    {
        return linkType;
    }

    /** 0 the default, 1 a text or value of its own, 2 a reference to cells. */
    public int getReferenceType()
    {
        return referenceType;
    }

    @Override
    public byte[] getBody()
    {
        return body;
    }

    /**
     * Links the range of the formula (such as Data!$B$2:$B$5), with the sheet of each EXTERNSHEET
     * entry given; refuses a formula it cannot read as FormulaEncoder does.
     */
    public void setFormula(String formula, String[] externSheets)
    {
        byte[] data = FormulaEncoder.encode(formula, externSheets);
        // the cell formula's options and cache come first: the link takes its size and tokens
        byte[] linked = new byte[data.length];
        // Keeps this record's first six bytes and takes the encoder's size word and tokens from
        // offset 6 on.
        System.arraycopy(body, 0, linked, 0, 6);
        System.arraycopy(data, 6, linked, 6, data.length - 6);
        // Byte 1 is the reference type, set to a range reference to match the new formula.
        linked[1] = 2;
        referenceType = 2;
        // The encoder's size word sits at offset 6, the same place as in this record.
        formulaSize = new RecordInput(data, 6, 2).readUShort();
        body = linked;
    }

    /** The number format of the linked values, where the link gives its own, or -1. */
    public int getFormatIndex()
    {
        // With flag bit 0x1 clear, the stored index is ignored.
        return (flags & CUSTOM_FORMAT) != 0 ? formatIndex : -1;
    }

    /**
     * The formula of the link as text (a range such as Sheet1!$B$2:$B$5), with the sheet of each
     * EXTERNSHEET entry given; null where the link has none.
     */
    public String getFormula(String[] externSheets)
    {
        // A size of 0 means no tokens; otherwise formulaSize bytes are decoded from offset 8.
        return formulaSize == 0 ? null : FormulaDecoder.decode(getBody(), 8, formulaSize, externSheets, 0, 0);
    }
}
