/*
 * Holds one chart TEXT record's bytes under its record id, with a field left open for its label's
 * string.
 */
package unnamed;

/** TEXT: a label of a chart (title, axis title, data label); its text stands in the SERIESTEXT record of its block. */
public final class TextRecord extends StandardRecord
{
    public static final short sid = 0x1025;
    /** The label's text, from the SERIESTEXT record of its block; null where it has none. */
    public String text;

    TextRecord(byte[] data)
    {
        super(sid, data);
    }
}
