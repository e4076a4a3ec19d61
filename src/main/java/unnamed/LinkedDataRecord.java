package unnamed;

/** AI: where a series takes its title (0), values (1), categories (2) or bubble sizes (3) from; reference type 2 is a range of the workbook. */
public final class LinkedDataRecord extends StandardRecord
{
    public static final short sid = 0x1051;
    private static final int CUSTOM_FORMAT = 0x1;
    private final int linkType;
    private final int referenceType;
    private final int flags;
    private final int formatIndex;
    private final int formulaSize;

    LinkedDataRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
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

    /** The number format of the linked values, where the link gives its own, or -1. */
    public int getFormatIndex()
    {
        return (flags & CUSTOM_FORMAT) != 0 ? formatIndex : -1;
    }

    /**
     * The formula of the link as text (a range such as Sheet1!$B$2:$B$5), with the sheet of each
     * EXTERNSHEET entry given; null where the link has none.
     */
    public String getFormula(String[] externSheets)
    {
        return formulaSize == 0 ? null : FormulaDecoder.decode(getBody(), 8, formulaSize, externSheets, 0, 0);
    }
}
