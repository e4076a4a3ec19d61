/*
 * Builds a simple Type1 font dictionary and its font descriptor, and writes them as the indirect
 * objects for refs slots 0 and 1. Subclasses change the font type, the object in slot 1, and the
 * encoding through getFontType, buildDescriptor and getEncoding. By default the encoding is the
 * name /WinAnsiEncoding.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;

class Type1Font extends PdfFont {
    Type1Font(final String resName, float size, final int style, final DocumentRenderer host) {
        // Passes a null encoding to PdfFont, because the encoding comes from getEncoding instead.
        super(resName, size, style, null, host);
    }

    Type1Font(final FontSource font, final DocumentRenderer host) {
        super(font, host);
    }

    @Override
    public int getFontType() {
        return 3;
    }

    /**
     * Uses the same fixed metrics and bounding box as CidFont's descriptor, with FontName taken
     * from getPdfName.
     */
    PDFDict buildDescriptor() {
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

    @Override
    protected final PDFDict createDict(final int n) {
        final PDFDict fontDict = new PDFDict(null);
        final ContentToken token = new ContentToken();
        token.type = 5;
        token.value = "/Font";
        fontDict.set("/Type", token);
        token.value = "/Type1";
        fontDict.set("/Subtype", token);
        token.value = "/" + getPdfName();
        fontDict.set("/BaseFont", token);
        token.value = "/" + getDisplayName();
        fontDict.set("/Name", token);
        final Object encoding = getEncoding(n);
        if (encoding != null) putResource(fontDict, "/Encoding", encoding);
        return fontDict;
    }

    protected Object getEncoding(final int n) {
        return "/WinAnsiEncoding";
    }

    @Override
    protected final void writeGlyphs(final int n, final DataOutputStream out) throws IOException {
        final PDFDict dict = n == 0 ? createDict(2) : n == 1 ? buildDescriptor() : null;
        out.writeBytes(Integer.toString(((ObjectRef) refs.get(n)).number));
        out.write(32);
        out.writeBytes(Integer.toString(((ObjectRef) refs.get(n)).generation));
        out.writeBytes(" obj\n");
        out.writeBytes(dict.toString());
        out.writeBytes("\nendobj\n");
    }
}
