package unnamed;

/** AI: where a series takes its title (0), values (1), categories (2) or bubble sizes (3) from; reference type 2 is a range of the workbook. */
public final class LinkedDataRecord extends StandardRecord
{
    public static final short sid = 0x1051;
    private final int linkType;
    private final int referenceType;

    LinkedDataRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        linkType = in.readUByte();
        referenceType = in.readUByte();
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
}
