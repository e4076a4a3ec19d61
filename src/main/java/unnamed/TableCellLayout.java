/*
 * Lays out, measures and draws one table cell, stacking its blocks top to bottom. Each block goes
 * through the BlockLayout that layoutFactory returns for it, using the cell's paragraph and
 * character properties. layout stores the zoom that every later inset, border and height is scaled
 * by; until it runs, a zoom of 1 applies. setRequestedHeight supplies the row height that
 * getHeight never goes below and that vertical alignment fills. Optional start and end CursorPaths
 * limit measuring, drawing and extent computation to a slice of the blocks, and a block inside the
 * slice counts whole when its own sub-range is open.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qo.android.quickword.Quickword;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTableCell;

public final class TableCellLayout extends BlockLayout
{
    public final XTableCell cell;
    /**
     * Reused by draw to hold the canvas clip bounds, which are tested against the cell and again
     * against each block.
     */
    private Rect clipRect = new Rect();
    /**
     * Row height from setRequestedHeight. getHeight never returns less, draw uses it as the cell's
     * box, and computeContentY aligns the content within it.
     */
    public float height;
    public final AbstractPageLayout layoutFactory;
    /**
     * The top inset is the larger of this value and the scaled top border width.
     */
    float padding = 0.0f;
    float requestedHeight;
    public final BlockMetrics tableStyle;
    public float width = 0.0f;
    /**
     * Set by layout and applied to margins, borders and padding.
     */
    private float zoom = 1.0f;

    public TableCellLayout(BlockMetrics blockMetrics, XTableCell xTableCell, AbstractPageLayout abstractPageLayout)
    {
        this.tableStyle = blockMetrics;
        this.cell = xTableCell;
        this.layoutFactory = abstractPageLayout;
    }

    /**
     * Example: a style width of 1.5 at zoom 2 gives 3; a missing side gives 0.
     */
    static final float borderWidth(CellBorderStyle cellBorderStyle, float f)
    {
        if (cellBorderStyle != null)
        {
            return cellBorderStyle.width * f;
        }
        return 0.0f;
    }

    public static int getDepth(CursorPath cursorPath)
    {
        if (cursorPath != null)
        {
            return cursorPath.index;
        }
        return 0;
    }

    /**
     * A color of 0, from a missing side or a nil or none style, makes draw skip that side.
     */
    private static final int borderColor(CellBorderStyle cellBorderStyle)
    {
        return cellBorderStyle != null ? cellBorderStyle.color : 0;
    }

    /**
     * A width that is at most 2 once rescaled from this cell's zoom to the factory's current zoom
     * becomes 0, which Android strokes as a one-pixel hairline. For example, width 2 with factory
     * zoom 1.5 and cell zoom 1 gives 3, so 2 is kept.
     */
    private final void applyBorderPaint(Paint paint, TextStyle3 textStyle, float f, int i, float f2, int i2)
    {
        if (this.layoutFactory.getZoom() * f / this.zoom <= 2.0f)
        {
            f = 0.0f;
        }
        // Setting the width and color only when they differ from the current paint skips redundant
        // changes; the paint is restored by the caller.
        if (f != paint.getStrokeWidth())
        {
            paint.setStrokeWidth(f);
        }
        if (i != paint.getColor())
        {
            paint.setColor(i);
        }
        textStyle.applyBackground(paint);
    }

    /**
     * Space above the content, taken from tableStyle.marginTop; computeContentY and
     * computeCellHeight both add it.
     */
    private float scaledWidth(float f)
    {
        return f * this.tableStyle.marginTop;
    }

    /**
     * Sums block heights from the start path's block through getEndIndex inclusive, skipping empty
     * paragraph blocks; a start beyond the last block gives 0.
     */
    private float measureRange(CursorPath cursorPath, CursorPath cursorPath2)
    {
        float total;
        float f = 0.0f;
        int i = getDepth(cursorPath);
        if (i < this.cell.getBlockCount())
        {
            int endIndex = getEndIndex(cursorPath2);
            while (i <= endIndex)
            {
                XPOIBlock block = this.cell.getBlock(i);
                if (WordDrawUtils.isEmptyParagraphBlock(block))
                {
                    total = f;
                }
                else
                {
                    BlockLayout layout = this.layoutFactory.getOrCreateBlockLayout(block, this.tableStyle.getParagraphProperties(), this.tableStyle.getCharacterProperties());
                    // Example: a start of 2 with child 5 makes block 2 begin at 5. For block 3 the
                    // index does not match and gives null, which reads as at the start. A start of
                    // 2 with no child gives EMPTY, which also reads as at the start.
                    CursorPath resolveChild = CursorPath.resolveChild(cursorPath, i, 0);
                    CursorPath findChild = CursorPath.findChild(cursorPath2, i, 0);
                    total = f + (CursorPath.isOpenRange(resolveChild, findChild) ? layout.getHeight() : layout.getRangeHeight(resolveChild, findChild));
                }
                i++;
                f = total;
            }
        }
        return f;
    }

    @Override
    public final float getHeight()
    {
        // Content plus insets, but never below the requested row height; for example, content
        // measuring 38 in a row of 50 gives 50.
        return Math.max(getRangeHeight((CursorPath) null, (CursorPath) null), this.height);
    }

    /**
     * Left inset from marginLeft, used as the x offset of every block.
     */
    public final float scaledPadding(float f)
    {
        return this.tableStyle.marginLeft * f;
    }

    /**
     * Stores the zoom first, because getInnerHeight and every inset depend on it. Each block is
     * laid out at getInnerHeight(), the cell width minus its scaled side margins, and is told
     * whether the factory is a DocumentView.
     */
    @Override
    public final float layout(int i, boolean z, float f)
    {
        this.zoom = f;
        for (int i2 = 0; i2 < this.cell.getBlockCount(); i2++)
        {
            this.layoutFactory.getOrCreateBlockLayout(this.cell.getBlock(i2), this.tableStyle.getParagraphProperties(), this.tableStyle.getCharacterProperties()).layout(getInnerHeight(), this.layoutFactory instanceof DocumentView, f);
        }
        return getHeight();
    }

    /**
     * When the cell meets the clip, returns the height of the content drawn. Otherwise it draws
     * nothing and returns the stored row height. A false result from getClipBounds, meaning an
     * empty clip, also skips drawing.
     */
    @Override
    public final float draw(Canvas canvas, float f, float f2, Paint paint, TextStyle3 textStyle, CursorPath cursorPath, CursorPath cursorPath2)
    {
        float f3;
        float f4;
        float scaledPadding;
        boolean z = true;
        float f5 = this.height;
        float f6 = this.width;
        if (!canvas.getClipBounds(this.clipRect) || f > ((float) this.clipRect.right) || f + f6 < ((float) this.clipRect.left) || f2 > ((float) this.clipRect.bottom) || f2 + f5 < ((float) this.clipRect.top))
        {
            z = false;
        }
        if (z)
        {
            // Saving before clipping lets restoreToCount lift the cell clip later, so the borders
            // are drawn unclipped and can straddle the cell edges.
            int save = canvas.save();
            if (this.tableStyle.cellData != null)
            {
                CellData cellData = this.tableStyle.cellData;
                // rowSpan values 0 and -1 skip the fill. Any other value goes to applyColorOrClear
                // under a FILL style, and the paint's style and color are put back afterwards.
                if (!(cellData.rowSpan == 0 || cellData.rowSpan == -1))
                {
                    int color = paint.getColor();
                    Paint.Style style = paint.getStyle();
                    paint.setStyle(Paint.Style.FILL);
                    textStyle.applyColorOrClear(paint, cellData.rowSpan);
                    canvas.drawRect(f, f2, f + f6, f2 + f5, paint);
                    paint.setStyle(style);
                    paint.setColor(color);
                }
            }
            float f7 = 0.0f;
            int depth = getDepth(cursorPath);
            // If the start block lies past the last block, nothing is drawn and the returned
            // height is 0.
            if (depth < this.cell.getBlockCount())
            {
                int endIndex = getEndIndex(cursorPath2);
                canvas.clipRect(f, f2, f + f6, f2 + f5);
                // The content top includes the vertical alignment shift only when the start path
                // is at the cell's beginning.
                float computeContentY = computeContentY(cursorPath, cursorPath2) + f2;
                float scaledPadding2 = scaledPadding(this.zoom) + f;
                int i = depth;
                while (true)
                {
                    if (i <= endIndex)
                    {
                        XPOIBlock block = this.cell.getBlock(i);
                        if (WordDrawUtils.isEmptyParagraphBlock(block))
                        {
                            f4 = f7;
                            scaledPadding = computeContentY;
                        }
                        else
                        {
                            BlockLayout layout = this.layoutFactory.getOrCreateBlockLayout(block, this.tableStyle.getParagraphProperties(), this.tableStyle.getCharacterProperties());
                            CursorPath resolveChild = CursorPath.resolveChild(cursorPath, i, 0);
                            CursorPath findChild = CursorPath.findChild(cursorPath2, i, 0);
                            if (CursorPath.isOpenRange(resolveChild, findChild))
                            {
                                f3 = layout.getHeight();
                            }
                            else
                            {
                                f3 = layout.getRangeHeight(resolveChild, findChild);
                            }
                            float blockWidth = layout.getWidth();
                            float f8 = computeContentY + f7;
                            // Only blocks whose box meets the clip are drawn, but misspelling
                            // marks are requested for every non-empty block in the range.
                            if (((float) this.clipRect.left) <= scaledPadding2 + blockWidth && scaledPadding2 <= ((float) this.clipRect.right) && ((float) this.clipRect.top) <= f3 + f8 && f8 <= ((float) this.clipRect.bottom))
                            {
                                layout.draw(canvas, scaledPadding2, f8, paint, textStyle, resolveChild, findChild);
                            }
                            Quickword.getInstance().getSpellChecker().drawMisspellings(layout, scaledPadding2, computeContentY + f7, canvas, paint, this.zoom, resolveChild, findChild);
                            f4 = f7 + f3;
                            scaledPadding = computeContentY;
                        }
                        i++;
                        f7 = f4;
                        computeContentY = scaledPadding;
                    }
                    else
                    {
                        break;
                    }
                }
            }
            // The return value is the content height just accumulated, not the cell height.
            f5 = f7;
            canvas.restoreToCount(save);
            float f9 = f + this.width;
            float f10 = f2 + this.height;
            Paint.Style style2 = paint.getStyle();
            int color2 = paint.getColor();
            float strokeWidth = paint.getStrokeWidth();
            if (style2 != Paint.Style.STROKE)
            {
                paint.setStyle(Paint.Style.STROKE);
            }
            float borderWidth = borderWidth(this.tableStyle.leftBorder, this.zoom);
            float borderWidth2 = borderWidth(this.tableStyle.topBorder, this.zoom);
            float borderWidth3 = borderWidth(this.tableStyle.rightBorder, this.zoom);
            float borderWidth4 = borderWidth(this.tableStyle.bottomBorder, this.zoom);
            int borderColor = borderColor(this.tableStyle.leftBorder);
            int borderColor2 = borderColor(this.tableStyle.topBorder);
            int borderColor3 = borderColor(this.tableStyle.rightBorder);
            int borderColor4 = borderColor(this.tableStyle.bottomBorder);
            // When all four sides share width and color, one rectangle is stroked; otherwise each
            // side with a non-zero color is drawn as its own line.
            boolean z2 = borderWidth == borderWidth2 && borderWidth == borderWidth3 && borderWidth == borderWidth4;
            boolean z3 = borderColor == borderColor2 && borderColor == borderColor3 && borderColor == borderColor4;
            if (!z2 || !z3)
            {
                if (borderColor != 0)
                {
                    applyBorderPaint(paint, textStyle, borderWidth, borderColor, strokeWidth, color2);
                    // Each side line is extended by half the widths of the two crossing borders so
                    // the corners close. For example, a top of 2 and a bottom of 4 run the left
                    // line from y - 1 to bottom + 2.
                    canvas.drawLine(f, f2 - (borderWidth2 / 2.0f), f, (borderWidth4 / 2.0f) + f10, paint);
                }
                if (borderColor2 != 0)
                {
                    applyBorderPaint(paint, textStyle, borderWidth2, borderColor2, strokeWidth, color2);
                    canvas.drawLine(f - (borderWidth / 2.0f), f2, (borderWidth3 / 2.0f) + f9, f2, paint);
                }
                if (borderColor3 != 0)
                {
                    applyBorderPaint(paint, textStyle, borderWidth3, borderColor3, strokeWidth, color2);
                    canvas.drawLine(f9, f2 - (borderWidth2 / 2.0f), f9, (borderWidth4 / 2.0f) + f10, paint);
                }
                if (borderColor4 != 0)
                {
                    applyBorderPaint(paint, textStyle, borderWidth4, borderColor4, strokeWidth, color2);
                    canvas.drawLine(f - (borderWidth / 2.0f), f10, (borderWidth3 / 2.0f) + f9, f10, paint);
                }
            }
            else if (borderColor != 0)
            {
                applyBorderPaint(paint, textStyle, borderWidth, borderColor, strokeWidth, color2);
                canvas.drawRect(f, f2, f9, f10, paint);
            }
            // Restores the caller's style, color and stroke width.
            paint.setStyle(style2);
            paint.setColor(color2);
            paint.setStrokeWidth(strokeWidth);
        }
        return f5;
    }

    /**
     * Walks blocks from the start index up to, but excluding, the end path's index, or through
     * every block when the end is null. Around each block's own computeExtent call it pushes that
     * block's cell-relative origin onto pointStack and pops it afterwards. Unlike measureRange, it
     * does not skip empty paragraph blocks, and it returns 0.
     */
    @Override
    public final float computeExtent(PointStack pointStack, CursorPath cursorPath, CursorPath cursorPath2)
    {
        int i = cursorPath != null ? cursorPath.index : 0;
        int end = cursorPath2 == null ? this.cell.getBlockCount() : cursorPath2.index;
        float computeContentY = computeContentY(cursorPath, cursorPath2);
        float scaledPadding = scaledPadding(this.zoom);
        int i2 = i;
        while (i2 < end)
        {
            BlockLayout layout = this.layoutFactory.getOrCreateBlockLayout(this.cell.getBlock(i2), this.tableStyle.getParagraphProperties(), this.tableStyle.getCharacterProperties());
            pointStack.push(scaledPadding, computeContentY);
            CursorPath resolveChild = CursorPath.resolveChild(cursorPath, i2, 0);
            CursorPath findChild = CursorPath.findChild(cursorPath2, i2, 0);
            // The origin is pushed before this advance, so each block receives its own top, not
            // the next block's.
            computeContentY += CursorPath.isOpenRange(resolveChild, findChild) ? layout.getHeight() : layout.getRangeHeight(resolveChild, findChild);
            layout.computeExtent(pointStack, resolveChild, findChild);
            pointStack.pop();
            i2++;
        }
        return 0.0f;
    }

    @Override
    public final float getRangeHeight(CursorPath cursorPath, CursorPath cursorPath2)
    {
        // A hidden cell measures 0. Otherwise the result is content plus vertical insets, at least
        // 20: content 5 with insets 8 gives 20, and content 30 gives 38.
        return BlockMetrics.isHidden(this.tableStyle) ? 0.0f : Math.max(measureRange(cursorPath, cursorPath2) + computeCellHeight(), 20.0f);
    }

    @Override
    public final int getWidth()
    {
        return Math.round(this.width);
    }

    /** Drops the layouts of the cell's blocks. */
    @Override
    public final void invalidate()
    {
        for (int i = 0; i < this.cell.getBlockCount(); i++)
        {
            getBlockLayout(i).invalidate();
        }
    }

    public final BlockLayout getBlockLayout(int i)
    {
        return this.layoutFactory.getOrCreateBlockLayout(this.cell.getBlock(i), this.tableStyle.getParagraphProperties(), this.tableStyle.getCharacterProperties());
    }

    public final XCharacterProperties getCharProps()
    {
        if (this.tableStyle == null)
        {
            return null;
        }
        return this.tableStyle.getCharacterProperties();
    }

    public final XParagraphProperties getParaProps()
    {
        if (this.tableStyle == null)
        {
            return null;
        }
        return this.tableStyle.getParagraphProperties();
    }

    /**
     * Sets the row height that getHeight, draw and vertical alignment use.
     */
    public final void setRequestedHeight(float f)
    {
        this.height = f;
        this.requestedHeight = f;
    }

    /**
     * Returns {x, y} for the top of block i inside the cell: the left inset, and the content top
     * plus the heights of the non-empty blocks from the start index up to i - 1. For example, a
     * content top of 10 and earlier blocks of 12 and 8 give y 30.
     */
    public final float[] computeOffsets(int i, CursorPath cursorPath, CursorPath cursorPath2)
    {
        float computeContentY = computeContentY(cursorPath, cursorPath2);
        for (int i2 = cursorPath == null ? 0 : cursorPath.index; i2 < i; i2++)
        {
            XPOIBlock block = this.cell.getBlock(i2);
            if (!WordDrawUtils.isEmptyParagraphBlock(block))
            {
                BlockLayout layout = this.layoutFactory.getOrCreateBlockLayout(block, this.tableStyle.getParagraphProperties(), this.tableStyle.getCharacterProperties());
                CursorPath resolveChild = CursorPath.resolveChild(cursorPath, i2, 0);
                CursorPath findChild = CursorPath.findChild(cursorPath2, i2, 0);
                computeContentY += CursorPath.isOpenRange(resolveChild, findChild) ? layout.getHeight() : layout.getRangeHeight(resolveChild, findChild);
            }
        }
        return new float[]{scaledPadding(this.zoom), computeContentY};
    }

    /**
     * Vertical space outside the content: the top inset, plus scaled marginTop and marginBottom.
     * For example, a top border of 1 and padding 0 at zoom 2, with margins 3 and 3, give 2 + 6 + 6
     * = 14.
     */
    public final float computeCellHeight()
    {
        return Math.max(borderWidth(this.tableStyle.topBorder, this.zoom), this.padding) + scaledWidth(this.zoom) + (this.zoom * this.tableStyle.marginBottom);
    }

    /**
     * A start path not at its beginning means the content continues from earlier, so it begins
     * right at the top inset. Otherwise center and bottom alignment shift it within height minus
     * computeCellHeight. For example, height 100, insets 14 and content 40 give a shift of 23 when
     * centered or 46 at the bottom; content taller than the space gives a negative shift.
     */
    public final float computeContentY(CursorPath cursorPath, CursorPath cursorPath2)
    {
        float scaledWidth = scaledWidth(this.zoom);
        float max = Math.max(borderWidth(this.tableStyle.topBorder, this.zoom), this.padding) + scaledWidth;
        if (!CursorPath.isAtStart(cursorPath))
        {
            return max;
        }
        float computeCellHeight = this.height - computeCellHeight();
        if (TableCellProperties.VALIGN_CENTER.equals(this.tableStyle.verticalAlignment))
        {
            return max + ((computeCellHeight - measureRange(cursorPath, cursorPath2)) / 2.0f);
        }
        if (TableCellProperties.VALIGN_BOTTOM.equals(this.tableStyle.verticalAlignment))
        {
            return max + (computeCellHeight - measureRange(cursorPath, cursorPath2));
        }
        return max;
    }

    /**
     * The cell width minus the scaled left and right margins, rounded and never below 5. For
     * example, width 100 with margins 5 and 5 at zoom 2 gives 80, and width 12 gives 5.
     */
    public final int getInnerHeight()
    {
        float f = (this.tableStyle.marginLeft + BlockMetrics.getMarginRight(this.tableStyle)) * this.zoom;
        return this.width - f < 5.0f ? 5 : Math.round(this.width - f);
    }

    /**
     * Returns the last block index to include. A null end includes every block, and gives -1 for
     * an empty cell, so the loops run zero times. An end path at the very start of its block
     * excludes that block: 3 with no child gives 2, while 3 with child 4 includes block 3.
     */
    public final int getEndIndex(CursorPath cursorPath)
    {
        int end = cursorPath != null ? cursorPath.index : this.cell.getBlockCount();
        if (cursorPath != null && !cursorPath.hasEmptyBranch())
        {
            return end;
        }
        return end - 1;
    }
}
