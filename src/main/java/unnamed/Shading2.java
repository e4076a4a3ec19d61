/*
 * Holds the entries that every shading type shares. A subclass sets type and its own entries,
 * calls parseCommon for the rest and uses copyTo when cloning. Colour values are stored scaled by
 * 65536.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * A shading of a PDF page (ISO 32000-1, 8.7.4.5): its type (1 function-based, 4 and 5 triangle
 * meshes) and the entries every shading dictionary has, read by parseCommon: the colour space,
 * the background colour, the bounding box and anti-aliasing. The subclasses read their own.
 */
abstract class Shading2 {
    int type;
    Paint2 colorSpace;
    /** The /Background colour in the colour space, or null. */
    ColorValue3 background;
    /** The /BBox (x0, y0, x1, y1) in shading space, or null. */
    float[] bbox;
    boolean antiAlias;

    Shading2() {
    }

    Shading2(int type) {
        this.type = type;
    }

    /** Reads the common entries; false when the colour space is missing or not understood. */
    final boolean parseCommon(PDFDict dict) {
        // A missing or unreadable colour space is the only case that makes parseCommon return
        // false; the other entries are optional.
        colorSpace = Paint2.create(dict.get("/ColorSpace"), null);
        if (colorSpace == null) {
            AppConfig.report(-1, "Bad color space in shading dictionary");
            return false;
        }
        Object o = dict.get("/Background");
        if (o instanceof PdfArray2) {
            PdfArray2 array = (PdfArray2) o;
            // The array length must equal the colour space's component count. Otherwise the
            // problem is reported and background stays null.
            if (array.items.size() == colorSpace.getComponentCount()) {
                background = new ColorValue3();
                for (int i = 0; i < array.items.size(); i++) {
                    Object v = array.get(i);
                    if (v instanceof Number) {
                        // Components are scaled to 16.16 fixed point, so 0.5 becomes 32768. A
                        // non-number entry leaves its component at 0.
                        background.values[i] = (int) (((Number) v).floatValue() * 65536f);
                    }
                }
            } else {
                AppConfig.report(-1, "Bad Background in shading dictionary");
            }
        }
        o = dict.get("/BBox");
        if (o instanceof PdfArray2 && ((PdfArray2) o).items.size() == 4) {
            PdfArray2 array = (PdfArray2) o;
            float[] box = new float[4];
            // A single non-number entry drops the whole box: box becomes null, the loop stops and
            // bbox is set to null.
            for (int i = 0; i < 4 && box != null; i++) {
                Object v = array.get(i);
                if (v instanceof Number) {
                    box[i] = ((Number) v).floatValue();
                } else {
                    box = null;
                }
            }
            bbox = box;
        }
        // Only a Boolean true turns anti-aliasing on; a missing entry or any other value leaves it
        // off.
        antiAlias = Boolean.TRUE.equals(dict.get("/AntiAlias"));
        return true;
    }

    /** Copies the common entries into a clone of the shading. */
    final void copyTo(Shading2 copy) {
        copy.type = type;
        copy.colorSpace = colorSpace;
        // The colour space is shared with the copy, while the background and the box are each
        // given clones of their own.
        copy.background = background != null ? (ColorValue3) background.clone() : null;
        copy.bbox = bbox != null ? (float[]) bbox.clone() : null;
        copy.antiAlias = antiAlias;
    }
}
