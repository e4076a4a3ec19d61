/*
 * Base class for chart value records; it passes the record id and body unchanged to
 * StandardRecord.
 */
package unnamed;

/** A cached value of a chart's series (NUMBER or LABEL in a chart substream), as the chart last drew it. */
public abstract class ValueRecord extends StandardRecord
{
    ValueRecord(int sid, byte[] data)
    {
        super(sid, data);
    }
}
