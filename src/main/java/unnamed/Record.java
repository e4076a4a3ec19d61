/*
 * Base class for BIFF8 records: subclasses supply the sid and the body. writeTo writes each piece
 * of the body after a 4-byte header, splitting a long body across CONTINUE records.
 */
package unnamed;

/**
 * One record of an .xls (BIFF8) workbook stream: its type (sid) and its body.
 */
public abstract class Record
{
    /** The longest body a record holds; the rest goes on in CONTINUE records. */
    public static final int MAX_BODY = 8224;
    public static final short CONTINUE = 0x3C;

    public abstract short getSid();

    /** The body as written to the stream. */
    public abstract byte[] getBody();

    /** Writes the header and the body; a longer body goes on in CONTINUE records. */
    public void writeTo(RecordOutput out)
    {
        byte[] body = getBody();
        int offset = 0;
        short sid = getSid();
        do
        {
            // A 10000-byte body writes 8224 bytes under the record's own sid and then 1776 under
            // CONTINUE; an empty body still writes one header with length 0, because the do-while
            // loop runs at least once.
            int length = Math.min(MAX_BODY, body.length - offset);
            out.writeShort(sid);
            out.writeShort(length);
            out.write(body, offset, length);
            offset += length;
            // Every piece after the first goes out under CONTINUE.
            sid = CONTINUE;
        }
        while (offset < body.length);
    }
}
