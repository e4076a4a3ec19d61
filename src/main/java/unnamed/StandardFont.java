/*
 * Describes one of the 14 standard PDF fonts, found by full name or abbreviation in two parallel
 * tables. For every font except Symbol and ZapfDingbats it supplies an encoding dictionary whose
 * /Differences array comes from ENCODING_NAMES. Those two fonts get no encoding and font type 1
 * instead of 2. Through Type1Font's createDict and writeGlyphs, the encoding is built inline when
 * n is 1; otherwise refs.get(1) is used, and writeGlyphs(1) writes the encoding as that object.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

final class StandardFont extends Type1Font {
    private static String[] STANDARD_NAMES;
    /**
     * ABBREVIATIONS matches STANDARD_NAMES index by index; for example, index 4 is both "Helv" and
     * "Helvetica". In ENCODING_NAMES a number sets the code of the name that follows, and each
     * later name takes the next code, so "24", "/breve", "/caron" maps 24 to breve and 25 to
     * caron.
     */
    private static String[]
    ABBREVIATIONS    = {"Cour", "CoBl", "CoOb", "CoBO", "Helv", "HeBl", "HeOb", "HeBO", "Times",
            "TiBl", "TiIt", "TiBI", "Symb", "ZaDb"},
    ENCODING_NAMES = {"24", "/breve", "/caron", "/circumflex", "/dotaccent", "/hungarumlaut",
            "/ogonek", "/ring", "/tilde", "39", "/quotesingle", "96", "/grave", "128", "/bullet",
            "/dagger", "/daggerdbl", "/ellipsis", "/emdash", "/endash", "/florin", "/fraction",
            "/guilsinglleft", "/guilsinglright", "/minus", "/perthousand", "/quotedblbase",
            "/quotedblleft", "/quotedblright", "/quoteleft", "/quoteright", "/quotesinglbase",
            "/trademark", "/fi", "/fl", "/Lslash", "/OE", "/Scaron", "/Ydieresis", "/Zcaron",
            "/dotlessi", "/lslash", "/oe", "/scaron", "/zcaron", "160", "/Euro", "164", "/currency",
            "166", "/brokenbar", "168", "/dieresis", "/copyright", "/ordfeminine", "172",
            "/logicalnot", "/.notdef", "/registered", "/macron", "/degree", "/plusminus",
            "/twosuperior", "/threesuperior", "/acute", "/mu", "183", "/periodcentered", "/cedilla",
            "/onesuperior", "/ordmasculine", "188", "/onequarter", "/onehalf", "/threequarters",
            "192", "/Agrave", "/Aacute", "/Acircumflex", "/Atilde", "/Adieresis", "/Aring", "/AE",
            "/Ccedilla", "/Egrave", "/Eacute", "/Ecircumflex", "/Edieresis", "/Igrave", "/Iacute",
            "/Icircumflex", "/Idieresis", "/Eth", "/Ntilde", "/Ograve", "/Oacute", "/Ocircumflex",
            "/Otilde", "/Odieresis", "/multiply", "/Oslash", "/Ugrave", "/Uacute", "/Ucircumflex",
            "/Udieresis", "/Yacute", "/Thorn", "/germandbls", "/agrave", "/aacute",
            "/acircumflex", "/atilde", "/adieresis", "/aring", "/ae", "/ccedilla", "/egrave",
            "/eacute", "/ecircumflex", "/edieresis", "/igrave", "/iacute", "/icircumflex",
            "/idieresis", "/eth", "/ntilde", "/ograve", "/oacute", "/ocircumflex", "/otilde",
            "/odieresis", "/divide", "/oslash", "/ugrave", "/uacute", "/ucircumflex", "/udieresis",
            "/yacute", "/thorn", "/ydieresis"};

    StandardFont(final String resName, float size, final int style, final DocumentRenderer host) {
        super(resName, size, style, host);
    }

    StandardFont(final FontSource font, final DocumentRenderer host) {
        super(font, host);
    }

    /**
     * This is a linear search over all 14 entries that returns the first index matching either
     * table, or -1 if nothing matches.
     */
    private static int indexOfFont(final String fontName) {
        int idx = -1;
        for (int i = 0; i < 14; i++)
            if (fontName.equals(StandardFont.STANDARD_NAMES[i]) || fontName
                    .equals(StandardFont.ABBREVIATIONS[i])) {
                idx = i;
                break;
            }
        return idx;
    }

    static boolean isStandardFont(final String fontName) {
        return StandardFont.indexOfFont(fontName) != -1;
    }

    // Numeric entries start a new code position in the /Differences array, names follow it.
    private PDFDict buildEncoding() {
        // Only the exact resourceName values "Symbol" and "ZapfDingbats" skip the encoding; their
        // abbreviations do not.
        PDFDict encoding = null;
        PdfArray2 differences;
        if (!resourceName.equals("Symbol") && !resourceName.equals("ZapfDingbats")) {
            differences = new PdfArray2(null);
            for (String enc : StandardFont.ENCODING_NAMES) {
                char first = enc.charAt(0);
                // Strings that begin with a digit become Integer codes, for example "160" becomes
                // 160; all others stay as name strings.
                if (Character.isDigit(first)) differences.add(new Integer(enc));
                else differences.add(enc);
            }
        } else
            differences = null;
        if (differences != null) {
            encoding = new PDFDict(null);
            // The token is reused, and each set() call is made before the next field change, so set()
            // must take the value at call time.
            final ContentToken token = new ContentToken();
            token.value = "/Encoding";
            encoding.set("/Type", token);
            token.type = 7;
            token.value = differences;
            encoding.set("/Differences", token);
            token.type = 8;
        }
        return encoding;
    }

    @Override
    public final int getFontType() {
        // Returns 2 for text fonts and 1 for Symbol and ZapfDingbats, using the same resourceName
        // test as buildEncoding.
        return !(resourceName.equals("Symbol") || resourceName.equals("ZapfDingbats")) ? 2 : 1;
    }

    @Override
    final PDFDict buildDescriptor() {
        return buildEncoding();
    }

    @Override
    protected final Object getEncoding(final int n) {
        Object encoding;
        if (resourceName.equals("Symbol") || resourceName.equals("ZapfDingbats")) encoding = null;
        else if (n == 1) {
            encoding = buildEncoding();
        } else encoding = refs.get(1);
        return encoding;
    }

    @Override
    final String getPdfName() {
        return StandardFont.STANDARD_NAMES[StandardFont.indexOfFont(resourceName)];
    }

    @Override
    final String getDisplayName() {
        return StandardFont.ABBREVIATIONS[StandardFont.indexOfFont(resourceName)];
    }

    static {
        StandardFont.STANDARD_NAMES = new String[]{"Courier", "Courier-Bold", "Courier-Oblique",
                "Courier-BoldOblique", "Helvetica", "Helvetica-Bold", "Helvetica-Oblique",
                "Helvetica-BoldOblique", "Times-Roman", "Times-Bold", "Times-Italic",
                "Times-BoldItalic", "Symbol", "ZapfDingbats"};
    }
}
