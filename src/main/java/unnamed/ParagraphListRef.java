/*
 * Reads and writes one list-format override level: an 8-byte header (start value, then a flag
 * word), optionally followed by a full ParagraphListFormat. In the flag word, the low four bits
 * are the level, 0x10 says the start value applies and 0x20 says a level format follows. toBytes
 * rebuilds that same word from the fields.
 */
package unnamed;

/**
 * A level override of a .doc list (LFOLVL): which level, the number it starts at instead, and a
 * level format of its own when it gives one.
 */
public final class ParagraphListRef {

    private final int level;
    private int startAt;
    private boolean startAtGiven;
    private ParagraphListFormat format;

    /** An override of the level that gives no level format of its own. */
    public ParagraphListRef(int level) {
        this.level = level;
    }

    /** Reads the LFOLVL at the offset; {@link #getSize()} tells how many bytes it took. */
    ParagraphListRef(byte[] data, int offset) {
        startAt = ParagraphListFormat.int32(data, offset);
        int flags = ParagraphListFormat.int32(data, offset + 4);
        level = flags & 0x0F;
        startAtGiven = (flags & 0x10) != 0;
        // The format is read only when 36 bytes remain from the offset: the 8-byte header plus the
        // level's 28-byte fixed part.
        if ((flags & 0x20) != 0 && offset + 36 <= data.length) {
            format = new ParagraphListFormat(data, offset + 8);
        }
    }

    int getSize() {
        return 8 + (format != null ? format.getSize() : 0);
    }

    byte[] toBytes() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ParagraphListFormat.put(out, startAt, 4);
        ParagraphListFormat.put(out, level | (startAtGiven ? 0x10 : 0) | (format != null ? 0x20 : 0), 4);
        if (format != null) {
            byte[] bytes = format.toBytes();
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    public int getLevel() {
        return level;
    }

    /** The level format the override gives, or null. */
    public ParagraphListFormat getLevelFormat() {
        return format;
    }

    public int getStartAt() {
        return startAt;
    }

    /**
     * Also marks the start as given and pushes it into the level format, so toBytes writes the
     * same number in both places.
     */
    public void setStartAt(int startAt) {
        this.startAt = startAt;
        startAtGiven = true;
        if (format != null) {
            format.setStartAt(startAt);
        }
    }
}
