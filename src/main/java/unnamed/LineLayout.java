/*
 * Keeps a document's line layout. lines holds, for each row, a list of CursorPath segments whose
 * index is the first block of that segment. elements and trailingElements hold per-row blocks that
 * are passed to ColumnMetrics as the leading and trailing insets, and positionMap stores items
 * ordered by TextPosition. accept walks the blocks of one segment, lays each one out at the
 * segment's sizeHint and hands it to a LayoutVisitor. getItemsInRange and getBlockFootnotes select
 * positionMap values by a position range.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class LineLayout implements Cloneable {
    private DocumentView owner;
    protected Counter cache;
    ArrayList elements;
    ArrayList extraRuns;
    ArrayList lines;
    float offset;
    TreeMap positionMap;
    float rowOffset;
    SectionList metrics;
    float cursor;
    boolean valid;
    ArrayList trailingElements;

    private LineLayout(DocumentView documentView) {
        this.owner = documentView;
        // Ordered by position, so subMap ranges below select items between two text positions.
        this.positionMap = new TreeMap(TextPosition.POSITION_COMPARATOR);
        this.cache = new Counter();
        this.lines = new ArrayList(1);
        this.elements = new ArrayList();
        this.trailingElements = new ArrayList();
        this.extraRuns = new ArrayList();
        this.offset = 0.0f;
        this.valid = true;
        this.metrics = new SectionList();
        this.cursor = 0.0f;
        this.rowOffset = 0.0f;
    }

    LineLayout(DocumentView documentView, byte b) {
        this(documentView);
    }

    static float getPageTopMargin(LineLayout lineLayout, int i) {
        int index = ((CursorPath) ((ArrayList) lineLayout.lines.get(i)).get(0)).index;
        // Uses the section of the row's first block and the row's leading element.
        return ColumnMetrics.getLeftInset(lineLayout.metrics.sectionAt(index), (BlockLayout) lineLayout.elements.get(i));
    }

    static Collection getBlockFootnotes(LineLayout lineLayout, PathNode pathNode, int i) {
        // subMap bounds: items at the position for i are included and those at the position for
        // i+1 are excluded.
        return lineLayout.getItemsBetween(PathNode.pathToPositionAt(pathNode, i), PathNode.pathToPositionAt(pathNode, i + 1));
    }

    static Collection getBlockFootnotes(LineLayout lineLayout, PathNode pathNode, int i, int i2) {
        return lineLayout.getItemsBetween(PathNode.pathToPosition(pathNode, new TextPosition(i, i2, 0, new TextPosition(0, 0))), PathNode.pathToPosition(pathNode, new TextPosition(i, i2 + 1, 0, new TextPosition(0, 0))));
    }

    static Collection getBlockFootnotes(LineLayout lineLayout, PathNode pathNode, int i, int i2, int i3, TextLayout lines) {
        // The range runs from the start of line i2 to one past the end of line i3 within block i.
        return lineLayout.getItemsBetween(PathNode.pathToPosition(pathNode, new TextPosition(i, lines.getLineStart(i2))), PathNode.pathToPosition(pathNode, new TextPosition(i, lines.getLineEnd(i3) + 1)));
    }

    private Collection getItemsBetween(TextPosition from, TextPosition to) {
        // TreeMap.subMap returns a live view, so later changes to positionMap show up in the
        // returned collection.
        return this.positionMap.subMap(from, to).values();
    }

    static float getPageContentHeight(LineLayout lineLayout, int i) {
        // When there are no rows or row i is null, block 0's section is used; the size check also
        // keeps get from running on an empty list.
        int i2 = lineLayout.lines.size() != 0 && lineLayout.lines.get(i) != null ? ((CursorPath) ((ArrayList) lineLayout.lines.get(i)).get(0)).index : 0;
        return ColumnMetrics.getAvailableWidth(lineLayout.metrics.sectionAt(i2), (BlockLayout) lineLayout.elements.get(i), (BlockLayout) lineLayout.trailingElements.get(i));
    }

    static float resetFootnotes(LineLayout lineLayout) {
        // Clears cursor and always returns 0.
        lineLayout.cursor = 0.0f;
        return 0.0f;
    }

    public final float getPageWidth(int i) {
        int i2 = 0;
        if (!(this.lines.size() == 0 || this.lines.get(i) == null)) {
            i2 = ((CursorPath) ((ArrayList) this.lines.get(i)).get(0)).index;
        }
        return ColumnMetrics.getPageWidth(this.metrics.sectionAt(i2));
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public final LineLayout copy() {
        LineLayout lineLayout = null;
        try {
            lineLayout = (LineLayout) super.clone();
            // The maps and lists are new containers that share their elements with this layout, so
            // removing entries from the copy leaves this one unchanged.
            lineLayout.positionMap = (TreeMap) this.positionMap.clone();
            lineLayout.lines = (ArrayList) this.lines.clone();
            lineLayout.elements = (ArrayList) this.elements.clone();
            lineLayout.trailingElements = (ArrayList) this.trailingElements.clone();
            lineLayout.extraRuns = (ArrayList) this.extraRuns.clone();
            lineLayout.metrics = this.metrics.copy();
            lineLayout.cache = (Counter) this.cache.clone();
            return lineLayout;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return lineLayout;
        }
    }

    public final Object accept(LayoutVisitor layoutVisitor, int i, int i2) {
        CursorPath cursorPath;
        boolean z;
        CursorPath cursorPath2;
        ArrayList arrayList = (ArrayList) this.lines.get(i);
        CursorPath cursorPath3 = (CursorPath) ((ArrayList) this.lines.get(i)).get(i2);
        int i3 = cursorPath3.index;
        DocumentContext documentContext = this.owner.document.getProgressReporter().document;
        if (i2 < arrayList.size() - 1) {
            cursorPath = (CursorPath) arrayList.get(i2 + 1);
        } else if (i + 1 < this.lines.size()) {
            cursorPath = (CursorPath) ((ArrayList) this.lines.get(i + 1)).get(0);
        } else {
            cursorPath = null;
        }
        // When the next segment starts with a break, its first block is drawn in this pass too,
        // clipped by cursorPath2 below.
        boolean includeNext = DocumentView.startsWithBreak(cursorPath);
        int last;
        if (cursorPath != null) {
            last = includeNext ? cursorPath.index : cursorPath.index - 1;
        } else {
            // With no following segment, the walk runs to the document's last block.
            last = documentContext.getBlockCount() - 1;
        }
        for (; i3 <= last; i3++) {
            BlockLayout blockLayout = this.owner.getBlockLayoutAt(i3);
            // Each block is laid out at this segment's sizeHint before it is visited, so the
            // visitor sees the block at the right width.
            blockLayout.layout((int) ((CursorPath) arrayList.get(i2)).sizeHint, true, this.owner.maxZoom);
            // The extent is read from the owner's current layout, not from this instance.
            layoutVisitor.startLine(i3, ((CursorPath) ((ArrayList) this.owner.layout.lines.get(i)).get(i2)).extent);
            CursorPath resolveChild = CursorPath.resolveChild(cursorPath3, i3, 0);
            if (includeNext) {
                // The next segment's path inside this block, giving the visitor an end bound; it
                // is null when the next block is not included.
                cursorPath2 = CursorPath.findChild(cursorPath, i3, 0);
            } else {
                cursorPath2 = null;
            }
            // An exact class check: only ParagraphLayout itself goes to visitText; everything else
            // is treated as a DrawItemTable.
            if (blockLayout.getClass() == ParagraphLayout.class) {
                ParagraphLayout paragraphLayout = (ParagraphLayout) blockLayout;
                z = layoutVisitor.visitText(i3, paragraphLayout, paragraphLayout.getTextLayout((int) ((CursorPath) arrayList.get(i2)).sizeHint, this.owner.maxZoom), resolveChild, cursorPath2);
            } else {
                z = layoutVisitor.visitImage(i3, (DrawItemTable) blockLayout, resolveChild, cursorPath2, ((CursorPath) arrayList.get(i2)).extent);
            }
            // advance runs even when the visit returned false, so the last visited block still
            // counts toward the result.
            layoutVisitor.advance();
            if (!z) {
                break;
            }
        }
        return layoutVisitor.getResult();
    }

    public final Collection getItemsInRange(int row, int segment) {
        CursorPath cursorPath;
        // Empty map gives an empty list without touching lines.
        if (this.positionMap.size() == 0) {
            return Collections.emptyList();
        }
        ArrayList arrayList = (ArrayList) this.lines.get(row);
        CursorPath cursorPath2 = (CursorPath) arrayList.get(segment);
        if (segment < arrayList.size() - 1) {
            cursorPath = (CursorPath) arrayList.get(segment + 1);
        } else if (row + 1 < this.lines.size()) {
            cursorPath = (CursorPath) ((ArrayList) this.lines.get(row + 1)).get(0);
        } else {
            cursorPath = null;
        }
        DocumentContext documentContext = this.owner.document.getProgressReporter().document;
        int i = cursorPath2.index;
        int next = cursorPath != null ? cursorPath.index : documentContext.getBlockCount();
        // the paragraph where the next segment starts may still hold items of this segment
        int end = cursorPath != null ? next + 1 : next;
        Map subMap = this.positionMap.subMap(new TextPosition(i, 0), new TextPosition(end, 0));
        if (subMap.size() == 0) {
            return Collections.emptyList();
        }
        ArrayList arrayList2 = new ArrayList(subMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) subMap.entrySet()) {
            TextPosition key = (TextPosition) entry.getKey();
            // Keeps keys at or after this segment's start and, when there is a next segment,
            // strictly before its start.
            if (DocumentView.compareToPosition(this.owner, cursorPath2, key) <= 0 && (cursorPath == null || DocumentView.compareToPosition(this.owner, cursorPath, key) > 0)) {
                arrayList2.add(entry.getValue());
            }
        }
        return arrayList2;
    }

    public final float getLineHeight(int i) {
        int i2 = 0;
        if (!(this.lines.size() == 0 || this.lines.get(i) == null)) {
            i2 = ((CursorPath) ((ArrayList) this.lines.get(i)).get(0)).index;
        }
        // Returns the scaled page height of the section of the row's first block, falling back to
        // block 0 as in getPageWidth.
        return ColumnMetrics.getTotalWidth(this.metrics.sectionAt(i2));
    }
}
