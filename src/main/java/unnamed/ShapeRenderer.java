/*
 * Draws spreadsheet drawing shapes onto an Android canvas and lays out their text labels.
 * drawShape is the entry point. It stores the target rect in bounds, scales the stroke width by
 * screen density, and picks a drawing from the shape's getSpan value. The boxed kinds then call
 * drawLabel, which resolves a font and hands off to drawTextLayout. Fonts come from the workbook
 * by index for TextShape, or are built from the first styled text run for XPOIShape. One stroke
 * Paint is reused across calls, with its style and colour switched for each step and left in
 * stroke mode.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun$XPOITextRunProperties;
import org.apache.poi.xssf.usermodel.XPOIParagraph$XPOITextRun;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.Iterator;

import org.apache.poi.ssf.IFont;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOIParagraph;
import org.apache.poi.xssf.usermodel.XPOIShape;

public final class ShapeRenderer {
    private EditorContext owner;
    private Paint strokePaint;
    /**
     * Set by drawShape on each call to the caller's own Rect object, then read by the drawing code
     * for each kind.
     */
    private Rect bounds;
    /**
     * Static, so every renderer measures text with the same anti-aliased paint; size and style
     * come from the spans, not from this paint.
     */
    private static final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The stroke paint starts anti-aliased and in stroke mode; drawShape sets its width on every
     * call.
     */
    public ShapeRenderer(EditorContext ownerContext) {
        this.owner = ownerContext;
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(-16777216);
    }

    /**
     * Alignment flags 0 and 1 give normal alignment, 2, 4 and 6 give centre, 3 gives opposite, and
     * any other value falls back to normal.
     */
    private static Layout.Alignment toLayoutAlignment(short flags) {
        if ((flags == 2) || (flags == 6) || (flags == 4)) {
            return Layout.Alignment.ALIGN_CENTER;
        }
        if ((flags == 1) || (flags == 0)) {
            return Layout.Alignment.ALIGN_NORMAL;
        }
        if (flags == 3) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Always returns a new XPOIFont, which keeps its default values if the shape has no paragraphs
     * or no run carries properties. Strike-out and underline become true for any strike or
     * underline kind other than none.
     */
    private static IFont resolveFont(XPOIShape shape) {
        XPOIFont outFont = new XPOIFont();
        IFont inFont = outFont;
        if (shape.getParagraphs().size() > 0) {

            XPOIParagraph$XPOITextRun$XPOITextRunProperties rProp = null;

            // Take the properties of the first text run that has any
            Iterator pItor = shape.getParagraphs().iterator();
            while (pItor.hasNext()) {
                XPOIParagraph$XPOITextRun run;
                XPOIParagraph tRS = (XPOIParagraph) pItor.next();
                Iterator rItor = tRS.getTextRuns().iterator();
                while (rItor.hasNext()) {
                    run = (XPOIParagraph$XPOITextRun) rItor.next();
                    if (run.getTextRunProperties() == null)
                        continue;
                    rProp = run.getTextRunProperties();
                    break;
                }
                // The inner break only leaves the run loop, so this check stops the paragraph scan
                // once a run's properties are found.
                if (rProp != null)
                    break;
            }
            if (rProp != null) {
                XPOIColor fColor = rProp.getColor();
                double size = rProp.getSize();
                boolean isBold = rProp.isBold();
                boolean isItalic = rProp.isItalic();
                XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike dStrike = rProp.getStrike();
                XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine underType = rProp.getUnderLine();
                boolean isStrikeOut = false;
                if (dStrike != XPOIParagraph$XPOITextRun$XPOITextRunProperties$Strike.NO_STRIKE)
                    isStrikeOut = true;
                boolean isUnderLine = false;
                if (underType != XPOIParagraph$XPOITextRun$XPOITextRunProperties$UnderLine.NONE)
                    isUnderLine = true;
                outFont.setColor(fColor);
                outFont.setDoubleValue(size);
                outFont.setBooleanValue(isBold);
                outFont.setSecondBooleanValue(isItalic);
                outFont.setFlag(isStrikeOut);
                outFont.setUnderline(isUnderLine);
            }
        }
        return inFont;
    }

    // Draws a filled arrow head at the given point
    private static void drawArrowHead(float ax, float ay, float size, double angle, Canvas canvas, Paint paint) {
        // The base point is offset from the tip by zero, so it sits at (ax, ay). The two wing
        // points lie size away from it on either side of the direction (-cos angle, sin angle),
        // each turned by a fixed small angle, with y flipped for screen coordinates.
        double bx = ax + Math.cos(angle) * 0.0;
        double by = ay - Math.sin(angle) * 0.0;
        double dxLeft = bx - Math.cos(0.3141592741012573 - angle) * size;
        double dyLeft = by - Math.sin(0.3141592741012573 - angle) * size;
        double dxRight = Math.sin(0.3141592741012573 + angle - Math.PI / 2D) * size + bx;
        double dyRight = Math.cos(0.3141592741012573 + angle - Math.PI / 2D) * size + by;
        // The path is a stem from the tip to the midpoint between the wings plus a closed
        // triangle. It is filled, then the paint is put back in stroke mode for the caller.
        Path path = new Path();
        path.moveTo(ax, ay);
        path.lineTo((float) ((dxLeft + dxRight) / 2.0), (float) ((dyLeft + dyRight) / 2.0));
        path.moveTo((float) bx, (float) by);
        path.lineTo((float) dxLeft, (float) dyLeft);
        path.lineTo((float) dxRight, (float) dyRight);
        path.lineTo((float) bx, (float) by);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Resolves the font again the same way drawLabel does, and callers only get here after that
     * font was non-null. The label string gets spans over its full length for colour, style,
     * strike-out, underline, size and typeface, then is laid out with StaticLayout inside
     * layoutBounds.
     */
    private void drawTextLayout(Canvas canvas, Paint paint, RectF layoutBounds, RangeBounds shape, Layout.Alignment layoutAlignment, boolean isEllipse) {
        short fId = shape.getLevel();
        IFont font = null;
        if ((shape instanceof TextShape)) {
            font = this.owner.getSheetModel().getWorkbook().getFont(fId);
        } else if ((shape instanceof XPOIShape)) {
            font = resolveFont(((XPOIShape) shape));
        }
        SpannableStringBuilder labelText = null;
        if (shape != null) {
            String labelString = shape.getName();
            labelText = new SpannableStringBuilder(labelString);
            int fontColor;
            // XPOIShape colours come straight from the font's colour components. Other shapes look
            // up the font's colour index in the workbook palette, and a missing entry falls back
            // to the fixed default colour.
            if ((shape instanceof XPOIShape)) {
                XPOIFont x2POIFont = (XPOIFont) font;
                short[] rgb = x2POIFont.getColor2().getIndexes();
                if (rgb == null)
                    fontColor = -16777216;
                else
                    fontColor = CellRenderer.argb(rgb[0], rgb[1], rgb[2], rgb[3]);
            } else {
                // XPOIFont answers IFont under the interface's names: getHeight is the colour index,
                // getFillColor the weight, isStrikeout italic, isUnderline strike-out and getBoldweight
                // the size in twentieths of a point.
                short cIndex = font.getHeight();
                ColorEntry2 entry = owner.getSheetModel().getWorkbook().getPalettes().getPalette(cIndex);
                if (entry == null) {
                    fontColor = -16777216;
                } else {
                    short[] intIdx = entry.getIndexes();
                    // Palette components are masked to 0..255 and drawn fully opaque.
                    fontColor = CellRenderer.argb(255, intIdx[0] & 0xFF, intIdx[1] & 0xFF, intIdx[2] & 0xFF);
                }
            }
            labelText.setSpan(new ForegroundColorSpan(fontColor), 0, labelString.length(), 18);
            boolean isBold = false;
            // Only a weight of exactly 700 counts as bold.
            if (700 == font.getFillColor())
                isBold = true;
            boolean isItalic = font.isStrikeout();

            // Style 3 is applied for bold together with italic, 1 for bold alone and 2 for italic
            // alone.
            if ((isBold) && (isItalic)) {
                labelText.setSpan(new StyleSpan(3), 0, labelString.length(), 18);

            } else if (isBold) {
                labelText.setSpan(new StyleSpan(1), 0, labelString.length(), 18);

            } else if (isItalic) {
                labelText.setSpan(new StyleSpan(2), 0, labelString.length(), 18);
            }

            boolean isStrikeout = font.isUnderline();
            if (isStrikeout) {

                labelText.setSpan(new StrikethroughSpan(), 0, labelString.length(), 18);
            }

            int underLineType = font.getUnderlineType();
            // Any non-zero underline type gives one plain underline span.
            if (underLineType != 0) {
                labelText.setSpan(new UnderlineSpan(), 0, labelString.length(), 18);
            }
            // The point size is truncated to a whole number, then scaled by display density. For
            // example, 220 twentieths gives 11 pt, which at density 2.0 becomes an absolute size
            // of 22 px.
            float fSize = (int) (font.getBoldweight() / 20.0F);
            int dsize = (int) (fSize * this.owner.getActivity().getResources().getDisplayMetrics().density);
            labelText.setSpan(new AbsoluteSizeSpan(dsize), 0, labelString.length(), 18);
            String fontName = font.getFontName();
            // When there is no font name, XPOI fonts fall back to Calibri and workbook fonts to
            // Arial.
            if (fontName == null) {
                if ((font instanceof XPOIFont))
                    fontName = "Calibri";
                else {
                    fontName = "Arial";
                }
            }
            labelText.setSpan(new TypefaceSpan(fontName), 0, labelString.length(), 18);
        }
        // Nothing is drawn if any input is missing. The paint is only checked here, because the
        // text is measured with the static textPaint.
        if ((labelText == null) || (font == null) || (layoutBounds == null) || (paint == null))
            return;
        // Boxed text gets 98% of the width and a 1% inset from the left and top. A 200 x 100 box
        // gives a 196 px line width shifted right by 2 px and down by 1 px. Ellipses use the full
        // width instead.
        int textWidth = (int) (layoutBounds.width() * 0.98F);
        int expandx = (int) (layoutBounds.width() * 0.01F);
        int expandy = (int) (layoutBounds.height() * 0.01F);
        if (isEllipse)
            textWidth = (int) layoutBounds.width();
        // Lines use a spacing multiplier of 1 plus 1 extra pixel, with font padding included.
        StaticLayout layout = new StaticLayout(labelText, textPaint, textWidth, layoutAlignment, 1, 1, true);
        // getKind chooses the vertical placement: 2 centres the layout, 3 puts it at the bottom,
        // and 1, 4 or any other value keeps it at the top. For 40 px of text in a 100 px box, the
        // offset is 30 for centre and 60 for bottom.
        short vAlign = shape.getKind();
        float vertOffset = 0.0F;
        if ((vAlign == 1) || (vAlign == 4)) {
            vertOffset = 0.0F;
        } else if (vAlign == 2) {
            vertOffset = (layoutBounds.height() - layout.getHeight()) / 2.0F;
        } else if (vAlign == 3) {
            vertOffset = layoutBounds.height() - layout.getHeight();
        } else {
            vertOffset = 0.0F;
        }
        // Saving and restoring the canvas keeps the translation from carrying into later shape
        // drawing.
        canvas.save();
        canvas.translate(layoutBounds.left + expandx, layoutBounds.top + expandy + vertOffset);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Shapes with no name or an empty name are skipped. The rect is copied and sorted so a shape
     * stored right-to-left or bottom-to-top still has positive width and height. Fill mode is set
     * for the text, and stroke mode is restored afterwards.
     */
    private void drawLabel(Canvas canvas, Paint paint, RangeBounds shape, Rect shapeRect) {
        if ((shape == null) || (shape.getName() == null) || ("".equals(shape.getName())))
            return;
        paint.setStyle(Paint.Style.FILL);
        short fId = shape.getLevel();
        IFont font = null;
        if ((shape instanceof TextShape)) {
            font = this.owner.getSheetModel().getWorkbook().getFont(fId);
        } else if ((shape instanceof XPOIShape)) {
            font = resolveFont((XPOIShape) shape);
        }
        if (font != null) {
            RectF layoutBounds = new RectF(shapeRect.left, shapeRect.top, shapeRect.right, shapeRect.bottom);
            layoutBounds.sort();
            drawTextLayout(canvas, paint, layoutBounds, shape, toLayoutAlignment(shape.getFlags()), false);
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * True only for a FilledShape whose fill alpha is zero; other shape types are never treated as
     * transparent.
     */
    private static boolean isTransparent(RangeBounds shape) {
        return (shape != null) && ((shape instanceof FilledShape)) && (0L == ((FilledShape) shape).getFillAlpha());
    }

    /**
     * Stroke width and corner radii use 90% of the display density, so at density 2.0 lines are
     * 1.8 px wide, corners 9 px round and arrow heads 18 px long. Span values with no case draw
     * nothing.
     */
    public final void drawShape(RangeBounds shape, Rect shapeRect, Canvas canvas) {
        Paint paint = this.strokePaint;
        this.bounds = shapeRect;
        float density = this.owner.getActivity().getResources().getDisplayMetrics().density * 0.9F;
        this.strokePaint.setStrokeWidth(1.0F * density);
        switch (shape.getSpan()) {
            // Kinds 6 and 30 are a rounded rectangle, filled, then outlined, then labelled.
            case 6:
            case 30:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(-1);
                canvas.drawRoundRect(new RectF(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom), 5.0F * density, 5.0F * density, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(-16777216);
                canvas.drawRoundRect(new RectF(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom), 5.0F * density, 5.0F * density, paint);
                drawLabel(canvas, paint, shape, this.bounds);
                return;
            // Kind 65 is a rectangle with its bottom-right corner cut off by a tenth of its
            // shorter side, for example 10 px for a 200 x 100 box. A shaded triangle then fills
            // the cut as a folded corner.
            case 65:
                float cutSize = 0.1F * this.bounds.width();
                if (0.1F * this.bounds.height() < cutSize)
                    cutSize = 0.1F * this.bounds.height();
                Path path = new Path();
                path.moveTo(this.bounds.left, this.bounds.top);
                path.lineTo(this.bounds.right, this.bounds.top);
                path.lineTo(this.bounds.right, this.bounds.bottom - cutSize);
                path.lineTo(this.bounds.right - cutSize, this.bounds.bottom);
                path.lineTo(this.bounds.left, this.bounds.bottom);
                path.lineTo(this.bounds.left, this.bounds.top);
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(-1);
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(-16777216);
                canvas.drawPath(path, paint);
                drawLabel(canvas, paint, shape, this.bounds);
                path = new Path();
                path.moveTo(this.bounds.right - cutSize, this.bounds.bottom - cutSize);
                path.lineTo(this.bounds.right, this.bounds.bottom - cutSize);
                path.lineTo(this.bounds.right - cutSize, this.bounds.bottom);
                path.lineTo(this.bounds.right - cutSize, this.bounds.bottom - cutSize);
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(-7829368);
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(-16777216);
                canvas.drawPath(path, paint);
                // The label is drawn again after the fold triangle, so the text is painted over
                // it.
                drawLabel(canvas, paint, shape, this.bounds);
                return;
            // Kind 1 is a straight line along the bounds diagonal. isActive swaps its ends
            // horizontally and isLocked swaps them vertically.
            case 1:
                int startx = this.bounds.left;
                int starty = this.bounds.top;
                int endx = this.bounds.right;
                int endy = this.bounds.bottom;
                if (shape.isActive()) {
                    startx = this.bounds.right;
                    endx = this.bounds.left;
                }
                if (shape.isLocked()) {
                    starty = this.bounds.bottom;
                    endy = this.bounds.top;
                }
                paint.setColor(-16777216);
                canvas.drawLine(startx, starty, endx, endy, paint);
                Math.sqrt(Math.pow(endx - startx, 2.0D) + Math.pow(starty - endy, 2.0D));
                double angle = Math.PI;
                // A non-zero getPriority puts an arrow head at the start point. For bounds from
                // (0,0) to (100,100), atan(-1) is -pi/4, so the angle becomes 3pi/4 and the wings
                // open toward (100,100), back along the line. A zero-width line uses pi/2.
                if (shape.getPriority() != 0) {
                    if (this.bounds.right - this.bounds.left != 0)
                        angle += Math.atan(((double) this.bounds.top - this.bounds.bottom) / ((double) this.bounds.right - this.bounds.left));
                    else
                        angle = Math.PI / 2D;
                    // isLocked mirrors the angle to match the swapped vertical ends. isActive then
                    // turns it half a circle for the swapped horizontal ends, except on a vertical
                    // line.
                    if (shape.isLocked())
                        angle = -angle;
                    if ((shape.isActive()) && (Math.abs(angle) != Math.PI / 2D))
                        angle += Math.PI;
                    drawArrowHead(startx, starty, 10.0F * density, angle, canvas, paint);
                }
                // A non-zero getOrder puts an arrow head at the end point. The same box gives
                // atan(100 / -100) = -pi/4, so the wings open back toward the start. A vertical
                // line keeps -pi/2.
                if (shape.getOrder() != 0) {
                    angle = -Math.PI / 2D;
                    if (this.bounds.right - this.bounds.left != 0)
                        angle = Math.atan(((double) this.bounds.bottom - this.bounds.top) / ((double) this.bounds.left - this.bounds.right));
                    if (shape.isLocked())
                        angle = -angle;
                    if ((shape.isActive()) && (angle != -Math.PI / 2D))
                        angle += Math.PI;
                    drawArrowHead(endx, endy, 10.0F * density, angle, canvas, paint);
                }
                return;
            // Kind 2 is a plain rectangle. A transparent FilledShape gets colour 0 for both fill
            // and outline, so neither is visible.
            case 2:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(isTransparent(shape) ? 0 : -1);
                canvas.drawRect(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(isTransparent(shape) ? 0 : -16777216);
                canvas.drawRect(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom, paint);
                drawLabel(canvas, paint, shape, this.bounds);
                return;
            // Kind 3 is an ellipse drawn in the sorted bounds, and its label is laid out in that
            // same oval rect.
            case 3:
                RectF r = new RectF(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
                r.sort();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(-1);
                canvas.drawOval(r, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(-16777216);
                canvas.drawOval(r, paint);

                String text = shape.getName();
                if ((text != null) && (!"".equals(text))) {
                    paint.setStyle(Paint.Style.FILL);
                    short fId = shape.getLevel();
                    IFont font = null;
                    if ((shape instanceof TextShape)) {
                        font = this.owner.getSheetModel().getWorkbook().getFont(fId);
                    } else if ((shape instanceof XPOIShape)) {
                        font = resolveFont((XPOIShape) shape);
                    }
                    if (font != null) {
                        RectF layoutBounds = new RectF(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
                        layoutBounds.sort();
                        // isEllipse is true here, so the text layout uses the whole oval width
                        // without the 98% margin.
                        drawTextLayout(canvas, paint, r, shape, toLayoutAlignment(shape.getFlags()), true);
                    }
                    paint.setStyle(Paint.Style.STROKE);
                }
        }
    }
}
