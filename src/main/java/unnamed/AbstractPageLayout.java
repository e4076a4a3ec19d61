package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.poi.commonxml.model.XPOICachedObject;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

/**
 *  The <code>AbstractPageLayout</code> class is the base of the page layouts and caches the layout of each document block.
 */
public abstract class AbstractPageLayout {
    private static final BaseLogger LOG = BaseLogger.getInstanceFor(AbstractPageLayout.class);

    /**
     * Shared by every page layout; volatile so a write on one thread is seen by others.
     */
    protected static volatile boolean active = true;

    /** The position of the cursor. */
    protected TextPosition currentPosition;

    /** The document. */
    protected PageHost document = null;

    /** The zoom value. */
    float zoom = 1.0f;

    /** The mapped layout of each block. */
    protected Map cachedBlocks = new ConcurrentHashMap();

    /** Tables whose cached layouts are dropped before the next cache access. */
    private HashSet pendingTables = new HashSet();

    protected PageControl pageControl;

    /**
     * Creates a new AbstractPageLayout object.
     *
     * @param document  The page host.
     * @param pageControl A page traversal controller.
     */
    public AbstractPageLayout(PageHost document, PageControl pageControl) {
        this.document = document;
        this.pageControl = pageControl;
    }

    /**
     * Drops the cached layouts of every registered table, so the next lookup rebuilds them from
     * the current table content.
     */
    private void flushPendingTables() {
        // Locked because registerTable may add tables from another thread while this loop removes
        // them.
        synchronized (pendingTables) {
            if (pendingTables.isEmpty()) {
                return;
            }

            Iterator it = pendingTables.iterator();

            while (it.hasNext()) {
                // Removal walks the table's rows, cells and nested blocks, so their stale entries
                // go as well.
                applyBlockLayout((XPOIBlock) it.next(), null, true);
                it.remove();
            }
        }
    }


    /**
     * Gets the zoom attribute of the AbstractPageLayout object
     *
     * @return    The zoom value.
     */
    public final float getZoom() {
        return zoom;
    }


    /**
     * Gets the number of top-level blocks in the document.
     *
     * @return   The block count, or 0 without a document context.
     */
    public final int getBlockCount() {
        DocumentContext docContext = this.document.getProgressReporter().document;

        // Without a document context there is nothing to count, so the count is 0 rather than a
        // failure.
        return docContext == null ? 0 : docContext.getBlockCount();
    }


    /**
     * Gets the page height.
     *
     * @param  pageIndex  The page index.
     * @return            The page height.
     */
    public abstract int getPageHeightAt(int pageIndex);


    /**
     * Gets the width of the column that holds a position.
     *
     * @param  position  cursorPath position.
     * @return           The column width at the given position.
     */
    public abstract int getColumnWidthAt(TextPosition position);


    /**
     * Gets the layout of the top-level block at an index, creating it when missing.
     *
     * @param  index  The block index.
     * @return        The block layout.
     */
    public final BlockLayout getBlockLayoutAt(int index) {
        // Looks up the top-level block at the index; it needs a document context, unlike
        // getBlockCount.
        return getOrCreateBlockLayout(document.getProgressReporter().document.getBlock(index), (XParagraphProperties) null, (XCharacterProperties) null);
    }


    /**
     * Gets the cached layout of a block.
     *
     * @param  block  The block.
     * @return        The cached layout, or null.
     */
    public final BlockLayout getBlockLayout(XPOIBlock block) {
        // Pending tables are flushed first so a stale table layout is never returned.
        flushPendingTables();

        return (BlockLayout) cachedBlocks.get(block);
    }


    /**
     * Gets the cached layout of a block, creating and caching it when missing.
     *
     * @param  block         The block.
     * @param  paragraphProp The paragraph properties.
     * @param  charProp      The character properties.
     * @return               The block layout.
     */
    public final BlockLayout getOrCreateBlockLayout(XPOIBlock block, XParagraphProperties paragraphProp, XCharacterProperties charProp) {
        flushPendingTables();

        // A missing entry means the block was never laid out or was dropped by a flush.
        BlockLayout item = (BlockLayout) cachedBlocks.get(block);

        if (item == null) {
            DocumentContext doc = this.document.getProgressReporter().document;

            item = WordDrawUtils.createDrawItem(block, this.document, doc, paragraphProp, charProp, this);
            // Caching the new layout also caches those of the table's rows, cells and nested
            // blocks.
            applyBlockLayout(block, item, false);
        }

        return item;
    }


    /**
     * Gets the layout of the paragraph that holds a position.
     *
     * @param  position   The text position
     * @return            The paragraph layout.
     */
    public final ParagraphLayout getParagraphLayout(TextPosition position) {

        return PathNode.resolveBlock(position, document.getProgressReporter().document, this);

    }


    /**
     * Gets the cursorPosition.
     *
     * @return   The cursor position.
     */
    public abstract TextPosition getCursorPosition();


    /**
     * Positions the cursorPath.
     *
     * @param  xCoordinate  X-coordinate in pixels.
     * @param  yCoordinate  Y-coordinate in pixels.
     * @return              TextPosition.
     */
    public abstract TextPosition positionAt(float xCoordinate, float yCoordinate);


    /**
     * Gets the cursor layout for the supplied text position.
     *
     * @param  position Text position.
     * @return  Cursor layout of the supplied text position.
     */
    public TextLayout getCursorRect(TextPosition position) {
        ParagraphLayout lineLayout = PathNode.resolveBlock(position, document.getProgressReporter().document, this);
        TextLayout cursorMetrics;

        // Inside a table the cursor is placed from the top of the cell content, not from the
        // paragraph's own top offset.
        if (position.isNested()) {
            Object[] obj = PathNode.resolveCellAndFormat(position, document.getProgressReporter().document, this);
            TableCellLayout top = (TableCellLayout) obj[1];

            pageControl.getZoom();
            cursorMetrics = lineLayout.getTextLayout(top.getInnerHeight(), pageControl.getZoom());
        } else {
            cursorMetrics = lineLayout.getTextLayout(lineLayout.getLayoutWidth(), pageControl.getZoom());
        }

        return cursorMetrics;
    }


    /**
     * Gets the sectionProperties of the page.
     *
     * @param  position   The cursorPath text position.
     * @return            The sectionProperties value.
     */
    public abstract XSectionProperties getSectionProperties(TextPosition position);


    /**
     * Calls {@link #onLayoutChanged()}.
     */
    public final void notifyLayoutChanged() {
        onLayoutChanged();
    }


    /**
     * Sets the zoom.
     *
     * @param  zoom  The zoom factor.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void draw(Canvas graphic, int yCoordinate1, int yCoordinate2, int pageHeight, int sidebarWidth) {
        // Subclasses that override draw keep this flush by calling super first.
        flushPendingTables();
    }


    /**
     * @param  textPosition  The target position.
     */
    public abstract void moveCursorTo(TextPosition textPosition);


    /**
     * Selects a range of text from start and end position.
     *
     * @param  startIndex  The selection start index.
     * @param  endIndex    The selection end index.
     */
    public abstract void selectRange(TextPosition startIndex, TextPosition endIndex);

    /**
     * The table is only queued; its cached layouts are dropped lazily at the next cache access or
     * draw.
     */
    public final void registerTable(TextPosition position, XTable table) {
        synchronized (pendingTables) {
            pendingTables.add(table);
        }

        currentPosition = position;
    }

    /**
     * Caches the given layout for the block and its nested rows, cells and blocks, or drops them when unregister is set.
     */
    protected final void applyBlockLayout(XPOICachedObject block, BlockLayout pageLayout, boolean unregister) {
        int index;

        // Exact class checks: a subclass of these block types matches no branch and is left alone.
        if (block.getClass() == XParagraph.class) {
            XParagraph xPara = (XParagraph) block;
            ParagraphLayout pLayout = (ParagraphLayout) pageLayout;

            if (unregister) {
                cachedBlocks.remove(xPara);
            } else {
                cachedBlocks.put(xPara, pLayout);
            }

        } else if (block.getClass() == XTable.class) {
            XTable xTable = (XTable) block;
            DrawItemTable pTable = (DrawItemTable) pageLayout;

            if (unregister) {
                cachedBlocks.remove(xTable);
            } else {
                cachedBlocks.put(xTable, pTable);
            }

            // Rows pair with layout rows by index, so the table and its layout must list rows in
            // the same order.
            for (index = 0; index < xTable.getRowCount(); index++) {
                applyBlockLayout((XPOICachedObject) xTable.getRows().get(index), unregister ? null : (RowInfo) pTable.getRows().get(index), unregister);
            }
        } else if (block.getClass() == XTableRow.class) {
            XTableRow xRow = (XTableRow) block;
            RowInfo pRow = (RowInfo) pageLayout;

            // Rows are not cached themselves; only their cells' contents are.
            for (index = 0; index < xRow.getCells().size(); index++) {
                applyBlockLayout((XPOICachedObject) xRow.getCells().get(index), unregister ? null : (TableCellLayout) pRow.cells.get(index), unregister);
            }
        } else if (block.getClass() == XTableCell.class) {
            XTableCell xCell = (XTableCell) block;
            TableCellLayout pCell = (TableCellLayout) pageLayout;
            DocumentContext doc = this.document.getProgressReporter().document;

            if (unregister) {
                // On removal every block is visited, hidden paragraphs included, since removing an
                // absent key does nothing.
                for (index = 0; index < xCell.getBlockCount(); index++) {
                    applyBlockLayout(xCell.getBlock(index), null, true);
                }
            } else {
                // The layout list skips hidden paragraphs, so a separate layoutIndex keeps blocks
                // and layouts paired.
                ArrayList listItem = WordDrawUtils.createDrawItems(this.document, xCell.iterator(), doc, pCell.getParaProps(), pCell.getCharProps(), this);
                int layoutIndex = 0;

                for (index = 0; index < xCell.getBlockCount(); index++) {
                    XPOIBlock blk = xCell.getBlock(index);

                    // hidden paragraphs have no layout in the list
                    if (blk.getClass() == XParagraph.class && WordDrawUtils.isHiddenParagraph((XParagraph) blk)) {
                        continue;
                    }

                    applyBlockLayout(blk, (BlockLayout) listItem.get(layoutIndex), false);
                    layoutIndex++;
                }
            }
        }
    }

    /**
     * Fills the section list with the section properties of the paragraphs, followed by the document's last section.
     */
    public final void collectSections(SectionList sectionList) {
        // The list is emptied first so entries from an earlier call never remain.
        sectionList.removeFrom(0);

        // The document comes from the application host rather than this layout's own document
        // field.
        DocumentContext document = Quickword.getInstance().getProgressReporter().document;
        int blockCount = getBlockCount();

        for (int index = 0; index < blockCount; index++) {
            BlockLayout pageLayout = getBlockLayoutAt(index);

            if (pageLayout.getClass() == ParagraphLayout.class) {
                ParagraphLayout paragraphLayout = (ParagraphLayout) pageLayout;
                XParagraphProperties paragraphProperties = paragraphLayout.getParagraph().getProps();
                XSectionProperties properties = paragraphProperties != null ? paragraphProperties.getSectionProperties() : null;

                if (properties != null) {
                    sectionList.add(index, properties);
                }
            }
        }

        XSectionProperties properties = document.getSectionProperties();

        // The last section is always stored at blockCount; a document with none gets default
        // properties.
        sectionList.add(blockCount, properties == null ? new XSectionProperties() : properties);
    }

    protected final void removeBlockLayout(XPOIBlock block) {
        applyBlockLayout(block, null, true);
    }

    protected final void putBlockLayout(XPOIBlock block, BlockLayout pageLayout) {
        applyBlockLayout(block, pageLayout, false);
    }


    /**
     * Gets called when the given block has changed somehow.
     *
     * @param dataSource The data source
     * @param replacedStart  The replaced block start position.
     * @param replacedEnd  The replaced block end position.
     */
    public abstract void onBlockChanged(XPOIBlock dataSource, TextPosition replacedStart, XPOIBlock replacedEnd);

    /**
     * Returns true if a picture is selected and shows its resize handles, false otherwise.
     *
     * @return true if image handles are shown, false otherwise.
     */
    public abstract boolean hasImageHandles();


    /**
     * Scrolls the document vertically by the given distance.
     *
     * @param  delta Distance to scroll; positive scrolls down.
     * @return true if it scrolled, false if the top or the end of the document stopped it.
     */
    public abstract boolean scrollVerticallyBy(float delta);


    /**
     * Gives this AbstractPageLayout a chance to handle the MotionEvent.
     *
     * @param  event  The MotionEvent to handle
     * @return boolean true if the event was consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public final float[] getLineBounds(final TextPosition start) {
        final CursorPath[] boundaries = getRowBorders(start);

        return PathNode.measureWidthHeight(start, document.getProgressReporter().document, this, boundaries[0], boundaries[1]);
    }

    protected final float[] measureBlockRange(final TextPosition start, final boolean excludeLeading, final boolean excludeTrailing) {
        final CursorPath[] boundaries = getRowBorders(start);

        return PathNode.measureBlockRange(start, document.getProgressReporter().document, this, excludeLeading, excludeTrailing, boundaries[0], boundaries[1]);
    }

    public CursorPath[] getRowBorders(final TextPosition start) {
        // Base layouts have no row borders; subclasses that call measureBlockRange or
        // getLineBounds must supply two.
        return CursorPath.NULL_PAIR;
    }


    /**
     * Returns the vertical scroll offset the view's scroll bar shows.
     *
     * @return Scroll offset.
     */
    public abstract int getVerticalScrollOffset();


    /**
     * Returns the start position of this page.
     *
     * @return Text position of the start of the page.
     */
    public abstract TextPosition getStartPosition();


    /**
     * Called by {@link #notifyLayoutChanged()}.
     */
    public void onLayoutChanged() {
        // Nothing to do
    }


    /**
     * Scrolls the document horizontally by the given distance.
     * @param delta Distance to scroll.
     */
    public abstract void scrollHorizontallyBy(float delta);


    /**
     * Returns true if the cursor is at the end of this page, false otherwise.
     *
     * @return true if the cursor is at the end of this page, false otherwise.
     */
    public abstract boolean isEndOfDocument();


    /**
     * Returns the bounds of the given position.
     *
     * @param  textPosition Text position.
     * @return The bounds.
     */
    public abstract float[] getPositionBounds(TextPosition textPosition);


    /**
     * Returns the bounds of the given position.
     *
     * @param  position  The text position.
     * @return The bounds.
     */
    public abstract float[] getBoundsOf(TextPosition position, boolean excludeLeading, boolean excludeTrailing);


    /**
     * Returns the vertical scroll extent the view's scroll bar shows.
     *
     * @return Scroll extent.
     */
    public abstract int getVerticalScrollExtent();

    public void onDetach() {
        // Nothing to do.
    }


    /**
     * Returns the vertical scroll range the view's scroll bar shows.
     *
     * @return Scroll range.
     */
    public abstract int getVerticalScrollRange();

    public abstract void clearLayout();

    /** How many edits are under way; the layout is told it changed when the last one ends. */
    private int editDepth;

    /** Starts an edit of several blocks: the layout waits for its end before it is laid out again. */
    public final void beginEdit() {
        editDepth++;
    }

    /** Ends an edit; when no edit is left under way, the layout is told it changed. */
    public final void endEdit() {
        if (editDepth > 0 && --editDepth == 0) {
            notifyLayoutChanged();
        }
    }

    /** Whether an edit of several blocks is under way. */
    public final boolean isEditing() {
        return editDepth > 0;
    }
}
