/*
 * Lays out and renders a paged word-processing document on an Android canvas, and maps between
 * screen coordinates and text positions. relayout walks the document's blocks, splits paragraphs
 * and tables across columns and pages with getSectionBreak and findTableBreak, and records each
 * page in a LineLayout as a list of column start paths with a header and footer slot. draw finds
 * the page at the top of the viewport and calls drawSection page after page until the view is
 * filled. Layouts are rebuilt on a copy that is then swapped into the volatile layout field, and
 * most readers go through ensureLayout so a pending currentPosition is laid out first. scrollX,
 * scrollY and zoom are shared by drawing, hit testing, pinch zoom and flinging; layout units
 * become screen pixels through zoom / maxZoom, and pages are separated by 6 screen pixels.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.commonxml.model.XPOICachedObject;
import org.apache.poi.xwpf.usermodel.ColumnDefinition;
import org.apache.poi.xwpf.usermodel.PageSizeInfo;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.endnotes.XEndnote;
import org.apache.poi.xwpf.usermodel.XHeaderFooter;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

/**
 * Each page is a list of column entries grouped into bands: an entry whose extent is 0 opens a
 * band and its weight is that band's height, and entries after it with higher extents are further
 * columns of the same band. Drawing, hit testing and bounds computation all rely on this shape
 * when turning a page and column into coordinates.
 */
public class DocumentView extends AbstractPageLayout {

    private static final BaseLogger LOG2 = BaseLogger.getInstanceFor(DocumentView.class);

    /**
     * Timer whose task hides pageIndicator; showPageIndicator cancels and replaces it, so the
     * three-second countdown restarts on every call.
     */
    private Timer hideTimer;
    /**
     * Cursor last passed to setSelection; getCursorPosition returns it and hideHandles hands it
     * back to the selection manager.
     */
    private TextPosition selection;
    /**
     * Set when a pinch starts: the pinch center's distance from the centered page's left edge as a
     * fraction of the scaled page width, so onDragScale can keep that point under the fingers at
     * the new zoom.
     */
    private float pinchOffsetX;
    /**
     * Set when a pinch starts: the pinch center's distance below the top of the page under it, as
     * a fraction of the scaled page height; 150 pixels down a page drawn 500 pixels tall gives
     * 0.3.
     */
    private float pinchScale;

    /**
     * Current pagination. Rebuilds work on layout.copy() and assign the result here only when
     * finished, so drawing and hit testing read either the old or the new layout in full.
     */
    volatile LineLayout layout = new LineLayout(this, (byte) 0);

    /**
     * Cache from XEndnote to its laid-out DrawItemList, filled by layoutFootnotes and read by
     * getContentHeight; a footnote not yet cached counts as zero height there.
     */
    HashMap footnoteBlocks = new HashMap();

    private float lastLayoutWidth = -1;

    /**
     * Scroll offsets in screen pixels, i.e. layout units times zoom / maxZoom. scrollY is measured
     * from the top of the first page; a positive scrollX shifts the centered pages to the right.
     */
    private float scrollY = 0;
    float scrollX = 0;

    /**
     * Pointer positions captured when a pinch starts; x is the raw screen x, y is relative to the
     * top of the page control.
     */
    private float[] downPoint = new float[2];
    private float[] secondDownPoint = new float[2];

    /**
     * Page under the pinch center and, in pinchStartY, that center's offset in screen pixels from
     * the page top; both are set by onDragScale.
     */
    private int currentPageIndex = 0;
    private float pinchStartY = 0;

    /**
     * True only while onDragScale works; then clampScrollX stores any value unchecked and
     * getRightLimit uses 0 as its base bound. refreshScroll clears it and clamps again.
     */
    private boolean isDragging = false;
    /**
     * Makes the first onBlockChanged that repaginates also refresh and center the view; centerView
     * clears it.
     */
    private boolean needsCenter = true;
    private float flingVelocity = 0;
    /**
     * Layout coordinates are kept in units at maxZoom, so zoom / maxZoom is the factor from layout
     * units to screen pixels throughout; setZoom clamps zoom to these two bounds.
     */
    public final float maxZoom = ZoomController4.getMaxZoom2();
    public final float minZoom = ZoomController4.getMinZoom();

    /**
     * When true, onBlockChanged skips repagination; set by onLayoutChanged and setDirty, cleared
     * by onDetach after a full relayout.
     */
    private boolean suppressLayout = false;

    // Page (and page total) last shown by the page indicator
    private int highlightedPage = -1;
    private int highlightedPageTotal = -1;

    /**
     * Scratch rectangles reused by drawSection for every page and column, so these rectangles are
     * not allocated per frame.
     */
    private RectF pageRect = new RectF();
    private RectF columnRect = new RectF();
    private RectF shadowRect = new RectF();
    private RectF contentRect = new RectF();
    private RectF clipRect = new RectF();
    private RectF footerRect = new RectF();
    private RectF lineRect = new RectF();

    /**
     * One DrawVisitor shared by every column of every page; drawSection resets all its fields
     * before each use so state from the previous column does not carry into the next.
     */
    private DrawVisitor textDrawer = new DrawVisitor(this, (byte) 0);
    private RectF clipBounds = new RectF();

    /**
     * Image resize and rotate handle state: whether a drawable is selected, its span, the handle
     * being dragged and the drag deltas. draw paints it and onTouchEvent updates it.
     */
    private ImageHandle handles = new ImageHandle(this, (byte) 0);
    /**
     * Never added to a view hierarchy: draw measures, lays out and paints it by hand in the
     * top-right corner while it is visible.
     */
    TextView pageIndicator = new TextView(Quickword.getInstance());
    /**
     * fillPaint paints the page, shadowPaint the edge strips and highlightPaint the header and
     * footer bands; draw takes their colors from the background style on each frame. borderPaint
     * strokes column separators and the footnote separator in black.
     */
    private Paint fillPaint;
    private Paint shadowPaint;
    private Paint highlightPaint;
    private Paint borderPaint;

    /**
     * Styles the page indicator like a toast (small text, toast frame background, shadowed text)
     * and leaves it invisible until showPageIndicator is called. The paints get their styles here;
     * only borderPaint gets its color here too.
     */
    public DocumentView(PageHost pageHost, PageControl pc) {
        super(pageHost, pc);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pageIndicator.setLayoutParams(lp);
        pageIndicator.setTextAppearance(Quickword.getInstance(),
                android.R.style.TextAppearance_Small);
        pageIndicator.setShadowLayer(2, 0, 0, Color.argb(187, 0, 0, 0));
        pageIndicator.setBackgroundResource(android.R.drawable.toast_frame);
        pageIndicator.setVisibility(View.INVISIBLE);
        pageIndicator.setTextColor(ToastUtils.getToastTextColor(Quickword
                .getInstance().getResources()));
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
    }

    /**
     * Gives other classes in the package access to the private getTableOffset.
     */
    static float tableOffsetFor(DrawItemTable table, XSectionProperties section, int columnIndex) {
        return getTableOffset(table, section, columnIndex);
    }

    /**
     * Returns a page's top in layout units: the heights of all earlier pages plus a 6-pixel gap
     * for each, the gap divided by zoom / maxZoom so it is 6 screen pixels once scaled. For
     * pageIndex 2, page heights 1000 and 1200 and a scale of 0.5 this gives 2200 + 12 / 0.5 =
     * 2224.
     */
    private float pageTop(LineLayout layout, int pageIndex) {
        float offset = 0;
        for (int i = 0; i < pageIndex; i++) {
            offset += layout.getLineHeight(i);
        }
        int pageGap = 6 * pageIndex;
        float nativeGap = pageGap / (zoom / maxZoom);
        offset += nativeGap;
        return offset;
    }

    /**
     * Opens a new page whose first column starts at pos. layout.cursor grows by the value
     * drawSection uses as the page height, so it stays the sum of all page heights. The page list
     * is added before buildHeaderFooter, which takes lines.size() - 1 as the new page index and
     * appends to elements and trailingElements so they stay aligned with lines. The returned
     * content height of the new page, read after the header and footer are in place, becomes the
     * height the first column may fill.
     */
    private float appendSection(LineLayout layout, int startBlock, CursorPath pos,
            boolean hasParagraphStart) {
        layout.cursor += ColumnMetrics.getTotalWidth(layout.metrics.sectionAt(startBlock));
        ArrayList column = new ArrayList(1);
        column.add(pos);
        layout.lines.add(column);
        buildHeaderFooter(layout, startBlock, hasParagraphStart);
        layout.offset = 0;
        return LineLayout.getPageContentHeight(layout, layout.lines.size() - 1);
    }

    /**
     * Draws page startBlock with its top at offsetY, in layout units on a canvas already scaled by
     * scale, and returns where the next page begins: the page bottom plus a 6-pixel gap, truncated
     * to an int. An index past the last page draws nothing and returns 0. Order matters: edge
     * strips and page fill, then header and footer, then images meant to sit under the text, then
     * per column its separator, text, images over the text and footnotes.
     */
    private float drawSection(LineLayout layout, Canvas canvas, int viewWidth,
            int viewHeight, float scale, int startBlock, float offsetY,
            float offsetX, float clipOffsetX, boolean drawBackground) {
        int pageCount = layout.lines.size();
        if (startBlock >= pageCount) {
            return 0;
        }
        int sectionState = canvas.save();
        ArrayList cols = (ArrayList) layout.lines.get(startBlock);
        CursorPath firstPos = (CursorPath) cols.get(0);
        // The first column's block fixes the section whose page size and margins are used for the
        // whole page.
        XSectionProperties section = layout.metrics.sectionAt(firstPos.index);

        float pageWidth = ColumnMetrics.getPageWidth(section);
        float pageHeight = ColumnMetrics.getTotalWidth(section);
        float pageContentHeight = LineLayout.getPageContentHeight(layout, startBlock);
        float leftMargin = ColumnMetrics.getLeftMargin(section);
        float topMargin = LineLayout.getPageTopMargin(layout, startBlock);
        ColumnMetrics.getDefaultGap();
        ColumnMetrics.getDefaultIndent();
        float availableWidth = ColumnMetrics.getTextWidth(section);

        // Centers the page horizontally in the view, both measured in layout units, then shifts it
        // by both scroll offsets. For a 1080-pixel view at scale 0.5 and a 1700-unit page the page
        // starts at (2160 - 1700) / 2 = 230 before scrolling.
        float offsetXInView = (viewWidth / scale - pageWidth) / 2f
                + offsetX
                + clipOffsetX / scale;
        float offsetYInView = offsetY;

        pageRect.set(offsetXInView, offsetYInView,
                offsetXInView + pageWidth,
                pageHeight + offsetYInView);
        // Everything after this, the edge strips included, is clipped to the page rectangle until
        // the save taken above is restored.
        canvas.clipRect(pageRect);

        // Edge strips 6 / scale / 2 units wide, i.e. 3 screen pixels after scaling, along the
        // right edge and then the bottom edge, each shifted by the same amount.
        shadowRect.set(pageRect.right,
                pageRect.top + 6f / scale / 2,
                pageRect.right + 6f / scale / 2,
                pageRect.bottom + 6f / scale / 2);
        canvas.drawRect(shadowRect, shadowPaint);

        shadowRect.set(pageRect.left + 6f / scale / 2,
                pageRect.bottom,
                pageRect.right,
                pageRect.bottom + 6f / scale / 2);
        canvas.drawRect(shadowRect, shadowPaint);

        canvas.drawRect(pageRect, fillPaint);

        int blockMargin = 0;
        int blockHeight = 0;

        layout.metrics.sectionAt(firstPos.index).getColumnDefinition();

        // Top of the body area, below the page's top margin as the layout records it.
        float contentTop = pageRect.top + topMargin;

        // Body area intersected with the visible part of the view, in layout units; its bottom is
        // also where the footer is placed.
        contentRect.set(Math.max(offsetXInView, 0),
                Math.max(0 + contentTop, 0),
                Math.min(pageWidth + offsetXInView, viewWidth / scale),
                Math.min(0 + contentTop + pageContentHeight, viewHeight / scale));

        // The header starts 15 units below the page top at the left margin; the band from there
        // down to the body top is then filled with highlightPaint, painted after the header so it
        // lies over it.
        if (layout.elements.get(startBlock) != null) {
            drawBlock(canvas,
                    offsetXInView + leftMargin,
                    15 + pageRect.top,
                    (BlockLayout) layout.elements.get(startBlock));

            footerRect.top = pageRect.top + 15;
            footerRect.left = offsetXInView + leftMargin;
            footerRect.bottom = contentTop;
            footerRect.right = footerRect.left + availableWidth;

            canvas.drawRect(footerRect, highlightPaint);
        }

        // The footer starts 15 units below the body area and its band runs to the page bottom,
        // painted the same way as the header band.
        if (layout.trailingElements.get(startBlock) != null) {
            drawBlock(canvas,
                    offsetXInView + leftMargin,
                    15 + contentRect.bottom,
                    (BlockLayout) layout.trailingElements.get(startBlock));

            footerRect.top = contentRect.bottom + 15;
            footerRect.left = offsetXInView + leftMargin;
            footerRect.bottom = pageRect.bottom;
            footerRect.right = availableWidth + footerRect.left;

            canvas.drawRect(footerRect, highlightPaint);
        }

        // The body clip is widened by maxZoom units on each side before the columns are drawn.
        float clipLeft = contentRect.left - 1 * maxZoom;
        float clipTop = contentRect.top - 1 * maxZoom;
        float clipRight = contentRect.right + 1 * maxZoom;
        float clipBottom = contentRect.bottom + 1 * maxZoom;
        clipRect.set(clipLeft, clipTop, clipRight, clipBottom);
        canvas.clipRect(clipRect);

        // extraRuns caches each page's floating images; it is padded with nulls so index
        // startBlock exists, and a null slot means the page has not been collected yet.
        for (int k = layout.extraRuns.size(); k < startBlock + 1; k++) {
            layout.extraRuns.add(null);
        }

        List floatsMap = (List) layout.extraRuns.get(startBlock);
        // On a cache miss the page is walked once with CellWidthCollector, starting from the
        // section's left margin, and the collected images are stored so later frames skip the
        // walk.
        if (floatsMap == null) {
            CursorPath firstPos2 = (CursorPath) ((ArrayList) layout.lines
                    .get(startBlock)).get(0);
            float marginOffset2 = ColumnMetrics
                    .getLeftMargin(layout.metrics
                            .sectionAt(firstPos2.index));

            PointStack collector = new PointStack();
            collector.push(marginOffset2, 0);
            layout.accept(
                    new CellWidthCollector(this, collector),
                    startBlock, 0);
            floatsMap = collector.points;
            layout.extraRuns.set(startBlock, floatsMap);
        }

        int state2 = canvas.save();
        // Images whose span passes isWrapNoneFlagged and isFloatingInText are drawn before any
        // column text, so text paints over them. Their coordinates are relative to the page's left
        // edge and the body top, hence the translate.
        if (floatsMap.size() > 0) {
            int state3 = canvas.save();
            canvas.translate(offsetXInView, contentTop);
            FloatingImageLayout floatingImageLayout;
            for (int k = 0; k < floatsMap.size(); k++) {
                floatingImageLayout = (FloatingImageLayout) floatsMap.get(k);
                if (FloatingImageLayout.isWrapNoneFlagged(floatingImageLayout.span)
                        && FloatingImageLayout.isFloatingInText(
                                floatingImageLayout.span)) {
                    floatingImageLayout.drawAt(canvas);
                }
            }
            canvas.restoreToCount(state3);
        }

        // One pass per column entry on the page. An entry with extent 0 opens a new band: its
        // weight is the band height, blockMargin is the running total and columnTop the band's top
        // inside the body. With bands of 300 and 500, columns of the first band get columnTop 0
        // and columns of the second get 300.
        for (int i = 0; i < cols.size(); i++) {
            CursorPath curPos = (CursorPath) cols.get(i);
            XSectionProperties columnSection = layout.metrics.sectionAt(curPos.index);
            ColumnDefinition columnProperties = columnSection.getColumnDefinition();

            if (((CursorPath) cols.get(i)).extent == 0) {
                blockHeight = (int) curPos.weight;
                blockMargin += blockHeight;
            }
            int columnTop = blockMargin - blockHeight;

            float marginOffset = ColumnMetrics.getColumnOffset(columnSection,
                    curPos.extent);
            float blockWidth = ColumnMetrics.getColumnWidth(columnSection,
                    curPos.extent);
            float gap = ColumnMetrics
                    .getColumnSpacing(columnSection, curPos.extent);

            // Columns after the first start their clip half-way into the spacing before them,
            // offset by the left margin; the first column's clip starts at the page's left edge.
            float lineStartX = offsetXInView + marginOffset;

            if (curPos.extent != 0) {
                lineStartX = lineStartX + leftMargin - ColumnMetrics
                        .getColumnSpacing(columnSection, curPos.extent - 1) / 2f;
            }

            // The clip ends at this column's right edge only when the next entry is a later column
            // of the same band; the last column of a band clips to the widened body edge.
            float lineEndX;
            if (i + 1 < cols.size()
                    && ((CursorPath) cols.get(i + 1)).extent > curPos.extent) {
                lineEndX = Math.min(offsetXInView + marginOffset + leftMargin
                        + blockWidth, viewWidth / scale);
            } else {
                lineEndX = clipRect.right;
            }

            // Text clip for this column: one unit of slack to the left and top, its bottom a full
            // body height below the band top, everything limited to the view.
            columnRect.set(
                    Math.max(lineStartX - 1, 0),
                    Math.max(columnTop + contentTop - 1, 0),
                    lineEndX,
                    Math.min(columnTop + contentTop + pageContentHeight,
                            viewHeight / scale));

            // A zero-width rectangle at the middle of the gap after this column, as tall as the
            // band; stroked with borderPaint it draws the vertical separator line.
            lineRect.set(
                    Math.max(offsetXInView + marginOffset + leftMargin + blockWidth + gap / 2,
                            0),
                    Math.max(columnTop + contentTop, 0),
                    Math.min(
                            marginOffset + offsetXInView + leftMargin
                                    + blockWidth + gap / 2,
                            viewWidth / scale),
                    Math.min(columnTop + contentTop + blockHeight,
                            viewHeight / scale));

            // The separator line is drawn only when the section asks for it through getDrawLineBetweenColumns(), and
            // never after the last column.
            if (columnProperties != null
                    && columnProperties.getDrawLineBetweenColumns()
                    && ((CursorPath) ((ArrayList) layout.lines
                            .get(startBlock)).get(i)).extent < columnProperties.getColumnCount() - 1) {
                canvas.drawRect(lineRect, borderPaint);
            }

            // Text is drawn through the shared visitor, clipped to the column, with its origin at
            // the column's offset on the page and the band top; drawBackground becomes its
            // highlight flag. The float that accept returns is not used here.
            int state4 = canvas.save();
            canvas.clipRect(columnRect);
            float x2 = ColumnMetrics
                    .getColumnOffset(columnSection, curPos.extent) + offsetXInView;
            DrawVisitor visitor = this.textDrawer;
            visitor.canvas = canvas;
            visitor.originX = x2;
            visitor.originY = columnTop + contentTop;
            visitor.highlight = drawBackground;
            visitor.cursorX = 0;
            visitor.advance = 0;
            visitor.section = null;
            visitor.startX = 0;
            visitor.startY = 0;
            visitor.drawX = 0;
            visitor.drawY = 0;
            ((Float) layout.accept(this.textDrawer, startBlock, i)).floatValue();
            canvas.restoreToCount(state4);

            // Images passing isWrapNoneUnflagged and isFloatingInText are drawn after this
            // column's text so they cover it; this pass runs once for every column.
            if (floatsMap.size() > 0) {
                int state5 = canvas.save();
                canvas.translate(offsetXInView, contentTop);
                FloatingImageLayout wrapTextFloatingImage;
                for (int k = 0; k < floatsMap.size(); k++) {
                    wrapTextFloatingImage = (FloatingImageLayout) floatsMap.get(k);
                    if (FloatingImageLayout.isWrapNoneUnflagged(wrapTextFloatingImage.span)
                            && FloatingImageLayout.isFloatingInText(
                                    wrapTextFloatingImage.span)) {
                        wrapTextFloatingImage.drawAt(canvas);
                    }
                }
                canvas.restoreToCount(state5);
            }

            // Footnotes placed in this column are stacked from the bottom of the body upward: each
            // is laid out at the column width to learn its height, y moves up by the total, a
            // separator a quarter of the column wide is drawn there, and the footnote blocks are
            // drawn downward from it.
            Collection overlaps = layout.getItemsInRange(startBlock, i);

            float lineX = ColumnMetrics
                    .getColumnOffset(columnSection, curPos.extent)
                    + (leftMargin + offsetXInView);
            float y = LineLayout.getPageContentHeight(layout, startBlock) + contentTop;
            if (overlaps != null && overlaps.size() != 0) {
                int height = 0;
                for (DrawItemList obj : (Collection<DrawItemList>) overlaps) {
                    // Heights add up through an int, so fractions drop at each step: 40.6 and then
                    // 30.2 give 40 and then (int) 70.2 = 70.
                    height = (int) (obj.layout((int) blockWidth, true, maxZoom) + height);
                }
                y -= height;
                canvas.drawLine(lineX, y, lineX + blockWidth / 4, y,
                        borderPaint);

                Iterator iterator = overlaps.iterator();
                while (iterator.hasNext()) {
                    for (BlockLayout block : (ArrayList<BlockLayout>) ((DrawItemList) iterator
                            .next()).getChildren()) {
                        y += (float) block.draw(canvas, lineX, y,
                                pageControl.getPaint(), pageControl.getBackgroundStyle());
                    }
                }
            }
            canvas.restoreToCount(state2);
        }

        canvas.restoreToCount(sectionState);
        return (int) (pageRect.bottom + 6f / scale);
    }

    /**
     * Returns the vertical offset that WidthSumCollector finds for the block holding pos while
     * walking page i, column j of the layout.
     */
    private float getSelectionY(LineLayout layout, TextPosition pos, int i, int j) {
        int blockIndex = pos.getItemIdx(0);
        return (Float) layout.accept(new WidthSumCollector(this, layout, i, blockIndex), i, j);
    }

    /**
     * Sums the heights of cached footnote layouts referenced from block: each endnote-reference
     * run of a paragraph adds its footnote's DrawItemList height, and tables recurse through rows
     * and cells into their blocks. Classes are matched exactly, so subclasses of these types and
     * any other block yield 0, as does a footnote missing from footnoteBlocks. onBlockChanged adds
     * this to a block's own height to decide whether repagination is needed.
     */
    private float getContentHeight(XPOICachedObject block, DocumentContext docContext) {
        int i = 0;
        float totalHeight = 0;
        if (block.getClass() == XParagraph.class) {
            final XParagraph paragraph = ((XParagraph) block);
            totalHeight = 0;
            for (int k = 0; k < paragraph.getRuns().size(); k++) {
                XCharacterRun run = (XCharacterRun) paragraph.getRuns().get(k);
                if (run.getClass() == XCharacterRun.class && run.isEndnoteReference()) {
                    Integer footnoteId = run.getEndnoteId();
                    if (footnoteId != null) {
                        XEndnote footnote = docContext.getImageStore()
                                .getFootnote(footnoteId.intValue());
                        if (footnote != null) {
                            DrawItemList layout = (DrawItemList) footnoteBlocks.get(footnote);
                            if (layout != null) {
                                totalHeight += layout.getHeight();
                            }
                        }
                    }
                }
            }
        } else if (block.getClass() == XTable.class) {
            final XTable table = ((XTable) block);
            totalHeight = 0;
            for (int k = 0; k < table.getRowCount(); k++) {
                totalHeight += getContentHeight((XPOICachedObject) table.getRows().get(k), docContext);
            }
        } else if (block.getClass() == XTableRow.class) {
            final XTableRow row = (XTableRow) block;
            totalHeight = 0;
            for (int k = 0; k < row.getCells().size(); k++) {
                totalHeight += getContentHeight((XPOICachedObject) row.getCells().get(k), docContext);
            }
        } else if (block.getClass() == XTableCell.class) {
            final XTableCell cell = (XTableCell) block;
            for (; i < cell.getBlockCount(); i++) {
                totalHeight += getContentHeight(cell.getBlock(i), docContext);
            }
        } else {
            totalHeight = 0;
        }
        return totalHeight;
    }

    static int compareToPosition(DocumentView view, CursorPath pos, TextPosition position) {
        return PathNode.computeIndexAt(pos, position, view);
    }

    /**
     * Lays out the footnotes referenced from the paragraph and records them in the
     * layout's position map. Returns the number of footnote references.
     */
    static int layoutFootnotes(DocumentView view, LineLayout layout, ParagraphLayout paragraph,
            TextPosition position, DocumentContext document, int width) {
        // refs holds Integer[] pairs of footnote id and offset. Each new position is built from
        // the previous reference's position rather than the paragraph's, because position is
        // reassigned at the end of every pass. A footnote missing from the image store still
        // counts and still advances position, but gets no entry in positionMap.
        ArrayList refs = WordDrawUtils.applyFootnotes(position, paragraph, document, view,
                layout.cache);
        int count;
        if (refs != null && refs.size() > 0) {
            count = refs.size();
            int k = 0;
            while (k < count) {
                int footnoteId = ((Integer[]) refs.get(k))[0];
                int offset = ((Integer[]) refs.get(k))[1];
                TextPosition footnotePosition = new TextPosition(position, offset);
                XEndnote footnote = document.getImageStore().getFootnote(footnoteId);
                if (footnote != null) {
                    DrawItemList footnoteLayout = (DrawItemList) view.footnoteBlocks.get(footnote);
                    if (footnoteLayout == null) {
                        footnoteLayout = WordDrawUtils.createDrawItemList(view.document, footnote,
                                document, view);
                        view.footnoteBlocks.put(footnote, footnoteLayout);
                    }
                    // The cached layout is laid out again at the given width on every call, so a
                    // changed width takes effect.
                    footnoteLayout.layout(width, true, view.maxZoom);
                    layout.positionMap.put(footnotePosition, footnoteLayout);
                }
                k++;
                position = footnotePosition;
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Returns the start offset of the first run after index that is exactly an XCharacterRun and
     * has startAt other than -1, or the paragraph's text length when none follows. With run starts
     * 0, -1 and 12, index 0 gives 12.
     */
    private static int nextRunStart(XParagraph paragraph, int index) {
        List runs = paragraph.getRuns();
        for (int k = index + 1; k < runs.size(); k++) {
            XCharacterRun run = (XCharacterRun) runs.get(k);
            if (run.getClass() != XCharacterRun.class || run.startAt == -1)
                continue;
            return run.startAt;
        }
        return paragraph.getTextLength();
    }

    /**
     * Total scroll height in screen pixels: layout.cursor, the sum of page heights, scaled by zoom
     * / maxZoom, plus 6 pixels for each gap between pages. Three pages totalling 3000 units at
     * scale 0.5 give 1500 + 12 = 1512.
     */
    private int getPageCountValue(boolean includeHighlight) {
        int k = 0;
        LineLayout layout2 = this.layout;
        float contentHeight = layout2.cursor * zoom / maxZoom;

        // With includeHighlight and a spell-check toolbar showing, the height may grow so the
        // selected word can be scrolled clear of the toolbar. The word's offset is its y in its
        // block plus its y in its column plus the heights of pages 0 to the second-to-last,
        // scaled, plus the toolbar height. If that passes the content height by more than half the
        // available height, the growth is capped at that half minus 6.
        if (includeHighlight) {
            int status = Quickword.getInstance().getSpellChecker().getToolbarHeight();
            if (status > 0) {
                TextPosition position = Quickword.getInstance()
                        .getSpellChecker().getSelectedWord();

                int[] loc = this.locateCursor(layout2, position);

                float extent = getSelectionY(layout2, Quickword.getInstance()
                        .getSpellChecker().getSelectedWord(),
                        loc[0], loc[1]);
                float spellErrorOffset = measureBlockRange(position, false, true)[1] + extent;

                for (; k < this.getLayoutPageCount() - 1; k++) {
                    spellErrorOffset += (float) this.getPageHeightValue(k);
                }
                float scaledOffset = zoom * spellErrorOffset / maxZoom + status;

                float visibleArea = Quickword.getInstance()
                        .getAvailableHeight() / 2;
                contentHeight = scaledOffset - contentHeight > visibleArea
                        ? contentHeight + visibleArea - 6
                        : Math.max(scaledOffset, contentHeight);
            }
        }
        return (int) contentHeight + (layout2.lines.size() - 1) * 6;
    }

    /**
     * Static entry that measures the paragraph from startPos to its end, passing no end position.
     */
    static CursorPath findParagraphBreak(DocumentView view, LineLayout layout,
            ParagraphLayout paragraph, int sectionIndex, int origWidth, float availableHeight,
            CursorPath startPos, boolean hasParagraphStart, float currentHeight,
            PathNode ancestorPos) {
        return view.getSectionBreak(layout, paragraph, sectionIndex, origWidth, availableHeight,
                startPos, null, hasParagraphStart, currentHeight, ancestorPos);
    }

    /**
     * Returns where a paragraph must break so the part from startPos to endPos fits under
     * currentHeight within availableHeight, or null when it fits. The whole range is measured
     * first, plus the block's footnotes when hasParagraphStart is set; only on overflow are lines
     * walked one by one, each with the footnotes anchored on it, returning the start of the first
     * line that does not fit.
     */
    private CursorPath getSectionBreak(LineLayout layout,
            final ParagraphLayout layout2, final int sectionIndex,
            final int origWidth, float availableHeight, final CursorPath startPos,
            final CursorPath endPos, final boolean hasParagraphStart,
            float currentHeight,
            final PathNode ancestorPos) {
        final TextLayout textLayout = layout2.getTextLayout(
                layout2.getLayoutWidth(), maxZoom);

        float measuredHeight;
        if (CursorPath.isOpenRange(startPos, endPos)) {
            measuredHeight = 0 + layout2.getHeight();
        } else {
            measuredHeight = 0 + layout2.getRangeHeight(startPos, endPos);
        }

        if (hasParagraphStart) {
            for (DrawItemList floater : (Collection<DrawItemList>) LineLayout
                    .getBlockFootnotes(layout, ancestorPos, sectionIndex)) {
                measuredHeight = floater.layout(origWidth, true, maxZoom) + measuredHeight;
            }
        }

        // Example: 700 available and 600 used with 40-unit lines: the first two lines reach 640
        // and 680, the third would reach 720, so the break is at the start of the third line.
        if (currentHeight + measuredHeight > availableHeight) {
            int line = startPos != null ? textLayout.getLineForOffset(startPos.index) : 0;
            int endLine = endPos != null ? textLayout.getLineForOffset(endPos.index)
                    : textLayout.getLineCount();
            RectF bounds = new RectF();
            for (; line < endLine; line++) {
                textLayout.getLineBounds(line, bounds);
                float y = bounds.height();
                if (hasParagraphStart) {
                    for (DrawItemList floater : (Collection<DrawItemList>) LineLayout
                            .getBlockFootnotes(layout, ancestorPos, sectionIndex, line, line,
                                    textLayout)) {
                        y = floater.getHeight() + y;
                    }
                }
                if (currentHeight + y > availableHeight) {
                    int lineStart = textLayout.getLineStart(line);
                    CursorPath position = new CursorPath(lineStart);
                    // A break at startPos itself is refused and its line is placed anyway, so each
                    // call moves at least one line forward and the callers' loops end even when a
                    // single line is taller than the column.
                    if (!position.equals(startPos)) {
                        return position;
                    }
                }
                currentHeight += y;
            }
        }

        return null;
    }

    /**
     * Same contract as getSectionBreak for a table: re-lays the table at its own width, measures
     * from pos plus footnotes when hasParagraphStart is set, and on overflow lets TableRowFitter
     * visit the cells from pos to find the break. A result equal to pos counts as no break, so the
     * rest of the table stays in this column instead of looping.
     */
    final CursorPath findTableBreak(LineLayout layout, final DrawItemTable layout2, int sectionIndex,
            int width, final float availableHeight, final CursorPath pos,
            final boolean hasParagraphStart, float currentHeight,
            final PathNode ancestorPos) {

        layout2.layout(layout2.getWidth(), true, maxZoom);

        float measuredHeight;
        if (CursorPath.isAtStart(pos)) {
            measuredHeight = 0 + layout2.getHeight();
        } else {
            measuredHeight = 0 + layout2.getRangeHeight(pos, null);
        }

        if (hasParagraphStart) {
            for (DrawItemList floater : (Collection<DrawItemList>) LineLayout
                    .getBlockFootnotes(layout, ancestorPos, sectionIndex)) {
                measuredHeight = floater.layout(width, true, maxZoom) + measuredHeight;
            }
        }

        if (currentHeight + measuredHeight > availableHeight) {
            CellVisitor visitor = new TableRowFitter(this, Objects.requireNonNull(layout2),
                    hasParagraphStart, layout, ancestorPos, sectionIndex, currentHeight,
                    availableHeight, layout2, width);
            layout2.visitCells(visitor, pos, null);
            CursorPath resultPos = (CursorPath) visitor.getResult();
            if (resultPos == null) {
                return null;
            }
            if (!resultPos.equals(pos)) {
                return resultPos;
            }
        }

        return null;
    }

    /**
     * Returns the page at the top of the viewport and that page's top relative to the viewport, in
     * layout units. Pages are stepped with a 6 / scale gap and the first whose bottom lies below
     * scrollY / scale is returned. With 1000-unit pages, scale 0.5 and scrollY 600, page 0 ends at
     * 1000 < 1200 and page 1 spans 1012 to 2012, giving index 1 and offset 1012 - 1200 = -188.
     * Past the end, the last page with offset 0 is returned.
     */
    private IndexOffset locatePage(LineLayout layout) {
        float contentScale = zoom / maxZoom;
        float viewportY = scrollY / contentScale;
        float cumulativeHeight = 0;

        for (int i = 0; i < layout.lines.size(); i++) {
            float lineHeight = layout.getLineHeight(i);

            if (cumulativeHeight + lineHeight > viewportY) {
                float relativeOffset = cumulativeHeight - viewportY;
                return new IndexOffset(i, relativeOffset);
            }
            cumulativeHeight = cumulativeHeight + lineHeight + 6f / contentScale;
        }

        int lastIndex = layout.lines.size() - 1;
        return new IndexOffset(lastIndex, 0);
    }

    /**
     * Maps a view y in screen pixels to a page and the y inside it, also in screen pixels,
     * starting from the page at the viewport top. Continuing the example above, page 1's top sits
     * at -94; a y of 300 falls inside it since -94 + 500 >= 300, giving offset 394. The last page
     * takes any y below it.
     */
    private IndexOffset locatePosition(LineLayout layout, float contentScale,
            float screenY) {
        IndexOffset offset = this.locatePage(layout);
        int i = offset.index;
        float hh = offset.offset * contentScale;

        for (; i < layout.lines.size(); i++) {
            float height = layout.getLineHeight(i) * contentScale;

            if (hh + height >= screenY || i == layout.lines.size() - 1) {
                return new IndexOffset(i, screenY - hh);
            }
            hh += height + 6;
        }

        throw new IllegalStateException("y position exeeds document height");
    }

    /**
     * Lays out the pending currentPosition, if any, before returning the layout: its block is
     * resolved, a path deeper than 2 also lays out its table, and the whole document is
     * repaginated on a copy that then replaces layout. currentPosition is cleared so this runs
     * once per pending change.
     */
    final LineLayout ensureLayout() {
        if (this.currentPosition != null) {
            PathNode.resolveBlock(this.currentPosition,
                    pageControl.getQuickword().getDocumentReader(), this);
            if (this.currentPosition.getDepth() > 2) {
                PathNode.layoutTable(this.currentPosition, pageControl.getQuickword()
                        .getDocumentReader(), this);
            }

            LineLayout layout2 = this.layout.copy();

            this.relayout(layout2, 0, true);
            this.layout = layout2;
            this.currentPosition = null;
        }
        return this.layout;
    }

    /**
     * A DrawItemList draws its children stacked downward, each draw returning the height to
     * advance by; any other layout draws once. A null layout draws nothing.
     */
    private void drawBlock(Canvas canvas, float offsetX, float offsetY,
            BlockLayout layout) {
        if (layout != null) {
            if (layout instanceof DrawItemList) {
                DrawItemList object = ((DrawItemList) layout);
                for (int i = 0; i < object.getChildren().size(); i++) {
                    offsetY += (float) ((BlockLayout) object.getChildren().get(i)).draw(canvas,
                            offsetX, offsetY, pageControl.getPaint(),
                            pageControl.getBackgroundStyle());
                }
            } else {
                layout.draw(canvas, offsetX, offsetY, pageControl.getPaint(),
                        pageControl.getBackgroundStyle());
            }
        }
    }

    /**
     * Sets every field whose text equals PAGE or contains PAGE followed by a space to the 1-based
     * page number and marks it visible, recursing into nested lists. Page index 4 shows 5; a field
     * reading NUMPAGES matches neither test.
     */
    private void updatePageFields(final DrawItemList picLayout, final int p) {
        for (int n = 0; n < picLayout.getChildren().size(); n++) {
            BlockLayout item = (BlockLayout) picLayout.getChildren().get(n);
            if (item instanceof ParagraphLayout) {
                XParagraph para = ((ParagraphLayout) item).getParagraph();
                WordDrawUtils.applyHyperlinks(para.getContents(), para);
                ArrayList runs = para.getFieldObjects();
                for (int i = 0; i < runs.size(); i++) {
                    TextRunInfo run = (TextRunInfo) runs.get(i);
                    if (run.text != null
                            && (run.text.contains("PAGE ") || run.text.equals("PAGE"))) {
                        run.title = "" + (p + 1);
                        run.visible = true;
                    }
                }
            } else if (item instanceof DrawItemList) {
                updatePageFields((DrawItemList) item, p);
            }
        }
    }

    /**
     * Scrolls to the page found at the screen offset. A saved zoom other than 500 is applied as it
     * is; otherwise the zoom fits the page width to the control, e.g. a 1080-pixel control and a
     * 1700-unit page give 1080 / 1700 × maxZoom, and scrollX returns to 0. scrollToPage counts
     * pages from 1, hence the increment.
     */
    private void scrollToLayoutOffset(LineLayout layout,
            float offset) {

        int pageIndex = this.locatePosition(layout, zoom
                / maxZoom, offset).index;
        if (pageControl.getSavedZoom() != 500f) {
            setZoom(pageControl.getSavedZoom());
            pageIndex++;
            this.scrollToPage(pageIndex, false);
        } else {
            float pageWidth = layout.getPageWidth(pageIndex);
            setZoom(pageControl.getWidth() / pageWidth * maxZoom);
            this.scrollX = 0;
            pageIndex++;
            this.scrollToPage(pageIndex, false);
        }
    }

    /**
     * Rebuilds the block-to-section map from layoutCursor on: earlier entries are kept, every
     * later paragraph whose properties carry section properties registers them at its block index,
     * and the document's own section properties, or a new default when it has none, are added at
     * blockCount so lookups after the last such paragraph still find a section.
     */
    private static void layoutSections(final LineLayout layout,
            int layoutCursor) {
        layout.metrics.removeFrom(layoutCursor);
        DocumentContext cache = Quickword.getInstance().getProgressReporter().document;
        int blockCount = cache.getBlockCount();
        for (int i = layoutCursor; i < blockCount; i++) {
            XPOIBlock block = cache.getBlock(i);

            if (block.getClass() == XParagraph.class) {
                XParagraphProperties props = ((XParagraph) block).getProps();
                XSectionProperties section = props != null ? props.getSectionProperties()
                        : null;
                if (section != null) {
                    layout.metrics.add(i, section);
                }
            }
        }

        XSectionProperties section = cache.getSectionProperties();
        if (section == null) {
            section = new XSectionProperties();
        }
        layout.metrics.add(blockCount, section);
    }

    /**
     * Appends pos as another column entry of the last page and resets layout.offset, since the new
     * column is filled from its top. The sectionAt result is not used.
     */
    private static void addColumn(LineLayout layout, int startBlock, CursorPath pos) {
        layout.metrics.sectionAt(startBlock);
        ((ArrayList) layout.lines.get(layout.lines.size() - 1)).add(pos);
        layout.offset = 0;
    }

    /**
     * Appends the header and footer for the page just added, always one entry each and possibly
     * null, so elements and trailingElements stay index-aligned with lines. relayout passes
     * hasParagraphStart as true for the document's first page and for a section that forces a new
     * page, false for overflow pages.
     */
    private void buildHeaderFooter(LineLayout layout, int startBlock,
            boolean hasParagraphStart) {
        int pageIndex = layout.lines.size() - 1;
        if (layout.valid) {
            LineLayout oldLayout = this.layout;
            boolean preserveCache;
            if (pageIndex < oldLayout.lines.size()) {
                XSectionProperties sectionProps = layout.metrics
                        .sectionAt(startBlock);
                int blockStart = ((CursorPath) ((ArrayList) oldLayout.lines
                        .get(pageIndex)).get(0)).index;
                preserveCache = sectionProps == oldLayout.metrics.sectionAt(blockStart);
            } else {
                preserveCache = false;
            }

            // Reuse the previous layout's header and footer for an unchanged section
            if (preserveCache) {
                DrawItemList headerObj = (DrawItemList) oldLayout.elements.get(pageIndex);
                layout.elements.add(headerObj);
                DrawItemList footerObj = (DrawItemList) oldLayout.trailingElements.get(pageIndex);
                layout.trailingElements.add(footerObj);
                return;
            }
            // layout.valid stays true only while pages keep matching the previous layout; once one
            // differs it is cleared, so that page and every later one build fresh headers and
            // footers.
            layout.valid = false;
        }

        DocumentContext content = this.document.getProgressReporter().document;
        boolean hasOddEven = content.requiresRebuild();

        PageHost host = this.document;
        XSectionProperties sectionProps = layout.metrics
                .sectionAt(startBlock);
        XHeaderFooter header = null;
        // The first-page variant is used when hasParagraphStart is set and the section's isTitlePg()
        // holds. The odd/even variant is used for odd page indices when the document requires it.
        // Otherwise the default variant is used.
        if (hasParagraphStart && sectionProps.isTitlePg()) {
            // Each search steps the sectionAt index down from startBlock to 0 until a section
            // supplies the variant, so a section without its own inherits the nearest earlier one;
            // null results when none has it. Page index 1 is the second page, so even-page
            // variants land on pages 2, 4 and so on.
            int i = startBlock;
            while (header == null && i >= 0) {
                header = layout.metrics.sectionAt(i).getFirstHeader();
                i--;
            }
        } else if (hasOddEven && pageIndex % 2 != 0) {
            int i = startBlock;
            while (header == null && i >= 0) {
                header = layout.metrics.sectionAt(i).getEvenHeader();
                i--;
            }
        } else {
            int i = startBlock;
            while (header == null && i >= 0) {
                header = layout.metrics.sectionAt(i).getOddHeader();
                i--;
            }
        }

        DrawItemList headerObj = WordDrawUtils.createDrawItemList(
                host, header, content, this);

        host = this.document;
        sectionProps = layout.metrics.sectionAt(startBlock);
        XHeaderFooter footer = null;
        if (hasParagraphStart && sectionProps.isTitlePg()) {
            int i = startBlock;
            while (footer == null && i >= 0) {
                footer = layout.metrics.sectionAt(i).getFirstFooter();
                i--;
            }
        } else if (hasOddEven && pageIndex % 2 != 0) {
            int i = startBlock;
            while (footer == null && i >= 0) {
                footer = layout.metrics.sectionAt(i).getEvenFooter();
                i--;
            }
        } else {
            int i = startBlock;
            while (footer == null && i >= 0) {
                footer = layout.metrics.sectionAt(i).getOddFooter();
                i--;
            }
        }

        DrawItemList footerObj = WordDrawUtils.createDrawItemList(
                host, footer, content, this);

        // PAGE fields in the new header and footer get this page's number.
        if (headerObj != null) {
            updatePageFields(headerObj, pageIndex);
        }

        layout.elements.add(headerObj);

        if (footerObj != null) {
            updatePageFields(footerObj, pageIndex);
        }

        layout.trailingElements.add(footerObj);
    }

    /**
     * Package access to hasBreak.
     */
    static boolean startsWithBreak(CursorPath pos) {
        return hasBreak(pos);
    }

    /**
     * Returns {page, column} for a text position. A binary search over each page's first column
     * start finds the page: an exact match gives that page, otherwise the insertion point minus
     * one, the last page starting before the position. With pages starting at blocks 0, 5 and 9, a
     * position in block 7 ends the search with min 2 and yields page 1. The column is the last
     * entry on that page whose start is not after the position; single-column pages give 0.
     */
    private int[] locateCursor(LineLayout layout, TextPosition position) {
        int[] indexOffset = new int[]{-1, 0};

        int max = layout.lines.size() - 1;
        int min = 0;

        while (min <= max) {
            int mid = (min + max) >>> 1;
            CursorPath pos = (CursorPath) ((ArrayList) layout.lines
                    .get(mid)).get(0);
            int pathCompare = PathNode.computeIndexAt(pos, position, this);
            if (pathCompare < 0) {
                min = mid + 1;
                continue;
            }
            if (pathCompare <= 0) {
                indexOffset[0] = mid;
                break;
            }
            max = mid - 1;
        }

        if (indexOffset[0] == -1) {
            indexOffset[0] = -(min + 1);
            if (indexOffset[0] >= 0) {
                return indexOffset;
            }

            indexOffset[0] = -indexOffset[0] - 1;
            if (indexOffset[0] <= 0) {
                indexOffset[0] = 0;
            }
            --indexOffset[0];
        }

        ArrayList line = (ArrayList) layout.lines.get(indexOffset[0]);
        if (line.size() != 1) {
            for (int offset = 0; offset < line.size()
                    && PathNode.computeIndexAt((CursorPath) line.get(offset), position, this) <= 0;
                    offset++) {
                indexOffset[1] = offset;
            }
        }
        return indexOffset;
    }

    /**
     * Returns the table's left offset inside the column in layout units. A nonzero indent is
     * divided by 20 and scaled by the maximum zoom, so at a maxZoom of 2 an indent of 720 gives
     * 72. Without an indent, center alignment uses half the free width and right alignment all of
     * it. The first cell's scaled padding is then subtracted; a table without cells keeps the
     * offset and logs the exception.
     */
    private static float getTableOffset(DrawItemTable layout, XSectionProperties section, int columnIndex) {
        XTable table = layout.getTable();
        int width = table.getTableIndent();
        float tableOffset = 0;
        if (width != 0) {
            tableOffset = width / 20f * ZoomController4.getMaxZoom2();
        } else if ("center".equals(table.getTableProperties().getTableAlignment())) {
            tableOffset = ColumnMetrics.getColumnWidth(section, columnIndex) / 2f
                    - layout.getWidth() / 2f;
        } else if ("right".equals(table.getTableProperties().getTableAlignment())) {
            tableOffset = ColumnMetrics.getColumnWidth(section, columnIndex) - layout
                    .getWidth();
        }
        try {
            // Subtract left padding of first cell
            tableOffset -= layout.getCell(0, 0).scaledPadding(
                    ZoomController4.getMaxZoom2());
        } catch (IndexOutOfBoundsException e) {
            AppLog.logException(e);
        }
        return tableOffset;
    }

    /**
     * Returns the height item takes from position to its end. At the start that is the item's full
     * height plus, when hasParagraphStart is set, all footnotes of the block. Mid-item it is the
     * remaining range height plus each footnote in positionMap anchored between this block's start
     * and the next block's start for which computeIndexInBlock with position gives 0 or less.
     */
    static float measureItemExtent(LineLayout layout, final CursorPath position,
            final int sectionIndex, final BlockLayout item,
            final boolean hasParagraphStart,
            final PathNode ancestorPos) {
        float extent;

        if (CursorPath.isAtStart(position)) {
            extent = item.getHeight() + 0;
            if (hasParagraphStart) {
                for (DrawItemList overlap : (Collection<DrawItemList>) LineLayout
                        .getBlockFootnotes(layout, ancestorPos, sectionIndex)) {
                    extent = overlap.getHeight() + extent;
                }
            }
        } else {
            extent = 0 + item.getRangeHeight(position, null);
            if (hasParagraphStart) {
                TextPosition start = PathNode.pathToPositionAt(ancestorPos,
                        sectionIndex);
                TextPosition end = PathNode.pathToPositionAt(ancestorPos,
                        sectionIndex + 1);
                Map map = layout.positionMap.subMap(start, end);

                int md = ancestorPos != null ? ancestorPos.depth() : 0;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    extent = PathNode.computeIndexInBlock(position, (TextPosition) entry.getKey(),
                            md, item) <= 0
                            ? ((DrawItemList) entry.getValue()).getHeight() + extent
                            : extent;
                }
            }
        }
        return extent;
    }

    /**
     * Paginates blocks from blockStart into layout. Each block is laid out at the current column
     * width and then placed: a section change may open a page, open another column entry on the
     * same page, or replay the previous band balanced; paragraphs break at explicit page and
     * column breaks and wherever getSectionBreak finds overflow, tables wherever findTableBreak
     * does. Afterwards scrollY is pulled back inside the new height.
     */
    private void relayout(LineLayout layout, int blockStart, boolean valid) {
        System.currentTimeMillis();
        DocumentContext contentBuilder = Quickword.getInstance().getProgressReporter().document;

        // Footnote accounting per block is only set up when the document has any footnotes.
        boolean hasFootnotes = contentBuilder.getImageStore().footnotes.size() > 0;
        float pageHeight;
        CursorPath position;

        if (blockStart == 0) {
            // Block layouts are created once, when none are cached, from the map
            // RunUtils.fillBlockMap fills.
            if (cachedBlocks.size() == 0) {
                Map fillMap = new HashMap();
                RunUtils.fillBlockMap(fillMap, Quickword.getInstance(),
                        contentBuilder, this);
                for (Map.Entry entry : (Set<Map.Entry>) fillMap.entrySet()) {
                    applyBlockLayout((XPOICachedObject) entry.getKey(),
                            (BlockLayout) entry.getValue(), false);
                }
            }

            // A full run clears every per-page list plus the footnote and cache state, and stores
            // valid so buildHeaderFooter may reuse headers and footers from the current layout.
            layout.positionMap.clear();
            layout.cache.reset();
            LineLayout.resetFootnotes(layout);
            layout.lines.clear();
            layout.elements.clear();
            layout.trailingElements.clear();
            layout.extraRuns.clear();
            layout.valid = valid;
            pageHeight = 0;
            position = null;
        } else {
            // Resuming: pagination continues on the last page from its first column start, with
            // that page's content height carried in.
            position = (CursorPath) ((ArrayList) layout.lines.get(layout.lines.size() - 1)).get(0);
            pageHeight = LineLayout.getPageContentHeight(layout, layout.lines.size() - 1);
        }

        layoutSections(layout, blockStart);

        // Loop state: position is the start of the column being filled and its weight that
        // column's used height; firstColumnIndex is the band's first entry, whose weight is kept
        // at the band's tallest column. wantHeight is the height the current column may fill, and
        // pageHeight and previousPageHeight carry earlier values of it between blocks for section
        // changes and balancing. columnCount is the previous block's section column count.
        int blockIndex = blockStart;
        int columnCount = 1;
        int columnIndex = 0;
        int totalBlocks = contentBuilder.getBlockCount();
        int firstColumnIndex = 0;
        float previousPageHeight = 0;
        boolean rebalancing = false;
        boolean columnBreakPending = false;

        while (blockIndex < totalBlocks) {
            BlockLayout item = this.getBlockLayoutAt(blockIndex);

            int sectionIndexInLayout = layout.metrics
                    .findIndex(blockIndex);
            XSectionProperties sectionProps = layout.metrics
                    .getSection(sectionIndexInLayout);
            if (sectionProps == null) {
                sectionProps = new XSectionProperties();
            }

            ColumnDefinition columnDef = sectionProps.getColumnDefinition();
            int maxColumns = columnDef != null ? columnDef.getColumnCount() : 1;

            // layout.rowOffset ends up holding the widest page width in the document; the horizontal
            // scroll limits read it as the content width.
            if (layout.rowOffset < ColumnMetrics.getPageWidth(sectionProps)) {
                layout.rowOffset = ColumnMetrics.getPageWidth(sectionProps);
            }

            ColumnMetrics.getTextWidth(sectionProps);
            int currentColumnWidth = (int) ColumnMetrics.getColumnWidth(sectionProps,
                    columnIndex);

            // The first block opens the first page; its first column gets the current column width
            // as its size hint.
            if (position == null) {
                position = new CursorPath(blockIndex, 0);
                position.sizeHint = currentColumnWidth;
                pageHeight = appendSection(layout, sectionIndexInLayout,
                        position, blockIndex == 0);
                columnIndex = 0;
            }

            boolean hasParagraphStart = false;
            // hasParagraphStart is true when the ParagraphHeightAccumulator run over this block
            // reports a positive count; it then makes break searches and extents include the
            // block's footnotes, and makes a continuous section starting here open a new page.
            if (hasFootnotes) {
                ParagraphMatcher counter = new ParagraphHeightAccumulator(this, layout, contentBuilder,
                        currentColumnWidth);
                PathNode.walkBlockRange(contentBuilder, counter, blockIndex, blockIndex + 1);
                hasParagraphStart = ((Integer) counter.getData()).intValue() > 0;
            }

            // The block is laid out at the width of the column it starts in before any height is
            // measured.
            item.layout(currentColumnWidth, true, maxZoom);

            float wantHeight;
            layoutBlock: {
                // A section change, except while replaying a balanced band.
                if (blockIndex > 0 && sectionIndexInLayout != layout.metrics
                        .findIndex(blockIndex - 1) && !rebalancing) {
                    boolean forceNewPage = false;

                    // A continuous section stays on the current page unless its page size differs
                    // from the previous section's (a size on one side only counts as different),
                    // the block has footnotes, or a column break is pending. Any other section
                    // type always starts a new page.
                    if (blockIndex != 0 && "continuous".equals(sectionProps.getType())) {
                        PageSizeInfo previousPageSize = layout.metrics
                                .sectionAt(blockIndex - 1).getPageSizeInfo();
                        PageSizeInfo currentPageSize = sectionProps.getPageSizeInfo();
                        if (previousPageSize == null) {
                            if (currentPageSize != null) {
                                forceNewPage = true;
                            }
                        } else if (!previousPageSize.equals(currentPageSize)) {
                            forceNewPage = true;
                        }

                        if (hasParagraphStart) {
                            forceNewPage = true;
                        }

                        if (columnBreakPending) {
                            forceNewPage = true;
                            columnBreakPending = false;
                        }
                    } else {
                        forceNewPage = true;
                    }

                    // New page: the finished column records its used height, the new page's
                    // content height becomes the column height, and the first column gets column
                    // 0's width.
                    if (forceNewPage) {
                        position.weight = layout.offset;
                        position = new CursorPath(blockIndex, 0);
                        wantHeight = appendSection(layout, sectionIndexInLayout,
                                position, forceNewPage);
                        currentColumnWidth = (int) ColumnMetrics.getColumnWidth(
                                sectionProps, 0);
                        position.sizeHint = currentColumnWidth;
                        firstColumnIndex = 0;
                        columnIndex = 0;
                        pageHeight = previousPageHeight;
                    } else if (columnCount < 2) {
                        int nextWidth = (int) ColumnMetrics.getColumnWidth(sectionProps,
                                columnIndex);
                        position.weight = layout.offset;
                        if (position.weight > ((CursorPath) ((ArrayList) layout.lines
                                .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight) {
                            ((CursorPath) ((ArrayList) layout.lines
                                    .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight = position.weight;
                        }

                        wantHeight = pageHeight - position.weight;
                        position = new CursorPath(blockIndex, 0);
                        position.sizeHint = nextWidth;

                        addColumn(layout, sectionIndexInLayout, position);
                        firstColumnIndex = ((ArrayList) layout.lines.get(layout.lines.size() - 1)).size() - 1;
                        pageHeight = previousPageHeight;
                        columnIndex = 0;
                    } else {
                        // Leaving a multi-column section that shares the page: with
                        // previousPageHeight at 0 its band is balanced first. The target is the
                        // width-weighted mean of the columns' heights: two 300-wide columns of 800
                        // and 200 give (800 × 300 + 200 × 300) / 600 = 500. The band is cut back
                        // to its first column, blockIndex rewinds to one before its first block
                        // because the loop adds one, and rebalancing makes the replay skip this
                        // test.
                        if (previousPageHeight == 0) {
                            // Balance the columns of the previous section and lay it out again
                            float weightedHeight = 0;
                            for (int i = firstColumnIndex; i < ((ArrayList) layout.lines
                                    .get(layout.lines.size() - 1)).size(); i++) {
                                int columnWidth = (int) ColumnMetrics.getColumnWidth(sectionProps,
                                        ((CursorPath) ((ArrayList) layout.lines
                                                .get(layout.lines.size() - 1)).get(i)).extent);
                                weightedHeight += ((CursorPath) ((ArrayList) layout.lines
                                        .get(layout.lines.size() - 1)).get(i)).weight * columnWidth;
                            }

                            int totalWidth = 0;
                            for (int i = 0; i < columnCount; i++) {
                                totalWidth += (int) ColumnMetrics.getColumnWidth(sectionProps, i);
                            }

                            wantHeight = weightedHeight / totalWidth;
                            position = (CursorPath) ((ArrayList) layout.lines
                                    .get(layout.lines.size() - 1)).get(firstColumnIndex);
                            position.weight = 0;
                            blockIndex = position.index - 1;
                            layout.offset = 0;

                            for (int i = ((ArrayList) layout.lines.get(layout.lines.size() - 1)).size() - 1;
                                    i > firstColumnIndex; i--) {
                                ((ArrayList) layout.lines.get(layout.lines.size() - 1)).remove(i);
                            }
                            columnIndex = 0;
                            maxColumns = columnCount;
                            rebalancing = true;
                            break layoutBlock;
                        }

                        // Pass after balancing: the new section gets another column entry on the
                        // page, with previousPageHeight minus the balanced band's height, and
                        // pageHeight is reset to 0.
                        position.weight = layout.offset;
                        if (position.weight > ((CursorPath) ((ArrayList) layout.lines
                                .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight) {
                            ((CursorPath) ((ArrayList) layout.lines
                                    .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight = position.weight;
                        }

                        wantHeight = previousPageHeight
                                - ((CursorPath) ((ArrayList) layout.lines
                                        .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight;
                        pageHeight = 0;

                        int nextWidth = (int) ColumnMetrics.getColumnWidth(sectionProps, 0);
                        position = new CursorPath(blockIndex, 0);
                        position.sizeHint = nextWidth;
                        addColumn(layout, sectionIndexInLayout, position);
                        columnIndex = 0;
                        firstColumnIndex = ((ArrayList) layout.lines.get(layout.lines.size() - 1)).size() - 1;
                    }
                } else {
                    // Same section: the column keeps the height carried from the previous block.
                    wantHeight = pageHeight;
                    pageHeight = previousPageHeight;
                }

                if (rebalancing) {
                    rebalancing = false;
                }

                // In the last column of a section with a nonzero carried pageHeight, the column
                // may use that height instead.
                if (pageHeight != 0 && columnIndex == maxColumns - 1) {
                    wantHeight = pageHeight;
                }

                // Paragraphs: explicit page and column breaks inside the paragraph are handled
                // first, then the rest is split at overflow, then a break in the last run is
                // applied. Any other block is treated as a table.
                if (item.getClass() == ParagraphLayout.class) {
                    final ParagraphLayout paragraphLayout = (ParagraphLayout) item;
                    final XParagraph paragraph = paragraphLayout.getParagraph();

                    List runList = paragraph.getRuns();
                    // Only runs before the last are checked here; a break in the last run is
                    // handled after the overflow loop.
                    for (int z = 0; z < runList.size() - 1; z++) {
                        if (((XCharacterRun) runList.get(z)).isPageBreak()
                                || ((XCharacterRun) runList.get(z)).isColumnBreak()) {
                            // The segment measured runs from the current position up to the start
                            // of the next positioned run. If no such run follows, it runs to the
                            // value returned by paragraph.getTextLength().
                            int lastRunIndex = nextRunStart(paragraph, z);

                            // Places the segment up to the break: if it fits, layout.offset grows
                            // and the text after the break starts a new column (column break with
                            // a column free) or a new page; if it overflows, the overflow point
                            // starts the next column or page and the segment is tried again from
                            // there.
                            while (true) {
                                CursorPath breakPos = getSectionBreak(
                                        layout, paragraphLayout, blockIndex,
                                        currentColumnWidth, wantHeight,
                                        CursorPath.resolveChild(position, blockIndex, 0),
                                        new CursorPath(blockIndex, lastRunIndex - 1).getChild(0),
                                        hasParagraphStart, layout.offset, null);

                                if (breakPos == null) {
                                    layout.offset += paragraphLayout.getHeight();
                                    position.weight = layout.offset;

                                    if (position.weight > ((CursorPath) ((ArrayList) layout.lines
                                            .get(layout.lines.size() - 1))
                                            .get(firstColumnIndex)).weight) {
                                        ((CursorPath) ((ArrayList) layout.lines
                                                .get(layout.lines.size() - 1))
                                                .get(firstColumnIndex)).weight = position.weight;
                                    }

                                    position = new CursorPath(blockIndex, lastRunIndex);
                                    position.sizeHint = currentColumnWidth;

                                    // When the run's isColumnBreak() is set and a column is still free, the
                                    // text continues in the next column, not on a new page.
                                    // columnBreakPending then makes the next continuous section
                                    // start a new page.
                                    if (((XCharacterRun) runList.get(z)).isColumnBreak()
                                            && columnIndex < maxColumns - 1) {
                                        columnIndex++;
                                        position.extent = columnIndex;
                                        addColumn(layout, sectionIndexInLayout, position);
                                        currentColumnWidth = (int) ColumnMetrics.getColumnWidth(
                                                sectionProps, columnIndex);
                                        position.sizeHint = currentColumnWidth;
                                        columnBreakPending = true;
                                        break;
                                    }

                                    wantHeight = appendSection(layout,
                                            sectionIndexInLayout, position, false);
                                    columnIndex = 0;
                                    firstColumnIndex = 0;
                                    break;
                                }

                                position = new CursorPath(blockIndex, breakPos);

                                if (columnIndex < maxColumns - 1) {
                                    columnIndex++;
                                    position.extent = columnIndex;
                                    addColumn(layout, sectionIndexInLayout, position);
                                    currentColumnWidth = (int) ColumnMetrics.getColumnWidth(
                                            sectionProps, columnIndex);
                                    position.sizeHint = currentColumnWidth;
                                    continue;
                                }

                                wantHeight = appendSection(layout,
                                        sectionIndexInLayout, position, false);
                                firstColumnIndex = 0;
                                columnIndex = 0;
                            }
                        }
                    }

                    // Splits the rest of the paragraph: each overflow point found by
                    // getSectionBreak starts the next column, or a new page when the section's
                    // columns are used up, and the paragraph is re-laid whenever the column width
                    // changes, until the rest fits.
                    while (true) {
                        if (pageHeight != 0 && columnIndex == maxColumns - 1) {
                            wantHeight = pageHeight;
                        }

                        CursorPath lastPos = CursorPath.resolveChild(position,
                                blockIndex, 0);

                        if (paragraphLayout.getLayoutWidth() != currentColumnWidth) {
                            paragraphLayout.layout(currentColumnWidth, true, maxZoom);
                        }

                        CursorPath breakPos = getSectionBreak(
                                layout, paragraphLayout, blockIndex,
                                currentColumnWidth, wantHeight, lastPos,
                                null, hasParagraphStart,
                                layout.offset, null);

                        if (breakPos == null) {
                            break;
                        }

                        // position.weight grows by the part placed in the column just filled,
                        // measured from the last break to this one.
                        position.weight += item.getRangeHeight(lastPos, breakPos);

                        if (position.weight > ((CursorPath) ((ArrayList) layout.lines
                                .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight) {
                            ((CursorPath) ((ArrayList) layout.lines
                                    .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight = position.weight;
                        }

                        // The finished column keeps its column index; the new position takes the
                        // next one or starts a fresh page at column 0.
                        position.extent = columnIndex;
                        position = new CursorPath(blockIndex, breakPos);

                        if (columnIndex < maxColumns - 1) {
                            columnIndex = position.extent = columnIndex + 1;
                            addColumn(layout, sectionIndexInLayout, position);
                        } else {
                            wantHeight = appendSection(layout,
                                    sectionIndexInLayout, position, false);
                            columnIndex = 0;
                            firstColumnIndex = 0;
                        }

                        currentColumnWidth = (int) ColumnMetrics.getColumnWidth(
                                sectionProps, columnIndex);
                        position.sizeHint = currentColumnWidth;
                    }

                    // When the paragraph's last run has isPageBreak() set, the page is filled to
                    // wantHeight and the next block starts on a fresh page at blockIndex + 1.
                    if (runList.size() > 0
                            && ((XCharacterRun) runList.get(runList.size() - 1)).isPageBreak()) {
                        layout.offset = wantHeight;
                        position.weight = wantHeight;
                        position = new CursorPath(blockIndex + 1, 0);
                        wantHeight = appendSection(layout,
                                sectionIndexInLayout, position, false);
                        firstColumnIndex = 0;
                        position.sizeHint = (int) ColumnMetrics.getColumnWidth(sectionProps, 0);
                        columnIndex = 0;
                    } else {
                        // When the last run has isColumnBreak() set, layout.offset is moved to the column
                        // limit, and the next section change is marked to force a new page.
                        if (runList.size() > 0
                                && ((XCharacterRun) runList.get(runList.size() - 1)).isColumnBreak()) {
                            layout.offset = wantHeight;
                            columnBreakPending = true;
                        }

                        // The paragraph part in the current column, with its footnotes, raises
                        // both the running offset and the column's recorded height.
                        float measuredHeight = measureItemExtent(
                                layout, CursorPath.resolveChild(position, blockIndex, 0),
                                blockIndex, item, hasParagraphStart, null);

                        layout.offset += measuredHeight;
                        position.weight = measuredHeight + position.weight;
                    }
                } else {
                    // Tables follow the same column and page stepping as paragraphs, but each
                    // split sets the column's height to the running offset plus the rows placed
                    // rather than adding to it.
                    DrawItemTable tableLayout = (DrawItemTable) item;
                    while (true) {
                        CursorPath lastPos = CursorPath.resolveChild(position,
                                blockIndex, 0);

                        CursorPath breakPos = findTableBreak(
                                layout, tableLayout, blockIndex,
                                currentColumnWidth, wantHeight, lastPos,
                                hasParagraphStart, layout.offset, null);

                        if (breakPos == null) {
                            break;
                        }

                        position.weight = layout.offset + item.getRangeHeight(lastPos, breakPos);
                        if (position.weight > ((CursorPath) ((ArrayList) layout.lines
                                .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight) {
                            ((CursorPath) ((ArrayList) layout.lines
                                    .get(layout.lines.size() - 1)).get(firstColumnIndex)).weight = position.weight;
                        }

                        position.extent = columnIndex;
                        position = new CursorPath(blockIndex, breakPos);

                        if (columnIndex < maxColumns - 1) {
                            columnIndex++;
                            position.extent = columnIndex;
                            addColumn(layout, sectionIndexInLayout, position);
                        } else {
                            wantHeight = appendSection(layout,
                                    sectionIndexInLayout, position, false);
                            columnIndex = 0;
                            firstColumnIndex = 0;
                        }

                        currentColumnWidth = (int) ColumnMetrics.getColumnWidth(
                                sectionProps, columnIndex);
                        position.sizeHint = currentColumnWidth;
                    }

                    float measuredHeight = measureItemExtent(
                            layout, CursorPath.resolveChild(position, blockIndex, 0),
                            blockIndex, item, hasParagraphStart, null);

                    layout.offset += measuredHeight;
                    position.weight = measuredHeight + position.weight;
                }
            }

            // Shifts the carried heights: this block's pageHeight becomes previousPageHeight and
            // the height left for the next block becomes pageHeight; columnCount keeps this
            // section's column count for the next section-change test.
            blockIndex++;
            previousPageHeight = pageHeight;
            columnCount = maxColumns;
            pageHeight = wantHeight;
        }

        // The document may have shrunk: scrollY is limited to the total height less half the
        // screen, like getBottomLimit but without the spell-check extension and without its floor
        // of 0.
        int maxHeight = Quickword.getInstance().getAvailableHeight();
        float maxScrollY = (float) getPageCountValue(false) - maxHeight / 2;

        if (this.scrollY > maxScrollY) {
            this.scrollY = maxScrollY;
        }
        AppLog.verbose("TESTPOINT number of pages in the document is ["
                + layout.lines.size() + "]");
    }

    /**
     * Stores y clamped to the top and bottom limits and returns true only when it needed no
     * clamping.
     */
    private boolean clampScrollY(float y) {
        boolean inRange = false;
        int topLimit = getTopLimit();
        int bottomLimit = getBottomLimit();

        if (y < topLimit) {
            this.scrollY = topLimit;
        } else if (y > bottomLimit) {
            this.scrollY = bottomLimit;
        } else {
            this.scrollY = y;
            inRange = true;
        }
        return inRange;
    }

    private static boolean hasBreak(CursorPath pos) {
        return pos != null && !pos.hasEmptyBranch();
    }

    /**
     * While not dragging, scrollX is clamped to the left and right limits when the scaled widest
     * page plus twice that span is wider than the control, and otherwise set to 0 so the pages
     * stay centered. While dragging any value is kept.
     */
    private void clampScrollX(float newScrollX) {
        int viewWidth = pageControl.getWidth();
        float contentWidth = zoom / maxZoom * layout.rowOffset;

        if (!isDragging) {
            int leftLimit = getLeftLimit();
            int rightLimit = getRightLimit();

            if (contentWidth + (rightLimit - leftLimit) * 2 > viewWidth) {
                if (newScrollX < leftLimit) {
                    this.scrollX = leftLimit;
                } else if (newScrollX > rightLimit) {
                    this.scrollX = rightLimit;
                } else {
                    this.scrollX = newScrollX;
                }
            } else {
                this.scrollX = 0;
            }
        } else {
            this.scrollX = newScrollX;
        }
    }

    /**
     * Top scroll limit in screen pixels. Normally 0 less the current panel's getMode() value; with
     * a table selection on the first page it can go up to the highest table control's negative top
     * so those controls stay reachable. It never exceeds half of content height minus available
     * height, which lets short content sit centered: 600 pixels in 1000 gives -200.
     */
    private int getTopLimit() {
        int top = 0;
        if (pageControl.getTouchListenerRegistry().selectionChanged
                && locateCursor(ensureLayout(),
                        pageControl.getTouchListenerRegistry().tablePosition)[0] == 0) {
            ArrayList selectionRects = pageControl.getTouchListenerRegistry().tableViews;
            float minY = 0;
            for (int i = 0; i < selectionRects.size(); i++) {
                float y = ((TableSelectionControl) selectionRects.get(i)).getTop();
                if (y < minY) {
                    minY = y;
                }
            }
            if (minY < 0) {
                top = (int) (0 + minY);
            }
        }
        int limit = Quickword.getInstance().getCurrentPanel() != null
                ? top - Quickword.getInstance().getCurrentPanel().getMode()
                : top;
        int availableHeight = Quickword.getInstance().getAvailableHeight();
        return Math.min((getPageCountValue(true) - availableHeight) / 2, limit);
    }

    /**
     * Bottom scroll limit: content may scroll until its end reaches the middle of the screen, e.g.
     * 3000 - 1000 / 2 = 2500, never below 0.
     */
    private int getBottomLimit() {
        int availableHeight = Quickword.getInstance().getAvailableHeight();
        return Math.round(Math.max(getPageCountValue(true) - availableHeight / 2, 0));
    }

    /**
     * Left scroll limit: when the widest page is wider than the control, minus half the overflow
     * (1400 scaled pixels in a 1080 control give -160), else 0. With a table selection it may go
     * further so the rightmost table control, measured from the table's position on the page, can
     * be brought inside the control.
     */
    private int getLeftLimit() {
        int i = 0;
        int viewWidth = pageControl.getWidth();
        float zoomToUse = zoom / maxZoom;
        float scaledWidth = layout.rowOffset * zoomToUse;

        int leftBound;

        if (scaledWidth > viewWidth) {
            leftBound = Math.round((viewWidth - scaledWidth) / 2);
        } else {
            leftBound = 0;
        }

        if (pageControl.getTouchListenerRegistry().selectionChanged) {
            ArrayList selectionRects = pageControl
                    .getTouchListenerRegistry().tableViews;
            float x2 = 0;
            for (int k = 0; k < selectionRects.size(); k++) {
                float rightX = ((TableSelectionControl) selectionRects.get(k))
                        .getBounds()[2];
                if (x2 < rightX) {
                    x2 = rightX;
                }
            }
            TextPosition start = pageControl
                    .getTouchListenerRegistry().tablePosition;
            XSectionProperties section = getSectionProperties(start);
            DrawItemTable tlayout = (DrawItemTable) this
                    .getOrCreateBlockLayout(
                            pageControl.getQuickword()
                                    .getDocumentReader().getBlock(start.getItemIdx(0)),
                            (XParagraphProperties) null, (XCharacterProperties) null);
            float indent = section.getMarginLeft() / 20f * maxZoom;
            float right = (getTableOffset(tlayout, section, 0) + indent) * zoomToUse + x2;
            leftBound = Math.min(right > viewWidth ? Math.round(viewWidth - right) : i, leftBound);
        }

        return leftBound;
    }

    /**
     * Right scroll limit: half the overflow when the widest page is wider than the control and no
     * drag is running, else 0. With a table selection it may grow so the leftmost table control,
     * left of the table's page position, can be brought into view.
     */
    private int getRightLimit() {
        int viewWidth = pageControl.getWidth();
        float zoomToUse = zoom / maxZoom;
        float scaledWidth = layout.rowOffset * zoomToUse;

        float rightBound;
        if (!isDragging && scaledWidth > viewWidth) {
            rightBound = (scaledWidth - viewWidth) / 2;
        } else {
            rightBound = 0;
        }

        if (pageControl.getTouchListenerRegistry().selectionChanged) {
            ArrayList selectionRects = pageControl
                    .getTouchListenerRegistry().tableViews;
            float x1 = 0;
            for (int i = 0; i < selectionRects.size(); i++) {
                float leftX = ((TableSelectionControl) selectionRects.get(i))
                        .getBounds()[0];
                if (x1 > leftX) {
                    x1 = leftX;
                }
            }
            TextPosition start = pageControl
                    .getTouchListenerRegistry().tablePosition;
            XSectionProperties section = getSectionProperties(start);
            DrawItemTable tlayout = (DrawItemTable) this
                    .getOrCreateBlockLayout(
                            pageControl.getQuickword()
                                    .getDocumentReader().getBlock(start.getItemIdx(0)),
                            (XParagraphProperties) null, (XCharacterProperties) null);
            float indent = section.getMarginLeft() / 20f * maxZoom;
            return (int) Math.max(-((getTableOffset(tlayout, section, 0) + indent)
                    * zoomToUse + x1), rightBound);
        } else {
            return (int) rightBound;
        }
    }

    /**
     * Draws one page at the canvas origin, with no scroll offset and the text visitor's highlight
     * flag off.
     */
    public final float drawPage(Canvas canvas, int viewWidth, int viewHeight,
            float scale, int index) {
        return drawSection(ensureLayout(), canvas, viewWidth, viewHeight, scale, index, 0, 0,
                0, false);
    }

    @Override
    public final int getPageHeightAt(int i) {
        return (int) ColumnMetrics.getColumnWidth(ensureLayout().metrics
                .sectionAt(i), 0);
    }

    /**
     * Returns the column width recorded as sizeHint on the column entry holding pos. Reads layout
     * directly, without ensureLayout.
     */
    @Override
    public final int getColumnWidthAt(TextPosition pos) {
        int[] loc = this.locateCursor(layout, pos);
        return (int) ((CursorPath) ((ArrayList) layout.lines.get(loc[0])).get(loc[1])).sizeHint;
    }

    @Override
    public final TextPosition getCursorPosition() {
        return this.selection;
    }

    /**
     * Hit test: converts a view point to a text position, or null when the layout is empty or no
     * column reports one. The page comes from locatePosition; on multi-column pages the band under
     * y is found by summing band heights below the top margin, and y is made relative to that
     * band.
     */
    @Override
    public final TextPosition positionAt(float x, float y) {
        TextPosition result = null;
        LineLayout layout = this.ensureLayout();
        if (layout.lines.size() != 0) {
            float zoomLevel = zoom / maxZoom;
            IndexOffset offset = this.locatePosition(layout, zoomLevel, y);
            int pageIndex = offset.index;
            float sectionOffset = pageControl.getPaddingLeft() / zoomLevel;
            float topMargin = LineLayout.getPageTopMargin(layout, pageIndex);

            int currentY;
            int columnIndex;
            // Compared in layout units: currentY is the band top and offset.offset / zoomLevel the
            // point's y in the page. With bands of 300 and 500 and a top margin of 100, a point at
            // 500 falls in the second band since 100 + 300 + 500 > 500. A y below every band
            // leaves columnIndex past the last entry, and null is returned.
            if (((ArrayList) layout.lines.get(pageIndex)).size() > 1) {
                columnIndex = 0;
                currentY = 0;
                for (; columnIndex < ((ArrayList) layout.lines.get(pageIndex)).size(); columnIndex++) {
                    CursorPath currentPos = (CursorPath) ((ArrayList) layout.lines
                            .get(pageIndex)).get(columnIndex);
                    if (currentPos.extent == 0) {
                        if (currentY + topMargin + currentPos.weight > offset.offset / zoomLevel) {
                            break;
                        }
                        currentY = (int) (currentPos.weight + currentY);
                    }
                }
            } else {
                columnIndex = 0;
                currentY = 0;
            }

            float offsetY = offset.offset - currentY * zoomLevel;
            DocumentContext cb = this.document.getProgressReporter().document;
            CursorPath nextStart;
            if (pageIndex + 1 < layout.lines.size()) {
                nextStart = (CursorPath) ((ArrayList) layout.lines.get(pageIndex + 1)).get(0);
            } else {
                nextStart = null;
            }
            // lastBlock bounds the column walk: the next page's first block when hasBreak holds
            // for it, the block before otherwise, and the document's last block on the final page.
            // A next page starting at block 12 gives 12 or 11.
            boolean hasBreak = hasBreak(nextStart);
            int lastBlock = nextStart != null ? hasBreak ? nextStart.index
                    : nextStart.index - 1 : cb.getBlockCount() - 1;

            // Skip columns to the left of x
            for (; columnIndex < ((ArrayList) layout.lines.get(pageIndex)).size() - 1; columnIndex++) {
                CursorPath gfpos1 = (CursorPath) ((ArrayList) layout.lines
                        .get(pageIndex)).get(columnIndex);
                CursorPath gfpos2 = (CursorPath) ((ArrayList) layout.lines
                        .get(pageIndex)).get(columnIndex + 1);
                // The skip stops at the end of the band, where the next entry's extent does not
                // grow, or when x is not right of the next column's left edge, computed like
                // drawSection's: centered page, left margin, column offset and scroll.
                if (gfpos1.extent >= gfpos2.extent) {
                    break;
                }
                XSectionProperties section = layout.metrics.sectionAt(gfpos2.index);
                section.getColumnDefinition();
                float sectionLeftMargin = ColumnMetrics.getLeftMargin(section) + sectionOffset;
                if (x / zoomLevel - (ColumnMetrics.getColumnOffset(section, gfpos2.extent)
                        + ((pageControl.getWidth() / zoomLevel - ColumnMetrics.getPageWidth(section))
                                / 2f + sectionLeftMargin + this.scrollX / zoomLevel)) <= 0) {
                    break;
                }
            }

            Object found = null;
            // Each remaining column is tried with LineFitCollector until one yields a position.
            for (; columnIndex < ((ArrayList) layout.lines.get(pageIndex)).size(); columnIndex++) {
                found = layout.accept(new LineFitCollector(this, layout, pageIndex, zoomLevel,
                        sectionOffset, x, offsetY, lastBlock), pageIndex, columnIndex);
                if (found != null) {
                    break;
                }
            }
            return (TextPosition) found;
        }
        return result;
    }

    /**
     * Returns the text position LineBreakFinder finds in the first block of page i, starting from
     * that page's first column start. Reads layout directly.
     */
    public final TextPosition getHandleRect(int i) {
        DocumentContext cb = Quickword.getInstance().getProgressReporter().document;
        CursorPath start = (CursorPath) ((ArrayList) this.layout.lines.get(i)).get(0);
        int docIndex = start.index;
        BlockLayout layout = this.getOrCreateBlockLayout(cb.getBlock(docIndex),
                (XParagraphProperties) null, (XCharacterProperties) null);
        CursorPath endPos = start.getChild(0);
        ParagraphMatcher finder = new LineBreakFinder(this, start, layout, endPos);

        PathNode.walkBlockRange(cb, finder, docIndex, docIndex + 1);
        return (TextPosition) finder.getData();
    }

    @Override
    public final XSectionProperties getSectionProperties(TextPosition pos) {
        return layout.metrics.sectionAt(pos.getItemIdx(0));
    }

    /**
     * Zoom is clamped to [minZoom, maxZoom]; every call resets the touch listener registry.
     */
    @Override
    public final void setZoom(float newZoom) {
        if (newZoom > maxZoom) {
            super.setZoom(maxZoom);
        } else if (newZoom < minZoom) {
            super.setZoom(minZoom);
        } else {
            super.setZoom(newZoom);
        }

        pageControl.getTouchListenerRegistry().reset();
    }

    /**
     * Pinch zoom that keeps the document point under the two fingers in place. With start set it
     * records the pointers and where their midpoint lies on the page as fractions of the page's
     * scaled size; later calls apply newZoom and scroll so those fractions land back under the
     * current midpoint. Nothing happens when the layout is empty or isEndOfDocument is false.
     */
    public final void onDragScale(float newZoom, MotionEvent event, boolean start) {
        LineLayout layout = this.ensureLayout();
        if (layout.lines.size() > 0) {
            float x1 = event.getRawX();
            float rawY = event.getRawY();
            float x2 = TwoFingerGestureDetector.getPointerOffsetX(event);
            float rawY2 = TwoFingerGestureDetector.getPointerOffsetY(event);

            if (isEndOfDocument()) {
                isDragging = true;
                int[] pageLocation = new int[2];
                pageControl.getLocationOnScreen(pageLocation);
                float y1 = rawY - pageLocation[1];
                float y2 = rawY2 - pageLocation[1];

                float zoomRatio = zoom / maxZoom;
                IndexOffset off = this.locatePosition(layout, zoomRatio, (y1 + y2) / 2);
                currentPageIndex = off.index;

                float w = layout.getPageWidth(currentPageIndex);
                float h = layout.getLineHeight(currentPageIndex);

                if (!start) {
                    float oldZoom = zoom;
                    setZoom(newZoom);

                    // A clamped zoom that did not change leaves the scroll as it is.
                    if (zoom == oldZoom) {
                        return;
                    }

                    // The new scrollY reduces to page top + pinchScale × scaled page height -
                    // current midpoint y: with the page top at 2000, a 1000-pixel page, a fraction
                    // of 0.3 and the midpoint at 400, scrollY becomes 1900. scrollX is found the
                    // same way from the centered page's left edge and pinchOffsetX.
                    float scaledPageTop = pageTop(layout, currentPageIndex)
                            * (zoom / maxZoom);
                    float scaledHeight = zoom / maxZoom * h * pinchScale;
                    float centerDelta = (y1 + y2) / 2 + -(downPoint[1] + secondDownPoint[1]) / 2;
                    clampScrollY(scaledPageTop + (-(downPoint[1] + secondDownPoint[1]) / 2
                            + scaledHeight - centerDelta));

                    float pageLeft = pageControl.getPaddingLeft() * zoom / maxZoom
                            + (pageControl.getWidth() - zoom * w / maxZoom) / 2
                            + zoom / maxZoom * w * pinchOffsetX;
                    float centerXDelta = (x1 + x2) / 2 + -(downPoint[0] + secondDownPoint[0]) / 2;
                    clampScrollX(-(pageLeft + -(downPoint[0] + secondDownPoint[0]) / 2 - centerXDelta));
                } else {
                    downPoint[0] = x1;
                    downPoint[1] = y1;
                    secondDownPoint[0] = x2;
                    secondDownPoint[1] = y2;

                    currentPageIndex = off.index;
                    pinchStartY = off.offset;

                    pinchScale = pinchStartY / (h * zoomRatio);

                    pinchOffsetX = ((x1 + x2) / 2 - (pageControl.getPaddingLeft() * zoomRatio
                            + scrollX + (pageControl.getWidth() - w * zoomRatio) / 2))
                            / (zoom * w / maxZoom);
                }

                isDragging = false;
            }
        }
    }

    /**
     * pageIndex counts from 1 and is clamped to the existing pages; the distance is the page's top
     * in screen pixels minus scrollY, applied smoothly through the page control or at once through
     * the clamped scroll.
     */
    public final void scrollToPage(int pageIndex, boolean smooth) {
        LineLayout layout = this.ensureLayout();
        int index = pageIndex - 1;

        if (index < 0) {
            index = 0;
        }

        int target = index > this.getLayoutPageCount() - 1 ? this.getLayoutPageCount() - 1 : index;

        float contentScale = zoom / maxZoom;
        float targetY = pageTop(layout, target);

        if (smooth) {
            pageControl.startScrollBy(targetY * contentScale - scrollY);
        } else {
            scrollVerticallyBy(targetY * contentScale - scrollY);
        }
    }

    /**
     * Draws the visible pages, then the selection, the image handles, any table selection controls
     * and the page indicator. Page colors come from the page control's background style on every
     * frame.
     */
    @Override
    public final void draw(Canvas canvas, int viewWidth, int viewHeight, int scrollLeft,
            int scrollTop) {
        super.draw(canvas, viewWidth, viewHeight, scrollLeft, scrollTop);

        if (active || this.getBlockCount() != 0) {
            LineLayout layout = this.ensureLayout();
            TextStyle3 backgroundStyle = pageControl.getBackgroundStyle();
            backgroundStyle.applyTextColor(fillPaint);
            TextStyle3.applyDefaultPaint(shadowPaint);
            backgroundStyle.applyShadow(highlightPaint);
            float currentZoom = this.zoom;

            // The canvas is scaled to screen size once here, so drawSection works in layout units;
            // pages are drawn from the one at the viewport top, each starting where the previous
            // returned, until the next would start below the view or the last page is done.
            if (layout.lines.size() != 0) {
                int viewState = canvas.save();

                clipBounds.set(scrollLeft, 0, scrollLeft + viewWidth, viewHeight);
                canvas.clipRect(clipBounds);

                float contentScale = currentZoom / this.maxZoom;
                canvas.scale(contentScale, contentScale);
                float xInPixels = scrollLeft / contentScale;

                IndexOffset offset = this.locatePage(layout);
                int pageIndex = offset.index;
                float y = offset.offset;
                // The indicator text changes only when the page or page count differs from what it
                // last showed; the page named is the first whose bottom passes the middle of the
                // view, shown as 1 while scrollY is 0, e.g. 3/10.
                boolean pageHighlightDrawn = highlightedPage == pageIndex
                        && highlightedPageTotal == this.getLayoutPageCount();

                while (viewHeight > y * contentScale) {
                    y = drawSection(layout, canvas, viewWidth, viewHeight, contentScale,
                            pageIndex, y, xInPixels, this.scrollX, true);

                    if (!pageHighlightDrawn && y > viewHeight / 2f / contentScale) {
                        highlightedPage = pageIndex;
                        highlightedPageTotal = this.getLayoutPageCount();

                        String pageIndicatorText = (scrollY == 0.0F ? 1 : pageIndex + 1) + "/"
                                + this.getLayoutPageCount();
                        pageIndicator.setText(pageIndicatorText);
                        pageHighlightDrawn = true;
                    }

                    if (pageIndex >= layout.lines.size() - 1) {
                        break;
                    }
                    pageIndex++;
                }

                canvas.restoreToCount(viewState);
            }

            pageControl.getSelectionManager().draw(canvas);
            pageControl.getFormatController().drawSelection(canvas, backgroundStyle);

            // Image handles are drawn in the image's own frame: translated to its bounds and, for
            // a rotated image, shifted by half the difference between its bounds size and its
            // scaled base size and then rotated about its center.
            if (this.handles.hasDrawable) {
                ImageHandle handles = this.handles;
                int drawState = canvas.save();

                RectF bounds = handles.getBounds();
                canvas.translate(bounds.left, bounds.top);
                RectF layoutBounds = new RectF(0, 0, bounds
                        .width(), bounds.height());

                if (handles.imageSpan.getRotation() != 0) {
                    int width = (int) (handles.imageSpan.getBaseWidthForScale(handles.owner.zoom) * handles.imageSpan
                            .getHorizontalScale());
                    int height = (int) (handles.imageSpan.getBaseHeightForScale(handles.owner.zoom) * handles.imageSpan
                            .getVerticalScale());
                    int leftOffset = handles.imageSpan
                            .getBoundsWidthForScale(handles.owner.zoom);
                    int topOffset = handles.imageSpan
                            .getBoundsHeightForScale(handles.owner.zoom);
                    canvas.translate((leftOffset - width) / 2, -(topOffset - height) / 2);
                    canvas.rotate(handles.imageSpan.getRotation(),
                            width / 2, height / 2);
                }
                // Outline, four corner bitmaps centered on the corners, edge-middle bitmaps only
                // where a side has room, and a rotation stem 40 pixels above the top center when
                // the image is editable.
                canvas.drawRect(layoutBounds, handles.paint);
                float dragTopCenterY = handles.dragPointBitmap.getWidth() / 2f;

                canvas.drawBitmap(handles.dragPointBitmap,
                        layoutBounds.left - dragTopCenterY, layoutBounds.top
                        - dragTopCenterY, (Paint) null);
                canvas.drawBitmap(handles.dragPointBitmap,
                        layoutBounds.right - dragTopCenterY, layoutBounds.top
                        - dragTopCenterY, (Paint) null);
                canvas.drawBitmap(handles.dragPointBitmap,
                        layoutBounds.left - dragTopCenterY, layoutBounds.bottom
                        - dragTopCenterY, (Paint) null);
                canvas.drawBitmap(handles.dragPointBitmap,
                        layoutBounds.right - dragTopCenterY, layoutBounds.bottom
                        - dragTopCenterY, (Paint) null);
                float pointCenter = handles.unselectedBitmap.getWidth() / 2f;
                if (handles.hasRoomForWidth(layoutBounds)) {
                    canvas.drawBitmap(handles.unselectedBitmap,
                            layoutBounds.left + layoutBounds.width() / 2 - pointCenter,
                            layoutBounds.top - pointCenter,
                            (Paint) null);
                    canvas.drawBitmap(handles.unselectedBitmap,
                            layoutBounds.left + layoutBounds.width() / 2 - pointCenter,
                            layoutBounds.bottom - pointCenter, (Paint) null);
                }
                if (handles.hasRoomForHeight(layoutBounds)) {
                    canvas.drawBitmap(handles.unselectedBitmap, layoutBounds.left
                            - pointCenter,
                            layoutBounds.top + layoutBounds.height() / 2
                            - pointCenter, (Paint) null);
                    canvas.drawBitmap(handles.unselectedBitmap, layoutBounds.right
                            - pointCenter, layoutBounds.top + layoutBounds.height()
                            / 2 - pointCenter,
                            (Paint) null);
                }
                if (handles.hasRoomForWidth(layoutBounds) && handles.isEditable()) {
                    float lineCenterX = layoutBounds.centerX();
                    float lineTopY = layoutBounds.top;

                    canvas.drawLine(lineCenterX, lineTopY, lineCenterX,
                            lineTopY - 40, handles.paint);

                    canvas.drawBitmap(handles.secondaryPointBitmap, lineCenterX
                            - handles.secondaryPointBitmap.getWidth() / 2, lineTopY
                            - 40 - handles.secondaryPointBitmap.getWidth() / 2,
                            (Paint) null);
                }
                // During a drag a translucent preview shows the result: the edges of the active
                // handle move by computeScale() while the opposite edges stay put; handles 0 to 3
                // are the top-left, top-right, bottom-left and bottom-right corners, 4 to 7 the
                // top, right, bottom and left sides, and 8 rotates.
                if (handles.isLocked) {
                    Rect oldBounds = new Rect((int) layoutBounds.left,
                            (int) layoutBounds.top, (int) layoutBounds.right,
                            (int) layoutBounds.bottom);
                    float baseScale = handles.computeScale();
                    switch (handles.activeHandle) {
                        case 0:
                            oldBounds.left = (int) (layoutBounds.right - layoutBounds.width() * baseScale);
                            oldBounds.top = (int) (layoutBounds.bottom - baseScale * layoutBounds.height());
                            break;

                        case 1:
                            oldBounds.right = (int) (layoutBounds.left + layoutBounds.width() * baseScale);
                            oldBounds.top = (int) (layoutBounds.bottom - baseScale * layoutBounds.height());
                            break;

                        case 2:
                            oldBounds.left = (int) (layoutBounds.right - layoutBounds.width() * baseScale);
                            oldBounds.bottom = (int) (baseScale * layoutBounds.height() + layoutBounds.top);
                            break;

                        case 3:
                            oldBounds.right = (int) (layoutBounds.left + layoutBounds.width() * baseScale);
                            oldBounds.bottom = (int) (baseScale * layoutBounds.height() + layoutBounds.top);
                            break;

                        case 4:
                            oldBounds.top = (int) (layoutBounds.bottom - baseScale * layoutBounds.height());
                            break;

                        case 5:
                            oldBounds.right = (int) (baseScale * layoutBounds.width() + layoutBounds.left);
                            break;

                        case 6:
                            oldBounds.bottom = (int) (baseScale * layoutBounds.height() + layoutBounds.top);
                            break;

                        case 7:
                            oldBounds.left = (int) (layoutBounds.right - baseScale * layoutBounds.width());
                            break;

                        case 8:
                            canvas.rotate(handles.computeRotation(), layoutBounds.centerX(),
                                    layoutBounds.centerY());
                            break;

                        default:
                            break;
                    }
                    // The drawable's bounds are widened by its crop amounts, width / horizontal
                    // scale × crop, so the cropped parts fall outside oldBounds and are clipped
                    // away; with width 200, scale 1 and a left crop of 0.1 the left edge moves out
                    // by 20. The drawable's bounds and alpha are put back afterwards.
                    Rect newBounds = new Rect(oldBounds);
                    newBounds.left = (int) (newBounds.left - oldBounds.width()
                            / handles.imageSpan.getHorizontalScale() * handles.imageSpan.getCropLeft());
                    newBounds.top = (int) (newBounds.top - oldBounds.height()
                            / handles.imageSpan.getVerticalScale() * handles.imageSpan.getCropTop());
                    newBounds.right = (int) (newBounds.right + oldBounds.width()
                            / handles.imageSpan.getHorizontalScale() * handles.imageSpan.getCropRight());
                    newBounds.bottom = (int) (newBounds.bottom + oldBounds.height()
                            / handles.imageSpan.getVerticalScale() * handles.imageSpan.getCropBottom());

                    if (handles.drawable != null) {
                        Rect oldDrawableBounds = new Rect(
                                handles.drawable.getBounds());
                        handles.drawable.setAlpha(100);
                        canvas.clipRect(oldBounds);
                        handles.drawable.setBounds(newBounds);
                        handles.drawable.draw(canvas);
                        handles.drawable.setBounds(oldDrawableBounds);
                        handles.drawable.setAlpha(255);
                    }
                }
                canvas.restoreToCount(drawState);
            }
            // Table selection controls are drawn in layout units, so the canvas is scaled first.
            if (pageControl.getTouchListenerRegistry().selectionChanged) {
                float contentScale = this.zoom / this.maxZoom;

                int saveCount = canvas.save();

                canvas.scale(contentScale, contentScale);

                pageControl.getTouchListenerRegistry().drawPending(canvas);
                canvas.restoreToCount(saveCount);
            }

            // 200 passed directly as a measure spec has mode UNSPECIFIED, so the indicator takes
            // its natural size; it is placed at the right edge, below the current panel when there
            // is one.
            if (pageIndicator.getVisibility() != View.INVISIBLE) {
                int saveCount = canvas.save();

                pageIndicator.measure(200, 200);
                pageIndicator.layout(0, 0,
                        pageIndicator.getMeasuredWidth(),
                        pageIndicator.getMeasuredHeight());
                canvas.translate(pageControl.getWidth() - pageIndicator.getWidth(),
                        Quickword.getInstance().getCurrentPanel() != null
                                ? Quickword.getInstance().getCurrentPanel().getMode() + 20
                                : 0);

                pageIndicator.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Steps zoom through ZoomController4.ZOOM_LEVELS_PRINT: message 9 moves one level up and 10
     * one level down, staying at the first or last level at the ends. getCurrentPageIndex supplies
     * the current level; with levels 0.5, 1 and 2 and zoom 1, message 9 sets 2.
     */
    public final void onHandlerMessage(Message msg) {
        float[] levels = ZoomController4.ZOOM_LEVELS_PRINT;
        int zoomIndex = this.getCurrentPageIndex();

        if (msg.what == 9) {
            if (zoomIndex == levels.length - 1) {
                this.setZoom(levels[zoomIndex]);
            } else {
                zoomIndex++;
                this.setZoom(levels[zoomIndex]);
            }
        } else if (msg.what == 10) {
            if (zoomIndex == 0) {
                this.setZoom(levels[zoomIndex]);
            } else {
                zoomIndex--;
                this.setZoom(levels[zoomIndex]);
            }
        }
    }

    /**
     * Copies the scroller's position without clamping; the fling was bounded by the limits when it
     * started.
     */
    public final void syncScroller(Scroller scroller) {
        this.scrollY = scroller.getCurrY();
        this.scrollX = scroller.getCurrX();
    }

    /**
     * Starts a fling bounded by the four scroll limits; the vertical velocity's sign is inverted
     * before it is passed on.
     */
    public final void flingScroller(Scroller scroller, float vx,
            float vy) {
        int topLimit = this.getTopLimit();
        int bottomLimit = this.getBottomLimit();
        int leftLimit = this.getLeftLimit();
        int rightLimit = this.getRightLimit();

        scroller.fling(
                Math.round(this.scrollX),
                Math.round(this.scrollY), Math.round(vx),
                -Math.round(vy), leftLimit,
                rightLimit, topLimit,
                bottomLimit);
    }

    /**
     * Scrolls so the cursor at pos is visible: a cursor on a page other than the top one first
     * jumps scrollY to that page's top, then the cursor bounds decide the remaining horizontal and
     * smooth vertical scroll.
     */
    @Override
    public final void moveCursorTo(TextPosition pos) {
        int panelHeight = 0;
        LineLayout layout = this.ensureLayout();

        if (layout.lines.size() != 0) {
            int pageIndex = this.locateCursor(layout, pos)[0];
            int layoutTopIndex = this.locatePage(layout).index;

            float pageTop = pageTop(layout, pageIndex) * (zoom / maxZoom);

            if (pageIndex != layoutTopIndex) {
                this.scrollY = pageTop;
            }

            float[] bounds = this.getBoundsOf(pos, false, false);
            float curX = bounds[0];
            float curY = bounds[1];
            float curHeight = bounds[2];

            int viewWidth = pageControl.getWidth();
            int viewHeight = pageControl.getHeight();

            // The horizontal correction keeps a 15-pixel margin: a cursor at x -50 gives -65 and
            // scrolls by 65, one at 1100 in a 1080 control gives 35 and scrolls by -35.
            float left;
            if (curX < 0) {
                left = curX - 15;
            } else if (curX > viewWidth) {
                left = curX - viewWidth + 15;
            } else {
                left = 0;
            }
            float height;
            if (curY < 0) {
                height = curY;
            } else if (curY + curHeight > viewHeight) {
                height = curY + curHeight - viewHeight;
            } else {
                height = 0;
            }

            // In read-only mode, a cursor above the panel's getMode() height has that height taken
            // off the vertical correction.
            if (Quickword.getInstance().isReadOnly()) {
                panelHeight = Quickword.getInstance().getCurrentPanel().getMode();
            }
            if (curY < panelHeight) {
                height -= (float) panelHeight;
            }

            if (left != 0) {
                pageControl.scrollBy(-left);
            }
            if (height != 0) {
                pageControl.startScrollBy(height);
            }
        }
    }

    @Override
    public final void selectRange(TextPosition start, TextPosition end) {
    }

    /**
     * Updates block layouts after a block is replaced, inserted (oldBlock null) or removed
     * (newBlock null), and repaginates only when the block's height with its footnotes changed or
     * a table is involved. Both heights start at -1 when there is nothing to measure, so a change
     * with neither layout repaginates only for a table.
     */
    @Override
    public final void onBlockChanged(XPOIBlock oldBlock, TextPosition position,
            XPOIBlock newBlock) {
        float newHeight = -1f;
        int startIndex = 0;
        DocumentContext contentBuilder = this.document.getProgressReporter().document;

        int sectionIndex = position.getItemIdx(0);
        int width = (int) ColumnMetrics.getTextWidth(layout.metrics.sectionAt(sectionIndex));
        float oldHeight;
        boolean layoutChanged;

        if (oldBlock != null) {
            layoutChanged = oldBlock.getClass() == XTable.class;

            BlockLayout oldLayout = this.getBlockLayout(oldBlock);
            if (oldLayout != null) {
                oldHeight = oldLayout.getHeight() + getContentHeight(oldBlock, contentBuilder);
                this.removeBlockLayout(oldBlock);
            } else {
                oldHeight = -1f;
            }
        } else {
            layoutChanged = false;
            oldHeight = -1f;
        }

        // Blocks nested in a table re-lay that table: only its rows when a nested table was
        // removed, otherwise the whole table.
        if (position.isNested()) {
            if (newBlock == null && oldBlock instanceof XTable) {
                PathNode.layoutTableRows(position,
                        contentBuilder, this);
            } else {
                PathNode.layoutTable(position,
                        contentBuilder, this);
            }
        }

        // A hidden paragraph gets no layout resolved; a new table gets a fresh draw item and
        // always forces repagination.
        if (newBlock != null) {
            if (newBlock.getClass() == XParagraph.class) {
                if (!WordDrawUtils.isHiddenParagraph((XParagraph) newBlock)) {
                    PathNode.resolveBlock(position,
                            contentBuilder, this);
                }
            } else if (newBlock.getClass() == XTable.class) {
                this.putBlockLayout(newBlock, WordDrawUtils.createTableDrawItem(
                        (XTable) newBlock, this.document,
                        contentBuilder, this));
                layoutChanged = true;
            }

            // The top-level block is laid out at the section's text width before the new height is
            // read.
            this.getBlockLayoutAt(sectionIndex).layout(width, true, maxZoom);

            newHeight = this.getOrCreateBlockLayout(newBlock, (XParagraphProperties) null,
                    (XCharacterProperties) null).getHeight()
                    + getContentHeight(newBlock, contentBuilder);
        } else if (oldBlock instanceof XTable && currentPosition != null
                && PathNode.isSamePathPrefix(currentPosition, position)) {
            // When a table is removed and isSamePathPrefix holds for the pending currentPosition,
            // the pending position is dropped so ensureLayout will not resolve it.
            currentPosition = null;
        }

        // Repagination runs on a copy under the instance lock and then replaces layout. While the
        // document is not ready it resumes at the changed block; once ready it starts from block
        // 0.
        if (!this.suppressLayout
                && (newHeight != oldHeight || layoutChanged)) {
            synchronized (this) {
                int layoutCursor = !Quickword.getInstance().isReady()
                        ? position.getItemIdx(0) : startIndex;

                LineLayout layout = this.layout.copy();

                relayout(layout, layoutCursor, true);
                this.layout = layout;
            }

            if (needsCenter) {
                pageControl.refreshLayout();
                centerView();
            }
        }
    }

    /**
     * Full repagination on a copy under the instance lock. When no block layouts existed before,
     * this call built them, and the view scrolls to offset 0, which also sets the zoom.
     */
    public final void relayoutDocument(boolean valid) {
        synchronized (this) {
            LineLayout layout = this.layout.copy();
            boolean hadNoLayout = cachedBlocks.size() == 0;

            relayout(layout, 0, valid);
            this.layout = layout;

            if (hadNoLayout) {
                this.scrollToOffset(0);
            }
        }
    }

    @Override
    public final boolean hasImageHandles() {
        return this.handles.hasDrawable;
    }

    /**
     * Returns whether the new offset was within the limits.
     */
    @Override
    public final boolean scrollVerticallyBy(float delta) {
        return this.clampScrollY(this.scrollY + delta);
    }

    /**
     * Consumes touches only while image handles are shown. A down event on a handle locks it as
     * the active one and records the start point, moves update the deltas that draw uses for the
     * preview, and the up event applies the change through insertImageSpan and unlocks. Events
     * that hit no handle return false.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int handle = 2;
        boolean handled = true;
        if (this.handles.hasDrawable) {
            ImageHandle handles = this.handles;
            // Actions 0, 1 and 2 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            switch (event.getAction()) {
                case 0: {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    RectF bounds = handles.getBounds();
                    float[] points = handles.getHandlePoints();
                    int radius = handles.dragPointBitmap.getWidth() / 2;
                    // Find the handle under the touch point
                    findHandle: {
                        // Corners are tested first with twice the drag bitmap's radius as the
                        // distance: points 0-1 top-left, 4-5 bottom-left (handle keeps its initial
                        // 2), 2-3 top-right and 6-7 bottom-right. Edge midpoints follow only where
                        // they are drawn, then the rotation point when editable; a miss sets -1.
                        if (ImageHandle.isWithin(x, y, points[0], points[1], radius * 2)) {
                            handle = 0;
                        } else if (!ImageHandle.isWithin(x, y, points[4], points[5], radius * 2)) {
                            if (ImageHandle.isWithin(x, y, points[2], points[3], radius * 2)) {
                                handle = 1;
                            } else if (ImageHandle.isWithin(x, y, points[6], points[7], radius * 2)) {
                                handle = 3;
                            } else {
                                int sideRadius = handles.unselectedBitmap.getWidth() / 2;
                                if (handles.hasRoomForWidth(bounds)) {
                                    if (ImageHandle.isWithin(x, y, points[8], points[9], sideRadius * 2)) {
                                        handle = 4;
                                        break findHandle;
                                    }
                                    if (ImageHandle.isWithin(x, y, points[12], points[13], sideRadius * 2)) {
                                        handle = 6;
                                        break findHandle;
                                    }
                                }
                                if (handles.hasRoomForHeight(bounds)) {
                                    if (ImageHandle.isWithin(x, y, points[14], points[15], sideRadius * 2)) {
                                        handle = 7;
                                        break findHandle;
                                    }
                                    if (ImageHandle.isWithin(x, y, points[10], points[11], sideRadius * 2)) {
                                        handle = 5;
                                        break findHandle;
                                    }
                                }
                                if (handles.hasRoomForWidth(bounds) && handles.isEditable()
                                        && ImageHandle.isWithin(x, y, points[16], points[17],
                                                handles.secondaryPointBitmap.getWidth())) {
                                    handle = 8;
                                } else {
                                    handle = -1;
                                }
                            }
                        }
                    }
                    if (handle != -1) {
                        handles.downX = (int) event.getX();
                        handles.downY = (int) event.getY();
                        handles.deltaX = 0;
                        handles.deltaY = 0;
                        handles.isLocked = true;
                        handles.activeHandle = handle;
                        return handled;
                    }
                    break;
                }
                case 1:
                    if (handles.isLocked) {
                        handles.insertImageSpan();
                        handles.isLocked = false;
                        return handled;
                    }
                    break;
                case 2:
                    if (handles.isLocked) {
                        handles.deltaX = (int) event.getX() - handles.downX;
                        handles.deltaY = (int) event.getY() - handles.downY;
                        return handled;
                    }
                    break;
                default:
                    break;
            }
            handled = false;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Returns the start and end paths bounding this block's part in the column holding position:
     * the start resolved from that column's start, the end from the next page's start when
     * hasBreak holds for it. With neither, NULL_PAIR is returned.
     */
    @Override
    public final CursorPath[] getRowBorders(TextPosition position) {
        CursorPath end = null;
        LineLayout layout = this.ensureLayout();
        int[] location = this.locateCursor(layout, position);
        int line = location[0];
        CursorPath start = (CursorPath) ((ArrayList) layout.lines.get(line)).get(location[1]);
        CursorPath nextStart;

        if (line + 1 < layout.lines.size()) {
            nextStart = (CursorPath) ((ArrayList) layout.lines.get(line + 1)).get(0);
        } else {
            nextStart = null;
        }

        boolean hasBreak = hasBreak(nextStart);
        int sectionIndex = position.getItemIdx(0);

        CursorPath startRow = CursorPath.resolveChild(start, sectionIndex, 0);

        if (hasBreak) {
            end = CursorPath.findChild(nextStart, sectionIndex, 0);
        }

        return startRow == null && end == null
                ? CursorPath.NULL_PAIR
                : new CursorPath[]{startRow, end};
    }

    @Override
    public final int getVerticalScrollOffset() {
        return (int) this.scrollY;
    }

    public final int getPageWidth(int pageIndex) {
        return (int) ensureLayout().getPageWidth(pageIndex);
    }

    /**
     * Returns a position in the first block of the page at the viewport top, built by
     * PathNode.createPosition from that block's layout.
     */
    @Override
    public final TextPosition getStartPosition() {
        LineLayout layout = this.ensureLayout();
        IndexOffset offset = this.locatePage(layout);
        int sectionIndex = ((CursorPath) ((ArrayList) layout.lines.get(offset.index)).get(0)).index;
        return PathNode.createPosition(sectionIndex, this.getBlockLayoutAt(sectionIndex), 1.0f, 1.0f,
                maxZoom);
    }

    /**
     * Pauses repagination and deactivates the view; onDetach later repaginates in full and
     * reverses both.
     */
    @Override
    public final void onLayoutChanged() {
        this.suppressLayout = true;
        active = false;
    }

    @Override
    public final void scrollHorizontallyBy(float delta) {
        this.clampScrollX(this.scrollX + delta);
    }

    /**
     * Scrolls to the first page whose first column's block index equals the block of pos, or to
     * the first page when there is none.
     */
    public final void scrollToBlock(TextPosition pos) {
        LineLayout layout = this.ensureLayout();
        int blockIndex = pos.getItemIdx(0);
        int page = 0;
        while (true) {
            if (page >= layout.lines.size()) {
                page = 0;
                break;
            }
            if (((CursorPath) ((ArrayList) layout.lines.get(page)).get(0)).index == blockIndex) {
                break;
            }
            page++;
        }
        scrollToPage(page + 1, false);
    }

    @Override
    public final boolean isEndOfDocument() {
        return active || getBlockCount() > 0;
    }

    /**
     * Refines the cursor's top and height from the current style's font metrics. Ascent and
     * descent are the metric values over defaultWidth times font size and the line's scale; small
     * caps halve height and ascent and shift the top by the descent, and superscript halves the
     * height. Ascender 800, descender -200, defaultWidth 1000, size 12 and scale 1 give 9.6 + 2.4
     * = 12, or 6 for superscript, times zoom / maxZoom.
     */
    @Override
    public final float[] getPositionBounds(TextPosition position) {
        float[] bounds = this.getBoundsOf(position, false, true);
        FormatProperties pageFormat = Quickword.getInstance().getPageControl()
                .getSelectionManager().getCurrentStyle();
        FontMetricsData metrics = FontMetricsRegistry.getMetrics(PathOps.getFontKey(
                pageFormat.getFontName(), pageFormat.getBold().booleanValue(),
                pageFormat.getItalic().booleanValue()));
        TextLayout textLayout = this.getCursorRect(position);

        if (textLayout != null && metrics != null) {
            int lineIndex = textLayout.getLineForOffset(position.getCursorPos());
            float zoomRatio = zoom / maxZoom;
            float bodyHeight = textLayout.getLineWidth(lineIndex) - textLayout.getLineTop(lineIndex);

            float textVisualHeight = bounds[1] / zoomRatio + bodyHeight;

            float fontAscent = (float) metrics.ascender / metrics.defaultWidth
                    * pageFormat.getFontSize() * textLayout.getScale();
            float descent = (float) metrics.descender / metrics.defaultWidth
                    * pageFormat.getFontSize();
            float fontDescent = textLayout.getScale() * descent;

            float textHeight = fontAscent - fontDescent;
            if (pageFormat.getSmallCaps() != null && pageFormat.getSmallCaps()) {
                textHeight /= 2;
                textVisualHeight -= fontDescent;
                fontAscent /= 2;
            }

            bounds[2] = (pageFormat.isSuperscript() != null && pageFormat.isSuperscript().booleanValue()
                    ? textHeight / 2 : textHeight) * zoomRatio;
            bounds[1] = (textVisualHeight - fontAscent) * zoomRatio;
        }

        return bounds;
    }

    /**
     * Returns {x, y, height} of position in screen pixels. x is the column's left edge placed as
     * drawSection places it, plus the table offset for a table block; y is the target page's top
     * relative to the viewport's top page, plus that page's offset, the block's y in its column
     * and the band top summed as in drawSection. measureBlockRange adds the offsets inside the
     * block, and everything is scaled by zoom / maxZoom.
     */
    @Override
    public final float[] getBoundsOf(TextPosition position, boolean excludeLeading, boolean excludeTrailing) {
        LineLayout layout = this.ensureLayout();
        int[] loc = this.locateCursor(layout, position);
        CursorPath column = (CursorPath) ((ArrayList) layout.lines.get(loc[0])).get(loc[1]);
        int blockHeight = 0;
        int blockMargin = 0;
        for (int i = 0; i <= loc[1]; i++) {
            if (((CursorPath) ((ArrayList) layout.lines
                    .get(loc[0])).get(i)).extent == 0) {
                blockHeight = (int) ((CursorPath) ((ArrayList) layout.lines
                        .get(loc[0])).get(i)).weight;
                blockMargin += blockHeight;
            }
        }

        int columnTop = blockMargin - blockHeight;
        XSectionProperties section = layout.metrics.sectionAt(column.index);
        IndexOffset offset = this.locatePage(layout);
        int layoutTopIndex = offset.index;
        float visibleHeight = zoom / maxZoom;

        float leftX = ColumnMetrics.getColumnOffset(section, column.extent)
                + pageControl.getPaddingLeft() / visibleHeight
                + (pageControl.getWidth() / visibleHeight
                        - ColumnMetrics.getPageWidth(section)) / 2
                + ColumnMetrics.getLeftMargin(section);
        float scrolledX = this.scrollX / visibleHeight + leftX;

        BlockLayout layout2 = this.getBlockLayoutAt(position.getItemIdx(0));
        float tX = layout2.getClass() == DrawItemTable.class
                ? getTableOffset((DrawItemTable) layout2, section, column.extent) + scrolledX
                : scrolledX;

        float pageTopOffset = offset.offset;
        int targetPage = loc[0];
        float pageTop = 0;
        float scale = zoom / maxZoom;

        // Pages above the top page subtract their heights; pages below add their height plus the 6
        // / scale gap.
        if (targetPage < layoutTopIndex) {
            for (int k = layoutTopIndex - 1; k >= targetPage; k--) {
                pageTop -= layout.getLineHeight(k);
            }
        } else if (targetPage > layoutTopIndex) {
            for (; layoutTopIndex < targetPage; layoutTopIndex++) {
                pageTop += layout.getLineHeight(layoutTopIndex) + 6f / scale;
            }
        }

        float tY = pageTop + pageTopOffset + this.getSelectionY(layout, position, loc[0], loc[1])
                + columnTop;

        float[] offsetData = this.measureBlockRange(position, excludeLeading, excludeTrailing);

        return new float[]{(tX + offsetData[0]) * visibleHeight,
                (tY + offsetData[1]) * visibleHeight, offsetData[2] * visibleHeight};
    }

    @Override
    public final int getVerticalScrollExtent() {
        return pageControl.getCurrentPage();
    }

    public final int getPageHeightValue(int i) {
        return (int) ensureLayout().getLineHeight(i);
    }

    /**
     * Repaginates fully, then re-enables repagination and activates the view, reversing
     * onLayoutChanged.
     */
    @Override
    public final void onDetach() {
        this.relayoutDocument(true);
        this.suppressLayout = false;
        active = true;
    }

    public final void scrollToOffset(float offset) {
        this.scrollToLayoutOffset(ensureLayout(), offset);
    }

    /**
     * Whether changed blocks wait to be laid out until the view is laid out again whole (set when
     * the layout changed while the view was away); a document just loaded is laid out as its
     * blocks come.
     */
    public final void setDirty(boolean dirty) {
        this.suppressLayout = dirty;
    }

    /**
     * Moves the cursor to pos, keeps it for later restoring, lets the image handles load the
     * selection at pos, and requests a redraw.
     */
    public final void setSelection(TextPosition pos) {
        pageControl.getSelectionManager().setCursor(pos);
        this.selection = pos;
        this.handles.loadSelection(pos);
        pageControl.invalidateView();
        pageControl.postInvalidate();
    }

    /**
     * The scroll range includes the spell-check extension of getPageCountValue.
     */
    @Override
    public final int getVerticalScrollRange() {
        return this.getPageCountValue(true);
    }

    @Override
    public final void clearLayout() {
    }

    /**
     * Reads layout directly, without ensureLayout.
     */
    public final int getLayoutPageCount() {
        return layout.lines.size();
    }

    /**
     * Ends the drag state and clamps scrollX to the limits again.
     */
    public final void refreshScroll() {
        this.isDragging = false;
        this.clampScrollX(this.scrollX);
    }

    /**
     * Returns the index of the first print zoom level at or above zoom, or 0 when zoom is above
     * them all; with levels 0.5, 1 and 2, a zoom of 0.8 gives 1.
     */
    public final int getCurrentPageIndex() {
        float[] levels = ZoomController4.ZOOM_LEVELS_PRINT;
        for (int i = 0; i < levels.length; i++) {
            if (zoom <= levels[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shows the page indicator and starts a three-second Timer that runs HideViewTask; a call
     * before it fires cancels the old timer, so the indicator stays until three seconds after the
     * last call.
     */
    public final void showPageIndicator() {
        if (pageIndicator.getVisibility() == View.INVISIBLE) {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer = null;
        }

        this.hideTimer = new Timer();
        this.hideTimer.schedule(new HideViewTask(this), 3000L);
    }

    public final int getScrollYInt() {
        return (int) this.scrollY;
    }

    /**
     * Applies scrollToLayoutOffset with half the control width as the offset, then stops
     * onBlockChanged from centering again.
     */
    public final void centerView() {
        this.scrollToLayoutOffset(ensureLayout(), (float) (pageControl.getWidth() / 2));
        this.needsCenter = false;
    }

    public final int getScrollXInt() {
        return (int) this.scrollX;
    }

    /**
     * Clears the selected image and its drawable, restores the text cursor and redraws; does
     * nothing when no image handles are shown.
     */
    public final void hideHandles() {
        if (this.handles.hasDrawable) {
            ImageHandle handles = this.handles;
            handles.hasDrawable = false;
            handles.imageSpan = null;
            handles.drawable = null;
            RunUtils.isLayoutSupported();
            pageControl.getSelectionManager().setCursor(this.selection);
            pageControl.postInvalidate();
            Quickword.getInstance().onSaveFinished();
        }
    }
}
