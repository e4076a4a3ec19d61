/*
 * Handles shape markup annotations, where subtypes 5 and 6 carry an inset on each side. Insets are
 * kept in hundredths: on load they shrink the stored rect, and writeRect and appendRect grow it
 * back when the rect is written out. Changing the border width resets all four insets to half the
 * new width. Appearance content and elements come from styleHelper.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ShapeAnnotation extends MarkupAnnotation
{
    /**
     * Indexes 0 and 2 pad x and width, while 3 and 1 pad y and height; all stay zero unless set
     * from /RD or the border width.
     */
    private int[] rdInsets;

    protected ShapeAnnotation(int typeCode, PDFDict dict, ObjectRef ref, int order, int pageIndex, AnnotationCache owner)
    {
        super(typeCode, dict, ref, order, pageIndex, owner);
        this.rdInsets = new int[4];
        if (this.subtype == 5 || this.subtype == 6) {
            try {
                Object o = dict.get("/RD");
                // A missing /RD, or one without exactly four items, throws into the catch below,
                // leaving the insets zero and the rect as read.
                if (!(o instanceof PdfArray2) || ((PdfArray2)o).items.size() != 4) {
                    throw new Exception("Bad or missing numeric array");
                }
                int[] value = new int[4];
                Object item = ((PdfArray2)o).get(0);
                if (item instanceof Number) {
                    // Values are scaled by 100 and rounded, so 1.5 becomes 150; a non-numeric item
                    // stays 0.
                    value[0] = (int)(((Number)item).doubleValue() * 100.0 + 0.5);
                }
                item = ((PdfArray2)o).get(1);
                if (item instanceof Number) {
                    value[1] = (int)(((Number)item).doubleValue() * 100.0 + 0.5);
                }
                item = ((PdfArray2)o).get(2);
                if (item instanceof Number) {
                    value[2] = (int)(((Number)item).doubleValue() * 100.0 + 0.5);
                }
                item = ((PdfArray2)o).get(3);
                if (item instanceof Number) {
                    value[3] = (int)(((Number)item).doubleValue() * 100.0 + 0.5);
                }
                this.rdInsets = value;
                Rect3 rect = this.rect;
                // Shrinks the rect by the insets: with x 1000, width 5000 and insets of 50, x
                // becomes 1050 and width 4900.
                rect.x += this.rdInsets[0];
                Rect3 rect2 = this.rect;
                rect2.y += this.rdInsets[3];
                Rect3 rect3 = this.rect;
                rect3.width -= this.rdInsets[0] + this.rdInsets[2];
                Rect3 rect4 = this.rect;
                rect4.height -= this.rdInsets[1] + this.rdInsets[3];
                // The cached bounds are recomputed from the shrunk rect.
                this.setCachedBounds(this.normalizeRect(this.toDeviceRect(this.rect)));
            }
            catch (Exception ex) {
                // empty catch block
            }
        }
    }


    @Override
    public boolean isInteractive() {
        return this.subtype == 5 || this.subtype == 6;
    }


    @Override
    protected int typeForSubtype(int st) {
        switch (st) {
            case 5: {
                return 12;
            }
            case 6: {
                return 13;
            }
            case 7: {
                // Subtype 7 maps to 14 only when intent is 7 and to 15 otherwise; unknown subtypes
                // give 0.
                if (this.intent == 7) return 14;
                return 15;
            }
            case 8: {
                return 16;
            }
        }
        return 0;
    }


    protected ShapeAnnotation(int typeCode, String subject, Vector points, int order, int pageIndex,
                              String title, int colorArgb, float borderWidth, AnnotationCache owner) {
        super(typeCode, subject, points, order, pageIndex, title, colorArgb, borderWidth, owner);
        this.rdInsets = new int[4];
        if (this.subtype == 5 || this.subtype == 6) {
            // Each inset is half the given value in hundredths. A border width of 1.0 gives 50 on
            // every side.
            this.rdInsets[3] = this.rdInsets[2] = this.rdInsets[1] = this.rdInsets[0] = (int)(100.0f * borderWidth / 2.0f);
        }
    }


    /**
     * Only type codes 12 and 13 map back, to subtypes 5 and 6; every other code gives 0.
     */
    @Override
    protected int resolveSubtype(int typeCode) {
        switch (typeCode) {
            case 12: {
                return 5;
            }
            case 13: {
                return 6;
            }
        }
        return 0;
    }


    @Override
    public Rect3 getScreenBounds() {
        return this.normalizeRect(super.getScreenBounds());
    }


    @Override
    protected void updateBounds(float oldLineWidth, float newLineWidth) {
        // Shapes with insets reset them from the new width instead of calling the superclass, so
        // width 3.0 gives 150 per side.
        if (this.subtype == 5 || this.subtype == 6) {
            this.rdInsets[3] = this.rdInsets[2] = this.rdInsets[1] = this.rdInsets[0] = (int)(100.0f * newLineWidth / 2.0f);
        } else {
            super.updateBounds(oldLineWidth, newLineWidth);
        }
    }


    @Override
    protected String getTypeName() {
        return this.subtype == 5 ? "Square" : (this.subtype == 6 ? "Circle" : (this.subtype == 7 ? "Polygon" : (this.subtype == 8 ? "PolyLine" : super.getTypeName())));
    }


    @Override
    protected String buildContent() {
        Encoder helper = this.styleHelper;
        byte[] b = helper.toBytes();
        // Decodes the helper's bytes with the platform default charset.
        return new String(b);
    }


    @Override
    public Vector buildAppearance(Rect3 base, int index, boolean printing) {
        return this.styleHelper.split(base, index, printing);
    }


    /**
     * Writes the rect grown back by the insets, so the earlier example writes x 1000 and a right
     * edge of 6000 again.
     */
    @Override
    protected final void writeRect(DataOutputStream out, String key, Rect3 rect) throws IOException {
        out.writeBytes(key);
        out.write(91);
        out.writeBytes(this.formatScaled(rect.x - this.rdInsets[0], 4));
        out.write(32);
        out.writeBytes(this.formatScaled(rect.y - this.rdInsets[3], 4));
        out.write(32);
        out.writeBytes(this.formatScaled(rect.x + rect.width + this.rdInsets[2], 4));
        out.write(32);
        out.writeBytes(this.formatScaled(rect.y + rect.height + this.rdInsets[1], 4));
        out.write(93);
    }


    /**
     * Same output as writeRect, appended to a StringBuffer instead.
     */
    @Override
    protected final void appendRect(StringBuffer buf, String key, Rect3 rect) {
        buf.append(key);
        buf.append('[');
        buf.append(this.formatScaled(rect.x - this.rdInsets[0], 4));
        buf.append(' ');
        buf.append(this.formatScaled(rect.y - this.rdInsets[3], 4));
        buf.append(' ');
        buf.append(this.formatScaled(rect.x + rect.width + this.rdInsets[2], 4));
        buf.append(' ');
        buf.append(this.formatScaled(rect.y + rect.height + this.rdInsets[1], 4));
        buf.append(']');
    }


    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        super.writeBody(out);
        // A border style entry is written only when the width differs from 1.0.
        if (this.borderWidth != 1.0f) {
            out.writeBytes("/BS<<");
            out.writeBytes("/W ");
            out.writeBytes(this.formatFloat(this.borderWidth, 3));
            out.writeBytes(">>");
        }
        // The written /RD comes from the border width, half of it on every side, not from
        // rdInsets; width 2.0 writes half, 1.0, on each side.
        if (this.subtype == 5 || this.subtype == 6) {
            String value = this.formatFloat(this.borderWidth / 2.0f, 3);
            out.writeBytes("/RD[");
            out.writeBytes(value);
            out.write(32);
            out.writeBytes(value);
            out.write(32);
            out.writeBytes(value);
            out.write(32);
            out.writeBytes(value);
            out.writeBytes("]");
        }
    }


    @Override
    public final boolean isSelectable() {
        return true;
    }


    /**
     * updateBounds must see the old width, so the field is assigned only after that call; elements
     * are then rebuilt and the annotation marked dirty.
     */
    @Override
    public final void applyScale(float newPercent) {
        this.updateBounds(this.borderWidth, newPercent);
        this.borderWidth = newPercent;
        this.rebuildElements();
        this.setDirty(true);
    }
}
