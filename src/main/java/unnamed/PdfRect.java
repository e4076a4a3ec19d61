/*
 * Turns two corners into left, bottom, right and top, builds itself from a four-number array,
 * converts to the renderer's PageBox, and prints back as a PDF array.
 */
package unnamed;

/**
 * A page box (/MediaBox, /CropBox, ...) as the file gives it, written back the same way.
 */
public final class PdfRect {
    final float left;
    final float bottom;
    final float right;
    final float top;

    /**
     * Corners may come in any order: (100, 50, 0, 0) gives left 0, bottom 0, right 100, top 50.
     */
    PdfRect(float x1, float y1, float x2, float y2) {
        left = Math.min(x1, x2);
        bottom = Math.min(y1, y2);
        right = Math.max(x1, x2);
        top = Math.max(y1, y2);
    }

    /** The box an array of four numbers gives, or null. */
    static PdfRect of(Object array) {
        // Anything but an array with at least four entries, or a non-number among the first four,
        // gives null; entries after the fourth are ignored.
        if (!(array instanceof PdfArray2) || ((PdfArray2) array).items.size() < 4) {
            return null;
        }
        PdfArray2 a = (PdfArray2) array;
        float[] v = new float[4];
        for (int i = 0; i < 4; i++) {
            if (!(a.get(i) instanceof Number)) {
                return null;
            }
            v[i] = ((Number) a.get(i)).floatValue();
        }
        return new PdfRect(v[0], v[1], v[2], v[3]);
    }

    /** The box in hundredths of a point, as the renderer takes it. */
    final PageBox toPageBox() {
        // Each edge is rounded to the nearest hundredth of a point: 612.004 gives 61200.
        return new PageBox(Math.round(left * 100), Math.round(bottom * 100), Math.round(right * 100), Math.round(top * 100));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PdfRect)) {
            return false;
        }
        PdfRect r = (PdfRect) other;
        return r.left == left && r.bottom == bottom && r.right == right && r.top == top;
    }

    @Override
    public int hashCode() {
        // Only left and top are used; boxes that are equal still hash alike, since equals compares
        // all four edges.
        return Float.floatToIntBits(left) ^ Float.floatToIntBits(top) * 31;
    }

    @Override
    public String toString() {
        return "[" + com.qo.android.am.pdflib.pdf.PDFDict.format(Float.valueOf(left)) + " "
                + com.qo.android.am.pdflib.pdf.PDFDict.format(Float.valueOf(bottom)) + " "
                + com.qo.android.am.pdflib.pdf.PDFDict.format(Float.valueOf(right)) + " "
                + com.qo.android.am.pdflib.pdf.PDFDict.format(Float.valueOf(top)) + "]";
    }
}
