/*
 * Keeps the record's bytes and reads from them the two-byte option word that follows the first 24
 * bytes.
 */
package unnamed;

/** TICK: the tick marks and labels of an axis. */
public final class TickRecord extends StandardRecord
{
    public static final short sid = 0x101E;
    private final int flags;

    TickRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        in.readBytes(24);
        flags = in.readUShort();
    }

    /** The options: automatic colour (1), background (2), rotation (0x1C), reading order (0xC000). */
    public int getFlags()
    {
        return flags;
    }
}
