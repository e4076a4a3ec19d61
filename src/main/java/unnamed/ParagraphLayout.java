/*
 * Caches the laid-out lines of one XParagraph. layout rebuilds the TextLayout through
 * WordDrawUtils only when needsRelayout is set (invalidate sets it), no lines exist yet, or the
 * width, zoom or page mode changed; it also stores the height and row count. The other methods
 * read the cached lines: draw paints and clips the lines between two cursor paths, getRangeHeight
 * and computeExtent measure that same span, and measure places one offset. All of them return 0 or
 * a zero result until a first layout has built the lines.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.qo.android.quickword.QWImageSpan;

import java.util.List;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

/**
 * The layout of a paragraph: its lines (a {@link TextLayout}) at the width and zoom it was last
 * laid out at. A cursor path into a paragraph holds a character offset; the part of a paragraph
 * between two of them is the lines from the one holding the start to the one before the end's.
 */
public final class ParagraphLayout extends BlockLayout {

    private final XParagraph paragraph;

    /** Paragraph and character properties a table style gives the paragraph, or null. */
    private final XParagraphProperties paragraphProperties;
    private final XCharacterProperties characterProperties;

    /** Set when the lines must be built again at the next layout. */
    public boolean needsRelayout = true;

    private TextLayout textLayout;
    /**
     * Starts at -1 so the first layout always sees a change; getLayoutWidth returns -1 until then.
     */
    private int width = -1;
    private float zoom;
    /**
     * getTextLayout reuses this mode, so before any layout call it lays out in page mode.
     */
    private boolean pageMode = true;

    /** The colour filled behind the paragraph, or 0 for none. */
    private int shadingColor;

    public ParagraphLayout(XParagraph paragraph, XParagraphProperties paragraphProperties, XCharacterProperties characterProperties) {
        this.paragraph = paragraph;
        this.paragraphProperties = paragraphProperties;
        this.characterProperties = characterProperties;
    }

    public XParagraph getParagraph() {
        return paragraph;
    }

    /** The width of the last layout, in pixels. */
    public int getLayoutWidth() {
        return width;
    }

    /** The shading fill of the paragraph properties: a hexadecimal RGB colour, "auto" or null. */
    public void setShadingFill(String fill) {
        // Reset first, so a null, wrongly sized or unparsable fill clears an earlier shading. Only
        // six-character values are tried, and parseColor then gives an opaque colour: "000000"
        // becomes 0xFF000000, which is never 0, so black shading still draws.
        shadingColor = 0;
        if (fill != null && fill.length() == 6) {
            try {
                shadingColor = Color.parseColor("#" + fill);
            } catch (IllegalArgumentException e) {
                // not a colour (e.g. "auto"): no shading
            }
        }
    }

    @Override
    public float layout(int width, boolean pageMode, float zoom) {
        // Any one of these conditions forces a rebuild; otherwise the cached height is returned
        // unchanged, so repeated calls at the same settings do no work.
        if (needsRelayout || textLayout == null || width != this.width || zoom != this.zoom || pageMode != this.pageMode) {
            this.width = width;
            this.zoom = zoom;
            this.pageMode = pageMode;
            // A negative width, such as the initial -1, is passed as 0. Whether any table-style
            // properties exist also changes the fifth argument.
            textLayout = WordDrawUtils.layoutParagraph(paragraph, Math.max(width, 0), zoom, !pageMode,
                    pageMode && paragraphProperties == null && characterProperties == null, pageMode,
                    paragraphProperties, characterProperties);
            height = textLayout.getHeight();
            rowCount = textLayout.getLineCount();
            needsRelayout = false;
        }
        return height;
    }

    /** The lines at the width and zoom, laid out again when either changed. */
    public TextLayout getTextLayout(int width, float zoom) {
        // Keeps the page mode of the last layout, so only a change of width or zoom can trigger a
        // rebuild here.
        layout(width, pageMode, zoom);
        return textLayout;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void invalidate() {
        needsRelayout = true;
    }

    /**
     * A null start means the paragraph's first line.
     */
    private int firstLine(CursorPath start) {
        return start == null ? 0 : textLayout.getLineForOffset(start.index);
    }

    /**
     * A null end gives the line count, one past the last line, so the range runs to the
     * paragraph's bottom. Otherwise the end's own line is excluded.
     */
    private int endLine(CursorPath end) {
        return end == null ? textLayout.getLineCount() : textLayout.getLineForOffset(end.index);
    }

    @Override
    public float getRangeHeight(CursorPath start, CursorPath end) {
        if (textLayout == null) {
            return 0;
        }
        return textLayout.getLineTop(endLine(end)) - textLayout.getLineTop(firstLine(start));
    }

    @Override
    public float draw(Canvas canvas, float x, float y, Paint paint, TextStyle3 style, CursorPath start, CursorPath end) {
        if (textLayout == null) {
            return 0;
        }
        int first = firstLine(start);
        int limit = endLine(end);
        float top = textLayout.getLineTop(first);
        float rangeHeight = textLayout.getLineTop(limit) - top;
        int save = canvas.save();
        // Shifting by -top puts the range's first line at y, while the shading and clip below
        // still use the layout's own coordinates.
        canvas.translate(x, y - top);
        if (shadingColor != 0) {
            // The caller's paint colour and style are saved and put back, so the shading leaves
            // the paint as it came.
            int color = paint.getColor();
            Paint.Style paintStyle = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(shadingColor);
            canvas.drawRect(0, top, width, top + rangeHeight, paint);
            paint.setStyle(paintStyle);
            paint.setColor(color);
        }
        // The clip hides lines outside the range and widens to the widest line, so text beyond the
        // layout width still shows.
        canvas.clipRect(0, top, Math.max(width, textLayout.getMaxWidth()), top + rangeHeight);
        textLayout.drawLines(canvas, style, first, limit);
        // Restoring to the saved count undoes the translate and clip together, whatever saves
        // happened in between.
        canvas.restoreToCount(save);
        return rangeHeight;
    }

    /**
     * The place of a character offset: x, y of the top of its line (from the top of the line
     * holding the start path, or of the paragraph) and the line's height. With excludeLeading an
     * offset that starts a wrapped line is placed at the end of the line before; with
     * excludeTrailing the height runs to the baseline only.
     */
    public float[] measure(int offset, boolean excludeLeading, boolean excludeTrailing, CursorPath start) {
        float[] result = new float[3];
        if (textLayout == null) {
            return result;
        }
        int line = textLayout.getLineForOffset(offset);
        if (excludeLeading && line > 0 && offset == textLayout.getLineStart(line)) {
            line--;
            int end = textLayout.getLineEnd(line);
            // An end of 0 leaves no character before it, so x is 0.
            result[0] = end > 0 ? textLayout.getHorizontalPosition(end - 1) + advanceOf(end - 1) : 0;
        } else {
            result[0] = textLayout.getHorizontalPosition(offset);
        }
        // The y is measured from the top of the start path's line, the same origin draw uses.
        float origin = start == null ? 0 : textLayout.getLineTop(textLayout.getLineForOffset(start.index));
        result[1] = textLayout.getLineTop(line) - origin;
        result[2] = (excludeTrailing ? textLayout.getLineWidth(line) : textLayout.getLineBottom(line)) - textLayout.getLineTop(line);
        return result;
    }

    private float advanceOf(int offset) {
        // The character's width is taken as the gap between its x and the next offset's x.
        return textLayout.getHorizontalPosition(offset + 1) - textLayout.getHorizontalPosition(offset);
    }

    /**
     * Adds each floating picture of the part between the paths, at the top of its line, and
     * returns the part's height.
     */
    @Override
    public float computeExtent(PointStack points, CursorPath start, CursorPath end) {
        if (textLayout == null) {
            return 0;
        }
        // The range runs from the start of the start path's line, not from the path's own offset,
        // so a picture earlier on that line is included. It stops at the start of the end's line,
        // matching the lines draw shows.
        int from = start == null ? 0 : textLayout.getLineStart(firstLine(start));
        int to = textLayout.getLineStart(endLine(end));
        float top = textLayout.getLineTop(firstLine(start));
        List runs = paragraph.getRuns();
        for (int i = 0; i < runs.size(); i++) {
            XCharacterRun run = (XCharacterRun) runs.get(i);
            Object span = run.getProperties() == null ? null : run.getProperties().imageSpan;
            // Only runs whose properties carry a QWImageSpan and that begin within the range are
            // considered.
            if (span instanceof QWImageSpan && run.startAt >= from && run.startAt < to) {
                QWImageSpan image = (QWImageSpan) span;
                if (image.hasBothLabels() && FloatingImageLayout.isFloatingInText(image)) {
                    // The picture's y is its line's top relative to the range top, added to the
                    // point stack's current y.
                    float y = textLayout.getLineTop(textLayout.getLineForOffset(run.startAt)) - top;
                    points.add(new FloatingImageLayout(image, points.getX(), points.getY() + y));
                }
            }
        }
        return getRangeHeight(start, end);
    }
}
