/*
 * Holds an END record's data under its type number 0x1034.
 */
package unnamed;

/** END: closes the block the last BEGIN opened. */
public final class EndRecord extends StandardRecord
{
    public static final short sid = 0x1034;

    EndRecord(byte[] data)
    {
        super(sid, data);
    }
}
