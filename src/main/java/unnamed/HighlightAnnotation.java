/*
 * Produces the highlight markup annotation: each quad becomes a filled band with curved ends that
 * bulge by a quarter of its thickness, and the appearance is written as chained PDF form XObjects.
 * buildAppearance builds one filled path object per shape for on-screen drawing, and buildContent
 * writes the same kind of outline as PDF path operators. getAppearanceStream emits up to three
 * objects by index: a root form that applies a Multiply graphics state and draws /RRForm, a
 * transparency-group form that draws /Form, and the last page, built by buildFormXObject.
 * getScreenBounds caches the union of the quads, and toPageRect widens that union by the curve
 * bulge.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.IOException;
import java.util.Vector;

final class HighlightAnnotation extends TextMarkupAnnotation {
    /* highlight flattening stream */
    private static String gStateStream = "/R0 gs\n/RRForm Do\n";
    /**
     * Content of the transparency-group form, which only paints /Form; it is measured the same way
     * as gStateStream.
     */
    private static String formStream = "/Form Do\n";

    /** Constructs a HighlightAnnotation from an annot dictionary.
        @param annotDict  (PDFDict) annot dictionary of the highlight annotation
        @param annotRef   (ObjectRef) of the annot
        @param owner      annotation cache */
    protected HighlightAnnotation(int subtype, PDFDict annotDict, ObjectRef annotRef, int order, int pageIndex,
                                  AnnotationCache owner) throws Exception {
        super(subtype, annotDict, annotRef, order, pageIndex, owner);
        // Set after super() so this subclass's code of 2 is what is stored; typeForSubtype reports
        // the same value.
        this.typeCode = 2;
    }

    /* constructs a new highlight annotation */
    protected HighlightAnnotation(int typeCode, String subject, Vector quads, Vector rotations,
                                  int order, int pageIndex, String title, int colorArgb, AnnotationCache owner) {
        super(typeCode, subject, quads, rotations, order, pageIndex, title, colorArgb, owner);
    }

    /**
     * Returns 9 whatever typeCode is passed.
     */
    @Override
    protected final int resolveSubtype(int typeCode) {
        return 9;
    }

    /* returns the type name */
    @Override
    protected final String getTypeName() {
        return "Highlight";
    }

    /** Build highlight appearance content as well stores the highlight shape.
        @param rect        annotation rect
        @param shapeIndex  shape index to process
        @param forCaching - indicates if obtains shapes for caching
        @return a Vector of pdf objects */
    @Override
    public final Vector buildAppearance(Rect3 rect, int shapeIndex, boolean forCaching) {
        // The shape is a band whose ends bulge outward by a quarter of its thickness. Example,
        // unrotated 100x20 rect: deflection = radius = 5, and the bbox arguments grow by 5 on the
        // left and top and by 10 on the right and bottom. The path runs along the top edge and
        // curves through (right+5, top+5) and (right+5, bottom-5) down to the bottom-right corner.
        // It returns along the bottom edge and curves back on the left.
        Vector pdfObjs = new Vector();
        //  convert rect values to float and 0 based
        float left = (float) rect.x;
        float top = (float) rect.y;
        // Right and bottom are inclusive pixel coordinates, so they are one less than x+width and
        // y+height.
        float right = (float) (rect.x + rect.width - 1);
        float bottom = (float) (rect.y + rect.height - 1);
        android.graphics.Path curvePath = new android.graphics.Path();
        Rect3 bbox;
        int radius, deflectoin;
        // get the rotation
        int rotation = (forCaching || rotations == null) ? 0 : ((Integer)rotations.elementAt(shapeIndex)).intValue();
        //  its a rotated rectangle
        if (rotation != 0 && !forCaching) {
            // A rotated band runs vertically, so its bulge comes from the width and the curves sit
            // on the top and bottom edges instead of the sides.
            radius = rect.width / 4;
            deflectoin = rect.width / 4;
            bbox = makeRect(rect.x - radius, rect.y - deflectoin,
                    rect.x + rect.width + radius * 2,
                    rect.y + rect.height + deflectoin * 2, 0.5f); // large enough to contain the flattend markup
            curvePath.moveTo(left, top);
            curvePath.cubicTo(left + radius, top - deflectoin, right - radius, top - deflectoin, right, top);
            curvePath.lineTo(right, bottom);
            curvePath.cubicTo(right - radius, bottom + deflectoin, left + radius, bottom + deflectoin, left, bottom);
            curvePath.lineTo(left, top);
        } else {
            deflectoin = rect.height / 4;
            radius = rect.height / 4;
            bbox = makeRect(rect.x - deflectoin, rect.y - radius,
                    rect.x + rect.width + deflectoin * 2,
                    rect.y + rect.height + radius * 2, 0.5f);
            curvePath.moveTo(left, top);
            curvePath.lineTo(right, top);
            curvePath.cubicTo(right + deflectoin, top + radius, right + deflectoin, bottom - radius, right, bottom);
            curvePath.lineTo(left, bottom);
            curvePath.cubicTo(left - deflectoin, bottom - radius, left - deflectoin, top + radius, left, top);
        }
        curvePath.close();

        PdfPathObject pathObj = new PdfPathObject(bbox, colorValue.toArgb(), 1.0f,
                curvePath, 1, 8, null, null, null);
        // Blend mode 1 is used at full opacity. Below 100, opacity is turned into an alpha
        // fraction with blend mode 0 instead; for example, opacity 40 gives alpha 0.4.
        pathObj.setBlendMode(1);
        if (opacity != 100) {
            pathObj.setAlpha(opacity / 100.0);
            pathObj.setBlendMode(0);
        }
        pdfObjs.addElement(pathObj);
        NullAnnotation.registerDefaults();
        return pdfObjs;
    }

    /** @return this annotation's screen rect */
    @Override
    public final Rect3 getScreenBounds() {
        // Bounds are computed once and stored through setCachedBounds; later calls fall straight
        // through to super.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        Rect3 rc;
        if (!hasCachedBounds()) {
            // With no page transform yet, an empty rect is returned and nothing is cached, so the
            // next call tries again.
            if (!owner.getDocument().hasTransform(pageIndex)) {
                return new Rect3();
            }
            Vector quads = getQuadRects();
            int count = quads.size();
            for (int i = 0; i < count; i++) {
                rc = (Rect3) quads.elementAt(i);
                // Keeps the union of all quads. Example: quads (10,10,50,12) and (10,24,30,12)
                // give min (10,10) and max (60,36), so the cached rect is (10,10,51,27) before the
                // device conversion.
                if (minX > rc.x) {
                    minX = rc.x;
                }
                if (minY > rc.y) {
                    minY = rc.y;
                }
                if (maxX < rc.x + rc.width) {
                    maxX = rc.x + rc.width;
                }
                if (maxY < rc.y + rc.height) {
                    maxY = rc.y + rc.height;
                }
            }
            setCachedBounds(toDeviceRect(new Rect3(minX, minY, maxX - minX + 1, maxY - minY + 1)));
        }
        return super.getScreenBounds();
    }

    /* converts a screen rect to page coordinates, enlarged by the markup margins when it equals the screen bounds */
    @Override
    protected final Rect3 toPageRect(Rect3 rc) {
        // The enlargement applies only when rc is exactly the screen bounds; any other rect goes
        // to super unchanged.
        Rect3 bounds = getScreenBounds();

        boolean sameRect = (bounds.x == rc.x) && (bounds.width == rc.width) &&
                (bounds.y == rc.y) && (bounds.height == rc.height);
        if (sameRect) {
            //  need to convert rotated shapes
            Vector shapes = getShapes();
            int count = shapes.size();
            int flags = 0;
            int height = 0;
            int width = 0;
            int maxHeight = Integer.MIN_VALUE;
            int maxWidth = Integer.MIN_VALUE;
            // Shapes with rotation 1 record their width in flag bit 2; all others record their
            // height in bit 1. The width and height locals carry over between iterations, but only
            // their maxima are used.
            for (int i = 0; i < count; i++) {
                Rect3 rect = (Rect3)shapes.elementAt(i);
                int rotation = rotations == null ? 0 : ((Integer)rotations.elementAt(i)).intValue();
                switch (rotation) {
                    case 1: {
                        width = rect.width;
                        flags |= 2;
                        break;
                    }
                    default: {
                        height = rect.height;
                        flags |= 1;
                        break;
                    }
                }
                maxWidth = Math.max(maxWidth, width);
                maxHeight = Math.max(maxHeight, height);
            }
            // The margins match the bulge in buildAppearance: a quarter of the tallest unrotated
            // shape horizontally, and a quarter of the widest rotation-1 shape vertically.
            // Example: unrotated shapes of height 12 and 16 give xMargin 4 and yMargin 0, so the
            // rect grows by 4 on each side horizontally.
            int xMargin;
            if ((flags & 1) != 0) {
                xMargin = maxHeight / 4;
            } else {
                xMargin = 0;
            }
            int yMargin;
            if ((flags & 2) != 0) {
                yMargin = maxWidth / 4;
            } else {
                yMargin = 0;
            }
            rc = super.toPageRect(new Rect3(rc.x - xMargin, rc.y - yMargin,
                    xMargin * 2 + rc.width, yMargin * 2 + rc.height));
        } else {
            rc = super.toPageRect(rc);
        }
        return  rc;
    }

    @Override
    public final void setDirty(boolean dirty) {
        // When the appearance holds more than two page references, only the one at index 2 is kept
        // before the dirty state is passed on.
        PageRefState stream = this.appearanceStream;
        if (stream.pages != null && stream.pages.length > 2) {
            stream. pages = new ObjectRef[]{stream.pages[2]};
        }
        super.setDirty(dirty);
    }

    @Override
    public final byte[] getAppearanceStream(int pageIndex) throws IOException {
        byte[] content;
        // The last page holds the real drawing, built from getBounds. Indexes 0 and 1 are written
        // here only when bit 1 of stateFlags is set, and every other case yields an empty array.
        if (appearanceStream.isLastPage(pageIndex)) {
            content = buildFormXObject(getBounds());
        } else {
            if ((stateFlags & 1) != 0) {
                if (pageIndex == 0) {
                    StringBuffer buffer = new StringBuffer();
                    // Root form XObject. Its resources map /RRForm to the second page's reference
                    // and /R0 to an ExtGState with Multiply blending and alpha-is-shape false.
                    ObjectRef ref = appearanceStream.rootRef;
                    buffer.append(ref.number);
                    buffer.append(' ');
                    buffer.append(ref.generation);
                    buffer.append(" obj\n");
                    buffer.append("<<");
                    buffer.append("/Type/XObject");
                    buffer.append("/Subtype/Form");
                    buffer.append("/FormType 1");
                    buffer.append("/Matrix[1.0 0.0 0.0 1.0 0.0 0.0]");
                    buffer.append("/Resources");
                    buffer.append("<<");
                    buffer.append("/XObject");
                    buffer.append("<<");
                    buffer.append("/RRForm ");
                    buffer.append(appearanceStream.getSecondPage());
                    buffer.append(">>");
                    buffer.append("/ProcSet[/PDF]");
                    buffer.append("/ExtGState");
                    buffer.append("<<");
                    buffer.append("/R0");
                    buffer.append("<<");
                    buffer.append("/BM/Multiply");
                    buffer.append("/AIS false");
                    buffer.append("/Type/ExtGState");
                    buffer.append(">>");
                    buffer.append(">>");
                    buffer.append(">>");
                    // appendBbox
                    Rect3 bbox = getBounds();
                    // x and y are zeroed so the BBox starts at the form's origin and keeps only
                    // the bounds' width and height.
                    bbox.x = bbox.y = 0;
                    appendRect(buffer, "/BBox", bbox);
                    buffer.append("/Length ")
                            .append(gStateStream.length() - 1);
                    buffer.append(">>");
                    buffer.append("stream\n");
                    buffer.append(gStateStream);
                    buffer.append("endstream\n");
                    buffer.append("endobj\n");
                    return buffer.toString().getBytes();
                }
                if (pageIndex == 1) {
                    // Middle form XObject. It is marked as a transparency group, and its only
                    // resource maps /Form to the last page's reference, which it paints.
                    StringBuffer buffer = new StringBuffer();
                    ObjectRef ref = appearanceStream.getSecondPage();
                    buffer.append(ref.number);
                    buffer.append(' ');
                    buffer.append(ref.generation);
                    buffer.append(" obj\n");
                    buffer.append("<<");
                    buffer.append("/Type/XObject");
                    buffer.append("/Subtype/Form");
                    buffer.append("/FormType 1");
                    buffer.append("/Matrix[1.0 0.0 0.0 1.0 0.0 0.0]");
                    buffer.append("/Group");
                    buffer.append("<<");
                    buffer.append("/S/Transparency");
                    buffer.append(">>");
                    buffer.append("/Resources");
                    buffer.append("<<");
                    buffer.append("/XObject");
                    buffer.append("<<");
                    buffer.append("/Form ");
                    buffer.append(appearanceStream.getLastPage());
                    buffer.append(">>");
                    buffer.append("/ProcSet[/PDF]");
                    buffer.append(">>");
                    // appendBbox
                    Rect3 bbox = getBounds();
                    bbox.x = bbox.y = 0;
                    appendRect(buffer, "/BBox", bbox);
                    buffer.append("/Length ")
                            .append(formStream.length() - 1);
                    buffer.append(">>");
                    buffer.append("stream\n");
                    buffer.append(formStream);
                    buffer.append("endstream\n");
                    buffer.append("endobj\n");
                    return buffer.toString().getBytes();
                }
            }
            // An empty result means this index has no content of its own.
            content = new byte[0];
        }
        return  content;
    }

    @Override
    protected final int typeForSubtype(int subtype) {
        // Always 2, the same code the dictionary constructor assigns.
        return 2;
    }

    /* builds the highlight content stream from the quad rects */
    @Override
    protected final String buildContent() {
        // Sets the fill colour with rg only when a colour is set, then writes a line width. One
        // filled path follows for each quad, and the f operator closes and fills it.
        StringBuffer buffer = new StringBuffer();
        Vector shapes = getQuadRects();
        int count = shapes.size();

        if (colorValue.isSet()) {
            buffer.append(colorValue.toString());
            buffer.append(" rg\n");
        }
        buffer.append("0.9568");
        buffer.append(" w\n");
        for (int i = 0; i < count; i++) {
            Rect3 rect = (Rect3)shapes.elementAt(i);
            // Rotations are optional; without them every quad uses code rotationCode(0).
            int rotation = rotationCode(rotations == null ? 0 : ((Integer)rotations.elementAt(i)).intValue());
            int left = rect.x;
            int top = rect.y;
            int right = rect.x + rect.width;
            int bottom = rect.y + rect.height;

            int inset;
            // Codes 2 and 3 bulge by a quarter of the width, and all others by a quarter of the
            // height. Example: a 80x12 quad at (100,200) with code 0 gets inset 3.
            if (rotation != 2 && rotation != 3) {
                inset = rect.height / 4;
            } else {
                inset = rect.width / 4;
            }
            String sLeft = formatScaled(left, 4);
            String sTop = formatScaled(top, 4);
            String sRight = formatScaled(right, 4);
            String sBottom = formatScaled(bottom, 4);
            // Codes 0 and 1 curve out on the left and right sides. With the example quad, the left
            // curve's control points are (97,203) and (97,209), running from (100,200) to
            // (100,212).
            if (rotation == 0 || rotation == 1) { // unrotated
                buffer.append(sLeft);
                buffer.append(' ');
                buffer.append(sTop);
                buffer.append(" m\n");
                buffer.append(formatScaled(left - inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(top + inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(left - inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(bottom - inset, 4));
                buffer.append(' ');
                buffer.append(sLeft);
                buffer.append(' ');
                buffer.append(sBottom);
                buffer.append(" c\n");
                buffer.append(sRight);
                buffer.append(' ');
                buffer.append(sBottom);
                buffer.append(" l\n");
                buffer.append(formatScaled(right + inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(bottom - inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(right + inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(top + inset, 4));
                buffer.append(' ');
                buffer.append(sRight);
                buffer.append(' ');
                buffer.append(sTop);
                buffer.append(" c\n");
            } else {
                // Remaining codes curve out along the top and bottom edges. The path starts at the
                // top-right corner, with control points at top-inset and bottom+inset.
                buffer.append(sRight);
                buffer.append(' ');
                buffer.append(sTop);
                buffer.append(" m\n");
                buffer.append(formatScaled(right - inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(top - inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(left + inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(top - inset, 4));
                buffer.append(' ');
                buffer.append(sLeft);
                buffer.append(' ');
                buffer.append(sTop);
                buffer.append(" c\n");
                buffer.append(sLeft);
                buffer.append(' ');
                buffer.append(sBottom);
                buffer.append(" l\n");
                buffer.append(formatScaled(left + inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(bottom + inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(right - inset, 4));
                buffer.append(' ');
                buffer.append(formatScaled(bottom + inset, 4));
                buffer.append(' ');
                buffer.append(sRight);
                buffer.append(' ');
                buffer.append(sBottom);
                buffer.append(" c\n");
            }
            // f fills the current path with the nonzero winding rule and closes it implicitly, so
            // no h operator is needed.
            buffer.append("f\n");
        }
        return buffer.toString();
    }
}
