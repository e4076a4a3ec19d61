/*
 * Holds a run's character formatting as nullable fields, filled by applySprms from grpprl bytes
 * and written back by toGrpprl. applySprms walks the bytes one sprm at a time, uses
 * sprmOperandLength to find each operand, reads the operand little-endian and stores it in the
 * field chosen by the code. Toggles are resolved against the field's current value, so the order
 * in which grpprls are applied matters. toGrpprl emits one sprm per set field, in a fixed order
 * and with fixed operand sizes. clone copies the field references, so a caller can layer further
 * sprms on a copy.
 */
package org.apache.poi.hwpf.usermodel;

import java.util.Locale;

/**
 * The character properties of a .doc run (CHP), as its property modifiers (sprms) give them: a
 * property that no modifier sets is null. Font names are resolved through the font table when the
 * run is read.
 */
public final class CharacterProperties implements Cloneable {

    Short styleIndex;
    Short fontIndex;
    String hAnsiFont;
    String eastAsiaFont;
    Short fontSize;
    Short fontSizeBi;
    Boolean bold;
    Boolean italic;
    Boolean boldBi;
    Boolean italicBi;
    Boolean strike;
    Boolean doubleStrike;
    Boolean outline;
    Boolean shadow;
    Boolean emboss;
    Boolean imprint;
    Boolean vanish;
    Boolean rtl;
    Boolean complexScript;
    Boolean noProof;
    Boolean specVanish;
    Boolean webHidden;
    Boolean snapToGrid;
    Boolean math;
    Boolean revisionInserted;
    Boolean revisionDeleted;
    /**
     * Unlike the Boolean fields this has no unset state: it starts false, and toGrpprl writes it
     * only when it is true.
     */
    boolean special;
    Integer underline;
    Byte position;
    Short hpsPosition;
    Short colorIndex;
    Short eastAsiaFontIndex;
    Short otherFontIndex;
    Short bidiFontIndex;
    ColorRef color;
    /**
     * Tracks whether highlight is nonzero; applySprms and setHighlight always update both
     * together.
     */
    Boolean highlighted;
    int highlight;
    ShadingDescriptor shading;
    Locale language;
    Locale eastAsiaLanguage;
    Locale bidiLanguage;
    /**
     * -1 means no picture; toGrpprl skips the sprm only for exactly -1.
     */
    int pictureLocation = -1;

    /** The index of the character style. */
    public Short getStyleIndex() {
        return styleIndex;
    }

    public Short getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(short fontIndex) {
        this.fontIndex = fontIndex;
    }

    public String getHAnsiFont() {
        return hAnsiFont;
    }

    public String getEastAsiaFont() {
        return eastAsiaFont;
    }

    /** Font size, half-points. */
    public Short getFontSize() {
        return fontSize;
    }

    public void setFontSize(short fontSize) {
        this.fontSize = fontSize;
    }

    public Short getFontSizeBi() {
        return fontSizeBi;
    }

    public Boolean getBold() {
        return bold;
    }

    public Boolean getItalic() {
        return italic;
    }

    public Boolean getBoldBi() {
        return boldBi;
    }

    public Boolean getItalicBi() {
        return italicBi;
    }

    public Boolean getStrike() {
        return strike;
    }

    public Boolean getDoubleStrike() {
        return doubleStrike;
    }

    public Boolean getOutline() {
        return outline;
    }

    public Boolean getShadow() {
        return shadow;
    }

    public Boolean getEmboss() {
        return emboss;
    }

    public Boolean getImprint() {
        return imprint;
    }

    public Boolean getVanish() {
        return vanish;
    }

    public Boolean getRtl() {
        return rtl;
    }

    public Boolean getComplexScript() {
        return complexScript;
    }

    public Boolean getNoProof() {
        return noProof;
    }

    public Boolean getSpecVanish() {
        return specVanish;
    }

    public Boolean getWebHidden() {
        return webHidden;
    }

    public Boolean getSnapToGrid() {
        return snapToGrid;
    }

    public Boolean getMath() {
        return math;
    }

    /** Whether the run is an insertion of a tracked revision. */
    public Boolean getRevisionInserted() {
        return revisionInserted;
    }

    /** Whether the run is a deletion of a tracked revision. */
    public Boolean getRevisionDeleted() {
        return revisionDeleted;
    }

    /** Whether the run holds special characters (field marks, pictures, note references). */
    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    /** Underline kind (kul): 0 none, 1 single, 3 double, 4 dotted, 6 thick, 7 dash, ... */
    public Integer getUnderline() {
        return underline;
    }

    /** Superscript (1) or subscript (2); 0 normal (iss). */
    public Byte getPosition() {
        return position;
    }

    /** Raised or lowered text, half-points. */
    public Short getHpsPosition() {
        return hpsPosition;
    }

    /** The font of ASCII text, an index of the font table (ftcAscii). */
    public Short getAsciiFontIndex() {
        // Returns the same fontIndex field as getFontIndex.
        return fontIndex;
    }

    /** Colour index of the text (0 auto, 1 black ... 16 light grey). */
    public void setColorIndex(byte colorIndex) {
        // The byte is sign-extended, so a byte of -1 is stored as -1, not 255.
        this.colorIndex = (short) colorIndex;
    }

    /** The font of East Asian text (ftcFE). */
    public Short getEastAsiaFontIndex() {
        return eastAsiaFontIndex;
    }

    /** The font of other text (ftcOther). */
    public Short getOtherFontIndex() {
        return otherFontIndex;
    }

    /** The font of right-to-left and complex script text (ftcBi). */
    public Short getBidiFontIndex() {
        return bidiFontIndex;
    }

    public ColorRef getColor() {
        return color;
    }

    public void setColor(ColorRef color) {
        this.color = color;
    }

    public Boolean getHighlighted() {
        return highlighted;
    }

    /** Highlight colour index (0 none, 1 black ... 16 light grey). */
    public int getHighlight() {
        return highlight;
    }

    public ShadingDescriptor getShading() {
        return shading;
    }

    public Locale getLanguage() {
        return language;
    }

    public Locale getEastAsiaLanguage() {
        return eastAsiaLanguage;
    }

    public Locale getBidiLanguage() {
        return bidiLanguage;
    }

    /** Where the run's picture is in the data stream (sprmCPicLocation); -1 for none. */
    public void setPictureLocation(int pictureLocation) {
        this.pictureLocation = pictureLocation;
    }

    public int getPictureLocation() {
        return pictureLocation;
    }

    /**
     * Applies the property modifiers (sprms) of a grpprl, {@code length} bytes at {@code offset};
     * font indexes are named through {@code fontNames}.
     */
    public void applySprms(byte[] data, int offset, int length, String[] fontNames) {
        // The end is clamped to the array, and each pass needs at least three bytes left (the code
        // plus one operand byte), so a trailing fragment shorter than that is ignored.
        for (int pos = offset, end = Math.min(offset + length, data.length); pos + 2 < end; ) {
            int sprm = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
            // The count comes from the code's top three bits, so unknown sprms are still skipped
            // by their own length.
            int n = sprmOperandLength(data, pos);
            int op = pos + 2;
            int value = 0;
            // Reads up to four operand bytes little-endian, from the last byte back to the first;
            // bytes past the array read as 0. For example, bytes 43 4A 18 00 give sprm 0x4A43,
            // length 2 and value 0x18, so fontSize becomes 24.
            for (int i = Math.min(n, 4) - 1; i >= 0; i--) {
                value = value << 8 | (op + i < data.length ? data[op + i] & 0xFF : 0);
            }
            // Each case stores into one field. Codes that are not listed fall to the default case
            // and change nothing.
            switch (sprm) {
                case 0x0835: bold = toggle(value, bold); break;
                case 0x0836: italic = toggle(value, italic); break;
                case 0x0837: strike = toggle(value, strike); break;
                case 0x0838: outline = toggle(value, outline); break;
                case 0x0839: shadow = toggle(value, shadow); break;
                case 0x083C: vanish = toggle(value, vanish); break;
                case 0x0854: imprint = toggle(value, imprint); break;
                case 0x0855: special = value != 0; break;
                case 0x0858: emboss = toggle(value, emboss); break;
                case 0x085A: rtl = toggle(value, rtl); break;
                case 0x085C: boldBi = toggle(value, boldBi); break;
                case 0x085D: italicBi = toggle(value, italicBi); break;
                case 0x0875: noProof = toggle(value, noProof); break;
                case 0x0882: complexScript = toggle(value, complexScript); break;
                case 0x0811: webHidden = toggle(value, webHidden); break;
                case 0x0818: specVanish = toggle(value, specVanish); break;
                case 0x0868: math = toggle(value, math); break;
                // Revision marks are plain flags, not toggles.
                case 0x0800: revisionDeleted = value != 0; break;
                case 0x0801: revisionInserted = value != 0; break;
                case 0x2A53: doubleStrike = toggle(value, doubleStrike); break;
                case 0x2A3E: underline = value; break;
                case 0x2A42: colorIndex = (short) value; break;
                case 0x2A48: position = (byte) value; break;
                // Both highlight fields change together, so toGrpprl can tell a set highlight from
                // none.
                case 0x2A0C: highlight = value; highlighted = value != 0; break;
                case 0x4845: hpsPosition = (short) value; break;
                case 0x4A43: fontSize = (short) value; break;
                case 0x4A61: fontSizeBi = (short) value; break;
                case 0x4A30: styleIndex = (short) value; break;
                case 0x4A4F: fontIndex = (short) value; break;
                // The East Asian and other font codes also look up a name through fontNames; an
                // index outside the table leaves the name null.
                case 0x4A50: eastAsiaFontIndex = (short) value; eastAsiaFont = fontName(fontNames, value); break;
                case 0x4A51: otherFontIndex = (short) value; hAnsiFont = fontName(fontNames, value); break;
                case 0x485E: bidiFontIndex = (short) value; break;
                case 0x6870: color = new ColorRef(value); break;
                case 0x4866: shading = new ShadingDescriptor(value); break;
                // Two codes each feed language and eastAsiaLanguage, and the later one in the
                // grpprl wins.
                case 0x486D: case 0x4873: language = locale(value); break;
                case 0x486E: case 0x4874: eastAsiaLanguage = locale(value); break;
                case 0x485F: bidiLanguage = locale(value); break;
                case 0x6A03: pictureLocation = value; break;
                default: break;
            }
            // Steps past the two-byte code and its operand; sprmOperandLength always returns at
            // least 1, so the position always advances.
            pos = op + n;
        }
    }

    /** A toggle operand: 0 off, 1 on, 0x80 as the style, 0x81 the opposite of the style. */
    private static Boolean toggle(int value, Boolean style) {
        // 0x80 keeps the value passed in. The call sites pass the field's current value, so an
        // earlier setting survives.
        if (value == 0x80) {
            return style;
        }
        if (value == 0x81) {
            // 0x81 inverts the current value, with an unset value counted as false, so it turns an
            // unset property on. Bold TRUE with 0x81 gives FALSE.
            return style == null || !style;
        }
        // Any other nonzero operand, not only 1, means on.
        return value != 0;
    }

    private static String fontName(String[] fontNames, int index) {
        // A missing table or an out-of-range index gives null instead of throwing.
        return fontNames != null && index >= 0 && index < fontNames.length ? fontNames[index] : null;
    }

    private static Locale locale(int lid) {
        switch (lid) {
            case 0x0407: return Locale.GERMANY;
            case 0x0409: return Locale.US;
            case 0x0809: return Locale.UK;
            case 0x040C: return Locale.FRANCE;
            case 0x0410: return Locale.ITALY;
            case 0x0411: return Locale.JAPAN;
            case 0x0412: return Locale.KOREA;
            case 0x0804: return Locale.CHINA;
            case 0x0404: return Locale.TAIWAN;
            case 0x0C0C: return Locale.CANADA_FRENCH;
            // Unlisted ids become a language named from four hex digits: 0x0413 becomes x-0413,
            // which lid() parses back.
            default: return new Locale(String.format("x-%04x", lid & 0xFFFF));
        }
    }

    /**
     * The number of bytes after the two-byte code of the sprm at {@code pos}: the operand, with
     * the length bytes that come before a variable-size operand.
     */
    public static int sprmOperandLength(byte[] data, int pos) {
        int sprm = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8;
        // Bits 13 to 15 of the code set the operand size. Values 0 and 1 take one byte; 2, 4 and 5
        // take two; 3 takes four; 7 takes three; 6 has a variable count. For example, 0x4A43 has
        // top bits 2, so its operand is two bytes.
        switch (sprm >> 13 & 7) {
            case 0:
            case 1:
                return 1;
            case 2:
            case 4:
            case 5:
                return 2;
            case 3:
                return 4;
            case 7:
                return 3;
            default:
                // These two codes take their count from the two bytes after the code; when those
                // bytes lie past the array, the result is 2.
                if (sprm == 0xD608 || sprm == 0xD606) {
                    return pos + 3 < data.length ? 1 + ((data[pos + 2] & 0xFF) | (data[pos + 3] & 0xFF) << 8) : 2;
                }
                // Other variable sprms have a one-byte length before the operand, and that byte is
                // counted in the result, so a length byte of 5 gives 6.
                return pos + 2 < data.length ? 1 + (data[pos + 2] & 0xFF) : 1;
        }
    }

    public void setStyleIndex(Short styleIndex) {
        this.styleIndex = styleIndex;
    }

    public void setFontSizeBi(Short fontSizeBi) {
        this.fontSizeBi = fontSizeBi;
    }

    public void setBold(Boolean bold) {
        this.bold = bold;
    }

    public void setItalic(Boolean italic) {
        this.italic = italic;
    }

    public void setBoldBi(Boolean boldBi) {
        this.boldBi = boldBi;
    }

    public void setItalicBi(Boolean italicBi) {
        this.italicBi = italicBi;
    }

    public void setStrike(Boolean strike) {
        this.strike = strike;
    }

    public void setDoubleStrike(Boolean doubleStrike) {
        this.doubleStrike = doubleStrike;
    }

    public void setOutline(Boolean outline) {
        this.outline = outline;
    }

    public void setShadow(Boolean shadow) {
        this.shadow = shadow;
    }

    public void setEmboss(Boolean emboss) {
        this.emboss = emboss;
    }

    public void setImprint(Boolean imprint) {
        this.imprint = imprint;
    }

    public void setVanish(Boolean vanish) {
        this.vanish = vanish;
    }

    public void setRtl(Boolean rtl) {
        this.rtl = rtl;
    }

    /** Underline kind (kul); see getUnderline. */
    public void setUnderline(Integer underline) {
        this.underline = underline;
    }

    /** Superscript (1) or subscript (2). */
    public void setPosition(Byte position) {
        this.position = position;
    }

    public void setHpsPosition(Short hpsPosition) {
        this.hpsPosition = hpsPosition;
    }

    /** The highlight colour index; 0 for none. */
    public void setHighlight(int highlight) {
        this.highlight = highlight;
        highlighted = highlight != 0;
    }

    public void setLanguage(Locale language) {
        this.language = language;
    }

    /**
     * The properties as a grpprl: one sprm for each property that is set, the reverse of
     * applySprms. Fonts are written through the font index.
     */
    public byte[] toGrpprl() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Each field is emitted only when it is set. Toggles are written as plain 0 or 1, because
        // applySprms has already resolved 0x80 and 0x81.
        if (styleIndex != null) sprm(out, 0x4A30, styleIndex, 2);
        flag(out, 0x0835, bold);
        flag(out, 0x0836, italic);
        flag(out, 0x0837, strike);
        flag(out, 0x0838, outline);
        flag(out, 0x0839, shadow);
        flag(out, 0x083C, vanish);
        flag(out, 0x0854, imprint);
        flag(out, 0x0858, emboss);
        flag(out, 0x085A, rtl);
        flag(out, 0x085C, boldBi);
        flag(out, 0x085D, italicBi);
        if (doubleStrike != null) sprm(out, 0x2A53, doubleStrike ? 1 : 0, 1);
        if (special) sprm(out, 0x0855, 1, 1);
        if (underline != null) sprm(out, 0x2A3E, underline, 1);
        if (colorIndex != null) sprm(out, 0x2A42, colorIndex, 1);
        if (position != null) sprm(out, 0x2A48, position, 1);
        // Written only when highlighted is TRUE, so a zero highlight produces no sprm.
        if (Boolean.TRUE.equals(highlighted)) sprm(out, 0x2A0C, highlight, 1);
        if (hpsPosition != null) sprm(out, 0x4845, hpsPosition, 2);
        if (fontSize != null) sprm(out, 0x4A43, fontSize, 2);
        if (fontSizeBi != null) sprm(out, 0x4A61, fontSizeBi, 2);
        if (fontIndex != null) {
            sprm(out, 0x4A4F, fontIndex, 2);
            // The other-font sprm falls back to fontIndex when otherFontIndex is unset, so the two
            // font sprms are always written as a pair.
            sprm(out, 0x4A51, otherFontIndex != null ? otherFontIndex : fontIndex, 2);
        }
        if (color != null) sprm(out, 0x6870, color.getValue(), 4);
        if (language != null) sprm(out, 0x486D, lid(language), 2);
        if (pictureLocation != -1) sprm(out, 0x6A03, pictureLocation, 4);
        return out.toByteArray();
    }

    private static void flag(java.io.ByteArrayOutputStream out, int code, Boolean value) {
        if (value != null) sprm(out, code, value ? 1 : 0, 1);
    }

    /**
     * Writes the two code bytes and then the operand's low size bytes, low byte first, matching
     * how applySprms reads them. Code 0x4A43 with operand 24 and size 2 gives 43 4A 18 00.
     */
    private static void sprm(java.io.ByteArrayOutputStream out, int code, int operand, int size) {
        out.write(code & 0xFF);
        out.write(code >> 8 & 0xFF);
        for (int i = 0; i < size; i++) {
            out.write(operand >> (8 * i) & 0xFF);
        }
    }

    /** The Windows language id of the locale, the reverse of locale(int); 0x0409 when unknown. */
    private static int lid(Locale locale) {
        // Checks the same ids that locale(int) knows, so the two are inverse for these. Locale
        // equality also compares the country, so a bare language such as Locale.GERMAN matches
        // none of them.
        for (int lid : new int[] {0x0407, 0x0409, 0x0809, 0x040C, 0x0410, 0x0411, 0x0412, 0x0804, 0x0404, 0x0C0C}) {
            if (locale(lid).equals(locale)) {
                return lid;
            }
        }
        String tag = locale.getLanguage();
        // Only the x-hhhh form that locale(int) produces parses here; any other locale ends at the
        // default.
        if (tag.startsWith("x-") && tag.length() == 6) {
            try {
                return Integer.parseInt(tag.substring(2), 16);
            } catch (NumberFormatException e) {
                // not a written-out id
            }
        }
        return 0x0409;
    }

    @Override
    public CharacterProperties clone() {
        try {
            // super.clone copies field values one to one, so the copy shares the same ColorRef,
            // ShadingDescriptor and Locale objects with the original.
            return (CharacterProperties) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, since the class is final and implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
