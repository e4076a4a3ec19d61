/*
 * Holds an EOF record's data under its type number 0x0A.
 */
package unnamed;

/** The EOF record that closes a substream of an .xls stream. */
public final class EofRecord extends StandardRecord
{
    public static final short sid = 0x0A;

    EofRecord(byte[] data)
    {
        super(sid, data);
    }
}
