/*
 * Holds one list level of the binary .doc format and converts it both ways. The byte-array
 * constructor parses a fixed 28-byte header, then the paragraph and character sprm groups it
 * sizes, then a length-prefixed 16-bit number text. toBytes writes the same layout back, and
 * getSize predicts its length from the current fields. The default constructor gives a level
 * starting at 1 with empty sprms and text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A level of a .doc list (LVL): the number it starts at, its number format and alignment, the
 * number text with the placeholders of the levels' numbers (characters 0 to 8) and their
 * positions, what follows the number, and the paragraph and character sprms of the level.
 */
public final class ParagraphListFormat {

    private int startAt = 1;
    private int numberFormat;
    private int justification;
    /** The LVLF flags above the alignment (legal numbering, no restart, indent saved, ...). */
    private int levelFlags;
    private int indentSav;
    private int restartLimit;
    private int grfhic;
    private byte[] levelNumberOffsets = new byte[9];
    /** What follows the number: 0 a tab, 1 a space, 2 nothing. */
    private byte followChar;
    private byte[] paragraphGrpprl = new byte[0];
    private byte[] characterGrpprl = new byte[0];
    private String numberText = "";

    public ParagraphListFormat() {
    }

    /** Reads the LVL at the offset; {@link #getSize()} tells how many bytes it took. */
    public ParagraphListFormat(byte[] data, int offset) {
        // Header layout used here and in toBytes: bytes 0-3 start, 4 format, 5 alignment (low two
        // bits) plus flags, 6-14 level number offsets, 15 follow character, 16-19 indentSav, 24
        // and 25 the character and paragraph sprm sizes, 26 restart limit, 27 grfhic. Bytes 20-23
        // are not read.
        startAt = int32(data, offset);
        numberFormat = data[offset + 4] & 0xFF;
        justification = data[offset + 5] & 0x03;
        levelFlags = data[offset + 5] & 0xFC;
        indentSav = int32(data, offset + 16);
        restartLimit = data[offset + 26] & 0xFF;
        grfhic = data[offset + 27] & 0xFF;
        System.arraycopy(data, offset + 6, levelNumberOffsets, 0, 9);
        followChar = data[offset + 15];
        int chpxSize = data[offset + 24] & 0xFF;
        int papxSize = data[offset + 25] & 0xFF;
        int pos = offset + 28;
        // The paragraph sprms come first even though byte 24 holds the character size. Each copy
        // is cut to the bytes left, so a truncated array gives shorter groups rather than an
        // exception.
        paragraphGrpprl = copy(data, pos, papxSize);
        pos += papxSize;
        characterGrpprl = copy(data, pos, chpxSize);
        pos += chpxSize;
        // Without two bytes left for the count the text is empty. The loop also stops when a
        // character would run past the end; each character is a little-endian 16-bit unit.
        int chars = pos + 2 <= data.length ? int16(data, pos) : 0;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < chars && pos + 3 + 2 * i < data.length; i++) {
            text.append((char) int16(data, pos + 2 + 2 * i));
        }
        numberText = text.toString();
    }

    private static byte[] copy(byte[] data, int pos, int length) {
        // A start past the end makes the length negative, so it is raised to 0.
        byte[] result = new byte[Math.max(0, Math.min(length, data.length - pos))];
        System.arraycopy(data, pos, result, 0, result.length);
        return result;
    }

    /** The number of bytes the level takes as stored. */
    public int getSize() {
        // Example: 8 paragraph-sprm bytes, 10 character-sprm bytes and a two-character text take
        // 28 + 8 + 10 + 2 + 4 = 52 bytes.
        return 28 + paragraphGrpprl.length + characterGrpprl.length + 2 + 2 * numberText.length();
    }

    /** The level as stored (LVLF, grpprlPapx, grpprlChpx, xst). */
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        put(out, startAt, 4);
        out.write(numberFormat);
        // Alignment is masked to two bits before the saved high flags are ORed back, restoring
        // byte 5 as it was read.
        out.write(justification & 0x03 | levelFlags);
        out.write(levelNumberOffsets, 0, 9);
        out.write(followChar);
        put(out, indentSav, 4);
        // Bytes 20-23, which the reader skips, are written as zeros.
        put(out, 0, 4);
        out.write(characterGrpprl.length);
        out.write(paragraphGrpprl.length);
        out.write(restartLimit);
        out.write(grfhic);
        out.write(paragraphGrpprl, 0, paragraphGrpprl.length);
        out.write(characterGrpprl, 0, characterGrpprl.length);
        // The count is in characters; each character then takes two little-endian bytes.
        put(out, numberText.length(), 2);
        for (int i = 0; i < numberText.length(); i++) {
            put(out, numberText.charAt(i), 2);
        }
        return out.toByteArray();
    }

    /** The number text; characters 0 to 8 stand for the numbers of levels 1 to 9. */
    public String getLevelText() {
        return numberText;
    }

    public void setNumberText(String text) {
        numberText = text;
    }

    public int getStartAt() {
        return startAt;
    }

    public void setStartAt(int startAt) {
        this.startAt = startAt;
    }

    public byte getFollowChar() {
        return followChar;
    }

    public void setFollowCharacter(byte followChar) {
        this.followChar = followChar;
    }

    /** The alignment of the number: 0 left, 1 centre, 2 right. */
    public int getJustification() {
        return justification;
    }

    public void setJustification(byte justification) {
        this.justification = justification;
    }

    /** The number format (nfc): 0 decimal, 1 upper roman, ..., 23 bullet, 255 none. */
    public int getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(int numberFormat) {
        this.numberFormat = numberFormat;
    }

    /** The 1-based positions in the number text of the level placeholders, 0 after the last. */
    public byte[] getLevelNumberOffsets() {
        return levelNumberOffsets;
    }

    public byte[] getParagraphPropertyBytes() {
        return paragraphGrpprl;
    }

    public void setParagraphGrpprl(byte[] grpprl) {
        paragraphGrpprl = grpprl;
    }

    public byte[] getCharacterPropertyBytes() {
        return characterGrpprl;
    }

    public void setCharacterGrpprl(byte[] grpprl) {
        characterGrpprl = grpprl;
    }

    static void put(ByteArrayOutputStream out, int value, int size) {
        for (int i = 0; i < size; i++) {
            // Writes the low size bytes of value, least significant first; 0x1234 with size 2
            // gives 0x34, 0x12.
            out.write(value >> (8 * i) & 0xFF);
        }
    }

    static int int16(byte[] data, int pos) {
        // Reads two bytes little-endian as an unsigned value, 0 to 65535.
        return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
    }

    static int int32(byte[] data, int pos) {
        // The high half is shifted into bits 16-31, so a set top bit gives a negative int.
        return int16(data, pos) | int16(data, pos + 2) << 16;
    }
}
