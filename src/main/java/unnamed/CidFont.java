/*
 * Builds the PDF objects for a composite Type0 font whose single descendant is a CID font with
 * fixed Droid Sans Fallback metrics. Japanese or Korean ordering and widths are chosen from
 * fontName. createDict and buildCidFont take a mode n: with 1 they build their child objects
 * inline, and with any other value they pass entries of refs instead. writeGlyphs writes the
 * indirect object for refs slot n (0 font, 1 CID font, 2 descriptor, 3 widths), building it with
 * mode 2 so that children are pointed at through refs rather than repeated.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;

final class CidFont extends PdfFont {
    /**
     * Widths are in the compact /W form: a starting CID followed by a bracketed list of widths for
     * consecutive CIDs, so "97[375]" gives CID 97 a width of 375. The Japan string is used only
     * when fontName is "UniJIS-UCS2-H", and the Korea string for every other name.
     */
    private static String WIDTHS_JAPAN
            = "1[261 269 402 644 550 824 703 226 300 300 550 550 250 320 269 375 550 550 550 550 550 550 550 550 550 550 269 269 550 550 550 425 867 609 621 601 683 527 492 691 703 339 269 578 492 871 730 742 578 742 589 519 519 699 566 882 546 527 539 304] 62[304 531 410 578 531 585 464 585 535 328 519 589 257 257 496 257 894 589 578 585 585 398 453 339 589 480 746 500 488 441 355 550 355 550] 97[375] 101[269] 107[550] 117[269] 126[425] 129[410] 134[207] 139[851 332] 142[742] 144[351 832] 148[578] 150[601 320] 154[832] 157[332 332] 160[332 738 738 738] 179[683] 192[578 531 531] 200[535 535 535] 204[257 257] 208[578] 210[578 578] 216[589 589] 219[589] 221[585] 645[578] 647[578] 694[550 550 550] 707[429] 720[484] 778[656]",
    WIDTHS_KOREA
            = "1[261 269 402 644 550 824 703 226 300 300 550 550 250 320 269 375 550 550 550 550 550 550 550 550 550 550 269 269 550 550 550 425 867 609 621 601 683 527 492 691 703 339 269 578 492 871 730 742 578 742 589 519 519 699 566 882 546 527 539 304 375 304 531 410 578 531 585 464 585 535 328 519 589 257 257 496 257 894 589 578 585 585 398 453 339 589 480 746 500 488 441 355 550 355 550] 107[578] 130[550 550 550] 138[429] 155[484] 199[578] 206[207] 208[269 425] 214[550] 244[656] 666[851 683 332] 673[742] 675[351 578] 748[738] 751[738 738] 757[832] 759[578] 766[578] 768[601 585] 842[332 332 332]";

    CidFont(final String resName, float size, final int style,
            final String encoding, final DocumentRenderer host) {
        super(resName, size, style, encoding, host);
    }

    CidFont(final FontSource font, final DocumentRenderer host) {
        super(font, host);
    }

    /**
     * One ContentToken is reused for every entry, so each set() call must take the token's
     * contents at the moment of the call. The type is switched once before each run of values of
     * the same kind.
     */
    private PDFDict buildFontDescriptor() {
        final PDFDict descriptor = new PDFDict(null);
        final ContentToken token = new ContentToken();
        token.type = 5;
        token.value = "/FontDescriptor";
        descriptor.set("/Type", token);
        token.value = "/" + getPdfName();
        descriptor.set("/FontName", token);
        token.value = "/Normal";
        descriptor.set("/FontStretch", token);
        token.type = 6;
        token.value = "(Droid Sans Fallback)";
        descriptor.set("/FontFamily", token);
        token.type = 1;
        token.intValue = 60;
        descriptor.set("/StemV", token);
        token.intValue = 400;
        descriptor.set("/FontWeight", token);
        token.intValue = 32;
        descriptor.set("/Flags", token);
        token.intValue = -265;
        descriptor.set("/Descent", token);
        token.intValue = 1042;
        descriptor.set("/Ascent", token);
        token.intValue = 535;
        descriptor.set("/XHeight", token);
        token.intValue = 714;
        descriptor.set("/CapHeight", token);
        token.intValue = 0;
        descriptor.set("/ItalicAngle", token);
        // The box is given in glyph units as left, bottom, right, top; its bottom and top equal
        // the Descent and Ascent set above.
        final PdfArray2 bbox = new PdfArray2(null);
        bbox.add(-207);
        bbox.add(-265);
        bbox.add(1218);
        bbox.add(1042);
        token.type = 7;
        token.value = bbox;
        descriptor.set("/FontBBox", token);
        return descriptor;
    }

    // Parses the compact width string into the nested /W array: numbers outside brackets
    // go to the root array, bracketed numbers form a sub-array.
    private PdfArray2 buildWidths() {
        final PdfArray2 rootLevel = new PdfArray2(null);
        final String widths = fontName.equals("UniJIS-UCS2-H") ? CidFont.WIDTHS_JAPAN
                : CidFont.WIDTHS_KOREA;
        PdfArray2 currentLevel = rootLevel;
        int i = 0;
        // Trace of "1[261 269]": '1' is not a bracket, so the digits up to '[' are parsed and 1
        // goes to the root. '[' opens a new sub-array, and 261 and 269 are added to it at each
        // space. ']' appends the sub-array to the root and returns to the root, giving [1 [261
        // 269]].
        while (i < widths.length()) {
            final char bracket = widths.charAt(i);
            int i0;
            if (bracket == '[') {
                currentLevel = new PdfArray2(null);
                i0 = i + 1;
            } else if (bracket == ']') {
                rootLevel.add(currentLevel);
                currentLevel = rootLevel;
                i0 = i + 1;
            } else if (bracket == ' ') {
                i0 = i + 1;
            } else {
                // A number ends at the nearest space, '[' or ']', and a delimiter that never
                // appears counts as the end of the string. Both width strings contain only digits
                // between delimiters, so parseInt does not fail on them.
                int spaceIdx = widths.indexOf(' ', i);
                if (spaceIdx == -1) spaceIdx = widths.length();
                int openBracketIdx = widths.indexOf('[', i);
                if (openBracketIdx == -1) openBracketIdx = widths.length();
                int closeBracketIdx = widths.indexOf(']', i);
                if (closeBracketIdx == -1) closeBracketIdx = widths.length();
                final int ceasePoint = Math.min(spaceIdx,
                        Math.min(openBracketIdx, closeBracketIdx));
                currentLevel.add(Integer.parseInt(widths.substring(i, ceasePoint)));
                i0 = ceasePoint;
            }
            i = i0;
        }
        return rootLevel;
    }

    /**
     * When n is 1, the descriptor and widths are built inline; otherwise refs.get(2) and
     * refs.get(3) are used, which are the objects that writeGlyphs writes for n 2 and 3. /DW 1000
     * is the width of any CID that is absent from /W.
     */
    private PDFDict buildCidFont(final int n) {
        final PDFDict cidFont = new PDFDict(null);
        final ContentToken token = new ContentToken();
        token.type = 5;
        token.value = "/Font";
        cidFont.set("/Type", token);
        token.value = "/CIDFontType0";
        cidFont.set("/Subtype", token);
        token.value = "/DroidSansFallback";
        cidFont.set("/BaseFont", token);
        token.type = 1;
        token.intValue = 1000;
        cidFont.set("/DW", token);
        final PDFDict systemInfo = new PDFDict(null);
        token.intValue = 4;
        systemInfo.set("/Supplement", token);
        token.type = 6;
        // This uses the same test as buildWidths, so the Ordering always matches the chosen width
        // table.
        if (fontName.equals("UniJIS-UCS2-H")) token.value = new PdfString2("Japan1");
        else token.value = new PdfString2("Korea1");
        systemInfo.set("/Ordering", token);
        token.value = new PdfString2("Adobe");
        systemInfo.set("/Registry", token);
        token.type = 8;
        token.value = systemInfo;
        cidFont.set("/CIDSystemInfo", token);
        final Object descriptor = n == 1 ? buildFontDescriptor() : refs.get(2);
        putResource(cidFont, "/FontDescriptor", descriptor);
        final Object widths = n == 1 ? buildWidths() : refs.get(3);
        putResource(cidFont, "/W", widths);
        return cidFont;
    }

    @Override
    public final int getFontType() {
        return 4;
    }

    @Override
    protected final PDFDict createDict(final int n) {
        final PDFDict fontDict = new PDFDict(null);
        ContentToken token = new ContentToken();
        token.type = 5;
        token.value = "/Font";
        fontDict.set("/Type", token);
        token.value = "/Type0";
        fontDict.set("/Subtype", token);
        token.value = "/DroidSansFallback";
        fontDict.set("/BaseFont", token);
        token.value = "/" + fontName;
        fontDict.set("/Encoding", token);
        final PdfArray2 descendants = new PdfArray2(null);
        final Object font = n == 1 ? buildCidFont(1) : refs.get(1);
        descendants.add(font);
        putResource(fontDict, "/DescendantFonts", descendants);
        return fontDict;
    }

    @Override
    protected final void writeGlyphs(final int n, final DataOutputStream out) throws IOException {
        final Object dict = n == 0 ? createDict(2)
                : n == 1 ? buildCidFont(2)
                : n == 2 ? buildFontDescriptor() : n == 3 ? buildWidths() : null;
        out.writeBytes(Integer.toString(((ObjectRef) refs.get(n)).number));
        out.write(32);
        out.writeBytes(Integer.toString(((ObjectRef) refs.get(n)).generation));
        out.writeBytes(" obj\n");
        out.writeBytes(dict.toString());
        out.writeBytes("\nendobj\n");
    }

    @Override
    final String getDisplayName() {
        return resourceName + "-" + fontName;
    }

    @Override
    final int getLeading() {
        return getSize();
    }
}
