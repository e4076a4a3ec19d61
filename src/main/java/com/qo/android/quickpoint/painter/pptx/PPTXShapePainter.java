/*
 * Paints slide content from the presentation model onto an Android Canvas: shapes with their
 * fills, outlines, arrow heads, picture fills and effects, per-paragraph text with selection and
 * cursor, tables, charts, OLE objects and placeholder outlines. drawShape is the usual entry for a
 * shape. It saves the canvas, moves it into shape space with applyShapeTransform, calls the
 * effect, blip, fill and stroke painters, restores, and then draws text in its own save/restore
 * pair. Model lengths are EMU and are turned into points by dividing by 12700. All state is
 * static: textPaint, selectionPaint and the color-matrix objects are shared by every call, and
 * several helpers reset or overwrite the Paint a caller passes in.
 */
package com.qo.android.quickpoint.painter.pptx;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.qo.android.quickpoint.painter.XBlipFill;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.poi.xslf.model.Fill;
import org.apache.poi.xslf.model.GradientFill;
import org.apache.poi.xslf.model.Line;
import org.apache.poi.xslf.model.Line.Side;
import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.GraphicFrame;
import org.apache.poi.xslf.usermodel.OleObject;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.apache.poi.xslf.usermodel.Table;
import org.apache.poi.xslf.usermodel.TableCell;

import unnamed.ChartPictureFactory;
import unnamed.SolidColorTextStyle;
import unnamed.ShapeEffectPainter;
import unnamed.ShapeStyle;
import unnamed.PathOps;
import unnamed.BlipFillRenderer;
import unnamed.ShapeDrawItem;
import unnamed.ShapeGeometry;
import unnamed.ShapeTransform;
import unnamed.ShapeTextEditor;
import unnamed.TextLayout;
import unnamed.Worksheet;
import unnamed.Point3;
import unnamed.TextStyleGradient;

public final class PPTXShapePainter
{
    /**
     * Which drawing pass a transform or text call is made for. applyShapeTransform treats only
     * PLACEHOLDER differently, and drawText treats only OUTER_SHAPE_EFFECT differently.
     */
    public enum DrawingElement {
        BLIP_FILL,
        SHAPE,
        PICTURE,
        PLACEHOLDER,
        OUTER_SHAPE_EFFECT
    }

    private static final ChartPictureFactory chartRenderer;

    /**
     * Shared paint that drawText uses for the text cursor; its shader is cleared after every
     * paragraph.
     */
    private static final TextPaint textPaint;

    /**
     * Paint for the rectangles that drawSelectionHighlight draws after the paragraph text has been
     * drawn.
     */
    private static final Paint selectionPaint;

    private static final Paint blackPaint;

    private static final Paint blackFillPaint;

    /**
     * Dashed outline paint for empty placeholders. A stroke width of 0 makes it a hairline, whose
     * thickness does not follow the canvas scale.
     */
    private static final Paint placeholderPaint;

    /**
     * drawPictureFill reuses these for brightness. colorMatrixValues is the 4x5 source of
     * colorMatrix; it starts as identity, with zero offsets at indices 4, 9 and 14.
     */
    private static final ColorMatrix colorMatrix;
    private static final float[] colorMatrixValues;
    private static final ColorMatrixColorFilter colorMatrixFilter;

    /**
     * The paints are set up once and serve every call; the placeholder dash pattern is 1 on, 2
     * off, in the units of the canvas it is drawn on.
     */
    static
    {
        chartRenderer = new ChartPictureFactory(null);
        textPaint = new TextPaint(129);
        selectionPaint = new Paint();
        blackPaint = new Paint();
        blackFillPaint = new Paint();
        placeholderPaint = new Paint();
        placeholderPaint.setColor(-12303292);
        placeholderPaint.setStrokeWidth(0.0f);
        placeholderPaint.setStyle(Paint.Style.STROKE);
        placeholderPaint.setPathEffect(new DashPathEffect(new float[] { 1.0f, 2.0f }, 0.0f));
        selectionPaint.setColor(-2005029166);
        blackPaint.setColor(-16777216);
        blackFillPaint.setColor(-16777216);

        colorMatrix = new ColorMatrix();
        colorMatrixValues = new float[] { 1, 0, 0, 0, 0,
                                          0, 1, 0, 0, 0,
                                          0, 0, 1, 0, 0,
                                          0, 0, 0, 1, 0 };
        colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Sizes an arrow head relative to the line width for drawStroke, where valOffset is the end's
     * type. Widths below 1 are raised to 1. From 3 up, the result is a quarter of the width for
     * type 3 and a fifth for other types, so 6 gives 1.5 or 1.2. Below 3 it is a fixed 0.5 for
     * type 4 and 0.4 for other types, so 2 and 0.5 both give 0.4 for type 1. Callers multiply the
     * end's stored width and length by it.
     */
    private static float computeScale(float widthPixels, int valOffset)
    {
        if (widthPixels < 1.0f) widthPixels = 1.0f;
        if (widthPixels >= 3.0f)
        {
            if (valOffset == 3)
            {
                widthPixels *= 0.25f;
            }
            else
            {
                widthPixels *= 0.2f;
            }
        }
        else if (valOffset == 4)
        {
            widthPixels = 0.5f;
        }
        else
        {
            widthPixels = 0.4f;
        }
        return widthPixels;
    }

    /**
     * Returns the cell height in points (EMU / 12700). Only cells with getOrientation() == 0 and text are
     * measured from their laid-out paragraphs. The result is never smaller than the stored height
     * getSpannedHeight().
     */
    public static int measureCellHeight(TableCell cell, TextPaint pnt)
    {
        // This starting value is returned unchanged for rotated cells and for cells without text.
        // Integer division drops fractions, so both 254000 and 260000 EMU give 20.
        int height = cell.getSpannedHeight() / 12700;
        if (cell.getOrientation() == 0 && cell.getTextBody() != null)
        {
            int topMargin = cell.getTopMargin() / 12700;
            // For measured cells the height restarts from the two margins, e.g. 45720 EMU each
            // gives 3 + 3 = 6. Each paragraph's laid-out height is then added.
            height = 0 + topMargin + cell.getBottomMargin() / 12700;

            List<CharSequence> paragraphs = cell.getAutonumberedParagraphs();
            List<Integer> wraps = cell.getParagraphIndents();
            int width = cell.getContentWidth() / 12700;
            for (int i = 0; i < paragraphs.size(); ++i)
            {
                // A paragraph's indent narrows its wrap width, and the full width is used when the
                // indent would leave no room. Width 100 with indent 20 wraps at 80, but with
                // indent 120 wraps at 100.
                int wrap = width - wraps.get(i) > 0 ? width - wraps.get(i)
                                                    : width;
                StaticLayout layout = new StaticLayout(paragraphs.get(i), pnt, wrap,
                                                       Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
                height += layout.getHeight();
            }
            // Text shorter than the stored height never shrinks the row.
            height = Math.max(cell.getSpannedHeight() / 12700, height);
        }
        return height;
    }

    /**
     * Mirrors a paragraph shader's matrix for flipped shapes. Each set flag post-scales x by -1,
     * so with both flags set the two scales cancel.
     */
    private static Matrix applyFlip(Matrix m, AbstractShape sh)
    {
        if (sh.getShapeDrawItem().flipHorizontal) m.postScale(-1, 1);
        if (sh.getShapeDrawItem().flipVertical) m.postScale(-1, 1);
        return m;
    }

    /**
     * Prepares the stroke paint for an arrow head in drawStroke. The dash effect is dropped so
     * heads draw solid, and end types 1 to 5 switch to filled drawing; any other type keeps the
     * current stroke style.
     */
    private static void resetPaintStyle(int lineStyle, Paint paint)
    {
        paint.setPathEffect(null);
        if (lineStyle == 3 || lineStyle == 4 || lineStyle == 2 || lineStyle == 1 || lineStyle == 5)
        {
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Paints selection rectangles for one paragraph of the editor's selection, returning at once
     * for paragraphs outside it. The first selected paragraph starts at the selection start offset
     * and the last ends at the selection end offset; paragraphs in between use their whole text.
     * Each affected line gets its line bounds with the left edge moved to the start x. Only the
     * last line's right edge is pulled in to the end x, so earlier lines highlight to their line
     * end.
     */
    private static void drawSelectionHighlight(Canvas canvas, int paraIndex, AbstractShape shape,
                                               ShapeTextEditor editor)
    {
        Point3 selectionStart = editor.selectionStartOrdered();
        Point3 selectionEnd = editor.getSelectionEnd();

        if (paraIndex > selectionEnd.paragraph || paraIndex < selectionStart.paragraph) return;

        TextLayout layout = shape.getShapeDrawItem().getLayout(shape.getParagraph(paraIndex).uid, shape);

        // Without a selection end in this paragraph, the range runs from the first line's start to
        // the last line's end.
        int startOffset = layout.getLineStart(0);
        if (paraIndex == selectionStart.paragraph)
        {
            startOffset = selectionStart.offset;
        }
        int endOffset = layout.getLineEnd(layout.getLineCount() - 1);
        if (paraIndex == selectionEnd.paragraph)
        {
            endOffset = selectionEnd.offset;
        }

        // Offsets are turned into line numbers, so one rectangle is drawn per line between them,
        // both ends included.
        int startLine = layout.getLineForOffset(startOffset);
        int endLine = layout.getLineForOffset(endOffset);
        for (int i = startLine; i <= endLine; i++)
        {
            int lineStartOffset = layout.getLineStart(i), lineEndOffset = layout.getLineEnd(i) - 1;
            if (i == startLine)
            {
                lineStartOffset = startOffset;
            }
            if (i == endLine)
            {
                lineEndOffset = endOffset;
            }

            Rect bounds = new Rect();
            layout.getLineBoundsRect(i, bounds);
            bounds.left = (int) layout.getHorizontalPosition(lineStartOffset);
            if (i == endLine)
            {
                bounds.right = (int) layout.getHorizontalPosition(lineEndOffset);
            }
            canvas.drawRect(bounds, selectionPaint);
        }
    }

    /**
     * Fills a table cell rectangle according to the fill kind; a null fill draws nothing and
     * leaves the paint untouched. A solid fill paints its color. A gradient fill paints each
     * PathOps shader in turn over the clipped rectangle, each on top of the earlier ones. NoFill
     * paints color 0, and any other fill kind paints opaque white. The paint's color and style
     * stay changed for the next caller.
     */
    private static void drawFill(Canvas canvas, Paint paint, float left, float top, float right,
                                 float bottom, Fill fillType)
    {
        if (fillType == null) return;

        paint.setStyle(Paint.Style.FILL);
        if (fillType instanceof SolidFill)
        {
            SolidFill solidFill = (SolidFill) fillType;
            paint.setColor(solidFill.getValue());
            canvas.drawRect(left, top, right, bottom, paint);
        }
        else if (fillType instanceof GradientFill)
        {
            GradientFill gradFill = (GradientFill) fillType;
            Rect frameRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
            Vector<Shader> linCS = PathOps.createGradientShaders(gradFill, frameRect, false);
            paint.setAntiAlias(true);
            canvas.save();
            // The clip keeps drawPaint, which covers the whole canvas, inside the cell.
            canvas.clipRect(frameRect);

            for (int i = 0; i < linCS.size(); i++)
            {
                paint.setShader(linCS.get(i));
                canvas.drawPaint(paint);
            }
            canvas.restore();
            // Clearing the shader stops the shared cell paint from carrying the gradient into the
            // next border or fill.
            paint.setShader(null);
        }
        else if (fillType instanceof NoFill)
        {
            paint.setColor(0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        else
        {
            paint.setColor(0xffffffff);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Draws one cell border, with the width converted from EMU, so 12700 gives 1. A non-zero dash
     * type gets PathOps dash intervals scaled by that width. The color is black unless the line
     * has a solid fill with a color set. A NoFill line is not drawn, and a null line returns
     * before the paint is touched.
     */
    private static void drawLine(Canvas canvas, Paint paint, float left, float top, float right,
                                 float bottom, Line line)
    {
        if (line == null) return;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getWidth() / 12700f);
        if (line.getDashType() != 0)
        {
            float[] scales = PathOps.createDashIntervals(line.getDashType(), line.getWidth() / 12700f);
            paint.setPathEffect(new DashPathEffect(scales, 0.0f));
        }
        else
        {
            paint.setPathEffect(null);
        }
        paint.setColor(Color.BLACK);

        if (line.getFill() instanceof SolidFill)
        {
            SolidFill f = (SolidFill) line.getFill();
            if (f.getColor() != null)
            {
                paint.setColor(f.getValue());
            }
        }
        if (!(line.getFill() instanceof NoFill))
        {
            canvas.drawLine(left, top, right, bottom, paint);
        }

    }

    /**
     * Draws a cell's paragraphs, clipped to the cell. getOrientation() selects orientation: 0 is horizontal, 1
     * is rotated 90 degrees and 2 is rotated 270 degrees. For rotated cells, width and height are
     * swapped before layout.
     */
    private static void drawCellText(Canvas canvas, TextPaint paint, float left, float top,
                                     float right, float bottom, TableCell cell)
    {
        TableCell cl = cell;
        if (cl.getTextBody() == null) return;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        float leftM, topM, rightM, bottomM;
        int width, height;

        // Margins are divided as integers before becoming floats, so 45720 EMU gives 3.0, not 3.6.
        leftM = cl.getLeftMargin() / 12700;
        topM = cl.getTopMargin() / 12700;
        rightM = cl.getRightMargin() / 12700;
        bottomM = cl.getBottomMargin() / 12700;

        List<CharSequence> paragraphs = cl.getAutonumberedParagraphs();
        // offsets[i] holds the total height of the paragraphs before i, so offsets has one more
        // entry than paragraphs; y ends as the total text height.
        List<Integer> offsets = new ArrayList<Integer>();
        List<StaticLayout> layouts = new ArrayList<StaticLayout>(paragraphs.size());

        List<Integer> wraps = cl.getParagraphIndents();
        int y = 0;
        int length = paragraphs.size();
        offsets.add(0);
        if (cl.getOrientation() == 0)
        {
            width = cl.getContentWidth() / 12700;
            height = cl.getContentHeight() / 12700;
        }
        else
        {
            width = cl.getContentHeight() / 12700;
            height = cl.getContentWidth() / 12700;
        }
        for (int i = 0; i < length; ++i)
        {
            int wrap = width - wraps.get(i) > 0 ? width - wraps.get(i)
                                                : width;

            StaticLayout layout = new StaticLayout(paragraphs.get(i), paint, wrap,
                                                   Layout.Alignment.ALIGN_NORMAL, 1, 1, true);

            layouts.add(layout);
            y += layout.getHeight();
            offsets.add(y);
        }

        // The vertical anchor "b" pushes text to the bottom, "ctr" centers it, and any other value
        // leaves it at the top. With room 100 and text 60, "ctr" gives 20 and "b" gives 40. Text
        // taller than the cell gives a negative offset, and the clip cuts the overflow.
        int boxOffset = 0;
        String anchor = cl.getVerticalAlignment();
        if ("b".equals(anchor))
        {
            boxOffset = height - y;
        }
        else if ("ctr".equals(anchor))
        {
            boxOffset = (height - y) / 2;
        }

        // The origin goes to the corner where the rotated text begins: bottom-left for 270
        // degrees, top-right for 90, top-left otherwise. Each corner is inset by the matching
        // margins.
        if (cl.getOrientation() == 2)
        {
            canvas.translate(left + leftM, bottom - bottomM);
            canvas.rotate(270);
        }
        else if (cl.getOrientation() == 1)
        {
            canvas.translate(right - rightM, top + topM);
            canvas.rotate(90);
        }
        else
        {
            canvas.translate(left + leftM, top + topM);
        }

        for (int i = 0; i < length; ++i)
        {
            // Each paragraph is shifted by its indent and its stacked offset, and the shift is
            // then undone so the next paragraph starts from the same origin.
            canvas.translate(wraps.get(i), offsets.get(i) + boxOffset);
            layouts.get(i).draw(canvas);
            canvas.translate(-wraps.get(i), -offsets.get(i) - boxOffset);
        }
        canvas.restore();
    }

    /**
     * Fills each subpath of the shape's geometry with the draw item's fill, skipping subpaths
     * whose mode is -1, and resets defaultFill for every subpath. For solid fills the color
     * channels are multiplied by the subpath's factor and capped at 255, while alpha is kept: red
     * 200 becomes 255 at factor 1.5 and 100 at factor 0.5. When grad is given, the fill's color or
     * gradient is combined with it through SRC_IN, so the fill color shows only where grad has
     * alpha.
     */
    public static void drawFillPaths(Canvas canvas, AbstractShape sh, Paint defaultFill,
                                     Shader grad)
    {
        ShapeGeometry geom = sh.getShapeDrawItem().geometry;
        for (int sp_num = 0; sp_num < geom.getPathCount(); ++sp_num)
        {
            if (geom.getPathMode(sp_num) == -1) continue;

            defaultFill.reset();

            Fill pfill = sh.getShapeDrawItem().getFill();

            if (pfill instanceof SolidFill)
            {
                int cl = ((SolidFill) pfill).getValue();
                float scale = geom.getFactor(sp_num);
                int alpha = Color.alpha(cl);
                int blue = (int) Math.min(255.0f, Color.blue(cl) * scale);
                int green = (int) Math.min(255.0f, Color.green(cl) * scale);
                int red = (int) Math.min(255.0f, Color.red(cl) * scale);
                cl = Color.argb(alpha, red, green, blue);

                // Colors equal to Color.TRANSPARENT or to 0xffffff are not painted.
                if (cl != Color.TRANSPARENT && cl != 0xffffff)
                {
                    defaultFill.setStyle(Paint.Style.FILL);
                    defaultFill.setAntiAlias(true);
                    if (grad == null) defaultFill.setColor(cl);
                    else
                    {
                        // A two-stop gradient with the same color at both ends acts as a
                        // flat-color shader that ComposeShader can combine with grad.
                        Shader s = new LinearGradient(0, 0, geom.getWidth(), 0, cl, cl,
                                                      Shader.TileMode.CLAMP);
                        defaultFill.setShader(new ComposeShader(grad, s, PorterDuff.Mode.SRC_IN));
    
                    }
                    canvas.drawPath(geom.getPathAt(sp_num), defaultFill);
                }
            }
            else if (pfill instanceof GradientFill)
            {
                defaultFill.setAntiAlias(true);
                defaultFill.setStyle(Paint.Style.FILL);
                GradientFill gf = (GradientFill) pfill;
                Vector<Shader> linCS = PathOps.createGradientShaders(gf, sh.getShapeDrawItem().getBoundsRect(),
                                                                     false);
                String gradTypePath = gf.getPathType();
                // For the "rect" path type, PathOps returns one clip path per gradient band. Band
                // pt_num is painted with shader pt_num through the subpath's ShapeDrawable, so the
                // shader list is indexed by the band list.
                if (gradTypePath != null && gradTypePath.equals("rect"))
                {
                    Rect bounds = sh.getShapeDrawItem().getBoundsRect();
                    Vector<Path> paths = PathOps.createGradientPaths(gf, bounds.width(),
                                                                     bounds.height(),
                                                                     bounds.left, bounds.top,
                                                                     false);
                    int pathsCount = paths.size();
                    ShapeDrawable dr = geom.getDrawable(sp_num);
                    for (int pt_num = 0; pt_num < pathsCount; pt_num++)
                    {
                        Paint pnt = dr.getPaint();
                        pnt.setAntiAlias(true);
                        if (grad == null)
                        {
                            pnt.setShader(linCS.get(pt_num));
                        }
                        else
                        {
                            pnt.setShader(new ComposeShader(grad, linCS.get(pt_num),
                                                            PorterDuff.Mode.SRC_IN));
                        }
                        int count = canvas.save();
                        canvas.clipPath(paths.get(pt_num));
                        dr.draw(canvas);
                        canvas.restoreToCount(count);
                        pnt.setShader(null);
                    }
                }
                else
                {
                    // Other gradient types use only the first shader, painted over the clipped
                    // subpath.
                    if (grad == null) defaultFill.setShader(linCS.get(0));
                    else
                    {
                        defaultFill.setShader(new ComposeShader(grad, linCS.get(0), PorterDuff.Mode.SRC_IN));
                    }
                    int count = canvas.save();
                    canvas.clipPath(geom.getPathAt(sp_num));
                    canvas.drawPaint(defaultFill);
                    canvas.restoreToCount(count);
                    defaultFill.setShader(null);
                }
                defaultFill.setShader(null);
            }
        }
    }

    /**
     * Moves the canvas into shape space in this order: animated rotation about the shape box, scale,
     * translate to the frame center, shape rotation, optional orientation matrix, then flips.
     * Changing the order changes the result. Only placeholders translate back to the frame origin,
     * since the other paths draw geometry centered on the origin.
     */
    private static void applyShapeTransform(Canvas canvas, AbstractShape shape,
                                            DrawingElement element)
    {
        ShapeDrawItem d = shape.getShapeDrawItem();
        RectF clipRect = d.getFrameRect();
        float rotation = d.getRotation();
        // The value from getCombinedOpacity is used as an angle here, applied first about the
        // visible rect's center.
        float roRotation = d.getCombinedOpacity();
        ShapeTransform orientation = d.projection;
        RectF chartRect = shape.getVisibleRect();

        if (roRotation != 0.0f) canvas.rotate(roRotation, chartRect.centerX(), chartRect.centerY());
        // The scale is about the visible rect's center, so the shape grows or shrinks in place.
        canvas.scale(shape.getShapeDrawItem().getScaleX(), shape.getShapeDrawItem().getScaleHeight(), chartRect.centerX(),
                     chartRect.centerY());
        canvas.translate(clipRect.centerX(), clipRect.centerY());
        if (rotation != 0.0f) canvas.rotate(rotation);

        if (orientation != null)
        {
            canvas.concat(PathOps.createTransformMatrix(shape.getShapeDrawItem().getBoundsRect(), orientation));
        }
        if (d.flipVertical) canvas.scale(1, -1);
        if (d.flipHorizontal) canvas.scale(-1, 1);
        if (DrawingElement.PLACEHOLDER == element)
        {
            canvas.translate(-clipRect.centerX(), -clipRect.centerY());
        }
    }

    /**
     * Draws one shape. Shapes with a picture blip fill are drawn only when visible, and this
     * method draws no text for them. Other shapes draw their geometry only when it is non-null and
     * visible, and draw their text in every case. With showText set, shadow, reflection and outer
     * shadow go first so the fill covers them, and the inner shadow goes after. Text gets the
     * editor only when this shape is the selected frame, so other shapes show no cursor or
     * selection.
     */
    public static void drawShape(AbstractShape shape, Canvas canvas, float zoom, Frame selectedSh,
                                 ShapeTextEditor textEditor, boolean showText)
    {
        Paint pnt = new Paint();
        ShapeDrawItem d = shape.getShapeDrawItem();

        if (shape.getPictureBlipFill() != null)
        {
            if (d.isVisible())
            {
                int s = canvas.save();
                applyShapeTransform(canvas, shape, DrawingElement.PICTURE);

                if (showText)
                {
                    ShapeEffectPainter.drawShapeShadow(canvas, shape, pnt, zoom);
                    ShapeEffectPainter.drawShapeReflection(canvas, shape, pnt, zoom, selectedSh, textEditor);
                    ShapeEffectPainter.drawOuterShadow(canvas, shape, pnt, zoom, true);
                }
                drawBlipFill(canvas, shape, zoom);
                drawPictureFill(shape, canvas, zoom, d.getShader());
                if (showText) ShapeEffectPainter.drawInnerShadow(canvas, (Frame) shape, pnt, zoom);

                canvas.restoreToCount(s);
            }
        }
        else
        {
            if (d.geometry != null && d.isVisible())
            {
                int s = canvas.save();
                applyShapeTransform(canvas, shape, DrawingElement.SHAPE);

                if (showText)
                {
                    ShapeEffectPainter.drawShapeShadow(canvas, shape, pnt, zoom);
                    ShapeEffectPainter.drawShapeReflection(canvas, shape, pnt, zoom, selectedSh, textEditor);
                    ShapeEffectPainter.drawOuterShadow(canvas, shape, pnt, zoom, true);
                }

                drawBlipFill(canvas, shape, zoom);
                drawFillPaths(canvas, shape, pnt, d.getShader());
                drawStroke(shape, canvas, pnt, d.getShader());
                if (showText) ShapeEffectPainter.drawInnerShadow(canvas, (Frame) shape, pnt, zoom);

                canvas.restoreToCount(s);
            }

            // Text is drawn outside applyShapeTransform; drawText applies its own rotation and
            // placement from the text bounds.
            int count = canvas.save();
            drawText(shape, canvas, (selectedSh == shape) ? textEditor : null,
                     DrawingElement.SHAPE, shape.getShapeDrawItem().getTextBounds(), null);
            canvas.restoreToCount(count);
        }
    }

    /**
     * Strokes each subpath marked as stroked, as long as the line fill is neither null nor NoFill.
     * The color is the solid line fill's value, or white for other fills, combined with grad
     * through SRC_IN when grad is given. Non-zero dash types get PathOps intervals with butt caps
     * and miter joins. When the geometry has an anchor or aux point, the head or tail region is
     * first clipped out of the line so the body stroke does not show through. The end shapes are
     * then drawn as separate paths, each rotated about its point.
     */
    public static void drawStroke(AbstractShape shape, Canvas canvas, Paint strokePaint,
                                  Shader grad)
    {
        ShapeGeometry geom = shape.getShapeDrawItem().geometry;
        for (int sp_num = 0; sp_num < geom.getPathCount(); ++sp_num)
        {
            Fill fill = shape.getShapeDrawItem().getLineFill();
            if (!geom.isStroked(sp_num)) continue;
            if (fill == null || fill instanceof NoFill) continue;

            // reset clears the previous subpath's dash effect and shader. strokePaint may be the
            // same Paint the caller just used for fills.
            strokePaint.reset();

            Fill outline = shape.getShapeDrawItem().getLineFill();
            int outlineColor = Color.WHITE;

            if (outline != null && outline instanceof SolidFill)
            {
                SolidFill strokeFill = (SolidFill) outline;
                outlineColor = strokeFill.getValue();
            }

            int lineStyle = shape.getShapeDrawItem().lineDash;
            float lineWidth = shape.getShapeDrawItem().lineWidth;
            float[] scales = PathOps.createDashIntervals(lineStyle, lineWidth);

            strokePaint.setAntiAlias(true);
            if (grad != null)
            {
                Shader s = new LinearGradient(0, 0, geom.getWidth(), 0, outlineColor,
                                              outlineColor, Shader.TileMode.CLAMP);
                strokePaint.setShader(new ComposeShader(grad, s, PorterDuff.Mode.SRC_IN));
            }
            else
            {
                strokePaint.setColor(outlineColor);
            }

            strokePaint.setStrokeWidth(lineWidth);
            strokePaint.setStyle(Paint.Style.STROKE);

            if (lineStyle != 0)
            {
                strokePaint.setPathEffect(new DashPathEffect(scales, 0.0f));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(10.0f);
            }

            // The inner canvas.save() in the head block is popped, along with both clips, by
            // restoreToCount(count).
            int count = canvas.save();
            if (geom.getAnchorPoint() != null)
            {
                canvas.save();
                Point leftEnd = geom.getAnchorPoint();

                int style = shape.getShapeDrawItem().headEndType;
                int leftWidth = shape.getShapeDrawItem().headEndWidth;
                int leftLength = shape.getShapeDrawItem().headEndLength;
                int alpha = geom.getWidth(); // a line geometry keeps its ends' angles as width and height
                float scale = computeScale(lineWidth, style);

                Path leftEndPath = PathOps.createLineEndClip(style, leftEnd.x, leftEnd.y, alpha,
                                                             (float) leftWidth * scale, (float) leftLength * scale,
                                                             lineWidth);
                // DIFFERENCE removes the end region from the drawable area for the body stroke
                // only; restoreToCount below brings it back.
                canvas.clipPath(leftEndPath, Region.Op.DIFFERENCE);
            }
            if (geom.getAuxPoint() != null)
            {
                Point rightEnd = geom.getAuxPoint();

                int style = shape.getShapeDrawItem().tailEndType;
                int rightWidth = shape.getShapeDrawItem().tailEndWidth;
                int rightLength = shape.getShapeDrawItem().tailEndLength;
                int beta = geom.getHeight();

                float scale = computeScale(lineWidth, style);

                Path rightEndPath = PathOps.createLineEndClip(style, rightEnd.x, rightEnd.y, beta,
                                                              (float) rightWidth * scale, (float) rightLength * scale,
                                                              lineWidth);
                canvas.clipPath(rightEndPath, Region.Op.DIFFERENCE);
            }
            canvas.drawPath(geom.getPathAt(sp_num), strokePaint);
            canvas.restoreToCount(count);

            if (geom.getAnchorPoint() != null)
            {
                canvas.save();
                Point leftEnd = geom.getAnchorPoint();

                int style = shape.getShapeDrawItem().headEndType;
                int leftWidth = shape.getShapeDrawItem().headEndWidth;
                int leftLength = shape.getShapeDrawItem().headEndLength;
                int alpha = geom.getWidth(); // a line geometry keeps its ends' angles as width and height
                float scale = computeScale(lineWidth, style);

                Path leftEndPath = PathOps.createLineEnd(style, leftEnd.x, leftEnd.y, (float) leftWidth * scale, (float) leftLength * scale,
                                                         lineWidth);

                canvas.rotate(alpha, leftEnd.x, leftEnd.y);
                // With stroke width 0, the head is drawn as a hairline outline or as a fill,
                // depending on resetPaintStyle. The width is then put back to lineWidth for the
                // next subpath.
                resetPaintStyle(style, strokePaint);
                strokePaint.setStrokeWidth(0);
                canvas.drawPath(leftEndPath, strokePaint);
                canvas.clipPath(leftEndPath);
                strokePaint.setStrokeWidth(lineWidth);
                canvas.restore();
            }
            if (geom.getAuxPoint() != null)
            {
                canvas.save();
                Point rightEnd = geom.getAuxPoint();

                int style = shape.getShapeDrawItem().tailEndType;
                int rightWidth = shape.getShapeDrawItem().tailEndWidth;
                int rightLength = shape.getShapeDrawItem().tailEndLength;
                int beta = geom.getHeight();
                float scale = computeScale(lineWidth, style);

                Path rightEndPath = PathOps.createLineEnd(style, rightEnd.x, rightEnd.y, (float) rightWidth * scale, (float) rightLength * scale,
                                                          lineWidth);

                canvas.rotate(beta, rightEnd.x, rightEnd.y);
                resetPaintStyle(style, strokePaint);
                strokePaint.setStrokeWidth(0);
                canvas.drawPath(rightEndPath, strokePaint);
                canvas.clipPath(rightEndPath);
                strokePaint.setStrokeWidth(lineWidth);
                canvas.restore();

            }
        }
    }

    /**
     * How far the text block stands below the top of the shape's text area: none for a top
     * anchor, half the room left for "ctr", all of it for "b".
     */
    public static int getVerticalOffset(AbstractShape shape)
    {
        float textHeight = 0;
        for (Object p : shape.getParagraphs())
            textHeight += shape.getShapeDrawItem().getLayout(((Paragraph) p).uid, shape).getHeight();
        float room = shape.getShapeDrawItem().getTextArea().height() - textHeight;
        String anchor = PathOps.getAnchorName(shape.getTextBody().getVerticalAnchor());
        if ("ctr".equals(anchor))
            return Math.round(room / 2);
        return "b".equals(anchor) ? Math.round(room) : 0;
    }

    /**
     * Draws every paragraph of the shape's text body, each in its own save/restore, and skips
     * paragraphs whose style marks them invisible. textColorBounds gives the text box. A non-null
     * defaultTextColor draws all text in that color; otherwise TextStyleGradient takes a
     * per-paragraph shader. The OUTER_SHAPE_EFFECT pass applies only the orientation rotation and
     * a plain offset. Other passes place each paragraph using its rotation, its per-paragraph
     * rotation and scale, the projection's text matrix and the flip. Cursor and selection are
     * drawn only for a non-null editor outside the effect pass.
     */
    public static void drawText(AbstractShape shape, Canvas canvas, ShapeTextEditor textEditor,
                                DrawingElement element, Rect textColorBounds, Integer defaultTextColor)
    {
        if (shape.getTextBody() == null)
        {
            return; 
        }
        TextStyleGradient style;
        if (defaultTextColor != null)
        {
            style = new SolidColorTextStyle(defaultTextColor);
        }
        else
        {
            style = new TextStyleGradient();
        }

        for (int i = 0; i < shape.getParagraphs().size(); ++i)
        {
            Paragraph paragraph = shape.getParagraph(i);
            ShapeStyle prop = shape.getShapeDrawItem().getStyle(paragraph.uid);

            canvas.save();

            if (prop != null && prop.visible != null)
            {
                if (prop.visible == false)
                {
                    continue;
                }
            }

            int drawableWidth, drawableHeight, newLeft, newTop, drawableOrientation;
            float newRotation;

            // Draw item sizes are converted from EMU to points.
            drawableWidth = shape.getShapeDrawItem().width / 12700;
            drawableHeight = shape.getShapeDrawItem().height / 12700;
            drawableOrientation = shape.getShapeDrawItem().textOrientation;

            newLeft = textColorBounds.left;
            newTop = textColorBounds.top;

            int boundwidth = textColorBounds.width();
            int boundheight = textColorBounds.height();

            newRotation = shape.getShapeDrawItem().getRotation();

            // For text rotated by textOrientation, shift is the box width minus its height, and
            // the box origin is moved. Orientation 1 swaps left and top and adds 90 degrees; any
            // other non-zero value takes the far corner and subtracts 90.
            int shift = 0;
            if (drawableOrientation != 0)
            {
                shift = boundwidth - boundheight;
                if (drawableOrientation == 1)
                {
                    newLeft = textColorBounds.top;
                    newTop = textColorBounds.left;
                    newRotation += 90;
                }
                else
                {
                    newLeft = textColorBounds.bottom - boundheight;
                    newTop = textColorBounds.right - boundwidth;
                    newRotation -= 90;
                }
            }

            // Negative box widths become 0. A zero width falls back to the draw item's width in
            // points, or to its height for rotated text.
            boundwidth = boundwidth < 0 ? 0 : boundwidth;
            drawableWidth = boundwidth == 0 ? (drawableOrientation == 0 ? drawableWidth
                                                                        : drawableHeight)
                                            : boundwidth;
            // extraWidth is added only when it is over a tenth of the item width: 12700 over 63500
            // is 0.2, which adds 1 point.
            float delta = (float) shape.getShapeDrawItem().extraWidth / shape.getShapeDrawItem().width;
            if (delta > 0.1f)
            {
                drawableWidth += shape.getShapeDrawItem().extraWidth / 12700;
            }

            // getVerticalOffset gives the anchor offset of the whole text block. topInset adds the
            // heights of all earlier paragraphs, so paragraph i starts just below paragraph i - 1.
            int leftInset = getVerticalOffset(shape);
            float topInset = 0;

            for (int j = 0; j < i; j++)
            {
                Paragraph p = shape.getParagraph(j);
                topInset += shape.getShapeDrawItem().getLayout(p.uid, shape).getHeight();
            }

            float dx = newLeft, dy = newTop;
            TextLayout newLayout = shape.getShapeDrawItem().getLayout(paragraph.uid, shape);

            // Alignment 1 pushes the layout to the right edge of the box and 2 centers it; other
            // values keep the left edge. With box width 200, shift 0 and max width 120, dx grows
            // by 80 or by 40. drawableWidth / 2 and shift / 2 are integer divisions.
            switch (newLayout.getAlignment())
            {
                // opposite
                case 1:
                    dx += drawableWidth - shift - newLayout.getMaxWidth();
                    break;
                // centered
                case 2:
                    dx += drawableWidth / 2 - shift / 2 - newLayout.getMaxWidth() / 2;
                    break;

            }

            if (DrawingElement.OUTER_SHAPE_EFFECT == element)
            {
                RectF clipRect = shape.getShapeDrawItem().getFrameRect();
                // Only the difference between the text rotation and the shape rotation is applied,
                // about the frame center; that difference is the orientation's plus or minus 90
                // degrees.
                canvas.rotate(newRotation - shape.getShapeDrawItem().getRotation(), clipRect.centerX(), clipRect.centerY());

                canvas.translate(dx, dy + leftInset + topInset);
                Shader sh = null;
                Paragraph p = shape.getParagraph(i);
                // The paragraph shader's matrix is flipped, moved by half the layout width and
                // back by the vertical placement. It also goes through the outer shadow's matrix
                // when the shape has an outer shadow.
                if (shape.getShapeDrawItem().getParagraphShader(p.uid) != null && prop.shader != null)
                {
                    sh = shape.getShapeDrawItem().getParagraphShader(p.uid);
                    Matrix m = new Matrix();
                    sh.getLocalMatrix(m);
                    m = applyFlip(m, shape);
                    m.postTranslate(newLayout.getMaxWidth() / 2, -dy - (leftInset + topInset));
                    if (shape.getOuterShadow() != null)
                    {
                        m = ShapeEffectPainter.outerShadowMatrix(m, shape);
                    }
                    sh.setLocalMatrix(m);
                }
                style.setShader(sh);
            }
            else
            {
                // max ends as the smallest line start x plus half the widest line's width, which
                // is the horizontal center of the widest line in layout coordinates. Lines
                // starting at 10 and 4 with widths 50 and 80 give 4 + 40 = 44. Animated paragraphs
                // use it as their pivot.
                float max = newLayout.getHorizontalPosition(0);
                float maxWidth = 0;
                float left, right, width;
                for (int k = 0; k < newLayout.getLineCount(); ++k)
                {
                    int offset = newLayout.getLineStart(k);
                    left = newLayout.getHorizontalPosition(offset);
                    right = newLayout.getHorizontalPosition(newLayout.getLineEnd(k) - 1);

                    width = right - left;
                    if (max > left) max = left;
                    if (maxWidth < width) maxWidth = width;
                }
                max += maxWidth / 2F;

                float pivotX = 0, pivotY = 0, pivotDX = 0, pivotDY = 0, pivotRotation = 0, scaleX = 1, scaleY = 1;
                boolean rotatePivot = true;
                // propNew is read from the styles map by uid, and its rotation, when set, becomes
                // the paragraph's extra rotation. Animated styles scale against the widest line
                // and the layout height; non-animated ones scale against the text rect's size.
                if (prop != null)
                {
                    ShapeDrawItem d = shape.getShapeDrawItem();
                    int paragraphUid = shape.getParagraph(i).uid;

                    ShapeStyle propNew = (ShapeStyle) d.styles.get(paragraphUid);
                    if (propNew != null)
                    {
                        if (propNew.rotation != null)
                        {
                            pivotRotation += propNew.rotation;
                        }
                    }

                    rotatePivot = prop.animated;
                    if (!rotatePivot)
                    {
                        scaleX = prop.scaledWidth(shape.getShapeDrawItem().getTextRect().width());
                        scaleY = prop.scaledHeight(shape.getShapeDrawItem().getTextRect().height());
                    }
                    else
                    {
                        scaleX = prop.scaledWidth(maxWidth);
                        scaleY = prop.scaledHeight(newLayout.getHeight());
                    }
                }

                RectF textRect = shape.getVisibleRect();
                RectF counterPartRect = null;
                // Paragraphs with no style, or a non-animated one, pivot on a shape-level center:
                // the text rect's center without a style, the frame rect's center otherwise. Their
                // extra rotation and scale use the visible rect's center. Animated paragraphs take
                // their pivot from offsetX and offsetY, each falling back to the text rect center,
                // and rotate and scale about the center of their own layout.
                boolean isDefaultCounterpart = prop == null || (prop != null && !prop.animated);
                if (isDefaultCounterpart)
                {
                    if (prop == null)
                    {
                        counterPartRect = new RectF(shape.getShapeDrawItem().getTextRect());
                    }
                    else
                    {
                        counterPartRect = shape.getShapeDrawItem().getFrameRect();
                    }
                    pivotX = counterPartRect.centerX();
                    pivotY = counterPartRect.centerY();
                    pivotDX = textRect.centerX();
                    pivotDY = textRect.centerY();
                }
                else
                {
                    if (prop.offsetX != null)
                    {
                        pivotX = prop.offsetX;
                    }
                    else
                    {
                        pivotX = shape.getShapeDrawItem().getTextRect().centerX();
                    }

                    if (prop.offsetY != null)
                    {
                        pivotY = prop.offsetY;
                    }
                    else
                    {
                        pivotY = shape.getShapeDrawItem().getTextRect().centerY();
                    }

                    pivotDX = max;
                    pivotDY = newLayout.getHeight() / 2.0f;
                }

                ShapeTransform orientation = shape.getShapeDrawItem().projection;

                boolean applyToText = false;
                if (shape.getTextBody() != null)
                {
                    if (shape.getTextBody().getBodyProperties() != null)
                    {
                        applyToText = shape.getTextBody().getBodyProperties().hasFlatText();
                    }
                }

                // With a projection, the text matrix is applied about the frame center in
                // unrotated shape space, by rotating in and back out around it. Text with
                // hasFlatText set skips this step and is not projected.
                if (orientation != null && !applyToText)
                {
                    canvas.translate(shape.getShapeDrawItem().getFrameRect().centerX(), shape.getShapeDrawItem().getFrameRect().centerY());
                    canvas.rotate(newRotation);

                    canvas.concat(shape.getShapeDrawItem().getTextMatrix());
                    canvas.rotate(-newRotation);
                    canvas.translate(-shape.getShapeDrawItem().getFrameRect().centerX(), -shape.getShapeDrawItem().getFrameRect().centerY());

                }

                float translateX = dx + pivotX;
                float translateY = dy + pivotY;

                // For default pivots, the extra rotation and scale happen before the shape
                // rotation and translation, in outer coordinates. For animated paragraphs they
                // happen afterwards, in the paragraph's own coordinates. Swapping the order moves
                // the text.
                if (isDefaultCounterpart)
                {
                    canvas.rotate(pivotRotation, pivotDX, pivotDY);
                    if (scaleX != 1 || scaleY != 1)
                    {
                        canvas.scale(scaleX, scaleY, pivotDX, pivotDY);
                    }
                }

                canvas.rotate(newRotation, pivotX, pivotY);
                canvas.translate(translateX, translateY + leftInset + topInset);

                if (!isDefaultCounterpart)
                {
                    canvas.rotate(pivotRotation, pivotDX, pivotDY);
                }

                if ((scaleX != 1 || scaleY != 1) && !isDefaultCounterpart)
                {
                    canvas.scale(scaleX, scaleY, pivotDX, pivotDY);
                }

                // scale(-1, -1) about the pivot minus the translation turns the text 180 degrees
                // about that point in the translated coordinates.
                if (shape.getShapeDrawItem().flipVertical)
                {
                   canvas.scale(-1, -1, pivotX - translateX, pivotY - (translateY + leftInset + topInset));
                }


                Shader sh = null;
                Paragraph p = shape.getParagraph(i);
                if (shape.getShapeDrawItem().getParagraphShader(p.uid) != null && prop.shader != null)
                {
                    sh = shape.getShapeDrawItem().getParagraphShader(p.uid);

                    Matrix m = new Matrix();
                    sh.getLocalMatrix(m);
                    m = applyFlip(m, shape);

                    // Animated paragraphs center the shader on the widest line's center and half
                    // the layout height; others use half the layout width and undo the vertical
                    // placement.
                    if (prop.animated)
                    {
                        m.postTranslate(max, (float) newLayout.getHeight() / 2);
                    }
                    else
                    {
                        m.postTranslate(newLayout.getMaxWidth() / 2, -dy - (leftInset + topInset));
                    }

                    sh.setLocalMatrix(m);
                }
                style.setShader(sh);
            }

            TextLayout layout = shape.getShapeDrawItem().getLayout(paragraph.uid, shape);

            boolean showShapeTextBox = false;
            // The paragraph that holds the cursor is prepared with showShapeTextBox set.
            if (textEditor != null && textEditor.getCursor().paragraph == i) showShapeTextBox = true;

            shape.getShapeDrawItem().prepareParagraph(i, showShapeTextBox, shape);

            layout.draw(canvas, style);

            // A selection takes priority over the cursor. The cursor is drawn only when there is
            // no active selection, the cursor is visible and it lies in this paragraph.
            if (textEditor != null && element != DrawingElement.OUTER_SHAPE_EFFECT)
            {
                if (textEditor.hasActiveSelection())
                {
                    drawSelectionHighlight(canvas, i, shape, textEditor);
                }
                else if (textEditor.isCursorVisible())
                {
                    Paint pnt = PPTXShapePainter.textPaint;

                    Point3 position = textEditor.getCursor();
                    if (position.paragraph == i)
                    {
                        final ArrayList<Paragraph> paragraphs = (ArrayList<Paragraph>) shape.getParagraphs();
                        if (position.paragraph < 0 || position.paragraph > paragraphs.size())
                            throw new IllegalArgumentException("Cursor position " + position.paragraph
                                                               + " is invalid");

                        TextLayout l = shape.getShapeDrawItem().getLayout(shape.getParagraph(position.paragraph).uid, shape);
                        // The cursor is a vertical line at the offset's x, from the top to the
                        // bottom of the offset's line.
                        int cursorLine = l.getLineForOffset(position.offset);
                        float cursorTop = l.getLineTop(cursorLine);
                        float cursorBottom = l.getLineBottom(cursorLine);
                        float cursorX = l.getHorizontalPosition(position.offset);
                        canvas.drawLine(cursorX, cursorTop, cursorX, cursorBottom, pnt);

                    }
                }
            }

            canvas.restore();
            // Clears any shader left on the shared textPaint so it does not carry into the next
            // paragraph.
            PPTXShapePainter.textPaint.setShader(null);
        }
    }

    /**
     * Draws a chart frame into its rounded bounds. A frame that is not a chart throws
     * IllegalArgumentException, and a null chart part draws nothing. The rounded width and height
     * are passed through setFirstRow and setColumnCount before ChartPictureFactory.drawTo paints
     * the chart.
     */
    public static void drawChart(GraphicFrame sh, Canvas canvas)
    {
        if (!sh.isChart())
        {
            throw new IllegalArgumentException("Frame should contain Chart");
        }

        Worksheet chartObject = sh.getChart().getChartPart();

        if (chartObject != null)
        {
            Rect rect = new Rect();

            sh.getDrawItem().getBounds().round(rect);
            chartObject.setFirstRow(rect.width());
            chartObject.setColumnCount(rect.height());

            ChartPictureFactory.drawTo(chartObject, canvas, rect);
        }
    }

    /**
     * Draws an OLE object's preview; a frame without an OLE object throws
     * IllegalArgumentException. The drawable is requested at the zoomed pixel size but placed in
     * the unzoomed rounded bounds: bounds 100 by 50 at zoom 2 ask for 200 by 100. Picture
     * drawables go through canvas.drawPicture, which scales the picture into those bounds, and
     * draw nothing when they hold no picture. Other drawables draw themselves, and a null drawable
     * draws nothing.
     */
    public static void drawOleObject(GraphicFrame sh, Canvas canvas, float zoom)
    {
        if (!sh.isOleObject())
        {
            throw new IllegalArgumentException("Frame should contain OleObject");
        }

        OleObject oleObject = sh.getOleObject();

        RectF bounds = sh.getDrawItem().getBounds();
        Rect rect = new Rect();
        bounds.round(rect);

        int width = (int) (bounds.width() * zoom);
        int height = (int) (bounds.height() * zoom);

        Drawable dr = oleObject.getDrawable(width, height);

        if (dr != null)
        {
            dr.setBounds(rect);
            if (dr instanceof PictureDrawable)
            {
                PictureDrawable pictureDrawable = (PictureDrawable) dr;
                Picture pic = pictureDrawable.getPicture();
                Rect bounds1 = pictureDrawable.getBounds();
                if (pic != null)
                {
                    canvas.drawPicture(pic, bounds1);
                }
            }
            else
            {
                dr.draw(canvas);
            }
        }
    }

    /**
     * Two passes. The first finds each row's bottom edge as an absolute y, taking row-spanning
     * cells into account. The second draws fills, text and borders. Cells with isMerged() true are
     * skipped as covered, but their width still advances x.
     */
    public static void drawTable(GraphicFrame sh, Canvas canvas, boolean drawText)
    {
        if (!sh.isTable())
        {
            throw new IllegalArgumentException("Frame should contain table");
        }

        Paint pnt = new Paint();
        pnt.setAntiAlias(true);

        // One TextPaint serves both measuring and drawing, so measured heights match the drawn
        // layouts.
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        Table table = sh.getTable();

        float x = sh.getDrawItem().getBounds().left;
        float y = sh.getDrawItem().getBounds().top;

        // rowHeights[i] is the absolute y of row i's bottom edge, not a height.
        float[] rowHeights = new float[table.getRowCount()];

        rowHeights[0] = y;
        float tempY = y;

        for (int i = 0; i < rowHeights.length; ++i)
        {
            Iterator<TableCell> cellIt = table.getRow(i).getCells().iterator();
            while (cellIt.hasNext())
            {
                TableCell cell = cellIt.next();
                if (!cell.isMerged())
                {
                    // resolveTableStyle runs in the first pass, before measureCellHeight and
                    // before the second pass reads the cell's fill, lines and margins.
                    cell.resolveTableStyle();
                    // The bottom row of a cell that spans cell.getRowSpan() rows. A span of 2 starting at
                    // row i ends at row i + 1.
                    int row_num = cell.getRowSpan() + i - 1;
                    int height = measureCellHeight(cell, textPaint);
                    // A row's bottom is the lowest bottom of the cells ending there. With the
                    // table at 100, a 30-high cell in row 0 ends row 0 at 130. A 50-high cell
                    // spanning rows 0 and 1 ends row 1 at 150, unless a row 1 cell taller than 20
                    // reaches further down from 130.
                    rowHeights[row_num] = Math.max(rowHeights[row_num], height + tempY);
                }
            }
            // tempY becomes the bottom of this row, which is the top of the next.
            tempY = rowHeights[i];
        }

        for (int i = 0; i < rowHeights.length; ++i)
        {
            Iterator<TableCell> cellIt = table.getRow(i).getCells().iterator();
            // Each row starts again at the table's left edge.
            float tempX = x;
            while (cellIt.hasNext())
            {
                TableCell cell = cellIt.next();
                if (!cell.isMerged())
                {
                    int row_num = cell.getRowSpan() + i - 1;

                    float cellWidth = cell.getSpannedWidth() / 12700f;
                    float newX = tempX + cellWidth;
                    float newY = rowHeights[row_num];

                    // Fill and text run from the row top y down to the bottom of the cell's last
                    // spanned row.
                    drawFill(canvas, pnt, tempX, y, newX, newY, cell.getFill());

                    if (drawText)
                    {
                        drawCellText(canvas, textPaint, tempX, y, newX, newY, cell);
                    }

                    // Each cell draws its left and top borders. Only cells in the table's last
                    // column or last row draw right or bottom borders, so each interior edge is
                    // drawn once, by the cell to its right or below.
                    drawLine(canvas, pnt, tempX, y, tempX, newY, cell.getLine(Side.left));
                    drawLine(canvas, pnt, tempX, y, newX, y, cell.getLine(Side.top));

                    if (cell.getColumnIndex() + cell.getGridSpan() == table.getColumnCount())
                    {
                        drawLine(canvas, pnt, newX, y, newX, newY, cell.getLine(Side.right));
                    }

                    if (cell.getRowIndex() + cell.getRowSpan() == table.getRowCount())
                    {
                        drawLine(canvas, pnt, tempX, newY, newX, newY, cell.getLine(Side.bottom));
                    }
                }
                // tempX advances by the column width for every cell, covered ones included, while
                // the drawn width uses the spanned width.
                tempX += cell.getColumnWidth() / 12700f;
            }
            y = rowHeights[i];
        }
    }

    /**
     * Outlines empty placeholders: every AbstractShape whose draw item asks for a placeholder and
     * that has no text gets a dashed hairline rectangle over its frame rect. applyShapeTransform
     * with PLACEHOLDER translates back, so the frame rect's own coordinates can be used. Scaling
     * by 1 / zoom and multiplying the corners by zoom keeps the rectangle in place but shrinks the
     * dash pattern by the zoom factor: at zoom 2, the 1-and-2 pattern spans half the distance.
     */
    public static void drawPlaceholders(ShapeTree root, Canvas canvas, float zoom)
    {
        List<Frame> children = root.getFrames();
        for (Frame sh : children)
        {
            if (!(sh instanceof AbstractShape))
            {
                continue;
            }
            AbstractShape abSh = (AbstractShape) sh;
            if (abSh.getShapeDrawItem().showPlaceholder && !abSh.hasText())
            {
                RectF clipRect = abSh.getShapeDrawItem().getFrameRect();
                int saveCount = canvas.save();
                applyShapeTransform(canvas, abSh, DrawingElement.PLACEHOLDER);
                canvas.scale(1 / zoom, 1 / zoom);
                canvas.drawRect(clipRect.left * zoom, clipRect.top * zoom, clipRect.right * zoom,
                                clipRect.bottom * zoom, placeholderPaint);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Returns true when the fill is not a blip fill. Otherwise it returns BlipFillRenderer's result,
     * drawn clipped to the union of the filled subpaths.
     */
    public static boolean drawBlipFill(Canvas canvas, AbstractShape shape, float zoom)
    {
        Fill fill = shape.getShapeDrawItem().getFill();
        boolean superClassIsCalled = true;
        if (fill instanceof XBlipFill)
        {
            XBlipFill blipFill = (XBlipFill) fill;
            RectF shRect = new RectF();
            ShapeGeometry geom = shape.getShapeDrawItem().geometry;
            geom.getBounds(shRect);
            Rect bounds = new Rect();
            shRect.round(bounds);

            int count = canvas.save();

            // The clip is the union of all subpaths except those with mode -1, and the tiled image
            // is laid out over the geometry's rounded bounds.
            Path path1 = new Path();
            for (int i = 0; i < geom.getPathCount(); ++i)
            {
                if (geom.getPathMode(i) != -1)
                    path1.addPath(geom.getPathAt(i));
            }

            canvas.clipPath(path1);
            superClassIsCalled = BlipFillRenderer.drawTiledBlipFill(blipFill, canvas, bounds, zoom);
            canvas.restoreToCount(count);
        }
        return superClassIsCalled;
    }

    /**
     * Draws a shape's cropped picture. Crop fractions enlarge the image beyond the geometry. With
     * cropLeft and cropRight at 0.1 the visible width fraction w is 0.8, so a shape 80 wide shows
     * an image 100 wide, running from -50 to 50 about the center. The blip is requested at that
     * size times the zoom, capped at 1. The method returns false when w or h is 0 or no drawable
     * comes back. Otherwise it fills the subpaths and draws the image clipped to them, with
     * optional brightness. It then strokes the outline inside the same clip and returns true.
     */
    public static boolean drawPictureFill(AbstractShape shape, Canvas canvas, float scale,
                                          Shader grad)
    {
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG), shaderManager = new Paint();
        RectF shRect = new RectF();
        Rect bounds = new Rect();
        ShapeGeometry geom = shape.getShapeDrawItem().geometry;

        geom.getBounds(shRect);

        float shWidth = shRect.width();
        float shHeight = shRect.height();

        float l1 = shape.getShapeDrawItem().cropLeft;
        float r = shape.getShapeDrawItem().cropRight;
        float t = shape.getShapeDrawItem().cropTop;
        float b1 = shape.getShapeDrawItem().cropBottom;

        float w = 1.0f - l1 - r;
        float h = 1.0f - t - b1;

        if (w != 0 && h != 0)
        {
            scale = Math.min(1.0f, scale);

            float aX = -shWidth / 2 - shWidth * l1 / w;
            float aY = -shHeight / 2 - shHeight * t / h;
            float bX = shWidth / 2 + shWidth * r / w;
            float dY = shHeight / 2 + shHeight * b1 / h;

            Drawable drawable = shape.getShapeDrawItem().getBlipDrawable((int) (((int) bX - (int) aX) * scale),
                                                        (int) (((int) dY - (int) aY) * scale));
            if (drawable == null) return false;

            int s = canvas.save();
            // Fills are drawn first, so they show through transparent parts of the picture.
            drawFillPaths(canvas, shape, shaderManager, grad);
            float mx = shape.getShapeDrawItem().brightness;
            // A non-zero brightness is written as the red, green and blue offsets of the shared
            // identity matrix, so each channel gets mx added. At zero the bitmap paint gets no
            // filter; stale offsets in the shared array are overwritten before they are used
            // again.
            if (mx != 0)
            {
                colorMatrixValues[4] = mx;
                colorMatrixValues[9] = mx;
                colorMatrixValues[14] = mx;

                colorMatrix.set(colorMatrixValues);
                bitmapPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }

            if (drawable instanceof BitmapDrawable)
            {
                // Bitmap drawables copy the prepared paint, which brings its antialias flag and
                // color filter into their own paint.
                BitmapDrawable bDrawable = (BitmapDrawable) drawable;

                Paint p = bDrawable.getPaint();
                p.set(bitmapPaint);
            }

            // The crop edges are recomputed in the geometry's own coordinates as the left edge
            // minus the cropped-off width; in the example above, left -40 becomes -50.
            l1 = shRect.left - shWidth * l1 / w;
            r = shRect.right + shWidth * r / w;
            t = shRect.top - shHeight * t / h;
            b1 = shRect.bottom + shHeight * b1 / h;

            bounds.set((int) l1, (int) t, (int) r, (int) b1);

            Path path = new Path();

            for (int i = 0; i < geom.getPathCount(); ++i)
            {
                if (geom.getPathMode(i) != -1)
                    path.addPath(geom.getPathAt(i));
            }

            canvas.clipPath(path);

            BlipFillRenderer.drawWithShader(canvas, drawable, bounds, grad);

            // The stroke is drawn under the same path clip, so only its inner half is visible.
            drawStroke(shape, canvas, shaderManager, grad);

            canvas.restoreToCount(s);
            return true;
        }
        return false;
    }
}
