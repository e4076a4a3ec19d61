/*
 * Converts the shared-string table between a list of Java strings and the BIFF bytes. read walks
 * the SST and CONTINUE bodies as one byte sequence through Reader, which moves from body to body
 * without being told. write builds each record body in a RecordOutput and flushes it whenever the
 * next piece would pass Record.MAX_BODY, starting a CONTINUE. While writing, it also builds the
 * EXTSST index, which locates the first string of each bucket by its stream offset. The index
 * offsets depend on out.size(), so out must hold exactly the bytes written before this call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared strings of an .xls workbook (SST record and its CONTINUE records) and their index
 * (EXTSST). A string's characters may go on in the next CONTINUE record, which then starts with
 * the options byte that says how the rest of them are stored.
 */
public final class SstRecord
{
    public static final short sid = 0xFC;
    public static final short EXTSST = 0xFF;

    /** Reads the strings from the SST body and the bodies of the CONTINUE records after it. */
    static List<String> read(List<byte[]> chunks)
    {
        Reader in = new Reader(chunks);
        // The first int is the total use count, which write stores from uses; read skips it.
        in.readInt();
        int count = in.readInt();
        List<String> strings = new ArrayList<String>(count);
        // Stops early if the bodies run out, so fewer strings than count may come back.
        for (int i = 0; i < count && in.hasMore(); i++)
        {
            int length = in.readShort();
            int options = in.readByte();
            // Bit 0x08 means a rich-text run count follows, and bit 0x04 means an extension size
            // follows; the data they describe is skipped after the characters.
            int runs = (options & 0x08) != 0 ? in.readShort() : 0;
            int extSize = (options & 0x04) != 0 ? in.readInt() : 0;
            StringBuilder text = new StringBuilder(length);
            boolean wide = (options & 0x01) != 0;
            while (text.length() < length)
            {
                // When a string crosses into the next CONTINUE body, that body's first byte
                // restates only the wide flag, so, for example, a wide string may finish as single
                // bytes.
                if (in.atChunkEnd())
                {
                    in.nextChunk();
                    wide = (in.readByte() & 0x01) != 0;
                }
                text.append((char) (wide ? in.readShort() : in.readByte()));
            }
            // Each formatting run takes 4 bytes, so this skips the runs and then the extension
            // data that follow the characters, crossing bodies if needed.
            in.skip(runs * 4 + extSize);
            strings.add(text.toString());
        }
        return strings;
    }

    /**
     * Writes the SST record with the strings (uses = the number of text cells), CONTINUE records
     * as needed, and the EXTSST record that indexes every eighth string or more.
     */
    static void write(RecordOutput out, List<String> strings, int uses)
    {
        // For example, 2000 strings give 2000/128+1 = 16 per bucket. Because perBucket is always
        // above size/128, the index never gets more than 128 entries, and it never uses fewer than
        // 8 strings per bucket.
        int perBucket = Math.max(8, strings.size() / 128 + 1);
        RecordOutput index = new RecordOutput();
        index.writeShort(perBucket);
        RecordOutput body = new RecordOutput();
        body.writeInt(uses);
        body.writeInt(strings.size());
        // The stream offset where the current record begins; it changes at every flush.
        int recordStart = out.size();
        int sid = SstRecord.sid;
        for (int i = 0; i < strings.size(); i++)
        {
            String text = strings.get(i);
            boolean wide = RecordOutput.isWide(text);
            // The string's header and first character stay in one record.
            if (body.size() + 3 + (wide ? 2 : 1) > Record.MAX_BODY)
            {
                // The 3 counts the 2-byte length and the options byte. If they and one character
                // would not fit, the record is closed and a CONTINUE begun.
                recordStart = flush(out, sid, body);
                sid = Record.CONTINUE;
            }
            if (i % perBucket == 0)
            {
                // The string's absolute offset is the record start plus the 4-byte record header
                // plus the bytes already in the body; the next short is its offset within the
                // record.
                index.writeInt(recordStart + 4 + body.size());
                index.writeShort(4 + body.size());
                // A zero short fills out the 8-byte index entry.
                index.writeShort(0);
            }
            body.writeShort(text.length());
            // Only bit 0, the wide flag, is ever set, so no runs or extension are written.
            body.writeByte(wide ? 1 : 0);
            for (int c = 0; c < text.length(); c++)
            {
                if (body.size() + (wide ? 2 : 1) > Record.MAX_BODY)
                {
                    // A CONTINUE that starts inside a string begins with an options byte repeating
                    // the wide flag, as read expects.
                    recordStart = flush(out, sid, body);
                    sid = Record.CONTINUE;
                    body.writeByte(wide ? 1 : 0);
                }
                if (wide)
                {
                    body.writeShort(text.charAt(c));
                }
                else
                {
                    body.writeByte(text.charAt(c));
                }
            }
        }
        // This last body is never empty: it holds either the 8 count bytes or the bytes of the
        // last string.
        flush(out, sid, body);
        // EXTSST follows SST directly: the bucket size, then for each bucket an int stream offset,
        // a short in-record offset and a zero short.
        new StandardRecord(EXTSST, index.toByteArray()).writeTo(out);
    }

    /** Writes the body as a record and empties it; returns where the next record starts. */
    private static int flush(RecordOutput out, int sid, RecordOutput body)
    {
        new StandardRecord(sid, body.toByteArray()).writeTo(out);
        body.reset();
        // Taken after writing, so it is where the next record, a CONTINUE or EXTSST, starts.
        return out.size();
    }

    /** Reads little-endian values across the bodies of a record and its CONTINUE records. */
    private static final class Reader
    {
        /**
         * chunk and position point at the current body and byte; reading moves to the next body
         * once one is used up.
         */
        private final List<byte[]> chunks;
        private int chunk;
        private int position;

        Reader(List<byte[]> chunks)
        {
            this.chunks = chunks;
        }

        boolean atChunkEnd()
        {
            return position >= chunks.get(chunk).length;
        }

        boolean hasMore()
        {
            // True while bytes remain in this body or another body follows, even if that body is
            // empty.
            return !atChunkEnd() || chunk + 1 < chunks.size();
        }

        void nextChunk()
        {
            if (chunk + 1 >= chunks.size())
            {
                throw new IllegalStateException("shared strings end before their count");
            }
            chunk++;
            position = 0;
        }

        int readByte()
        {
            if (atChunkEnd())
            {
                nextChunk();
            }
            return chunks.get(chunk)[position++] & 0xFF;
        }

        int readShort()
        {
            // Little-endian, because Java evaluates the left readByte first. For example, bytes
            // 0x34 then 0x12 give 0x1234.
            return readByte() | readByte() << 8;
        }

        int readInt()
        {
            return readShort() | readShort() << 16;
        }

        void skip(int count)
        {
            for (; count > 0; count--)
            {
                // Goes byte by byte through readByte, so a skip can cross into the next body.
                readByte();
            }
        }
    }
}
