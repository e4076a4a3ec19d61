/*
 * Models one sheet entry of the workbook stream. It can be read from a RecordInput, and getBody
 * writes the fields back in the same order. The stream offset in position starts at 0 for new
 * records and is filled in from outside before writing.
 */
package unnamed;

/**
 * The BOUNDSHEET record of an .xls workbook: a sheet's name, visibility and type, and where its
 * BOF record stands in the stream (set when the workbook is written).
 */
public final class BoundSheetRecord extends StandardRecord
{
    public static final short sid = 0x85;

    int position;
    private final int options;
    private String name;

    public BoundSheetRecord(String name)
    {
        super(sid, null);
        this.name = name;
        this.options = 0;
    }

    BoundSheetRecord(RecordInput in)
    {
        super(sid, null);
        // Read order: a 4-byte offset, 2-byte options, a 1-byte character count, then a flag byte
        // whose bit 0 marks two-byte characters.
        position = in.readInt();
        options = in.readUShort();
        int length = in.readUByte();
        name = in.readChars(length, (in.readUByte() & 1) != 0);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /** Whether the sheet is a worksheet (and not a chart, macro or module sheet). */
    public boolean isWorksheet()
    {
        // The high byte of options is the sheet type: 0x0200 gives type 2, which is not a
        // worksheet, while a new record's options of 0 give type 0.
        return (options >> 8) == 0;
    }

    @Override
    public byte[] getBody()
    {
        RecordOutput out = new RecordOutput();
        out.writeInt(position);
        out.writeShort(options);
        boolean wide = RecordOutput.isWide(name);
        // The length byte counts characters, not bytes, and the flag byte tells the reader which
        // character width follows.
        out.writeByte(name.length());
        out.writeByte(wide ? 1 : 0);
        out.writeChars(name, wide);
        return out.toByteArray();
    }
}
