/*
 * Parses the link type from the first two bytes of the record data.
 */
package unnamed;

/** OBJECTLINK: what the TEXT before it labels: 1 the chart title, 2 the value axis, 3 the category axis, 4 a series or point. */
public final class ObjectLinkRecord extends StandardRecord
{
    public static final short sid = 0x1027;
    public final short linkType;

    ObjectLinkRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        // Read as unsigned and then narrowed to short. The values 1 to 4 stay unchanged.
        linkType = (short) in.readUShort();
    }
}
