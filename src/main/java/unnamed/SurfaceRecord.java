package unnamed;

/** SURFACE: the chart group is a surface chart; fill mode 1 fills it. */
public final class SurfaceRecord extends StandardRecord
{
    public static final short sid = 0x103F;
    public final int fillMode;

    SurfaceRecord(byte[] data)
    {
        super(sid, data);
        RecordInput in = new RecordInput(data, 0, data.length);
        fillMode = in.readUShort() & 1;
    }
}
