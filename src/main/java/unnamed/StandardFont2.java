/*
 * A simple font for the fourteen standard fonts, addressed by short or full name. The two name
 * tables are parallel, so the same index names the same font in both. getBaseFontName maps a short
 * name to its full name for the /BaseFont entry. getEncodingDiffs supplies the shared differences
 * string that SimpleFont turns into an /Encoding for every font except Symb and ZaDb.
 */
package unnamed;

final class StandardFont2
extends SimpleFont {
    /**
     * Both tables hold 14 entries in the same order, because lookups take an index from one array
     * and use it in the other.
     */
    private static String[] standardFontNames = new String[]{"Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique", "Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique", "Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic", "Symbol", "ZapfDingbats"};
    public static String[] shortFontNames = new String[]{"Cour", "CoBl", "CoOb", "CoBO", "Helv", "HeBl", "HeOb", "HeBO", "Times", "TiBl", "TiIt", "TiBI", "Symb", "ZaDb"};
    /**
     * Runs of a code followed by slash-separated glyph names, in the form
     * SimpleFont.parseDifferences reads.
     */
    private static String encodingDifferences = "24/breve/caron/circumflex/dotaccent/hungarumlaut/ogonek/ring/tilde 39/quotesingle 96/grave 128/bullet/dagger/daggerdbl/ellipsis/emdash/endash/florin/fraction/guilsinglleft/guilsinglright/minus/perthousand/quotedblbase/quotedblleft/quotedblright/quoteleft/quoteright/quotesinglbase/trademark/fi/fl/Lslash/OE/Scaron/Ydieresis/Zcaron/dotlessi/lslash/oe/scaron/zcaron 160/Euro 164/currency 166/brokenbar 168/dieresis/copyright/ordfeminine 172/logicalnot/.notdef/registered/macron/degree/plusminus/twosuperior/threesuperior/acute/mu 183/periodcentered/cedilla/onesuperior/ordmasculine 188/onequarter/onehalf/threequarters 192/Agrave/Aacute/Acircumflex/Atilde/Adieresis/Aring/AE/Ccedilla/Egrave/Eacute/Ecircumflex/Edieresis/Igrave/Iacute/Icircumflex/Idieresis/Eth/Ntilde/Ograve/Oacute/Ocircumflex/Otilde/Odieresis/multiply/Oslash/Ugrave/Uacute/Ucircumflex/Udieresis/Yacute/Thorn/germandbls/agrave/aacute/acircumflex/atilde/adieresis/aring/ae/ccedilla/egrave/eacute/ecircumflex/edieresis/igrave/iacute/icircumflex/idieresis/eth/ntilde/ograve/oacute/ocircumflex/otilde/odieresis/divide/oslash/ugrave/uacute/ucircumflex/udieresis/yacute/thorn/ydieresis";

    StandardFont2(String name, float size, int flags, DocumentRenderer cache) {
        super(name, size, flags, cache);
    }

    StandardFont2(CountedResource font, float size, int flags, DocumentRenderer cache) {
        super(font, size, flags, cache);
    }

    // Index of the font in the short names, else in the standard names, else -1.
    static int indexOfFont(String fontName) {
        String[] names = shortFontNames;
        int index = 0;
        for (String name : names) {
            if (name.equals(fontName)) {
                return index;
            }
            index++;
        }
        // Full names are tried only after the short ones, and both give the same index: HeBl and
        // Helvetica-Bold each give 5.
        names = standardFontNames;
        index = 0;
        for (String name : names) {
            if (name.equals(fontName)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    final String getBaseFontName() {
        // Only short names are matched, so any other name, including a full standard name, falls
        // back to Helvetica at index 4.
        String[] arrstring = shortFontNames;
        int n = arrstring.length;
        int n2 = 0;
        int n3 = 0;
        while (n3 < n) {
            if (arrstring[n3].equals(this.fontName)) {
                return standardFontNames[n2];
            }
            ++n2;
            ++n3;
        }
        return standardFontNames[4];
    }

    @Override
    final String getEncodingDiffs() {
        // Symb and ZaDb get no differences, so their built fonts carry no /Encoding entry.
        if (this.fontName.equals("Symb")) return null;
        if (this.fontName.equals("ZaDb")) {
            return null;
        }
        return encodingDifferences;
    }
}
