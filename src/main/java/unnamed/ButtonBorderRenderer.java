/*
 * Turns a markup annotation's box into drawing output in two ways. split builds up to two
 * PdfPathObject elements in device pixels over one shared Path, with the fill first so the frame
 * is painted on top. write emits PDF path operators in points for the appearance stream. Both
 * inset the box by half the border width so that a stroke centred on the edge stays inside the
 * bounds, and both fall back to the full bounds when the border is wider than the box. write must
 * call writeGraphicsState before it emits the path, because that call sets paintOperator, the
 * operator write appends last.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Draws and writes the box of a markup annotation: the rectangle of a square annotation, the
 * ellipse of a circle, and the background and frame of a free text box. On screen it gives path
 * elements in device space; written out it is the content of the annotation's appearance stream
 * in page space (the annotation bounds are in hundredths of a point).
 */
class ButtonBorderRenderer extends Encoder {

    /** Device pixels per point as the other annotation elements use it. */
    static final float PIXELS_PER_POINT = 4.1666665f;

    /**
     * Read afresh on every call, so colour, width, bounds or subtype changed on the annotation
     * show up at the next split or write.
     */
    final Annotation annotation;

    /** The painting operator for the shape, set by writeGraphicsState; null paints nothing. */
    private String paintOperator;

    ButtonBorderRenderer(Annotation annotation) {
        super(annotation);
        this.annotation = annotation;
    }

    /** Gives an element the annotation's opacity, if it is not opaque. */
    final void applyOpacity(BorderStyle2 element) {
        int opacity = annotation.getOpacity();
        // Opacity is a percentage: 40 gives alpha 0.4, while 100 or a negative value leaves the
        // element untouched and so fully opaque.
        if (opacity >= 0 && opacity < 100) {
            element.setAlpha(opacity / 100.0);
            element.setBlendMode(0);
        }
    }

    /**
     * Chooses between the oval and the rectangle in both split and write.
     */
    private boolean isEllipse() {
        return annotation.subtype == 6;
    }

    private boolean isTextBox() {
        return annotation instanceof FreeTextAnnotation;
    }

    /** The colour of the frame: the text colour for a text box, the annotation colour otherwise. */
    private Color2 strokeColor() {
        return annotation.getColor();
    }

    /** The colour filling the box: the background of a text box; shapes are left unfilled. */
    private Color2 fillColor() {
        return isTextBox() ? annotation.colorValue : null;
    }

    @Override
    public Vector split(Rect3 rect, int index, boolean highlight) {
        Vector out = new Vector();
        // A missing or empty rectangle yields an empty vector, never null.
        if (rect == null || rect.width <= 0 || rect.height <= 0) {
            return out;
        }
        // Example: a 2 pt border gives a width of 8.33 px and a half of 4.17; a rect at x 0 of
        // width 100 then gives a box from 4.17 to 94.83, the -1 treating the right and bottom
        // edges as the last pixel inside.
        float width = annotation.getBorderWidth() * PIXELS_PER_POINT;
        float half = width / 2f;
        RectF box = new RectF(rect.x + half, rect.y + half, rect.x + rect.width - 1 - half, rect.y + rect.height - 1 - half);
        // A border too thick for the rectangle makes the inset box negative, so the box falls back
        // to the whole rectangle less its last pixel.
        if (box.width() < 0 || box.height() < 0) {
            box = new RectF(rect.x, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
        }
        Path path = new Path();
        if (isEllipse()) {
            path.addOval(box, Path.Direction.CW);
        } else {
            path.addRect(box, Path.Direction.CW);
        }
        Color2 fill = fillColor();
        if (fill != null && fill.isSet()) {
            // Masking with 0xFFFFFF drops the colour's alpha byte; transparency comes only from
            // applyOpacity.
            PdfPathObject e = new PdfPathObject(new Rect3(rect), fill.toArgb() & 0xFFFFFF, 0f, path, 1, 1, null, null, null);
            applyOpacity(e);
            out.addElement(e);
        }
        Color2 stroke = strokeColor();
        if (width > 0 && stroke != null && stroke.isSet() && (!isTextBox() || annotation.getBorderWidth() > 0)) {
            PdfPathObject e = new PdfPathObject(new Rect3(rect), stroke.toArgb() & 0xFFFFFF, width, path, 2, 1, null, null, null);
            applyOpacity(e);
            out.addElement(e);
        }
        return out;
    }

    /** Sets line width and colours for the shape and picks its painting operator. */
    protected void writeGraphicsState(DataOutputStream out) throws IOException {
        // Width here stays in points, unlike the pixel width in split.
        float width = annotation.getBorderWidth();
        Color2 stroke = strokeColor();
        Color2 fill = fillColor();
        boolean doStroke = width > 0 && stroke != null && stroke.isSet();
        boolean doFill = fill != null && fill.isSet();
        // With nothing to stroke or fill, paintOperator stays null and nothing is written, so
        // write emits no path at all.
        if (!doStroke && !doFill) {
            paintOperator = null;
            return;
        }
        if (doStroke) {
            out.writeBytes(DialogFactory.formatNumber(width, 3));
            out.writeBytes(" w\n");
            out.writeBytes(DialogFactory.colorOperator(stroke, true));
            out.write('\n');
        }
        if (doFill) {
            out.writeBytes(DialogFactory.colorOperator(fill, false));
            out.write('\n');
        }
        // B fills then strokes, S only strokes and f only fills, matching the colours set just
        // above.
        paintOperator = doStroke && doFill ? "B" : doStroke ? "S" : "f";
    }

    @Override
    protected void write(DataOutputStream out) throws IOException {
        // Cleared first so that a value left from an earlier call never paints this call's path.
        paintOperator = null;
        writeGraphicsState(out);
        if (paintOperator == null) {
            return;
        }
        Rect3 b = annotation.getBounds();
        float w = annotation.getBorderWidth();
        // Bounds are in hundredths of a point: b.x 7200 is 72 pt, and with a 2 pt border x0
        // becomes 73.
        float x0 = b.x / 100f + w / 2f;
        float y0 = b.y / 100f + w / 2f;
        float x1 = (b.x + b.width) / 100f - w / 2f;
        float y1 = (b.y + b.height) / 100f - w / 2f;
        if (x1 < x0 || y1 < y0) {
            x0 = b.x / 100f;
            y0 = b.y / 100f;
            x1 = (b.x + b.width) / 100f;
            y1 = (b.y + b.height) / 100f;
        }
        if (isEllipse()) {
            // Four Bezier quarters; 0.5523 puts the control points on the ellipse's tangents.
            float cx = (x0 + x1) / 2f, cy = (y0 + y1) / 2f, rx = (x1 - x0) / 2f, ry = (y1 - y0) / 2f;
            float kx = rx * 0.5523f, ky = ry * 0.5523f;
            // Starts at the rightmost point and runs through the top, left and bottom points back
            // to it, one curve per quarter; h then closes the subpath.
            move(out, cx + rx, cy);
            curve(out, cx + rx, cy + ky, cx + kx, cy + ry, cx, cy + ry);
            curve(out, cx - kx, cy + ry, cx - rx, cy + ky, cx - rx, cy);
            curve(out, cx - rx, cy - ky, cx - kx, cy - ry, cx, cy - ry);
            curve(out, cx + kx, cy - ry, cx + rx, cy - ky, cx + rx, cy);
            out.writeBytes("h\n");
        } else {
            // re takes the corner followed by width and height, not the opposite corner.
            out.writeBytes(formatNumber(x0) + ' ' + formatNumber(y0) + ' ' + formatNumber(x1 - x0) + ' ' + formatNumber(y1 - y0) + " re\n");
        }
        out.writeBytes(paintOperator);
        out.write('\n');
    }

    private static String formatNumber(float v) {
        return DialogFactory.formatNumber(v, 4);
    }

    private static void move(DataOutputStream out, float x, float y) throws IOException {
        out.writeBytes(formatNumber(x) + ' ' + formatNumber(y) + " m\n");
    }

    private static void curve(DataOutputStream out, float x1, float y1, float x2, float y2, float x3, float y3) throws IOException {
        out.writeBytes(formatNumber(x1) + ' ' + formatNumber(y1) + ' ' + formatNumber(x2) + ' ' + formatNumber(y2) + ' ' + formatNumber(x3) + ' ' + formatNumber(y3) + " c\n");
    }
}
