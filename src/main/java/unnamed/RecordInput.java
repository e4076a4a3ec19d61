package unnamed;

/**
 * Reads the body of one record of an .xls (BIFF8) workbook stream: little-endian values from the
 * record's bytes, in order.
 */
public final class RecordInput
{
    private final byte[] data;

    private int position;

    private final int end;

    public RecordInput(byte[] data, int offset, int length)
    {
        this.data = data;
        this.position = offset;
        this.end = offset + length;
    }

    /** The number of bytes of the record not read yet. */
    public int remaining()
    {
        return end - position;
    }

    public int readUByte()
    {
        check(1);
        return data[position++] & 0xFF;
    }

    public int readUShort()
    {
        check(2);
        int value = (data[position] & 0xFF) | (data[position + 1] & 0xFF) << 8;
        position += 2;
        return value;
    }

    private void check(int size)
    {
        if (position + size > end)
        {
            throw new IllegalStateException("Record has " + remaining() + " bytes left, " + size + " needed");
        }
    }
}
