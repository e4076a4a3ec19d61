/*
 * Holds a chart LABEL record's bytes under its record id.
 */
package unnamed;

/** LABEL in a chart substream: a text the chart last drew. */
public final class TextValueRecord extends ValueRecord
{
    public static final short sid = 0x204;

    TextValueRecord(byte[] data)
    {
        super(sid, data);
    }
}
