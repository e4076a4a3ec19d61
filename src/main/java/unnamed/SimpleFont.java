/*
 * Describes a simple font at a given size and flags, backed by a scaled rendering font taken from
 * a shared cache. One constructor builds a Type1 font dictionary from a name, adds /Encoding with
 * /Differences when getEncodingDiffs returns a string, then prepares the resource and loads it.
 * The other constructor wraps an existing font resource. loadScaledFont finds the rendering font
 * in the renderer's cache by a hash of identity, size and flags, creating and caching it on a
 * miss. The width, ascent and character helpers then read from that scaled font, and subclasses
 * customize the two overridable methods at the end.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

public class SimpleFont {
    protected String fontName;
    public float fontSize;
    private int fontFlags;
    /**
     * Renderer whose cache holds scaled fonts under the hash built in loadScaledFont.
     */
    private DocumentRenderer fontCache;
    public FontSource scaledFont;
    /**
     * The font's average width divided by 1000; 0 means unknown, and estimateWidth then works it
     * out.
     */
    private float averageWidth;
    private String baseFont;

    SimpleFont(String name, float size, int flags, DocumentRenderer cache) {
        this.fontName = name;
        this.fontSize = size;
        this.fontFlags = flags;
        this.fontCache = cache;
        // fontName is assigned before getBaseFontName and getEncodingDiffs run, because subclass
        // overrides read it.
        String resourceName = "/" + this.fontName;
        PDFDict fontDict = new PDFDict(null);
        // One token is reused for every entry, with its value, and where needed its type, changed
        // before each set.
        ContentToken token = new ContentToken();
        token.type = 5;
        token.value = "/Font";
        fontDict.set("/Type", token);
        token.value = "/Type1";
        fontDict.set("/Subtype", token);
        token.value = "/" + this.getBaseFontName();
        fontDict.set("/BaseFont", token);
        token.value = "/" + this.fontName;
        fontDict.set("/Name", token);
        String str = this.getEncodingDiffs();
        // The /Encoding dictionary is added only when a differences string exists, and the base
        // class never returns one.
        if (str != null) {
            PDFDict encodingDict = new PDFDict(null);
            token.value = "/Encoding";
            encodingDict.set("/Type", token);
            token.type = 7;
            token.value = SimpleFont.parseDifferences(str);
            encodingDict.set("/Differences", token);
            token.type = 8;
            token.value = encodingDict;
            fontDict.set("/Encoding", token);
        }
        CountedResource font = CountedResource.create(null, resourceName, null, fontDict);
        // The resource is prepared before the scaled font is loaded from it.
        SimpleFont.prepareFont(font);
        this.loadScaledFont(font);
    }

    SimpleFont(CountedResource font, float size, int flags, DocumentRenderer cache) {
        this.baseFont = font.getBaseFontName();
        this.fontName = font.fontName;
        this.averageWidth = font.getAverageWidth() / 1000;
        this.fontSize = size;
        this.fontFlags = flags;
        this.fontCache = cache;
        this.loadScaledFont(font);
    }

    // Parses a differences string ("code/name/name code/name ...") into codes and glyph names.
    private static PdfArray2 parseDifferences(String str) {
        PdfArray2 differences = new PdfArray2(null);
        int nameStart = str.indexOf(47);
        int nameEnd = str.indexOf(47, nameStart + 1);
        int spaceIndex = -1;
        while (nameStart < str.length()) {
            if (nameStart < spaceIndex) {
                if (nameEnd < spaceIndex) {
                    differences.add(str.substring(nameStart, nameEnd));
                } else {
                    differences.add(str.substring(nameStart, spaceIndex));
                }
                int nextSlash = str.indexOf(47, nameEnd + 1);
                if (nextSlash == -1) {
                    int length = str.length();
                    nameStart = nameEnd;
                    nameEnd = length;
                    continue;
                }
                nameStart = nameEnd;
                nameEnd = nextSlash;
                continue;
            }
            spaceIndex++;
            differences.add(Integer.valueOf(Integer.parseInt(str.substring(spaceIndex, nameStart))));
            spaceIndex = str.indexOf(32, nameStart);
            if (spaceIndex == -1) {
                // With no space left, the final run reaches the end of the string.
                spaceIndex = Integer.MAX_VALUE;
            }
        }
        return differences;
    }

    /**
     * Marks the resource with status 4. With a base encoding, it builds a 256-entry table mapping
     * each code to the code whose glyph name matches in the Standard, Symbol or ZapfDingbats name
     * list, chosen by base font name.
     */
    static void prepareFont(CountedResource fontToPrepare) {
        fontToPrepare.status = 4;
        if (fontToPrepare.baseEncoding != null) {
            fontToPrepare.encoding = new int[256];
            String[] standardNames = StandardEncodings.standardEncoding;
            String[] baseFontNames = fontToPrepare.getBaseFontName().equals("Symbol") ? StandardEncodings.symbolEncoding : fontToPrepare.getBaseFontName().equals("ZapfDingbats") ? StandardEncodings.zapfDingbatsEncoding : standardNames;
            String[] rendererGlyphs = ((EmbeddedFont2) fontToPrepare).getEncodingNames();
            boolean symbolic = ((EmbeddedFont2) fontToPrepare).isSymbolic();
            boolean preparedOk = true;
            for (int code = 0; code < 256; code++) {
                String rendererGlyph = rendererGlyphs[code];
                if (rendererGlyph != null) {
                    boolean glyphFound = false;
                    for (int stdCode = 0; stdCode < 256; stdCode++) {
                        String stdGlyph = baseFontNames[stdCode];
                        if (stdGlyph != null && rendererGlyph.equals(stdGlyph)) {
                            fontToPrepare.encoding[code] = stdCode;
                            glyphFound = true;
                            break;
                        }
                    }
                    // For a symbolic font, one unmatched glyph abandons the table: encoding and
                    // baseEncoding are cleared and status stays 4. A non-symbolic font just leaves
                    // unmatched codes at 0.
                    if (!glyphFound && symbolic) {
                        preparedOk = false;
                        break;
                    }
                }
            }
            if (preparedOk) {
                fontToPrepare.status = 2;
            } else {
                fontToPrepare.encoding = null;
                fontToPrepare.baseEncoding = null;
            }
        }
        // For font type 5 the scale is the bounding-box height, so a box from -200 to 800 gives
        // 1000. A height of 0 or less falls back to the inverse of the matrix's vertical scale,
        // then to 1.
        if (fontToPrepare.getFontType() == 5) {
            fontToPrepare.status = 3;
            float[] fontMatrix = fontToPrepare.getFontMatrix();
            float[] bbox = fontToPrepare.getFontBBox();
            fontToPrepare.fontScale = bbox[3] - bbox[1];
            if (fontToPrepare.fontScale <= 0.0F) {
                if (fontMatrix[3] > 0.0F) {
                    fontToPrepare.fontScale = 1.0F / fontMatrix[3];
                } else {
                    fontToPrepare.fontScale = 1.0F;
                }
            }
        }
    }

    private void loadScaledFont(CountedResource fontToCreate) {
        // The size is scaled by 4.1666665 and rounded to nearest, so size 12 gives 50.
        int charSize = (int) (this.fontSize * 4.1666665F + 0.5F);
        int fontFlags = this.fontFlags;
        // Cache key from the font's identity and rendering parameters
        int hashCode = ((((((fontToCreate.fontName.hashCode() + 527) * 31 + fontToCreate.getDictionary().hashCode()) * 31
                + fontToCreate.getFontType()) * 31 + fontToCreate.getFormat()) * 31
                + fontToCreate.getVariant()) * 31 + charSize) * 31 + fontFlags;
        String encodingDiffs = this.getEncodingDiffs();
        // The differences string is folded in only when present, so a font with its own encoding
        // gets a different key from the same font without it. Fonts whose inputs give the same
        // hash share one cached scaled font.
        if (encodingDiffs != null) {
            hashCode = hashCode * 31 + encodingDiffs.hashCode();
        }
        this.scaledFont = this.fontCache.getCachedPage(hashCode);
        if (this.scaledFont == null) {
            this.scaledFont = new FontSource(charSize, this.fontFlags, true, false, 0, 0.0f, 100, 0, 0, 100, 0, fontToCreate, hashCode);
            this.fontCache.cachePageRef(hashCode, this.scaledFont);
        }
    }

    /**
     * Computes the average width once and keeps it. It tries the font first, then the given
     * widths, taking the mean of their average and maximum: {0.5, 1.0} gives (1.0 + 0.75) / 2 =
     * 0.875. If that is still 0, it uses three fifths of the pixel size.
     */
    final float estimateWidth(float[] charWidths) {
        if (this.averageWidth == 0.0f) {
            this.averageWidth = this.scaledFont.font.getAverageWidth() / 1000;
            if (this.averageWidth == 0.0f) {
                int numChars = charWidths.length;
                float sum = 0.0f;
                float maxWidth = 0.0f;
                for (int i = 0; i < numChars; i++) {
                    sum += charWidths[i];
                    if (maxWidth < charWidths[i]) {
                        maxWidth = charWidths[i];
                    }
                }
                this.averageWidth = (maxWidth + sum / numChars) / 2.0f;
                if (this.averageWidth == 0.0f) {
                    this.averageWidth = this.scaledFont.pixelSize * 3 / 5;
                }
            }
        }
        return this.averageWidth;
    }

    /**
     * Takes the font's default width, else the top of its bounding box, else 1000, as thousandths
     * of the pixel size rounded to nearest: 800 at pixel size 50 gives (40000 + 500) / 1000 = 40.
     */
    final int getAscent() {
        int height = this.scaledFont.font.getDefaultWidth();
        if (height == 0 && (height = (int)this.scaledFont.font.getFontBBox()[3]) == 0) {
            height = 1000;
        }
        return (height * this.scaledFont.pixelSize + 500) / 1000;
    }

    final String getFontName() {
        return this.fontName;
    }

    /**
     * Only characters above 255 go through the font's glyph mapper; the rest stay as they are in
     * the new array.
     */
    final char[] encodingDiffs(String textContent) {
        char[] asciiContext = textContent.toCharArray();
        int cutoff = textContent.length();
        GlyphMapper utfEncoding = this.scaledFont.font.getMapper();
        int i = 0;
        while (i < cutoff) {
            if (asciiContext[i] > 255) {
                asciiContext[i] = (char)utfEncoding.map(asciiContext[i]);
            }
            ++i;
        }
        return asciiContext;
    }

    String getBaseFontName() {
        return this.fontName;
    }

    /**
     * Subclasses return a differences string to give the built font an /Encoding; null means none.
     */
    String getEncodingDiffs() {
        return null;
    }
}
