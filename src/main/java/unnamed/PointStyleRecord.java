package unnamed;

/** MARKERFORMAT: the marker of a series or of one of its points. */
public final class PointStyleRecord extends StandardRecord
{
    public static final short sid = 0x1009;

    PointStyleRecord(byte[] data)
    {
        super(sid, data);
    }
}
