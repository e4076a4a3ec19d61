/*
 * Finds where a table has to break so that startX plus each row's offsets stays within limit.
 * onRow marks the overflow at a row whose top and bottom, plus footnote heights when measuring,
 * pass the limit, and starts breakPosition at that row. onCell then scans each cell of the
 * overflowing row for the first block that crosses the limit and adds that cell's break path as a
 * child. continueAfterRow clears the break when there is no overflow or no cell produced a break.
 * Otherwise it rebuilds the path so that cells whose style cannot be split get null children.
 * getResult returns breakPosition.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.poi.xwpf.model.XPOIBlock;

/**
 * Finds where a table row has to be broken to stay within the limit.
 */
final class TableRowFitter extends CellLayoutVisitor {
    private DocumentView documentView;
    private boolean measuring;
    private LineLayout lineLayout;
    private PathNode pathNode;
    private int rowIndex;
    private float startX;
    private float limit;
    private DrawItemTable table;
    private int blockLimit;
    private boolean overflowed = false;
    private CursorPath breakPosition = null;
    private boolean firstRow = true;


    TableRowFitter(DocumentView documentView, DrawItemTable tableLayout, boolean measuring,
                   LineLayout lineLayout, PathNode pathNode, int rowIndex, float startX,
                   float limit, DrawItemTable table, int blockLimit) {
        super(tableLayout);

        this.documentView = documentView;
        this.measuring = measuring;
        this.lineLayout = lineLayout;
        this.pathNode = pathNode;
        this.rowIndex = rowIndex;
        this.startX = startX;
        this.limit = limit;
        this.table = table;
        this.blockLimit = blockLimit;
    }


    @Override
    public final Object getResult() {
        return breakPosition;
    }


    @Override
    protected final boolean onRow(int row, float topY, float bottomY) {
        // firstRow stays true for the row unless some cell yields a break in onCell.
        firstRow = true;

        if (measuring) {
            // Footnotes anchored in this row are added to its bottom, so a row can overflow only
            // because of its footnotes.
            for (final DrawItemList floater : (Collection<DrawItemList>) LineLayout.getBlockFootnotes(lineLayout, pathNode, rowIndex, row)) {
                bottomY += floater.getHeight();
            }
        }

        // Example: startX 100, topY 300 and bottomY 250 give 650, which is over a limit of 600, so
        // the break starts at this row.
        if (startX + topY + bottomY > limit) {
            overflowed = true;
            breakPosition = new CursorPath(row);
        }

        return overflowed;
    }


    @Override
    protected final boolean onCell(TableCellLayout cellLayout, int row, int cellIdx, float left, float topY, CursorPath start, CursorPath end) {
        if (overflowed) {
            float posY = startX + topY + cellLayout.computeContentY(start, end);
            boolean breakAfter = false;

            // A cell that starts from its beginning (start is null) and whose row height, scaled
            // by maxZoom, passes the limit gets CursorPath.EMPTY and is not scanned.
            if ((start == null) && ((posY + ((int) (table.getRow(row).height * documentView.maxZoom))) > limit)) {
                breakAfter = true;
            }

            CursorPath breakPosition = null;

            if (!breakAfter) {
                CursorPath currStart;
                // Scanning resumes at the block depth that start points to, so a cell already
                // split by an earlier break continues from there.
                int depth = TableCellLayout.getDepth(start);
                float heightY = posY;
                // The cell's PathNode is built only when measuring; otherwise null is passed on.
                PathNode path = measuring ? new PathNode(pathNode, rowIndex, row, cellIdx) : null;

                for (; depth < cellLayout.cell.getBlockCount(); ++depth) {
                    final XPOIBlock cellBlock = cellLayout.cell.getBlock(depth);
                    final BlockLayout layout = cellLayout.layoutFactory.getOrCreateBlockLayout(cellBlock, cellLayout.tableStyle.getParagraphProperties(), cellLayout.tableStyle.getCharacterProperties());
                    currStart = CursorPath.resolveChild(start, depth, 0);

                    final float blockHeightY = DocumentView.measureItemExtent(lineLayout, currStart, depth, layout, measuring, path);
                    CursorPath br = null;

                    // Only a block that would cross the limit is searched for a break, with the
                    // paragraph or the table routine chosen by its layout class.
                    if ((heightY + blockHeightY) > limit) {
                        if (layout.getClass() == ParagraphLayout.class) {
                            br = DocumentView.findParagraphBreak(documentView,
                                    lineLayout, (ParagraphLayout) layout, depth, blockLimit,
                                    limit, currStart, measuring, heightY, path);
                        } else {
                            br = documentView.findTableBreak(lineLayout, (DrawItemTable) layout,
                                    depth, blockLimit, limit, currStart, measuring, heightY, path);
                        }
                    }

                    // The first break found ends the scan and is nested under the index of its
                    // block in the cell.
                    if (br != null) {
                        breakPosition = new CursorPath(depth, br);
                        break;
                    }

                    heightY += blockHeightY;
                }
            } else {
                breakPosition = CursorPath.EMPTY;
            }

            // No break means the whole cell fits; the path then points just past the cell's last
            // block.
            if (breakPosition == null) {
                breakPosition = new CursorPath(cellLayout.cell.getBlockCount());
            } else {
                firstRow = false;
            }

            // A break at block 0 with an empty branch is stored as a null child instead of a path.
            this.breakPosition.addChild((breakPosition.index == 0 && breakPosition.hasEmptyBranch()) ? null : breakPosition);
        }

        return true;
    }


    @Override
    public final boolean continueAfterRow(RowInfo row, int rowIndex) {
        boolean accepted = false;

        // Either there was no overflow, or no cell produced a break, so no break is returned.
        if (!overflowed || firstRow) {
            breakPosition = null;
            accepted = true;
        } else {
            // Rebuilds the path for the rowIndex parameter (not the field); cells whose table
            // style is not splittable get a null child, and the others keep their own break.
            if (!breakPosition.hasEmptyBranch()) {
                final ArrayList cells = row.cells;
                final CursorPath path = new CursorPath(rowIndex);

                for (int column = 0; column < cells.size(); ++column) {
                    final TableCellLayout tcl = (TableCellLayout) cells.get(column);

                    if (!BlockMetrics.isSplittable(tcl.tableStyle)) {
                        path.addChild(null);
                    } else {
                        path.addChild(breakPosition.getChild(column));
                    }
                }

                breakPosition = path;
            }

            // If the path still has an empty branch, only the row index is kept.
            if (breakPosition.hasEmptyBranch()) {
                breakPosition = new CursorPath(rowIndex);
            }
        }

        return accepted;
    }
}
