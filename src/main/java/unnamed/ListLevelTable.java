/*
 * Models one list definition and converts it to and from the 28-byte LSTF layout. Its level
 * formats are read separately by readLevels and written by the owner after all definitions. Both
 * constructors call setSingleLevel, which allocates one or nine empty level formats, so readLevels
 * always has slots to fill. The flags are packed into one byte at offset 26, followed by a zero
 * byte.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A list definition of a .doc (LSTF with its levels): its id, the style of each level (0xFFF for
 * none), whether it has one level or nine, its flags, and the levels.
 */
public final class ListLevelTable {

    private int listId;
    private int templateCode;
    /**
     * Always nine entries, even for a single-level list; unset ones hold 0xFFF.
     */
    private final int[] styleIndexes = new int[9];
    private boolean singleLevel;
    private boolean restartHdn;
    private boolean autoNumbered;
    private boolean preRtf;
    private boolean hybrid;
    private ParagraphListFormat[] levels;

    public ListLevelTable(int listId, boolean singleLevel) {
        this.listId = listId;
        setSingleLevel(singleLevel);
        java.util.Arrays.fill(styleIndexes, 0xFFF);
    }

    /** Reads an LSTF (28 bytes) at the offset; its levels are read apart, see {@link #readLevels}. */
    ListLevelTable(byte[] data, int offset) {
        // Layout: list id at 0, template code at 4, nine 2-byte style indexes from 8 to 25, and
        // the flags byte at 26.
        listId = ParagraphListFormat.int32(data, offset);
        templateCode = ParagraphListFormat.int32(data, offset + 4);
        for (int i = 0; i < 9; i++) {
            styleIndexes[i] = ParagraphListFormat.int16(data, offset + 8 + 2 * i);
        }
        int flags = data[offset + 26] & 0xFF;
        // Going through the setter sizes the level array from the flag, so a single-level list
        // reads one level and any other reads nine.
        setSingleLevel((flags & 0x01) != 0);
        restartHdn = (flags & 0x02) != 0;
        autoNumbered = (flags & 0x04) != 0;
        preRtf = (flags & 0x08) != 0;
        hybrid = (flags & 0x10) != 0;
    }

    /** Reads the list's levels that start at the offset, and returns the offset after them. */
    int readLevels(byte[] data, int offset) {
        // Reading stops early when fewer than 28 bytes remain, and unread slots keep their empty
        // formats. Each level advances the offset by its own size, so levels of different lengths
        // chain.
        for (int i = 0; i < levels.length && offset + 28 <= data.length; i++) {
            levels[i] = new ParagraphListFormat(data, offset);
            offset += levels[i].getSize();
        }
        return offset;
    }

    /** The LSTF as stored. */
    byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ParagraphListFormat.put(out, listId, 4);
        ParagraphListFormat.put(out, templateCode, 4);
        for (int index : styleIndexes) {
            ParagraphListFormat.put(out, index, 2);
        }
        // Example: single level plus hybrid gives 0x01 | 0x10 = 0x11.
        out.write((singleLevel ? 0x01 : 0) | (restartHdn ? 0x02 : 0) | (autoNumbered ? 0x04 : 0)
                | (preRtf ? 0x08 : 0) | (hybrid ? 0x10 : 0));
        // Totals 4 + 4 + 18 + 1 + 1 = 28 bytes, which is what the reading constructor consumes.
        out.write(0);
        return out.toByteArray();
    }

    public int getListId() {
        return listId;
    }

    public boolean isSingleLevel() {
        return singleLevel;
    }

    /** One level or nine; setting it makes the levels anew. */
    public void setSingleLevel(boolean singleLevel) {
        this.singleLevel = singleLevel;
        // Replaces the existing levels, discarding anything set on or read into them.
        levels = new ParagraphListFormat[singleLevel ? 1 : 9];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new ParagraphListFormat();
        }
    }

    public boolean isHybrid() {
        return hybrid;
    }

    public void setHybrid(boolean hybrid) {
        this.hybrid = hybrid;
    }

    /** Whether the numbering restarts after each heading of the level before (fRestartHdn). */
    public boolean getRestartHdn() {
        return restartHdn;
    }

    public void setListId(boolean restartHdn) {
        this.restartHdn = restartHdn;
    }

    /** Whether the list is numbered by itself (fAutoNum). */
    public boolean getNumStyleLink() {
        return autoNumbered;
    }

    public void setTemplateCode(boolean autoNumbered) {
        this.autoNumbered = autoNumbered;
    }

    /** Whether the list was made from Word 6 numbering (fPreRTF). */
    public boolean getPreRTF() {
        return preRtf;
    }

    public void setAutoNumbered(boolean preRtf) {
        this.preRtf = preRtf;
    }

    public ParagraphListFormat[] getLevels() {
        return levels;
    }

    /** The level of the 1-based number. */
    public ParagraphListFormat getFormat(int level) {
        // Level 1 is index 0; level 0 or a level past the count throws.
        return levels[level - 1];
    }

    /** The style (istd) of the level; 0xFFF for none. */
    public int getLevelFont(int level) {
        return styleIndexes[level];
    }

    public int getStyleIndex(int level) {
        // Out-of-range levels give 0xFFF instead of throwing.
        return level >= 0 && level < 9 ? styleIndexes[level] : 0xFFF;
    }

    public void setStyleIndex(int level, int styleIndex) {
        // A negative style index is stored as 0xFFF, meaning none.
        styleIndexes[level] = styleIndex < 0 ? 0xFFF : styleIndex;
    }
}
