/*
 * Builds a single-byte font from a PDF font dictionary and answers per-code questions about it
 * afterwards. The constructor first resolves the base font name to one of the standard fonts and
 * seeds its metrics. It then reads the font matrix and, for font type 5, the glyph box and
 * CharProcs. Next it picks a 256-entry table of glyph names from /Encoding, the embedded Type1 or
 * CFF program, or a default, and applies /Differences. Those names become character codes for a
 * GlyphMapper, and a width table is filled. decodeChar, getWidth, getCharWidths, mapCode and
 * getCharProc then read the encodingNames, glyphWidths, mapper and charProcs state the constructor
 * filled. buildCodeMap turns the same names into glyph indices for a font program, choosing among
 * its platform/encoding entries.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Vector;

public final class EmbeddedFont2 extends CountedResource
{
    /**
     * Glyph name for each single-byte code 0..255, stored without the leading slash; null means
     * the code has no name.
     */
    private String[] encodingNames = new String[256];
    /**
     * Set when /Encoding names a built-in table, when a standard font's own encoding is used, or
     * when /Differences exists; buildCodeMap uses it to choose how codes are looked up.
     */
    private boolean hasBaseEncoding;
    private boolean isMacRoman;
    /**
     * Advance widths per code in thousandths of the font size; getCharWidths divides by 1000.
     */
    private int[] glyphWidths = new int[256];
    /**
     * CharProcs dictionary for font type 5, keyed by "/" plus a glyph name; null for other types
     * or when it is missing.
     */
    private PDFDict charProcs;
    private PDFDict resources;
    private boolean differencesPresent;
    /**
     * Must stay sorted in String.compareTo order, because the constructor binary-searches it. Each
     * standardName must equal a name from StandardFonts.getFontName, or the alias finds no
     * metrics.
     */
    private static final FontAlias[] fontAliases =
    {
            new FontAlias("Arial", "Helvetica"),
            new FontAlias("Arial,Bold", "Helvetica-Bold"),
            new FontAlias("Arial,BoldItalic", "Helvetica-BoldOblique"),
            new FontAlias("Arial,Italic", "Helvetica-Oblique"),
            new FontAlias("Arial-Bold", "Helvetica-Bold"),
            new FontAlias("Arial-BoldItalic", "Helvetica-BoldOblique"),
            new FontAlias("Arial-BoldItalicMT", "Helvetica-BoldOblique"),
            new FontAlias("Arial-BoldMT", "Helvetica-Bold"),
            new FontAlias("Arial-Italic", "Helvetica-Oblique"),
            new FontAlias("Arial-ItalicMT", "Helvetica-Oblique"),
            new FontAlias("ArialMT", "Helvetica"),
            new FontAlias("Courier,Bold", "Courier-Bold"),
            new FontAlias("Courier,BoldItalic", "Courier-BoldOblique"),
            new FontAlias("Courier,Italic", "Courier-Oblique"),
            new FontAlias("CourierNew", "Courier"),
            new FontAlias("CourierNew,Bold", "Courier-Bold"),
            new FontAlias("CourierNew,BoldItalic", "Courier-BoldOblique"),
            new FontAlias("CourierNew,Italic", "Courier-Oblique"),
            new FontAlias("CourierNew-Bold", "Courier-Bold"),
            new FontAlias("CourierNew-BoldItalic", "Courier-BoldOblique"),
            new FontAlias("CourierNew-Italic", "Courier-Oblique"),
            new FontAlias("CourierNewPS-BoldItalicMT", "Courier-BoldOblique"),
            new FontAlias("CourierNewPS-BoldMT", "Courier-Bold"),
            new FontAlias("CourierNewPS-ItalicMT", "Courier-Oblique"),
            new FontAlias("CourierNewPSMT", "Courier"),
            new FontAlias("Helvetica,Bold", "Helvetica-Bold"),
            new FontAlias("Helvetica,BoldItalic", "Helvetica-BoldOblique"),
            new FontAlias("Helvetica,Italic", "Helvetica-Oblique"),
            new FontAlias("Helvetica-BoldItalic", "Helvetica-BoldOblique"),
            new FontAlias("Helvetica-Italic", "Helvetica-Oblique"),
            new FontAlias("Symbol,Bold", "Symbol"),
            new FontAlias("Symbol,BoldItalic", "Symbol"),
            new FontAlias("Symbol,Italic", "Symbol"),
            new FontAlias("TimesNewRoman", "Times-Roman"),
            new FontAlias("TimesNewRoman,Bold", "Times-Bold"),
            new FontAlias("TimesNewRoman,BoldItalic", "Times-BoldItalic"),
            new FontAlias("TimesNewRoman,Italic", "Times-Italic"),
            new FontAlias("TimesNewRoman-Bold", "Times-Bold"),
            new FontAlias("TimesNewRoman-BoldItalic", "Times-BoldItalic"),
            new FontAlias("TimesNewRoman-Italic", "Times-Italic"),
            new FontAlias("TimesNewRomanPS", "Times-Roman"),
            new FontAlias("TimesNewRomanPS-Bold", "Times-Bold"),
            new FontAlias("TimesNewRomanPS-BoldItalic", "Times-BoldItalic"),
            new FontAlias("TimesNewRomanPS-BoldItalicMT", "Times-BoldItalic"),
            new FontAlias("TimesNewRomanPS-BoldMT", "Times-Bold"),
            new FontAlias("TimesNewRomanPS-Italic", "Times-Italic"),
            new FontAlias("TimesNewRomanPS-ItalicMT", "Times-Italic"),
            new FontAlias("TimesNewRomanPSMT", "Times-Roman"),
            new FontAlias("TimesNewRomanPSMT,Bold", "Times-Bold"),
            new FontAlias("TimesNewRomanPSMT,BoldItalic", "Times-BoldItalic"),
            new FontAlias("TimesNewRomanPSMT,Italic", "Times-Italic"),
    };


    /**
     * Bare instance for clone, which fills the fields itself.
     */
    EmbeddedFont2() {}


    /**
     * fontType i selects the branches below: 2 reads a Type1 program, 3 reads a CFF program, 5
     * uses glyph procedures, and 6 defaults to WinAnsi. The encryptor caches parsed programs by
     * object number and is used to load font bytes.
     */
    EmbeddedFont2(Encryptor encryptor, ObjectRef objectref, String s, int i, PDFDict pdfdict)
    {
        super(objectref, s);
        // Character code resolved from each code's glyph name; 0 means unresolved.
        int[] baseCodes = new int[256];
        // Scratch output for mapper.map, which can return several values per code.
        int[] codeBuf = new int[8];
        fontType = i;

        if(baseFont != null)
        {
            // strip spaces, then binary search the sorted alias table
            StringBuffer stringbuffer = new StringBuffer(baseFont);
            for(int l1 = 0; l1 < stringbuffer.length();)
                if(stringbuffer.charAt(l1) == ' ')
                    stringbuffer.deleteCharAt(l1);
                else
                    l1++;
            // Keeps k1 at the last index whose name is <= the key. A key below every entry leaves
            // k1 at 0 and then fails the equals test. For example, "Times New Roman" becomes
            // "TimesNewRoman" and resolves to "Times-Roman".
            int i2 = fontAliases.length;
            int k1 = 0;
            for(; i2 - k1 > 1;)
            {
                int j1 = (k1 + i2) / 2;
                if(stringbuffer.toString().compareTo(fontAliases[j1].name) >= 0)
                    k1 = j1;
                else
                    i2 = j1;
            }

            if(stringbuffer.toString().equals(fontAliases[k1].name))
                baseFont = fontAliases[k1].standardName;
        }
        StandardFontMetrics standardfontmetrics = null;
        if(baseFont != null)
        {
            // Only an exact match against the 14 standard names yields metrics; any other name
            // leaves standardfontmetrics null.
            for(int j = 0; j < 14; j++)
                if(!baseFont.equals(StandardFonts.getFontName(j)))
                    continue;
                else
                {
                    standardfontmetrics = StandardFonts.instance.getFont(j);
                    break;
                }
        }

        // Metrics are seeded before loadResources. Afterwards they are applied again when no font
        // file reference exists, so a non-embedded standard font keeps its built-in ascent,
        // descent and box.
        if(standardfontmetrics != null)
        {
            ascent = standardfontmetrics.ascender;
            descent = standardfontmetrics.descender;
            fontBBox[0] = standardfontmetrics.bbox[0];
            fontBBox[1] = standardfontmetrics.bbox[1];
            fontBBox[2] = standardfontmetrics.bbox[2];
            fontBBox[3] = standardfontmetrics.bbox[3];
            flags = standardfontmetrics.flags;
        } else
        {
            // Fallback for unknown fonts: fixed ascent and descent, and an empty box, which
            // renderCharProc later widens to a default.
            ascent = 950;
            descent = -350;
            fontBBox[3] = fontBBox[2] = fontBBox[1] = fontBBox[0] = 0.0F;
        }

        loadResources(encryptor, pdfdict);

        if(standardfontmetrics != null && fontFileRef == null)
        {
            ascent = standardfontmetrics.ascender;
            descent = standardfontmetrics.descender;
            fontBBox[0] = standardfontmetrics.bbox[0];
            fontBBox[1] = standardfontmetrics.bbox[1];
            fontBBox[2] = standardfontmetrics.bbox[2];
            fontBBox[3] = standardfontmetrics.bbox[3];
        }
        // Start from the identity matrix. Any /FontMatrix slot that is absent or not a number
        // keeps this value, and entries past the sixth are ignored.
        fontMatrix[3] = fontMatrix[0] = 1.0F;
        fontMatrix[4] = fontMatrix[5] = fontMatrix[2] = fontMatrix[1] = 0.0F;
        Object obj = pdfdict.get("/FontMatrix");
        if(obj instanceof PdfArray2)
        {
            for(int k = 0; k < 6 && k < ((PdfArray2)obj).items.size(); k++)
            {
                Object item = ((PdfArray2)obj).get(k);
                if(item instanceof Number)
                    fontMatrix[k] = ((Number)item).floatValue();
            }

        }
        charProcs = null;
        resources = null;
        if(fontType == 5)
        {
            obj = pdfdict.get("/FontBBox");
            if(obj instanceof PdfArray2)
            {
                for(int l = 0; l < 4 && l < ((PdfArray2)obj).items.size(); l++)
                {
                    Object item = ((PdfArray2)obj).get(l);
                    if(item instanceof Number)
                        fontBBox[l] = ((Number)item).floatValue();
                }

                // A box of (<=0, <=0, 1000, 1000) is treated as a placeholder and rebuilt from the
                // vertical scale. For example, fontMatrix[3] = 0.001 gives f = 1000 and a box of y
                // -333.3 to 1000 with right edge 1000. With fontMatrix[3] = 1, f is 1, not above
                // 1, so the box becomes -33..100. fontBBox[0] is not changed.
                if(fontBBox[0] <= 0.0F && fontBBox[1] <= 0.0F && fontBBox[2] == 1000F && fontBBox[3] == 1000F && fontMatrix[3] != 0.0F)
                {
                    float f = Math.abs(1.0F / fontMatrix[3]);
                    if(f > 1.0F)
                    {
                        fontBBox[1] = -f / 3F;
                        fontBBox[3] = fontBBox[2] = f;
                    } else
                    {
                        fontBBox[1] = -33F;
                        fontBBox[3] = fontBBox[2] = 100F;
                    }
                }
            }
            // Text runs size a Type 3 font by its box height (see RenderDevice.drawGlyph), so
            // glyph paths are scaled back by the same height.
            float boxHeight = fontBBox[3] - fontBBox[1];
            // A zero-height box falls back to 1/fontMatrix[3], so 0.001 gives 1000. A negative
            // height leaves fontScale as it was.
            if(boxHeight == 0.0F && fontMatrix[3] > 0.0F)
                boxHeight = 1.0F / fontMatrix[3];
            if(boxHeight > 0.0F)
                fontScale = boxHeight;
            obj = pdfdict.get("/CharProcs");
            // Without CharProcs the font stays usable, but getCharProc returns null for every
            // code.
            if(obj instanceof PDFDict)
                charProcs = (PDFDict)obj;
            else
                AppConfig.report(-1, "Missing or invalid CharProcs dictionary in Type 3 font");
            obj = pdfdict.get("/Resources");
            if(obj instanceof PDFDict)
                resources = (PDFDict)obj;
        }
        // Picks the base encoding table. An encoding dictionary names it through /BaseEncoding;
        // otherwise /Encoding itself may be the name. Any other value leaves encoding null, so the
        // font program or a default chooses it later.
        hasBaseEncoding = false;
        isMacRoman = false;
        String[] encoding = null;
        boolean encodingFromProgram = false;
        obj = pdfdict.get("/Encoding");
        if(obj instanceof PDFDict)
        {
            Object baseEncodingName = ((PDFDict)obj).get("/BaseEncoding");
            if(baseEncodingName == "/MacRomanEncoding")
            {
                hasBaseEncoding = true;
                isMacRoman = true;
                encoding = StandardEncodings.macRomanEncoding;
            } else
            if(baseEncodingName == "/MacExpertEncoding")
            {
                hasBaseEncoding = true;
                encoding = StandardEncodings.macExpertEncoding;
            } else
            if(baseEncodingName == "/WinAnsiEncoding")
            {
                hasBaseEncoding = true;
                encoding = StandardEncodings.winAnsiEncoding;
            }
        } else
        if(obj == "/MacRomanEncoding")
        {
            hasBaseEncoding = true;
            isMacRoman = true;
            encoding = StandardEncodings.macRomanEncoding;
        } else
        if(obj == "/MacExpertEncoding")
        {
            hasBaseEncoding = true;
            encoding = StandardEncodings.macExpertEncoding;
        } else
        if(obj == "/WinAnsiEncoding")
        {
            hasBaseEncoding = true;
            encoding = StandardEncodings.winAnsiEncoding;
        }

        // Font type 2 with inline data is parsed from its unwrapped segments. With only a file
        // reference, the parser cached under that object number is reused, or the bytes are loaded
        // and parsed.
        if(fontType == 2 && (fontData != null || fontFileRef != null))
        {
            Type1FontParser type1Parser = null;
            if(fontData != null)
            {
                byte[] bytes = FontFile.unwrapSegments(fontData);
                if(bytes == null)
                    type1Parser = null;
                else
                    type1Parser = new Type1FontParser(bytes, bytes.length);
            } else
            {
                type1Parser = (Type1FontParser) encryptor.lookup(fontFileRef.number);
                if(type1Parser == null)
                {
                    byte[] bytes = loadBytes(encryptor, 2);
                    int l2 = bytes.length;
                    type1Parser = new Type1FontParser(bytes, l2);
                }
            }
            if(type1Parser != null)
            {
                // Program outlines and the code map are copied only when the parser produced both
                // a font name and a code map.
                if(type1Parser.getFontName() != null && type1Parser.codeMap != null)
                {
                    sourceA = type1Parser.sourceA;
                    sourceB = type1Parser.sourceB;
                    codeMap = new int[type1Parser.codeMap.length];
                    System.arraycopy(type1Parser.codeMap, 0, codeMap, 0, type1Parser.codeMap.length);
                    baseName = type1Parser.getFontName();
                }
                // The program's own encoding is used only when the dictionary named no base table;
                // encodingFromProgram records which happened.
                if(encoding == null)
                {
                    encoding = type1Parser.getEncoding();
                    encodingFromProgram = true;
                } else
                {
                    encodingFromProgram = false;
                }
            } else
            {
                encodingFromProgram = false;
            }
            fontFile = type1Parser;
        } else
        if(fontType == 3 && (fontData != null || fontFileRef != null))
        {
            CffProgramReader cffprogramreader = null;
            if(fontData != null)
            {
                cffprogramreader = CffProgramReader.fromBytes(fontData);
            } else
            {
                cffprogramreader = ((CffProgramReader) (encryptor.lookup(fontFileRef.number)));
                if(cffprogramreader == null)
                {
                    byte[] bytes = loadBytes(encryptor, 3);
                    cffprogramreader = CffProgramReader.create(bytes, bytes.length);
                }
            }
            if(cffprogramreader != null)
            {
                if(cffprogramreader.getFontName() != null)
                {
                    sourceA = cffprogramreader.sourceA;
                    sourceB = cffprogramreader.sourceB;
                    codeMap = new int[cffprogramreader.codeMap.length];
                    System.arraycopy(cffprogramreader.codeMap, 0, codeMap, 0, cffprogramreader.codeMap.length);
                    extra = cffprogramreader.extra;
                    baseName = cffprogramreader.getFontName();
                }
                if(encoding == null)
                {
                    encoding = cffprogramreader.getEncodingNames();
                    encodingFromProgram = true;
                }
            }
            fontFile = cffprogramreader;
        }
        // Last resort, in order: the standard font's own encoding (non-embedded standard fonts
        // only), WinAnsi for type 6, else the standard encoding.
        if(encoding == null)
        {
            if(standardfontmetrics != null && fontFileRef == null)
            {
                encoding = standardfontmetrics.encodingNames;
                hasBaseEncoding = true;
            } else
            if(fontType == 6)
                encoding = StandardEncodings.winAnsiEncoding;
            else
                encoding = StandardEncodings.standardEncoding;
        }
        // Copies entry by entry, so /Differences below edits this font's table, not the shared
        // source array. The source must hold at least 256 entries.
        for(int i1 = 0; i1 < 256; i1++)
            encodingNames[i1] = encoding[i1];

        // A CFF program's own encoding can leave gaps; these are filled from the standard
        // encoding, but only where the standard table has a name.
        if(fontType == 3 && (fontData != null || fontFileRef != null) && encodingFromProgram)
        {
            for(int j1 = 0; j1 < 256; j1++)
                if(encodingNames[j1] == null && StandardEncodings.standardEncoding[j1] != null)
                    encodingNames[j1] = StandardEncodings.standardEncoding[j1];

        }
        // obj still holds the /Encoding value here. In /Differences, an integer sets the next code
        // and each name fills that code and advances it. For example, [32 /space /exclam 65 /A]
        // sets 32, 33 and 65. A code outside 0..255 is skipped but still advances.
        if(obj instanceof PDFDict)
        {
            Object differences = ((PDFDict)obj).get("/Differences");
            if(differences instanceof PdfArray2)
            {
                hasBaseEncoding = true;
                differencesPresent = true;
                int j2 = 0;
                for(int k2 = 0; k2 < ((PdfArray2)differences).items.size(); k2++)
                {
                    Object entry = ((PdfArray2)differences).get(k2);
                    if(entry instanceof Integer)
                        j2 = ((Integer)entry).intValue();
                    else
                    if(entry instanceof String && ((String)entry).startsWith("/"))
                    {
                        if(j2 >= 0 && j2 < 256)
                            encodingNames[j2] = ((String)entry).substring(1);
                        j2++;
                    } else
                    {
                        AppConfig.report(-1, "Wrong type in font encoding resource differences");
                    }
                }
            }
        }
        // Classifies names the registry cannot resolve. hexNames becomes true only when a
        // two-hex-digit name, optionally after one letter, contains a letter A-F. So "a1f" counts
        // as hex, but "g12" does not.
        boolean hexNames = false;
        boolean unknownNames = false;
        for(int k1 = 0; k1 < 256; k1++)
        {
            String s2 = encodingNames[k1];
            if(s2 == null)
            {
                baseCodes[k1] = 0;
                continue;
            }
            if((baseCodes[k1] = FontRegistry.instance.lookupCode(s2)) == 0 && !s2.equals(".notdef"))
            {
                if(s2.length() == 3 && isAsciiLetter(s2.charAt(0)) && isHexDigit(s2.charAt(1)) && isHexDigit(s2.charAt(2)) && (s2.charAt(1) >= 'a' && s2.charAt(1) <= 'f' || s2.charAt(1) >= 'A' && s2.charAt(1) <= 'F' || s2.charAt(2) >= 'a' && s2.charAt(2) <= 'f' || s2.charAt(2) >= 'A' && s2.charAt(2) <= 'F'))
                    hexNames = true;
                else
                if(s2.length() == 2 && isHexDigit(s2.charAt(0)) && isHexDigit(s2.charAt(1)) && (s2.charAt(0) >= 'a' && s2.charAt(0) <= 'f' || s2.charAt(0) >= 'A' && s2.charAt(0) <= 'F' || s2.charAt(1) >= 'a' && s2.charAt(1) <= 'f' || s2.charAt(1) >= 'A' && s2.charAt(1) <= 'F'))
                    hexNames = true;
                unknownNames = true;
            }
        }

        // Tests run in order, and the first that matches wins. With hexNames, "a1f" gives 0x1f =
        // 31. Without it, "g12" fails the first decimal test (a letter comes first) and passes the
        // second, giving 12. Values outside 0..255, as from "g1000", are dropped.
        if(unknownNames && FontRegistry.instance.hasSymbolic())
        {
            // derive codes from numeric glyph names such as "g12", "Cd3" or "a1f"
            for(int l1 = 0; l1 < 256; l1++)
            {
                String s3 = encodingNames[l1];
                if(s3 == null || baseCodes[l1] != 0 || s3.equals(".notdef"))
                    continue;
                int k2 = s3.length();
                int code = -1;
                if(hexNames && k2 == 3 && isAsciiLetter(s3.charAt(0)) && isHexDigit(s3.charAt(1)) && isHexDigit(s3.charAt(2)))
                    code = parseHex(s3, 1);
                else
                if(hexNames && k2 == 2 && isHexDigit(s3.charAt(0)) && isHexDigit(s3.charAt(1)))
                    code = parseHex(s3, 0);
                else
                if(!hexNames && k2 >= 2 && k2 <= 4 && isDecimalDigit(s3.charAt(0)) && isDecimalDigit(s3.charAt(1)))
                    code = parseDecimal(s3, 0);
                else
                if(k2 >= 3 && k2 <= 5 && isDecimalDigit(s3.charAt(1)) && isDecimalDigit(s3.charAt(2)))
                    code = parseDecimal(s3, 1);
                else
                if(k2 >= 4 && k2 <= 6 && isDecimalDigit(s3.charAt(2)) && isDecimalDigit(s3.charAt(3)))
                    code = parseDecimal(s3, 2);
                if(code >= 0 && code <= 255)
                    baseCodes[l1] = code;
            }

        } else
        if(unknownNames && FontRegistry.instance.hasIdentity())
        {
            // Every code still at 0, including null and .notdef slots, maps to itself.
            for(int i2 = 0; i2 < 256; i2++)
            {
                if(baseCodes[i2] != 0)
                    continue;
                baseCodes[i2] = i2;
            }

        }
        mapper = GlyphMapper.create(baseCodes);
        setEncodingMap(pdfdict, 8, mapper);
        // When the registry has a mapper for this base font, the two mappings are chained. The
        // first value from the encoding mapper is pushed through the font mapper. Codes that fail
        // either step stay unmapped in the new mapper.
        if(baseFont != null)
        {
            GlyphMapper glyphmapper = FontRegistry.instance.getMapper(baseFont);
            if(glyphmapper != null)
            {
                baseCodes = new int[256];
                for(int j2 = 0; j2 < 256; j2++)
                    baseCodes[j2] = 0;

                GlyphMapper glyphmapper1 = GlyphMapper.create(baseCodes);
                for(int k3 = 0; k3 < 256; k3++)
                    if(mapper.map(k3, codeBuf) > 0)
                    {
                        int l3 = glyphmapper.map(codeBuf[0], codeBuf);
                        if(l3 > 0)
                            glyphmapper1.setMapping(k3, codeBuf, l3);
                    }

                mapper = glyphmapper1;
            }
        }
        // Every code starts at defaultWidth; the branches below overwrite only the codes they
        // know.
        for(int k2 = 0; k2 < 256; k2++)
            glyphWidths[k2] = defaultWidth;

        // /FirstChar and /LastChar default to 0 and 255, and values outside 0..255 are reset to
        // those defaults.
        int k = 0;
        obj = pdfdict.get("/FirstChar");
        if(obj instanceof Integer)
            k = ((Integer)obj).intValue();
        if(k < 0 || k > 255)
            k = 0;
        int i3 = 255;
        obj = pdfdict.get("/LastChar");
        if(obj instanceof Integer)
            i3 = ((Integer)obj).intValue();
        if(i3 < 0 || i3 > 255)
            i3 = 255;
        // Type 5 widths are in glyph space, so they are scaled by fontMatrix[0] times 1000. A
        // matrix value of 0.01 multiplies each width by 10.
        double d = 1.0D;
        if(fontType == 5)
            d = fontMatrix[0] * 1000F;
        obj = pdfdict.get("/Widths");
        if(obj instanceof PdfArray2)
        {
            // bit 0 stays set only while all widths are equal
            flags |= 1;
            // Shortens the range to the array's length. For example, FirstChar 32 and LastChar 126
            // with 50 widths gives i3 = 50 + 32 - 1 = 81.
            if(((PdfArray2)obj).items.size() < (i3 - k) + 1)
                i3 = ((PdfArray2)obj).items.size() + k - 1;
            for(int k4 = k; k4 <= i3; k4++)
            {
                Object width = ((PdfArray2)obj).get(k4 - k);
                if(!(width instanceof Number))
                    continue;
                glyphWidths[k4] = (int)(((Number)width).floatValue() * d);
                // Compared with the first code's width. If the first entry is not a number, that
                // slot still holds defaultWidth.
                if(glyphWidths[k4] != glyphWidths[k])
                    flags &= 0xfffffffe;
            }

        } else
        if(standardfontmetrics != null)
        {
            CharMetric charmetric = standardfontmetrics.getGlyph("space");
            if(charmetric != null)
                glyphWidths[32] = charmetric.width;
            for(int l2 = 0; l2 < 256; l2++)
            {
                if(encodingNames[l2] == null)
                    continue;
                CharMetric charmetric1 = standardfontmetrics.getGlyph(encodingNames[l2]);
                if(charmetric1 != null)
                    glyphWidths[l2] = charmetric1.width;
            }

        } else
        {
            // pick a substitute standard font from the font flags
            if(isFixedWidth())
                i3 = 0;
            else
            if(isSerif())
                i3 = 8;
            else
                i3 = 4;
            if(isBold())
                i3 += 2;
            if(isItalic())
                i3++;
            standardfontmetrics = StandardFonts.instance.getFont(StandardFonts.standardOrder[i3]);
            CharMetric charmetric2 = standardfontmetrics.getGlyph("space");
            if(charmetric2 != null)
                glyphWidths[32] = charmetric2.width;
            for(int l = 0; l < 256; l++)
            {
                if(encodingNames[l] == null)
                    continue;
                CharMetric charmetric3 = standardfontmetrics.getGlyph(encodingNames[l]);
                if(charmetric3 != null)
                    glyphWidths[l] = charmetric3.width;
            }

        }
        // A font that is not embedded and not type 5 draws with the standard font's program and
        // takes over its flags, replacing any read earlier.
        if(fontFileRef == null && fontType != 5)
            if(standardfontmetrics != null)
            {
                program = standardfontmetrics.fontFile;
                if(standardfontmetrics != null)
                    flags = standardfontmetrics.flags;
            }
    }

    /**
     * Parses the run of decimal digits that starts at i. It returns 0 when there is no digit or
     * the value overflows an int. For example, ("g12", 1) gives 12.
     */
    private static int parseDecimal(String s, int i)
    {
        int j;
        for(j = i; j < s.length() && isDecimalDigit(s.charAt(j)); j++);
        int k = 0;
        try
        {
            k = Integer.parseInt(s.substring(i, j));
        }
        catch(NumberFormatException numberformatexception) { }
        return k;
    }

    private static boolean isAsciiLetter(char c)
    {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * Hex counterpart of parseDecimal: ("a1f", 1) gives 31, and an empty run or an overflow gives
     * 0.
     */
    private static int parseHex(String s, int i)
    {
        int j;
        for(j = i; j < s.length() && isHexDigit(s.charAt(j)); j++);
        int k = 0;
        try
        {
            k = Integer.parseInt(s.substring(i, j), 16);
        }
        catch(NumberFormatException numberformatexception) { }
        return k;
    }

    private static boolean isDecimalDigit(char c)
    {
        return c >= '0' && c <= '9';
    }

    private static boolean isHexDigit(char c)
    {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a' && c <= 'f';
    }

    /**
     * i must be 0..255, or the array access throws.
     */
    final int getWidth(int i)
    {
        return glyphWidths[i];
    }

    final int mapCode(int i, int ai[])
    {
        return mapper.map(i, ai);
    }

    /**
     * Looks up "/" plus the code's glyph name in CharProcs; the result is null when the code has
     * no name or there is no CharProcs dictionary.
     */
    public final Object getCharProc(int i)
    {
        Object obj;
        if(encodingNames[i] != null && charProcs != null)
        {
            String s = "/" + encodingNames[i];
            obj = charProcs.get(s);
        } else
        {
            obj = null;
        }
        return obj;
    }

    /**
     * Renders one glyph procedure into a fresh RenderDevice clipped to the font box. It returns
     * the first recorded operation only when that operation is an image layer or a path; otherwise
     * it returns null.
     */
    public final BorderStyle2 renderCharProc(Object obj)
    {
        BorderStyle2 result = null;
        RenderDevice renderdevice = new RenderDevice(null);
        Rect4 rect =
                new Rect4((int)fontBBox[0], (int)fontBBox[1], (int)fontBBox[2], (int)fontBBox[3]);
        // The int cast truncates toward zero, so each non-integer edge is moved one unit away from
        // zero. For example, -10.5 first becomes -10 and then -11, while 10.5 becomes 11.
        if((float)rect.left < fontBBox[0])
            rect.left++;
        else
        if((float)rect.left > fontBBox[0])
            rect.left--;
        if((float)rect.top < fontBBox[1])
            rect.top++;
        else
        if((float)rect.top > fontBBox[1])
            rect.top--;
        if((float)rect.right < fontBBox[2])
            rect.right++;
        else
        if((float)rect.right > fontBBox[2])
            rect.right--;
        if((float)rect.bottom < fontBBox[3])
            rect.bottom++;
        else
        if((float)rect.bottom > fontBBox[3])
            rect.bottom--;
        // A box with zero left and right edges, such as the fallback box, is widened to a
        // 6000-unit square centred on the origin.
        if(rect.left == 0 && rect.right == 0)
        {
            rect.left = rect.top = -3000;
            rect.right = rect.bottom = 3000;
        }
        // The glyph's resources supply the encryptor for streams they reference; with no
        // resources, rendering proceeds without one.
        Encryptor encryptor = resources == null ? null : resources.getEncryptor();
        PdfContentRenderer pdfcontentrenderer = new PdfContentRenderer(encryptor, renderdevice, resources, rect);
        renderdevice.initCanvas(pdfcontentrenderer.getGraphicsState());
        if(obj instanceof PdfObject)
            pdfcontentrenderer.renderContentStream(obj, false);
        else
            AppConfig.report(-1, "Missing or bad Type3 CharProc entry");
        renderdevice.onNoop();
        Vector vector = renderdevice.getOps();
        if(vector.size() > 0)
        {
            BorderStyle2 first = (BorderStyle2)vector.elementAt(0);
            if((first instanceof ImageLayer) || (first instanceof PdfPathObject))
                result = first;
        }
        return result;
    }

    @Override
    final void decodeChar(GlyphRun run, String s, int pos, int len)
    {
        run.kind = 1;
        run.code = s.charAt(pos) & 0xff;
        run.glyphId = mapper.map(run.code, run.buffer);
        run.width = glyphWidths[run.code];
        run.shift = 0;
        run.spacing = 0;
        run.offset = 0;
    }

    @Override
    public final void getCharWidths(char codes[], int n, int size, float widths[])
    {
        // Scales by the font size. For example, a width of 500 at size 12 gives 6.0. Each code
        // must be below 256.
        for(int k = 0; k < n + 0; k++)
        {
            char c = codes[k];
            widths[k] = (float)glyphWidths[c] * (float)size / 1000F;
        }

    }

    public final boolean hasDifferences()
    {
        return differencesPresent;
    }

    /**
     * Returns the live array, so changes by the caller alter this font and every clone that shares
     * it.
     */
    public final int[] getWidths()
    {
        return glyphWidths;
    }

    /**
     * Returns a glyph index for each code 0..255, with 0 meaning not found. A name-based pass
     * fills any slot the chosen entry leaves empty.
     */
    final int[] buildCodeMap(FontProgramReader fontprogramreader)
    {
        boolean useStandardMap = true;
        boolean useMapperLookup = false;
        int[] glyphBuf = new int[1];
        int[] codeMap = new int[256];
        for(int i = 0; i < 256; i++)
            codeMap[i] = 0;

        int microsoftSymbolEntry = -1;
        int macRomanEntry = -1;
        int microsoftUnicodeEntry = -1;
        // A later matching entry replaces an earlier one of the same kind. Platform 0 with any
        // encoding counts as the same kind as (3, 1).
        for(int j = 0; j < fontprogramreader.count(); j++)
        {
            int k = fontprogramreader.getPlatformId(j);
            int l = fontprogramreader.getEncodingId(j);
            if(k == 3 && l == 1 || k == 0)
            {
                microsoftUnicodeEntry = j;
                continue;
            }
            if(k == 1 && l == 0)
            {
                macRomanEntry = j;
                continue;
            }
            if(k == 3 && l == 0)
                microsoftSymbolEntry = j;
        }

        int cmapEntry;
        // With a base encoding, MacRoman fonts prefer the (1, 0) entry. The unicode entry looks
        // codes up through names, and entries chosen by flag bit 4 use raw codes. Without a base
        // encoding, the symbol entry is preferred, then (1, 0). When nothing matches, entry 0 is
        // used with raw codes.
        if(hasBaseEncoding)
        {
            if(isMacRoman && macRomanEntry >= 0)
            {
                cmapEntry = macRomanEntry;
            } else
            if(microsoftUnicodeEntry >= 0)
            {
                cmapEntry = microsoftUnicodeEntry;
                useMapperLookup = true;
                useStandardMap = false;
            } else
            if((flags & 4) != 0 && microsoftSymbolEntry >= 0)
            {
                cmapEntry = microsoftSymbolEntry;
                useStandardMap = false;
            } else
            if((flags & 4) != 0 && macRomanEntry >= 0)
            {
                cmapEntry = macRomanEntry;
                useStandardMap = false;
            } else
            if(macRomanEntry >= 0)
            {
                cmapEntry = macRomanEntry;
            } else
            {
                cmapEntry = 0;
                useStandardMap = false;
            }
        } else
        if(microsoftSymbolEntry >= 0)
        {
            cmapEntry = microsoftSymbolEntry;
            useStandardMap = false;
        } else
        if(macRomanEntry >= 0)
        {
            cmapEntry = macRomanEntry;
            useStandardMap = false;
        } else
        {
            cmapEntry = 0;
            useStandardMap = false;
        }
        if(useStandardMap)
        {
            for(int k2 = 0; k2 < 256; k2++)
            {
                String s = encodingNames[k2];
                if(s == null)
                    continue;
                // The name is turned into a code for the chosen entry, and glyphIndex finds the
                // glyph. A name the registry cannot resolve (code 0) leaves the slot at 0.
                int i3 = FontRegistry.instance.codeFor(s);
                if(i3 != 0)
                    codeMap[k2] = fontprogramreader.glyphIndex(cmapEntry, i3);
            }

        } else
        if(useMapperLookup)
        {
            for(int l2 = 0; l2 < 256; l2++)
            {
                String s1 = encodingNames[l2];
                // && binds tighter than ||. The registry's code for the name is used first; when
                // that is absent, the value the encoding mapper writes into glyphBuf is used.
                if(s1 != null && (glyphBuf[0] = FontRegistry.instance.lookupCode(s1)) != 0 || mapper.map(l2, glyphBuf) != 0)
                    codeMap[l2] = fontprogramreader.glyphIndex(cmapEntry, glyphBuf[0]);
            }

        } else
        {
            // Raw lookup by code. If that finds nothing, code plus 61440 (0xF000) is tried, so 65
            // falls back to 0xF041.
            for(int i3 = 0; i3 < 256; i3++)
                if((codeMap[i3] = fontprogramreader.glyphIndex(cmapEntry, i3)) == 0)
                    codeMap[i3] = fontprogramreader.glyphIndex(cmapEntry, 61440 + i3);

        }
        // Any code still at 0 is looked up by glyph name in the program itself.
        for(int j2 = 0; j2 < 256; j2++)
        {
            if(codeMap[j2] != 0)
                continue;
            String s2 = encodingNames[j2];
            if(s2 != null)
                codeMap[j2] = fontprogramreader.glyphIndexByName(s2);
        }

        return codeMap;
    }

    public final String[] getEncodingNames()
    {
        // Returns the live table; edits by the caller change this font and its clones.
        return encodingNames;
    }

    @Override
    public final Object clone()
    {
        EmbeddedFont2 embeddedfont = new EmbeddedFont2();
        super.copyTo(embeddedfont);
        embeddedfont.encodingNames = encodingNames;
        embeddedfont.mapper = mapper;
        embeddedfont.hasBaseEncoding = hasBaseEncoding;
        embeddedfont.isMacRoman = isMacRoman;
        embeddedfont.glyphWidths = glyphWidths;
        embeddedfont.charProcs = charProcs;
        embeddedfont.resources = resources;
        return embeddedfont;
    }
}
