/*
 * Lays out and paints the document as one continuous vertical flow of blocks, starting from an
 * anchor that holds the first visible block index and a pixel offset added to that block's top.
 * The anchor is shared state: draw, computeAnchor, getBoundsOf and computeOverflow read it, while
 * moveCursorTo, setAnchorPosition and the ScrollAdjuster built in the constructor move it.
 * Vertical walks add per-block heights from pageControl.getLayoutHeight, and the walks in draw,
 * computeAnchor and getBoundsOf skip empty paragraph blocks. Tables carry a horizontal indent that
 * adjustIndent clamps and that positionAt, getBoundsOf and moveCursorTo fold into x coordinates.
 * Block layouts are cached and are replaced through onBlockChanged, clearLayout and
 * rebuildLayouts.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOICachedObject;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTable;

public final class ReflowDrawDelegate extends AbstractPageLayout {

    /**
     * Paint taken from the page control at construction; draw fills the view background with it
     * after the background style has configured it.
     */
    private Paint paint;

    /**
     * Fixed margin in pixels: every vertical walk adds it above the first visible block, and
     * moveCursorTo also keeps it as a gap above the bottom edge.
     */
    private final static int TOUCH_OFFSET = 30;

    /**
     * First visible block and its vertical shift; a negative blockOffset scrolls that block partly
     * above the view.
     */
    private final NavigationBlock anchor = new NavigationBlock((byte) 0);

    /**
     * Built with this delegate and the same anchor object, so its scrolling moves the anchor that
     * draw reads.
     */
    private ScrollAdjuster scroller;

    /**
     * Reset to the full view size on every draw call and used for both the background fill and the
     * clip.
     */
    private Rect clipRect = new Rect();

    public ReflowDrawDelegate(final Quickword quickword, final PageControl pageControl) {
        super(quickword, pageControl);
        this.paint = pageControl.getPaint();
        scroller = new ScrollAdjuster(pageControl, this, anchor);
    }

    /**
     * Returns -1 if the cursor lies above the visible area, 1 if it lies below it, 0 otherwise.
     */
    private int computeOverflow(final TextPosition position) {
        // The cursor line's top in view coordinates is anchor.blockOffset + TOUCH_OFFSET +
        // offsets[1] + the line's top, the same sum draw uses; e.g. blockOffset -50, offsets[1]
        // 10, line top 20 gives 10, which is not above the view.
        int overflow;
        // A cursor in a block before the anchor is above the view without any measuring.
        if (position.getItemIdx(0) < anchor.blockIdx) {
            overflow = -1;
        } else {
            final TextLayout layout = getCursorRect(position);
            final float[] offsets = getLineBounds(position);
            final int line = layout.getLineForOffset(position.getCursorPos());
            final RectF lineBounds = new RectF();
            layout.getLineBounds(line, lineBounds);
            float cursorTop = offsets[1] + lineBounds.top;
            float cursorBottom = offsets[1] + lineBounds.bottom;
            cursorTop += anchor.blockOffset;
            cursorTop += TOUCH_OFFSET;
            float textOffset = anchor.blockOffset + cursorBottom;
            textOffset += TOUCH_OFFSET;
            if (position.getItemIdx(0) != anchor.blockIdx) {
                // the cursor block lies below the anchor block: add the heights of the blocks in between
                for (int i = anchor.blockIdx; i < position.getItemIdx(0); ++i) {
                    // Each height is truncated to int before adding, and the walk returns 1 as
                    // soon as the running bottom passes the view height.
                    textOffset += (int) pageControl.getLayoutHeight(i);
                    if (textOffset > pageControl.getHeight()) {
                        return 1;
                    }
                }
                return 0;
            }
            overflow = cursorTop < 0 ? -1 : textOffset > pageControl.getHeight() ? 1 : 0;
        }
        return overflow;
    }

    @Override
    public final int getPageHeightAt(final int pageNum) {
        // pageNum is ignored; the document's page count is returned, and the layout calls in this
        // class pass this value as their height argument.
        return document.getPageCount();
    }

    @Override
    public final int getColumnWidthAt(final TextPosition position) {
        // Every position reports the full view width as its column width.
        return pageControl.getWidth();
    }

    /**
     * Computes the anchor block for the visible starting point.
     *
     * @param offset the offset in pixels into the view where the top lies
     * @return a layout metrics object with block index of the anchor block and spacing from block top
     */
    public final LayoutMetrics2 computeAnchor(final float offset) {
        // With no blocks the metrics are returned exactly as constructed.
        final LayoutMetrics2 layoutMetrics2 = new LayoutMetrics2();
        final DocumentContext documentContext = pageControl.getQuickword().getDocumentReader();
        if (getBlockCount() != 0) {
            // pad tracks the bottom of the blocks walked so far, starting where draw places the
            // anchor block's top.
            float pad = TOUCH_OFFSET + anchor.blockOffset;
            boolean found = false;
            float height = 0;
            for (int i = anchor.blockIdx; i < documentContext.getBlockCount(); ++i) {
                final XPOIBlock block = documentContext.getBlock(i);
                if (WordDrawUtils.isEmptyParagraphBlock(block)) {
                    continue;
                }
                height = pageControl.getLayoutHeight(i);
                pad += height;
                // The first block whose bottom passes offset wins, and lineSpacing is offset minus
                // that block's top; e.g. blockOffset 0, offset 100, heights 50 then 60 give pad 80
                // then 140, so the second block with lineSpacing 20. A height of -1 also stops the
                // walk at that block.
                if (pad > offset || height == -1) {
                    layoutMetrics2.blockIdx = i;
                    layoutMetrics2.lineSpacing = offset - (pad - height);
                    found = true;
                    break;
                }
            }

            if (!found) {
                // A point below the last block maps to the last block at its laid-out height minus
                // 1.
                if (pad < offset) {
                    layoutMetrics2.blockIdx = documentContext.getBlockCount() - 1;
                    final BlockLayout lastLayout = getBlockLayoutAt(documentContext.getBlockCount() - 1);
                    layoutMetrics2.lineSpacing = (lastLayout.layout(getPageHeightAt(0),
                            false, zoom) - 1);
                }
            }
        }
        return layoutMetrics2;
    }

    @Override
    public final TextPosition getCursorPosition() {
        return null;
    }

    @Override
    public final TextPosition positionAt(final float x, final float y) {
        // The local metrics shadow the anchor field: they hold the block under y and y's distance
        // below that block's top.
        final LayoutMetrics2 anchor = computeAnchor(y);
        TextPosition res;
        // The anchor index is checked against getBlockCount() before any layout lookup, so a point
        // outside the document gives null.
        if (anchor.blockIdx < 0 || anchor.blockIdx > getBlockCount() - 1) {
            res = null;
        } else {
            final BlockLayout layout = getBlockLayoutAt(anchor.blockIdx);
            float layoutX = x;
            // Tables are drawn shifted by their indent, so x is moved back into the table's own
            // coordinates before the hit test.
            if (layout instanceof DrawItemTable) {
                final DrawItemTable drawItemTable = (DrawItemTable) layout;
                layoutX -= drawItemTable.getLeftOffset();
            }
            res = PathNode.createPosition(anchor.blockIdx, layout,
                    layoutX, anchor.lineSpacing, pageControl.getZoom());
        }
        return res;
    }

    @Override
    public final TextLayout getCursorRect(final TextPosition position) {
        final BlockLayout layout = getBlockLayoutAt(position.getItemIdx(0));
        // The block is laid out at the current zoom first so the superclass reads current line
        // data.
        layout.layout(getPageHeightAt(0), false, pageControl.getZoom());
        return super.getCursorRect(position);
    }

    @Override
    public final XSectionProperties getSectionProperties(final TextPosition position) {
        // Sections are collected afresh on every call and the one covering the position's
        // top-level block is returned.
        final SectionList sectionList = new SectionList();
        Quickword.getInstance().getPageControl().getLayout().collectSections(sectionList);
        return sectionList.sectionAt(position.getItemIdx(0));
    }

    @Override
    public final void setZoom(final float zoomScale) {
        // Any call fails; the methods of this class read zoom from the page control instead.
        throw new RuntimeException("setZoomScale invoked for ReflowDrawDelegate!!");
    }

    public final void clampNegativeIndents(final int width) {
        final DocumentContext documentContext = pageControl.getQuickword().getDocumentReader();
        // For each table pushed left whose right edge ends before width, the indent becomes
        // min(width - tableWidth, 0); e.g. width 400, table 500, indent -200 (right edge 300)
        // becomes -100, putting the right edge at 400.
        for (int i = 0; i < documentContext.getBlockCount(); ++i) {
            final XPOIBlock block = documentContext.getBlock2(i);
            if (WordDrawUtils.isEmptyParagraphBlock(block)) {
                continue;
            }
            final BlockLayout layout = getOrCreateBlockLayout(block, (XParagraphProperties) null, (XCharacterProperties) null);
            if (layout instanceof DrawItemTable) {
                final DrawItemTable drawItemTable = (DrawItemTable) layout;
                if (drawItemTable.getLeftOffset() < 0 && drawItemTable.getWidth() + drawItemTable.getLeftOffset() < width) {
                    final int indentOffset = Math.min(width - drawItemTable.getWidth(), 0);
                    drawItemTable.setIndent(indentOffset);
                }
            }
        }
    }

    public final void adjustIndent(final int blockPos, final float offset) {
        // -1 means there is no block to adjust.
        if (blockPos == -1) {
            return;
        }
        final BlockLayout layout = getBlockLayoutAt(blockPos);
        if (layout instanceof DrawItemTable) {
            final DrawItemTable table = (DrawItemTable) layout;
            // The new indent is clamped to [minOffset, maxOffset], and only tables are changed.
            float indent = table.getLeftOffset();
            indent += offset;
            float tableWidth = table.getWidth();
            float minOffset = 0;
            float maxOffset = 0;
            // When the table at this block is selected at depth 2, maxOffset becomes 50 after the
            // sign flip below and tableWidth grows by 50, so the table may be pulled 50 px right.
            if (pageControl.getTouchListenerRegistry().selectionChanged &&
                    pageControl.getTouchListenerRegistry().tablePosition.getItemIdx(0) == blockPos &&
                    pageControl.getTouchListenerRegistry().tablePosition.getDepth() == 2) {
                maxOffset = -TOUCH_OFFSET - 20;
                tableWidth -= maxOffset;
            }
            maxOffset = -maxOffset;
            // The page-count value serves as the visible width here; e.g. value 400, table 500,
            // not selected: range [-100, 0], so indent -20 shifted by -120 is clamped to -100.
            if (document.getPageCount() >= tableWidth) {
                minOffset = 0;
            } else {
                minOffset = -(tableWidth - document.getPageCount());
            }
            if (indent < minOffset) {
                indent = minOffset;
            }
            if (indent > maxOffset) {
                indent = maxOffset;
            }
            table.setIndent(indent);
        }
    }

    @Override
    public final void draw(Canvas canvas, int dimX, int dimY, int scrollWidth, int scrollBarHeight) {
        // The superclass draws first; nothing more is painted while inactive.
        super.draw(canvas, dimX, dimY, scrollWidth, scrollBarHeight);
        if (!active) {
            return;
        }

        // A pending position gets its table rows laid out once, then it is cleared so later frames
        // skip this.
        if (currentPosition != null) {
            final DocumentContext documentContext = pageControl.getQuickword().getDocumentReader();
            PathNode.layoutTableRows(currentPosition, documentContext, this);
            currentPosition = null;
        }

        pageControl.getBackgroundStyle().applyBackground(paint);
        clipRect.set(0, 0, pageControl.getWidth(), pageControl.getHeight());
        canvas.drawRect(clipRect, paint);
        // The clip keeps blocks that run past the view from painting outside it.
        canvas.clipRect(clipRect);

        // While dirty the canvas is scaled by zoom over zoomFactor.
        if (((Quickword) document).isDirty()) {
            final float scale = pageControl.getZoom() / pageControl.getZoomFactor();
            canvas.scale(scale, scale);
        }

        // Starts at the same TOUCH_OFFSET + blockOffset as computeAnchor and getBoundsOf, so
        // painted and hit-tested positions agree.
        float offset = TOUCH_OFFSET + anchor.blockOffset;
        final DocumentContext documentContext = pageControl.getQuickword().getDocumentReader();
        for (int i = anchor.blockIdx; i < documentContext.getBlockCount(); ++i) {
            // Stops once the next block would start below dimY.
            if (offset > dimY) {
                break;
            }
            final XPOIBlock block = documentContext.getBlock2(i);
            if (WordDrawUtils.isEmptyParagraphBlock(block)) {
                continue;
            }

            final BlockLayout layout = getOrCreateBlockLayout(block, (XParagraphProperties) null, (XCharacterProperties) null);
            final int rightPadding = RunUtils.scale75Percent(dimX);
            final int availableWidth = dimX - rightPadding;
            layout.leftIndent = (int) (0 * pageControl.getZoom());
            // dimX - availableWidth equals rightPadding, so the indent is capped at the width
            // taken by scale75Percent.
            if (layout.leftIndent >= dimX - availableWidth) {
                layout.leftIndent = dimX - availableWidth;
            }

            final int startX = layout.leftIndent + pageControl.getPaddingLeft();

            // Only paragraphs supply a text layout; for other blocks the range highlighting gets
            // null.
            final TextLayout textLayout = (layout instanceof ParagraphLayout) ? ((ParagraphLayout) layout).getTextLayout(getPageHeightAt(i),
                    pageControl.getZoom()) : null;
            // The height returned here advances offset at the end of the loop.
            final float height = layout.layout(getPageHeightAt(i), false, pageControl.getZoom());
            layout.draw(canvas, startX, offset, pageControl.getPaint(), pageControl.getBackgroundStyle());

            if (Quickword.getInstance().getSpellCheckerView().highlightEnabled) {
                Quickword.getInstance().getSpellCheckerView().drawHighlights(layout, i, canvas, startX, offset, pageControl.getPaint(), null, null);
            }

            pageControl.getFormatController().drawRangeHighlight(layout, textLayout, i, canvas, startX, offset, pageControl.getPaint(), null, null);

            if (pageControl.highlightRange != null) {
                // The highlight range is drawn only on the block where it starts.
                if (i == pageControl.highlightRange[0].getItemIdx(0)) {
                    WordDrawUtils.drawItem(layout, pageControl.highlightRange[0], pageControl.highlightRange[1], pageControl, i, canvas,
                            startX, offset, pageControl.getPaint(), null, null);
                }
            }

            Quickword.getInstance().getSpellChecker().drawMisspellings(layout, startX, offset, canvas, pageControl.getPaint(), pageControl.getZoom(), null, null);

            // A selected table at this block means its layout is a DrawItemTable; its on-screen
            // top-left corner is queued for drawPending below.
            if (pageControl.getTouchListenerRegistry().selectionChanged && pageControl.getTouchListenerRegistry().tablePosition.getItemIdx(0) == i) {
                final DrawItemTable drawItemTable = (DrawItemTable) layout;
                pageControl.getTouchListenerRegistry().queuePoint(drawItemTable.getLeftOffset() + startX, offset, null, null);
            }
            offset += height;
        }

        // Selection and pending table overlays are drawn after every visible block so they sit on
        // top.
        pageControl.getSelectionManager().draw(canvas);

        pageControl.getFormatController().drawSelection(canvas, pageControl.getBackgroundStyle());

        if (pageControl.getTouchListenerRegistry().selectionChanged) {
            pageControl.getTouchListenerRegistry().drawPending(canvas);
        }
    }

    @Override
    public final void moveCursorTo(final TextPosition position) {
        final TextLayout textLayout = getCursorRect(position);
        final float[] offsets = getLineBounds(position);
        final int line = textLayout.getLineForOffset(position.getCursorPos());
        final RectF cursor = new RectF();
        textLayout.getLineBounds(line, cursor);
        // top and bot are the cursor line's edges within the block flow, without the anchor shift.
        float top = cursor.top + offsets[1];
        float bot = cursor.bottom + offsets[1];
        if (position.isNested()) {
            final DrawItemTable drawItemTable = (DrawItemTable) getBlockLayoutAt(position.getItemIdx(0));
            final float leftOffset = drawItemTable.getLeftOffset();
            float hCurPos = (int) textLayout.getHorizontalPosition(position.getCursorPos()) + offsets[0] + leftOffset;
            // A cursor outside (0, width) shifts the table by -hCurPos, bringing the cursor to x
            // 0; for a wide table that would leave a gap on the right, delta instead lines its
            // right edge up with the page-count value. adjustIndent then clamps the result.
            if (!(0 < hCurPos && hCurPos < pageControl.getWidth())) {
                float delta = -hCurPos;
                if (drawItemTable.getWidth() > document.getCurrentPage()) {
                    if (delta + leftOffset + drawItemTable.getWidth() < document.getPageCount()) {
                        delta = document.getPageCount() - drawItemTable.getWidth() - leftOffset;
                    }
                }

                adjustIndent(position.getItemIdx(0), delta);
            }
        }
        int offset = 0;
        // In read-only mode the current panel's mode value is kept as a top offset.
        if (Quickword.getInstance().isReadOnly()) {
            offset = Quickword.getInstance().getCurrentPanel().getMode();
        }
        if (top < offset) {
            anchor.blockOffset = offset;
        }
        final int overflow = computeOverflow(position);
        if (overflow != 0) {
            int footerHeight = 0;
            if (pageControl.getQWDragToolbox() != null) {
                if ((pageControl.getQWDragToolbox()).isShown()) {
                    // get the dragging tool box's height
                    footerHeight = (pageControl.getQWDragToolbox()).getHeight();
                }
            }
            final int screenHeight = pageControl.getHeight() - footerHeight;
            if (overflow == -1) {
                // Scrolling up puts the cursor block at the anchor with its line top at the top
                // edge, since blockOffset = -top - TOUCH_OFFSET + offset cancels the margin draw
                // adds; a line taller than the screen is aligned by its bottom instead.
                if (cursor.height() > screenHeight) {
                    top = screenHeight - bot;
                } else {
                    top = -top;
                }
                anchor.blockIdx = position.getItemIdx(0);
                anchor.blockOffset = top - TOUCH_OFFSET + offset;
            } else {
                final int firstItem = position.getItemIdx(0);
                // delta starts at minus the cursor block's height so the first pass adds 0; the
                // walk goes back until adding a block pushes the cursor bottom past screenHeight -
                // TOUCH_OFFSET.
                float delta = -pageControl.getLayoutHeight(position.getItemIdx(0));
                int item;
                for (item = position.getItemIdx(0); item >= 0; --item) {
                    delta += pageControl.getLayoutHeight(item);
                    if ((delta + bot) > (screenHeight - TOUCH_OFFSET)) {
                        break;
                    }
                }
                // If even block 0 fits, the cursor block itself becomes the anchor.
                if (item < 0) {
                    item = firstItem;
                }
                anchor.blockIdx = item;
                // E.g. screenHeight 800, bot 100, heights 300 (cursor block), 400, 500 before it:
                // delta reaches 900 at the third, blockOffset = 770 - 1000 = -230, and draw then
                // puts the cursor bottom at 800.
                anchor.blockOffset = (screenHeight - TOUCH_OFFSET) - (delta + bot);
            }
        }
    }

    @Override
    public final void selectRange(final TextPosition position, final TextPosition selectedPosition) {
        // The first end at or after the anchor block gets the cursor update; when both lie before
        // the anchor nothing happens.
        if (anchor.blockIdx <= position.getItemIdx(0)) {
            pageControl.updateCursor(position);
        } else if (anchor.blockIdx <= selectedPosition.getItemIdx(0)) {
            pageControl.updateCursor(selectedPosition);
        }
    }

    @Override
    public final void onBlockChanged(final XPOIBlock oldBlock, final TextPosition position, final XPOIBlock newBlock) {
        final DocumentContext documentContext = this.document.getProgressReporter().document;
        // The old block's cached layout is dropped before anything is rebuilt.
        if (oldBlock != null) {
            removeBlockLayout(oldBlock);
        }
        if (position.isNested()) {
            // Inside a table, deleting a nested table relays only the rows; any other change
            // relays the whole enclosing table.
            if (newBlock == null && oldBlock instanceof XTable) {
                PathNode.layoutTableRows(position, documentContext, this);
            } else {
                PathNode.layoutTable(position, documentContext, this);
            }
        }
        if (newBlock != null) {
            // Exact class matches, so subclasses of XParagraph or XTable get no new layout here,
            // and hidden paragraphs get none either.
            if (newBlock.getClass() == XParagraph.class) {
                if (!WordDrawUtils.isHiddenParagraph((XParagraph) newBlock)) {
                    PathNode.resolveBlock(position, documentContext, this);
                }
            } else if (newBlock.getClass() == XTable.class) {
                final DrawItemTable itemTable = WordDrawUtils.createTableDrawItem((XTable) newBlock, document, documentContext, this);
                putBlockLayout(newBlock, itemTable);
            }
        } else if (oldBlock instanceof XTable) {
            if (currentPosition != null) {
                // A pending position under the removed table is cleared so draw does not lay out
                // its rows.
                if (PathNode.isSamePathPrefix(currentPosition, position)) {
                    currentPosition = null;
                }
            }
        }
    }

    @Override
    public final boolean hasImageHandles() {
        return false;
    }

    @Override
    public final boolean scrollVerticallyBy(final float delta) {
        // The scroller shares the anchor, so the next draw starts from the moved position.
        return scroller.scrollBy(delta);
    }

    @Override
    public final int getVerticalScrollOffset() {
        // Scroll offset, extent and range are all counted in blocks, not pixels.
        return scroller.getScrollState().blockIdx;
    }

    @Override
    public final TextPosition getStartPosition() {
        // The point (1, 1) maps to the start of the anchor block.
        return PathNode.createPosition(anchor.blockIdx, getBlockLayoutAt(anchor.blockIdx), 1.0f, 1.0f, pageControl.getZoom());
    }

    @Override
    public final float[] getPositionBounds(final TextPosition position) {
        // Starts from the block bounds, then replaces y and height with a caret sized from the
        // current style's font metrics when both a layout and metrics exist; otherwise the bounds
        // are returned unchanged.
        float[] offsets = getBoundsOf(position, false, true);
        final FormatProperties format = Quickword.getInstance().getPageControl().getSelectionManager().getCurrentStyle();
        String fontFamily = format.getFontName();
        boolean isBold = format.getBold().booleanValue();
        boolean isItalic = format.getItalic().booleanValue();
        final String fontKey = PathOps.getFontKey(fontFamily, isBold, isItalic);

        final FontMetricsData metrics = FontMetricsRegistry.getMetrics(fontKey);

        final TextLayout textLayout = getCursorRect(position);
        if (textLayout != null && metrics != null) {
            int line = textLayout.getLineForOffset(position.getCursorPos());
            float lineY = textLayout.getLineWidth(line) - textLayout.getLineTop(line);

            float top = offsets[1] + lineY;
            // E.g. ascender 800, descender -200, defaultWidth 1000, size 10, zoom 1, scale 1 give
            // bot 8, bottomDes -2 and height 10.
            float bot = (float) metrics.ascender / (float) metrics.defaultWidth * format.getFontSize() * zoom * textLayout.getScale();
            float bottomDes = (float) metrics.descender / (float) metrics.defaultWidth * format.getFontSize() * zoom * textLayout.getScale();
            float height = bot - bottomDes;

            // Subscript halves height and bot and moves top down by -bottomDes; superscript halves
            // only the height.
            if (format.isSubscript() != null && format.isSubscript()) {
                height = height / 2;
                top = top - bottomDes;
                bot = bot / 2;
            }
            if (format.isSuperscript() != null && format.isSuperscript()) {
                height = height / 2;
            }

            offsets[2] = height;
            offsets[1] = top - bot;
        }
        return offsets;
    }

    @Override
    public final float[] getBoundsOf(final TextPosition position, final boolean excludeLeading, final boolean excludeTrailing) {
        // x is the left padding plus the table indent for nested positions.
        int leftOffset = pageControl.getPaddingLeft();
        if (position.isNested()) {
            final DrawItemTable drawItemTable = (DrawItemTable) getBlockLayoutAt(position.getItemIdx(0));
            leftOffset += drawItemTable.getLeftOffset();
        }
        float topOffset;
        // Before the anchor, the heights of non-empty blocks from anchor-1 down to the target are
        // subtracted, so the target's top lands above the view.
        if (position.getItemIdx(0) < anchor.blockIdx) {
            topOffset = anchor.blockOffset;
            for (int i = anchor.blockIdx - 1; i >= 0; --i) {
                final XPOIBlock block = pageControl.getQuickword().getDocumentReader().getBlock2(i);
                if (WordDrawUtils.isEmptyParagraphBlock(block)) {
                    continue;
                }
                float height = pageControl.getLayoutHeight(i);
                topOffset -= height;
                if (i == position.getItemIdx(0)) {
                    break;
                }
            }
        } else {
            topOffset = anchor.blockOffset;
            // From the anchor on, heights of blocks before the target are added; e.g. blockOffset
            // -20, heights 100 and 50, target two blocks on: -20 + 150 + 30 = 160.
            for (int i = anchor.blockIdx; i < getBlockCount(); ++i) {
                final XPOIBlock block = pageControl.getQuickword().getDocumentReader().getBlock2(i);
                if (WordDrawUtils.isEmptyParagraphBlock(block)) {
                    continue;
                }
                float height = pageControl.getLayoutHeight(i);
                if (i == position.getItemIdx(0)) {
                    break;
                }
                topOffset += height;
            }
        }
        // Same margin draw adds, so bounds match painted positions.
        topOffset += TOUCH_OFFSET;
        final float[] offsets = PathNode.measureBlock(position, document.getProgressReporter().document, this, excludeLeading, excludeTrailing);
        offsets[0] = leftOffset + offsets[0];
        offsets[1] = topOffset + offsets[1];
        return offsets;
    }

    @Override
    public final int getVerticalScrollExtent() {
        // E.g. current page 10 over 40 blocks rounds to 0 and becomes 1; the extent never goes
        // below 1.
        final int value = getBlockCount() > 0 ? (pageControl.getCurrentPage() / getBlockCount()) : 1;
        return value != 0 ? value : 1;
    }

    @Override
    public final int getVerticalScrollRange() {
        return getBlockCount();
    }

    @Override
    public final boolean isEndOfDocument() {
        // True whenever a cache exists and there is at least one block.
        return cachedBlocks != null && getBlockCount() > 0;
    }

    @Override
    public final void scrollHorizontallyBy(final float delta) {
        // Only the first table at or after the anchor block is shifted, by -delta, and
        // adjustIndent clamps it.
        if (RunUtils.isSupported() || cachedBlocks == null) {
            return;
        }
        final DocumentContext documentContext = pageControl.getQuickword().getDocumentReader();
        for (int i = anchor.blockIdx; i < documentContext.getBlockCount(); ++i) {
            if (WordDrawUtils.isEmptyParagraphBlock(documentContext.getBlock2(i))) {
                continue;
            }
            final BlockLayout blockLayout = getBlockLayoutAt(i);
            if (blockLayout instanceof DrawItemTable) {
                adjustIndent(i, -delta);
                break;
            }
        }
    }

    @Override
    public final void clearLayout() {
        cachedBlocks.clear();
    }

    public final void rebuildLayouts() {
        // Layouts are rebuilt from the map that fillBlockMap fills, each applied with the flag
        // false.
        cachedBlocks.clear();
        final DocumentContext documentContext = Quickword.getInstance().getProgressReporter().document;
        final Map blocks = new HashMap();
        RunUtils.fillBlockMap(blocks, Quickword.getInstance(), documentContext, this);
        for (Map.Entry entry : (Set<Map.Entry>) blocks.entrySet()) {
            applyBlockLayout((XPOICachedObject) entry.getKey(), (BlockLayout) entry.getValue(), false);
        }
    }

    public final void setAnchorPosition(final TextPosition position) {
        anchor.blockIdx = position.getItemIdx(0);
        // The block's top goes to where draw places the anchor, TOUCH_OFFSET below the view top.
        anchor.blockOffset = 0;
    }

}
