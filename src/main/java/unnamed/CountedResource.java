/*
 * The abstract base for PDF fonts. create picks a subclass from /Subtype, loadResources fills
 * metrics, flags and the program reference from the descriptor, and loadBytes reads the program
 * bytes on demand. Subclasses implement decodeChar and getCharWidths. Drawing code then asks
 * getRenderMode whether to use glyph outlines, Type 3 procedures or system fonts, and
 * setFallbackLevel can force system fonts. Style queries combine the descriptor flags with words
 * found in the base font name, and copyTo makes shallow copies.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.ByteArrayOutputStream;

/**
 * A font of a PDF page, made from its font dictionary. fontType: 2 Type 1, 3 Type 1 in CFF form,
 * 5 Type 3, 6 TrueType, 9 CID font in CFF form, 11 CID TrueType. status: 1 drawn from the
 * embedded program's glyph outlines, 2 drawn as a standard font through a code map, 3 Type 3
 * glyph procedures, 4 drawn with the system's text fonts.
 */
public abstract class CountedResource implements Cloneable {
    /** The reference of the font dictionary: the font's identity. */
    ObjectRef ref;
    /** The name the page resources give the font ("/F1"). */
    public String fontName;
    /** The /BaseFont without a subset prefix, or a standard font name it stands for. */
    public String baseFont;
    /** The PostScript name the embedded program gives itself. */
    String baseName;
    public int fontType;
    /**
     * Starts at 4 (system fonts) until a subclass sets another mode.
     */
    public int status = 4;
    /** Font descriptor flags (bit 1 fixed width, 2 serif, 3 symbolic, 7 italic, 19 bold). */
    public int flags;
    /**
     * Ascent and descent keep these defaults unless the descriptor gives a non-zero /Ascent or
     * /Descent; descent is always stored as a negative or zero value.
     */
    public int ascent = 950;
    public int descent = -350;
    public float[] fontBBox = new float[4];
    /**
     * The default matrix maps 1000 glyph units to one text space unit.
     */
    public float[] fontMatrix = {0.001f, 0, 0, 0.001f, 0, 0};
    /**
     * Stays 0 unless the descriptor sets /MissingWidth.
     */
    int defaultWidth;
    /** /AvgWidth of the descriptor in glyph space units; 0 when not given. */
    int avgWidth;
    /** Units per em of the glyph outlines: the fontBBox height, or the program's em. */
    public float fontScale = 1000;
    public ObjectRef fontFileRef;
    /** Program bytes the font was built with directly, when it has no /FontFile stream. */
    byte[] fontData;
    /** The embedded program (TrueType, Type 1 or CFF) with its glyph outlines. */
    public FontFile fontFile;
    /** A built-in program of a standard font, when one is shipped. */
    FontProgram program;
    /** Code to glyph index (status 1), or code to standard-font code (status 2). */
    public int[] encoding;
    /** Glyph names of a standard encoding to map codes through (status 2). */
    public String[] baseEncoding;
    /** Code to Unicode. */
    GlyphMapper mapper;
    int[] codeMap;
    int[] sourceA;
    int[] sourceB;
    Object extra;
    public Path[] glyphPaths;
    /**
     * Starts empty; getRenderMode resizes it to match glyphPaths when outlines are used.
     */
    public boolean[] loaded = new boolean[0];
    public boolean isCjk;
    public boolean magicMatched;
    /**
     * Set by setFallbackLevel; a value of 4 or more forces system fonts in getRenderMode.
     */
    private int fallbackLevel;
    /**
     * Stored by create and returned by getDictionary.
     */
    private PDFDict dict;

    CountedResource() {
    }

    CountedResource(ObjectRef ref, String fontName) {
        this.ref = ref;
        this.fontName = fontName;
    }

    /** The font a font dictionary describes; null for a kind this viewer does not read. */
    public static CountedResource create(Encryptor xref, String name, ObjectRef ref, PDFDict dict) {
        Object subtype = dict.get("/Subtype");
        CountedResource font;
        // Type0 fonts go to CodeMappedFont, and every other subtype becomes an EmbeddedFont2 with
        // a type code.
        if ("/Type0".equals(subtype)) {
            font = CodeMappedFont.create(xref, ref, name, dict);
        } else {
            int type;
            if ("/Type3".equals(subtype)) {
                type = 5;
            } else if ("/TrueType".equals(subtype)) {
                type = 6;
            } else {
                // Any subtype other than Type3 or TrueType, a missing one included, starts as type
                // 2. A descriptor with a /FontFile3 entry turns it into 3.
                type = 2;
                Object descriptor = dict.get("/FontDescriptor");
                if (descriptor instanceof PDFDict && ((PDFDict) descriptor).getRaw("/FontFile3") != null) {
                    type = 3;
                }
            }
            font = new EmbeddedFont2(xref, ref, name, type, dict);
        }
        // Only CodeMappedFont.create can give null here, because the constructor branch always
        // yields a font.
        if (font != null) {
            font.dict = dict;
        }
        return font;
    }

    /** Reads the /BaseFont and the font descriptor: metrics, flags and the embedded program. */
    final void loadResources(Encryptor xref, PDFDict dict) {
        Object base = dict.get("/BaseFont");
        // substring(1) drops the name's leading slash, and an already set baseFont is kept. For
        // example, "/ABCDEF+Arial" becomes "ABCDEF+Arial" and then "Arial".
        if (base instanceof String && baseFont == null) {
            baseFont = stripSubset(((String) base).substring(1));
        }
        Object d = dict.get("/FontDescriptor");
        // Without a descriptor dictionary, only baseFont is read.
        if (!(d instanceof PDFDict)) {
            return;
        }
        PDFDict descriptor = (PDFDict) d;
        if (descriptor.get("/Flags") instanceof Integer) {
            flags = ((Integer) descriptor.get("/Flags")).intValue();
        }
        // A zero or missing ascent keeps the default of 950.
        if (descriptor.get("/Ascent") instanceof Number && ((Number) descriptor.get("/Ascent")).intValue() != 0) {
            ascent = ((Number) descriptor.get("/Ascent")).intValue();
        }
        if (descriptor.get("/Descent") instanceof Number && ((Number) descriptor.get("/Descent")).intValue() != 0) {
            descent = ((Number) descriptor.get("/Descent")).intValue();
            // A positive descent is negated, so 200 becomes -200.
            if (descent > 0) {
                descent = -descent;
            }
        }
        if (descriptor.get("/AvgWidth") instanceof Number) {
            avgWidth = ((Number) descriptor.get("/AvgWidth")).intValue();
        }
        if (descriptor.get("/MissingWidth") instanceof Number) {
            defaultWidth = ((Number) descriptor.get("/MissingWidth")).intValue();
        }
        Object bbox = descriptor.get("/FontBBox");
        // Only arrays with at least four items are read, and an item that is not a number leaves
        // its slot unchanged.
        if (bbox instanceof PdfArray2 && ((PdfArray2) bbox).items.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                Object v = ((PdfArray2) bbox).get(i);
                if (v instanceof Number) {
                    fontBBox[i] = ((Number) v).floatValue();
                }
            }
        }
        // The loop does not stop at the first match, so when several keys hold references, the
        // last one in this order sets fontFileRef.
        String[] keys = {"/FontFile", "/FontFile2", "/FontFile3"};
        for (int i = 0; i < keys.length; i++) {
            // The entry must be stored as an ObjectRef; the stream itself is resolved later, in
            // loadBytes.
            if (descriptor.getRaw(keys[i]) instanceof ObjectRef) {
                fontFileRef = (ObjectRef) descriptor.getRaw(keys[i]);
            }
        }
        Object italic = descriptor.get("/ItalicAngle");
        // A non-zero italic angle sets flag 64, the bit isItalic tests.
        if (italic instanceof Number && ((Number) italic).floatValue() != 0) {
            flags |= 64;
        }
    }

    /** "ABCDEF+Name" becomes "Name". */
    private static String stripSubset(String name) {
        // Only a plus at index 6, after a six-character tag, counts: "ABCDEF+Arial" gives "Arial",
        // while "AB+Arial" is kept whole.
        int plus = name.indexOf('+');
        return plus == 6 ? name.substring(7) : name;
    }

    /** The bytes of the embedded program, decoded; null when there is none. */
    public final byte[] loadBytes(Encryptor xref, int type) {
        // Bytes given directly win over the stream reference.
        if (fontData != null) {
            return fontData;
        }
        // Without a reference or an xref there is no program to read.
        if (fontFileRef == null || xref == null) {
            return null;
        }
        Object stream = xref.resolve(fontFileRef);
        // A resolved object that is not a PdfObject gives null.
        if (!(stream instanceof PdfObject)) {
            return null;
        }
        PdfObject s = (PdfObject) stream;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // reset comes before reading so the stream is read from its start, and release follows
        // once it is used up.
        s.reset();
        int c;
        // Copies one byte at a time until read returns a negative value.
        while ((c = s.read()) >= 0) {
            out.write(c);
        }
        s.release();
        return out.toByteArray();
    }

    /** Reads the /ToUnicode CMap, whose mappings win over those the encoding gives. */
    final void setEncodingMap(PDFDict dict, int bits, GlyphMapper target) {
        Object stream = dict.get("/ToUnicode");
        // Nothing happens without a /ToUnicode stream or a target; bits is passed on to readCMap
        // unchanged.
        if (stream instanceof PdfObject && target != null) {
            target.readCMap((PdfObject) stream, bits);
        }
    }

    /** Decodes the character at s[pos] into run; run.kind tells how many bytes it took. */
    abstract void decodeChar(GlyphRun run, String s, int pos, int len);

    /** The widths of the first n codes, at font size size, in the units of size. */
    public abstract void getCharWidths(char[] codes, int n, int size, float[] widths);

    /** Loads the outline of glyph i into glyphPaths[i]. */
    public void loadGlyph(int i) {
        // The program is told the glyph index first; then the glyph is marked as loaded.
        if (fontFile != null) {
            fontFile.onPositionChanged(i);
        }
        // An index outside the loaded array is not marked.
        if (i >= 0 && i < loaded.length) {
            loaded[i] = true;
        }
    }

    /** 1 glyph outlines, 3 Type 3 glyph procedures, 4 the system's fonts. */
    public final int getRenderMode() {
        // A fallback level of 4 or more overrides every status.
        if (fallbackLevel >= 4) {
            return 4;
        }
        if (status == 3) {
            return 3;
        }
        // Outline mode needs both glyphPaths and encoding; without them, and for status 2, the
        // result is 4. Resizing loaded here starts a new array, which drops all loaded marks.
        if (status == 1 && glyphPaths != null && encoding != null) {
            if (loaded == null || loaded.length != glyphPaths.length) {
                loaded = new boolean[glyphPaths.length];
            }
            return 1;
        }
        return 4;
    }

    /** Stops drawing from the program (4: use the system's fonts), after it failed. */
    public final void setFallbackLevel(int level) {
        fallbackLevel = level;
    }

    /** The code to Unicode mapping of the font. */
    public final GlyphMapper getMapper() {
        return mapper;
    }

    /** The width of glyphs the widths array leaves out (/MissingWidth), in glyph space units. */
    public final int getMissingWidth() {
        return defaultWidth;
    }

    /** Same as getMissingWidth. */
    public final int getDefaultWidth() {
        return defaultWidth;
    }

    /** Widths of n character codes at a pixel size, as getCharWidths gives them. */
    public final void measureChars(char[] codes, int n, int size, float[] out) {
        getCharWidths(codes, n, size, out);
    }

    /** Whether this is a composite (Type0/CID-keyed) font. */
    public final boolean isCid() {
        return this instanceof CodeMappedFont;
    }

    public final ObjectRef owner() {
        return ref;
    }

    public final float getAscent() {
        return ascent;
    }

    public final float getDescent() {
        return descent;
    }

    public final float[] getFontBBox() {
        return fontBBox;
    }

    public final float[] getFontMatrix() {
        return fontMatrix;
    }

    public final int getFontType() {
        return fontType;
    }

    public final String getBaseFontName() {
        // Returns "" rather than null, so the name tests below need no null check.
        return baseFont != null ? baseFont : "";
    }

    final PDFDict getDictionary() {
        return dict;
    }

    /** 1 when the font has an embedded program, else 0. */
    final int getFormat() {
        return fontFileRef != null || fontData != null ? 1 : 0;
    }

    /** The bold and italic bits of the font's style. */
    final int getVariant() {
        // Bold gives 1, italic 2, and both together 3.
        return (isBold() ? 1 : 0) | (isItalic() ? 2 : 0);
    }

    /** The average glyph width, in thousandths of the font size. */
    final int getAverageWidth() {
        // A positive /AvgWidth is used as it is.
        if (avgWidth > 0) {
            return avgWidth;
        }
        char[] codes = new char[256];
        float[] widths = new float[256];
        for (int i = 0; i < 256; i++) {
            codes[i] = (char) i;
        }
        // Measures codes 0 to 255 at size 1000, so the widths come out in thousandths of the font
        // size.
        getCharWidths(codes, 256, 1000, widths);
        int sum = 0;
        int n = 0;
        // Codes below 32 are skipped, and so are zero or negative widths. For example, widths of
        // 500 and 600 average to 550; when no width counts, the result is 500.
        for (int i = 32; i < 256; i++) {
            if (widths[i] > 0) {
                sum += widths[i];
                n++;
            }
        }
        return n > 0 ? sum / n : 500;
    }

    public final int getSpaceChar() {
        return 32;
    }

    public final boolean isBold() {
        // 0x40000 is flag bit 19 (bold); without it, the name is searched for Bold, Black or
        // Heavy.
        if ((flags & 0x40000) != 0) {
            return true;
        }
        String name = getBaseFontName();
        return name.indexOf("Bold") >= 0 || name.indexOf("Black") >= 0 || name.indexOf("Heavy") >= 0;
    }

    public final boolean isItalic() {
        // 64 is flag bit 7 (italic), which loadResources also sets for a non-zero italic angle.
        if ((flags & 64) != 0) {
            return true;
        }
        String name = getBaseFontName();
        return name.indexOf("Italic") >= 0 || name.indexOf("Oblique") >= 0;
    }

    public final boolean isUnderlined() {
        return false;
    }

    public final boolean isStruckOut() {
        return false;
    }

    public final boolean isSymbolic() {
        // 4 is bit 3 (symbolic) and 32 is bit 6 (nonsymbolic); a font with both bits set does not
        // count as symbolic.
        return (flags & 4) != 0 && (flags & 32) == 0;
    }

    final boolean isNonSymbolic() {
        return (flags & 32) != 0;
    }

    final boolean isFixedWidth() {
        // Flag bit 1, or a base name starting with Courier, makes the font fixed width.
        return (flags & 1) != 0 || getBaseFontName().startsWith("Courier");
    }

    final boolean isSerif() {
        String name = getBaseFontName();
        // && binds tighter than ||, so a name containing Serif counts only without Sans: "MySerif"
        // is serif and "MySansSerif" is not. Flag bit 2 or a name starting with Times always
        // counts.
        return (flags & 2) != 0 || name.startsWith("Times") || name.indexOf("Serif") >= 0 && name.indexOf("Sans") < 0;
    }

    /** True when the system's serif face stands closer to the font than the default one. */
    public final boolean needsSerifFallback() {
        return isSerif() && !isFixedWidth();
    }

    /** True when glyphs can be drawn skewed or stretched from the font itself. */
    public final boolean supportsTransforms() {
        return status == 1 || status == 3;
    }

    /** Copies the fields of this font into copy (arrays are shared). */
    final void copyTo(CountedResource copy) {
        // This is a shallow copy: the copy shares fontBBox, fontMatrix, encoding, glyphPaths,
        // loaded and every other object, so changing one font's arrays changes the other's.
        // fallbackLevel is not copied, so the copy keeps its own.
        copy.ref = ref;
        copy.fontName = fontName;
        copy.baseFont = baseFont;
        copy.baseName = baseName;
        copy.fontType = fontType;
        copy.status = status;
        copy.flags = flags;
        copy.ascent = ascent;
        copy.descent = descent;
        copy.fontBBox = fontBBox;
        copy.fontMatrix = fontMatrix;
        copy.defaultWidth = defaultWidth;
        copy.avgWidth = avgWidth;
        copy.fontScale = fontScale;
        copy.fontFileRef = fontFileRef;
        copy.fontData = fontData;
        copy.fontFile = fontFile;
        copy.program = program;
        copy.encoding = encoding;
        copy.baseEncoding = baseEncoding;
        copy.mapper = mapper;
        copy.codeMap = codeMap;
        copy.sourceA = sourceA;
        copy.sourceB = sourceB;
        copy.extra = extra;
        copy.glyphPaths = glyphPaths;
        copy.loaded = loaded;
        copy.isCjk = isCjk;
        copy.magicMatched = magicMatched;
        copy.dict = dict;
    }
}
