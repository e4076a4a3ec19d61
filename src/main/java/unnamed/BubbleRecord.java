/*
 * Wraps the raw body under ScatterRecord's sid, the same record type.
 */
package unnamed;

/** SCATTER with bubbles: the chart group is a bubble chart. */
public final class BubbleRecord extends StandardRecord
{
    BubbleRecord(byte[] data)
    {
        super(ScatterRecord.sid, data);
    }
}
