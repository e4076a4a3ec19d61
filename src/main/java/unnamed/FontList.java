/*
 * Stores the fonts created so far and looks one up by glyph count. findFont returns the first
 * stored font whose sizedFont has the same glyphCount as the given source, or null if none
 * matches; no other field is compared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

final class FontList {
    ArrayList fonts = new ArrayList();

    final PdfFont findFont(final FontSource font) {
        PdfFont pdfFont = null;
        final Iterator it = fonts.iterator();
        while (it.hasNext()) {
            final PdfFont testFont = (PdfFont) it.next();
            if (testFont.sizedFont.glyphCount == font.glyphCount) {
                pdfFont = testFont;
                break;
            }
        }
        return pdfFont;
    }

    final void addFont(final PdfFont font) {
        fonts.add(font);
    }
}
