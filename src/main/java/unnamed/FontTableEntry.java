/*
 * Holds the values of one font read from a .doc font table. They are fixed at construction and
 * read only through getters, and the byte fields keep the raw codes with no decoding here. The
 * PANOSE and signature arrays are kept as passed and returned as they are, so the entry and its
 * caller share them.
 */
package unnamed;

/**
 * One font of a .doc font table (FFN): its name and alternative name, character set, pitch,
 * family, TrueType flag, font type, weight, PANOSE and font signature.
 */
public final class FontTableEntry {

    private final String fontName;
    private final String altName;
    /**
     * These are raw one-byte codes, and Java bytes are signed, so values above 127 read as
     * negative and need & 0xFF to compare as unsigned.
     */
    private final byte charset;
    private final byte pitch;
    private final byte family;
    private final byte trueType;
    private final byte fontTypeCode;
    private final short weight;
    private final byte[] panose;
    private final byte[] signature;

    public FontTableEntry(String fontName, String altName, byte charset, byte pitch, byte family, byte trueType,
            byte fontTypeCode, short weight, byte[] panose, byte[] signature) {
        this.fontName = fontName;
        this.altName = altName;
        this.charset = charset;
        this.pitch = pitch;
        this.family = family;
        this.trueType = trueType;
        this.fontTypeCode = fontTypeCode;
        this.weight = weight;
        this.panose = panose;
        this.signature = signature;
    }

    public String getFontName() {
        return fontName;
    }

    public String getAltName() {
        return altName;
    }

    public byte getCharset() {
        return charset;
    }

    public byte getPitch() {
        return pitch;
    }

    public byte getFamily() {
        return family;
    }

    public byte getTrueType() {
        return trueType;
    }

    public byte getFontTypeCode() {
        return fontTypeCode;
    }

    /** The font weight, 400 normal, 700 bold. */
    public short getWeight() {
        return weight;
    }

    public byte[] getPanose() {
        return panose;
    }

    public byte[] getSignature() {
        return signature;
    }
}
