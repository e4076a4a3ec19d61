/*
 * Parses a record with sid 0x100B whose only field read is its first unsigned 16-bit value, kept
 * as a short.
 */
package unnamed;

/** PIEFORMAT: how far a slice of a pie, or all of them, stand out, in percent of the radius. */
public final class DataLabelRecord extends StandardRecord
{
    public static final short sid = 0x100B;
    public final short options;

    DataLabelRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        options = (short) in.readUShort();
    }
}
