/*
 * Reads the whole stream into memory once, using mark and reset so the stream's position is left
 * unchanged. It then checks the property set header and walks the id and offset table of the first
 * section only. Each value is decoded by its type tag, and types not handled here are left out of
 * the map. Times stay raw FILETIME longs until toDate converts them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hpsf.MarkUnsupportedException;
import org.apache.poi.hpsf.NoPropertySetStreamException;

/**
 * The first section of a property set stream (such as "\005SummaryInformation"): its format id and
 * its properties by id (strings, integers, booleans and times).
 */
public final class SectionReader {

    /** The section's format id, as the 16 bytes stored. */
    final byte[] formatId = new byte[16];

    /** Property values by property id. */
    final Map<Integer, Object> properties = new HashMap<Integer, Object>();

    public SectionReader(InputStream stream) throws NoPropertySetStreamException, MarkUnsupportedException, IOException {
        // Mark support is required because the stream is reset after its bytes are copied.
        if (!stream.markSupported()) {
            throw new MarkUnsupportedException(stream.getClass().getName());
        }
        stream.mark(Integer.MAX_VALUE);
        // available() sizes the buffer, so only what the stream reports as available is read, and
        // read may return fewer bytes.
        byte[] bytes = new byte[stream.available()];
        int read = stream.read(bytes);
        stream.reset();
        ByteBuffer data = ByteBuffer.wrap(bytes, 0, Math.max(read, 0)).order(ByteOrder.LITTLE_ENDIAN);
        // Byte order mark 0xFFFE, format 0, then the OS version, a class id and the section count.
        if (read < 48 || (data.getShort(0) & 0xFFFF) != 0xFFFE || data.getShort(2) != 0 || data.getInt(24) < 1) {
            throw new NoPropertySetStreamException("not a property set stream");
        }
        data.position(28);
        data.get(formatId);
        // The section offset counts from the stream start, while property offsets count from the
        // section; a section at 48 has its count at 52 and its first id and offset at 56 and 60.
        int section = data.getInt(44);
        int count = data.getInt(section + 4);
        for (int i = 0; i < count; i++) {
            int id = data.getInt(section + 8 + 8 * i);
            int offset = section + data.getInt(section + 12 + 8 * i);
            Object value = readValue(data, offset);
            if (value != null) {
                // Values of unread types are not stored, and a repeated id overwrites the earlier
                // value.
                properties.put(id, value);
            }
        }
    }

    /** The typed value at offset: its type, then its data; null for a type not read here. */
    private static Object readValue(ByteBuffer data, int offset) {
        // Only the low 16 bits name the type; the upper half is ignored.
        int type = data.getInt(offset) & 0xFFFF;
        switch (type) {
            case 2: // VT_I2
                return Integer.valueOf(data.getShort(offset + 4));
            case 3: // VT_I4
                return Integer.valueOf(data.getInt(offset + 4));
            case 11: // VT_BOOL
                return Boolean.valueOf(data.getShort(offset + 4) != 0);
            case 30: { // VT_LPSTR: byte count (with the terminating zero), then the bytes
                int length = data.getInt(offset + 4);
                StringBuilder text = new StringBuilder();
                // Stops at the byte count or the first zero byte; each byte becomes the char of
                // the same value, with no code page applied.
                for (int i = 0; i < length && data.get(offset + 8 + i) != 0; i++) {
                    text.append((char) (data.get(offset + 8 + i) & 0xFF));
                }
                return text.toString();
            }
            case 31: { // VT_LPWSTR: character count, then UTF-16LE
                int length = data.getInt(offset + 4);
                StringBuilder text = new StringBuilder();
                // Two bytes per character, stopping at the count or the first zero character.
                for (int i = 0; i < length && data.getChar(offset + 8 + 2 * i) != 0; i++) {
                    text.append(data.getChar(offset + 8 + 2 * i));
                }
                return text.toString();
            }
            case 64: { // VT_FILETIME: 100 ns units since 1601
                long time = data.getLong(offset + 4);
                return Long.valueOf(time);
            }
            default:
                return null;
        }
    }

    /** A FILETIME value as a date (FILETIME counts 100 ns from 1601). */
    static Date toDate(Long filetime) {
        // Dividing by 10000 turns 100 ns units into milliseconds, and the subtraction moves the
        // epoch from 1601 to 1970; a value of 116444736000000000 gives the Java epoch.
        return filetime == null ? null : new Date(filetime.longValue() / 10000L - 11644473600000L);
    }
}
