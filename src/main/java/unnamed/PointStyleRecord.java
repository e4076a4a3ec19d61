/*
 * Reads the marker type of a chart series or point from the record data once, at construction.
 */
package unnamed;

/** MARKERFORMAT: the marker of a series or of one of its points. */
public final class PointStyleRecord extends StandardRecord
{
    public static final short sid = 0x1009;

    private final int markerType;

    PointStyleRecord(byte[] data)
    {
        super(sid, data);
        // The marker type is the unsigned 16-bit value at byte 8 of the data.
        markerType = new RecordInput(data, 8, 2).readUShort();
    }

    /** The marker's shape; 0 for none. */
    public int getMarkerType()
    {
        return markerType;
    }
}
