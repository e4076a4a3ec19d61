/*
 * Static helpers that map nested document positions to the layout objects used for hit testing,
 * measuring, marking tables dirty and moving the caret. A TextPosition is treated as a chain of
 * levels: a top-level item index, then a row, cell and item index for each table it sits in, plus
 * a cursor offset. Most resolvers start at the top-level block and step down one table level at a
 * time. At each step they create the nested layout through
 * AbstractPageLayout.getOrCreateBlockLayout with the paragraph and character properties of the
 * enclosing cell. The walk methods turn an int path into a TextPosition for each paragraph and
 * hand it to a ParagraphMatcher, stopping as soon as the matcher returns false and returning
 * matcher.getData(). PathNode instances form a chain of parent links, which pathToPosition folds
 * into one nested TextPosition.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.util.ArrayList;
import java.util.Objects;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableRow;

public class PathNode
{
    private static final BaseLogger log = BaseLogger.getInstanceFor(PathNode.class);

    /**
     * Link toward the outermost level of the chain; null marks the top, and depth() counts the
     * links up to it.
     */
    private PathNode parent = null;
    /**
     * blockIndex, rowIndex and offset are passed in this order as the three int arguments of
     * TextPosition(int, int, int, TextPosition) in pathToPosition; -1 is only the value before the
     * constructor assigns them.
     */
    private int blockIndex = -1;
    private int rowIndex = -1;
    private int offset = -1;

    public PathNode(PathNode parent, int blockIndex, int rowIndex, int offset)
    {
        this.parent = parent;
        this.blockIndex = blockIndex;
        this.rowIndex = rowIndex;
        this.offset = offset;
    }

    /**
     * Returns -1, 0 or 1 for whether cursorPath lies before, at or after textPosition, and -1 when
     * cursorPath is null. For a paragraph it compares cursorPath.index with the cursor offset:
     * index 5 against cursor 3 gives 1, and 3 against 3 gives 0. For a table, a PositionComparator
     * is handed the row and cell of textPosition at level startPos and visits the cells; its
     * Integer result is returned. The class test is exact, so any other layout type takes the
     * paragraph branch.
     */
    public static int computeIndexInBlock(CursorPath cursorPath, TextPosition textPosition, int startPos,
                                          BlockLayout layout)
    {
        int index = -1;
        if (cursorPath != null)
        {
            if (layout.getClass() == DrawItemTable.class)
            {
                DrawItemTable table = (DrawItemTable) layout;
                int row = textPosition.getRowIdx(startPos);
                int col = textPosition.getCellIdx(startPos);
                CellVisitor task = new PositionComparator(row, col, textPosition, startPos);
                table.visitCells(task, cursorPath, null);
                index = (Integer) task.getResult();
            }
            else
            {
                // Only an index at or past the cursor can yield 0 or 1; anything lower keeps the
                // initial -1.
                if (cursorPath.index >= textPosition.getCursorPos())
                {
                    index = (cursorPath.index > textPosition.getCursorPos()) ? 1 : 0;
                }
            }
        }
        return index;
    }

    /**
     * Compares at the top level first: path index 4 against position item 2 gives 1, and 1 against
     * 2 gives -1. Only on a tie does it fetch that block's layout and compare child 0 of the path
     * inside the block, starting at level 0.
     */
    public static int computeIndexAt(CursorPath cursorPath, TextPosition textPosition, AbstractPageLayout pageLayout)
    {
        int index = -1;
        if (cursorPath != null)
        {
            int offset = textPosition.getItemIdx(0);
            if (cursorPath.index >= offset)
            {
                if (cursorPath.index > offset)
                {
                    index = 1;
                }
                else
                {
                    BlockLayout layout = pageLayout.getBlockLayoutAt(textPosition.getItemIdx(0));
                    CursorPath child = cursorPath.getChild(0);
                    index = computeIndexInBlock(child, textPosition, 0, layout);
                }
            }
        }
        return index;
    }

    /**
     * Nested positions take the cell found by resolveCellAndFormat and build the paragraph layout
     * with that cell's paragraph and character properties, so text in a table picks up the cell
     * formatting. Top-level paragraphs pass null properties. Either way the block at the position
     * must be a paragraph, or the cast fails.
     */
    public static ParagraphLayout resolveBlock(TextPosition pos, DocumentContext context, AbstractPageLayout pageLayout)
    {
        ParagraphLayout result;
        if (pos.isNested())
        {
            Object[] info = resolveCellAndFormat(pos, context, pageLayout);
            XTableCell cell = (XTableCell) info[0];
            TableCellLayout formatting = (TableCellLayout) info[1];
            result = (ParagraphLayout) pageLayout.getOrCreateBlockLayout(cell.getBlock(pos.getLastItemIdx()),
                    formatting.getParaProps(), formatting.getCharProps());
        }
        else
        {
            result = (ParagraphLayout) pageLayout
                    .getOrCreateBlockLayout(context.getBlock2(pos.getItemIdx(0)), (XParagraphProperties) null,
                            (XCharacterProperties) null);
        }
        return result;
    }

    /**
     * Returns the layout of the innermost table that holds pos. Each loop step reads the cell
     * layout from the current table for its formatting, then takes the nested table from the model
     * cell at the same row and column. With depth 2 the loop does not run and the top-level table
     * is returned; with depth 3 it runs once, for level 1.
     */
    public static DrawItemTable resolveTable(TextPosition pos, AbstractPageLayout pageLayout, DocumentContext context)
    {
        XTable table = (XTable) context.getBlock2(pos.getItemIdx(0));
        DrawItemTable layout = (DrawItemTable) pageLayout
                .getOrCreateBlockLayout((XPOIBlock) table, (XParagraphProperties) null, (XCharacterProperties) null);
        for (int level = 1; level < pos.getDepth() - 1; level++)
        {
            TableCellLayout formatting = layout.getCell(pos.getRowIdx(level - 1), pos.getCellIdx(level - 1));
            table = (XTable) table.getCell(pos.getRowIdx(level - 1), pos.getCellIdx(level - 1)).getBlock(pos.getItemIdx(level));
            layout = (DrawItemTable) pageLayout.getOrCreateBlockLayout(table, formatting.getParaProps(), formatting.getCharProps());
        }
        return layout;
    }

    /**
     * Hit testing is left entirely to the page layout of the given control.
     */
    public static TextPosition hitTestPosition(float clickX, float clickY, PageControl pageControl)
    {
        AbstractPageLayout pageLayout = pageControl.getLayout();
        return pageLayout.positionAt(clickX, clickY);
    }

    /**
     * Takes the page layout from the Quickword singleton's page control and passes no start or end
     * paths, so the whole block is searched.
     */
    public static TextPosition createPosition(int offset, BlockLayout blockLayout, float x, float y, float zoom)
    {
        Quickword quickword = Quickword.getInstance();
        PageControl pageControl = quickword.getPageControl();
        AbstractPageLayout layout = pageControl.getLayout();
        TextPosition result = createPositionInBlock(offset, blockLayout, x, y, layout, zoom, null, null);
        return result;
    }

    /**
     * Builds the position for the point (x, y) inside one block. startPath and endPath, when
     * given, limit the search to a fragment of the block, such as the part shown on one page.
     */
    public static TextPosition createPositionInBlock(int globalOffset, BlockLayout blockLayout, float x, float y,
                                                     AbstractPageLayout pageLayout, float zoom, CursorPath startPath,
                                                     CursorPath endPath)
    {
        float shiftY;
        CellVisitor startCursorPath;
        TextPosition result;
        if (blockLayout.getClass() == ParagraphLayout.class)
        {
            ParagraphLayout textLayout = (ParagraphLayout) blockLayout;
            TextLayout lineLayout = textLayout.getTextLayout(textLayout.getLayoutWidth(), zoom);
            shiftY = y;
            // y is relative to the fragment, so it is moved down by the top of the line holding
            // startPath.index. For example, if that line's top is 30 and y is 10, the line is
            // searched at 40.
            if (startPath != null)
            {
                int lineByIndex = lineLayout.getLineForOffset(startPath.index);
                shiftY = y + lineLayout.getLineTop(lineByIndex);
            }
            int lineAtY = lineLayout.getLineForY(shiftY);
            int cursorPos = lineLayout.getOffsetForX(lineAtY, x);
            // Clamps the cursor so a hit past the fragment end stays at endPath.index.
            if (endPath != null)
            {
                if (cursorPos > endPath.index)
                {
                    cursorPos = endPath.index;
                }
            }
            result =  new TextPosition(globalOffset, cursorPos);
        }
        else
        {
            // Tables pass the point to a LineLayoutScanner, which visits the cells between the two
            // paths and builds the resulting TextPosition.
            DrawItemTable tableLayout = (DrawItemTable) blockLayout;
            int rowIndex = DrawItemTable.indexOf(startPath);
            int colIndex = tableLayout.lastIndex(endPath);
            startCursorPath = new LineLayoutScanner(Objects.requireNonNull(tableLayout), rowIndex, colIndex, tableLayout, x, y, pageLayout, zoom, globalOffset);
            tableLayout.visitCells(startCursorPath, startPath, endPath);
            result =  (TextPosition) startCursorPath.getResult();
        }
        return result;
    }

    /**
     * Steps one character back. At offset 0 it asks the page control for the preceding paragraph
     * and lands after that paragraph's last character. When no such paragraph exists (-1), the
     * position comes back unchanged.
     */
    public static TextPosition previousPosition(TextPosition pos, PageControl pageControl)
    {
        if (pos.getCursorPos() > 0)
        {
            pos = new TextPosition(pos, pos.getCursorPos() - 1);
            return pos;
        }
        int paraIndex = pageControl.findAdjacentParagraph(pos, true);
        if (paraIndex != -1)
        {
            // Points at the new paragraph with cursor 0 first, because its layout, and so its text
            // length, can only be looked up through a position.
            TextPosition paraPos = new TextPosition(pos, paraIndex, 0);
            ParagraphLayout para = pageControl.getParagraphLayout(paraPos);
            pos = new TextPosition(paraPos, para.getParagraph().getTextLength());
            return pos;
        }
        return pos;
    }

    /**
     * The base is item index with cursor 0, which the node chain then wraps.
     */
    public static TextPosition pathToPositionAt(PathNode node, int index)
    {
        return pathToPosition(node, new TextPosition(index, 0));
    }

    /**
     * Walks from start up to the root, and each node wraps the result built so far. The start node
     * therefore ends up innermost and the root outermost. For example, base (3, 0) under child C
     * and root R gives R(…, C(…, (3, 0))). A null start returns base as is.
     */
    public static TextPosition pathToPosition(PathNode start, TextPosition base)
    {
        TextPosition result = base;
        while (start != null)
        {
            PathNode parent = start.parent;
            result = new TextPosition(start.blockIndex, start.rowIndex, start.offset, result);
            start = parent;
        }
        return result;
    }

    /**
     * Counts ancestors only, so a node with no parent returns 0.
     */
    public final int depth()
    {
        int result = 0;
        for (PathNode node = parent; node != null; node = node.parent)
        {
            result++;
        }
        return result;
    }

    /**
     * Only the first cell of the row that is not a continued vertical merge is examined. The
     * result is its first paragraph block, placed into basePos by replacing the cell at level
     * depth-2 and the item at level depth-1. If that cell holds no paragraph, or every cell is
     * skipped, the result is null.
     */
    public static TextPosition findFirstParagraph(XTable table, TextPosition basePos, int rowIndex)
    {
        XTableRow row = (XTableRow) table.getRows().get(rowIndex);
        for (int colIndex = 0; colIndex < row.getCells().size(); colIndex++)
        {
            // skip cells that continue a vertical merge
            if (table.hasVMerge(rowIndex, colIndex) && !table.isVMergeRestart(rowIndex, colIndex)) continue;
            XTableCell cell = (XTableCell) row.getCells().get(colIndex);
            for (int blockIndex = 0; blockIndex < cell.getBlockCount(); blockIndex++)
            {
                XPOIBlock block = cell.getBlock(blockIndex);
                if (!(block instanceof XParagraph)) continue;
                TextPosition pos = TextPosition.withCell(basePos, basePos.getDepth() - 2, rowIndex, colIndex);
                pos = TextPosition.withItem(pos, basePos.getDepth() - 1, blockIndex);
                return pos;
            }
            return null;
        }
        return null;
    }

    /**
     * Visits every top-level block from the first to the last.
     */
    public static Object walkAllBlocks(ParseContext2 context, ParagraphMatcher matcher)
    {
        return walkBlockRange(context, matcher, 0, context.getBlockCount());
    }

    public static Object walkAllBlocksBackwards(ParseContext2 context, ParagraphMatcher matcher)
    {
        return walkBlocksBackwards(context, matcher, context.getBlockCount());
    }

    /**
     * Visits top-level blocks from endBlock-1 down to 0, and the rows, cells and blocks of each
     * top-level table also in reverse. Each child block in a cell goes to walkBlockPath, which
     * walks any deeper table forwards. Blocks that are neither paragraphs nor tables are skipped.
     */
    public static Object walkBlocksBackwards(ParseContext2 context, ParagraphMatcher matcher, int endBlock)
    {
        int blockIndex = endBlock - 1;
        while (blockIndex >= 0)
        {
            boolean cont;
            XPOIBlock block = context.getBlock(blockIndex);
            // A fresh path is made for each top-level block, so depth left over after a break
            // never carries into the next block.
            int[] path = new int[10];
            path[0] = blockIndex;
            int depth = 1;
            if (block.getClass() == XParagraph.class)
            {
                XParagraph textPara = (XParagraph) block;
                TextPosition textPosition = new TextPosition(path[0], 0);
                cont = matcher.matches(textPosition, textPara);
            }
            else if (block.getClass() == XTable.class)
            {
                XTable table = (XTable) block;
                ArrayList rows = table.getRows();
                cont = true;
                for (int i = rows.size() - 1; i >= 0; --i)
                {
                    XTableRow row = (XTableRow) rows.get(i);
                    ArrayList cells = row.getCells();
                    // depth is pushed before writing each row, cell and block index and popped
                    // after it, so path[depth-1] is always the entry for the current level.
                    depth++;
                    if (path.length < depth)
                    {
                        int[] oldPath = path;
                        path = new int[depth];
                        System.arraycopy(oldPath, 0, path, 0, oldPath.length);
                    }
                    path[depth - 1] = i;
                    for (int j = cells.size() - 1; j >= 0; --j)
                    {
                        XTableCell cell = (XTableCell) cells.get(j);
                        depth++;
                        if (path.length < depth)
                        {
                            int[] oldPath = path;
                            path = new int[depth];
                            System.arraycopy(oldPath, 0, path, 0, oldPath.length);
                        }
                        path[depth - 1] = j;
                        for (int k = cell.getBlockCount() - 1; k >= 0; --k)
                        {
                            // A full path array is replaced by a copy one slot longer;
                            // walkBlockPath makes its own copy when it needs more room.
                            if (path.length < ++depth)
                            {
                                int[] oldPath = path;
                                path = new int[depth];
                                System.arraycopy(oldPath, 0, path, 0, oldPath.length);
                            }
                            path[depth - 1] = k;
                            XPOIBlock childBlock = ((XTableCell) cell).getBlock(k);
                            boolean matched = walkBlockPath(childBlock, matcher, path, depth);
                            cont = matched;
                            if (!matched) break;
                            --depth;
                        }
                        if (!cont) break;
                        --depth;
                    }
                    if (!cont) break;
                    --depth;
                }
            }
            else
            {
                cont = true;
            }
            // A false result from any paragraph, however deep, stops the whole backward walk.
            if (!cont) break;
            --blockIndex;
        }
        return matcher.getData();
    }

    /**
     * Walks top-level blocks in [start, end) in order, each with a fresh path of length 10, and
     * stops at the first block whose walk returns false.
     */
    public static Object walkBlockRange(ParseContext2 context, ParagraphMatcher matcher, int start, int end)
    {
        int i;
        for (i = start; i < end; ++i)
        {
            boolean cont;
            XPOIBlock block = context.getBlock(i);
            int[] path = new int[10];
            path[0] = i;
            cont = walkBlockPath(block, matcher, path, 1);
            if (!cont) break;
        }
        return matcher.getData();
    }

    /**
     * The block is treated as top-level block 0, so matched positions start with item index 0. The
     * walk's own return value is dropped; only the matcher's data is returned.
     */
    public static Object walkBlock(XPOIBlock block, ParagraphMatcher matcher)
    {
        int[] path = new int[10];
        path[0] = 0;
        walkBlockPath(block, matcher, path, 1);
        return matcher.getData();
    }

    /**
     * Uses the document reader of the Quickword singleton. For a nested position it takes the
     * innermost cell's block at the last item index.
     */
    public static XParagraph getParagraphAt(TextPosition pos)
    {
        Quickword quickword = Quickword.getInstance();
        DocumentContext context = quickword.getDocumentReader();
        return (XParagraph) (pos.isNested() ? getCellAt(pos, context).getBlock(pos.getLastItemIdx()) :
                context.getBlock(pos.getItemIdx(0)));
    }

    /**
     * Returns the innermost table that holds pos. For depth 2 the cell stays null and the loop
     * does not run. For depth 3 the loop runs once: it takes the table from cell (row 0, cell 0)
     * at item 1, and because level equals depth-2 no cell of that inner table is read.
     */
    public static XTable getParentTable(TextPosition pos, DocumentContext context)
    {
        XTable table = (XTable) context.getBlock2(pos.getItemIdx(0));
        XTableCell cell = (pos.getDepth() > 2) ? table.getCell(pos.getRowIdx(0), pos.getCellIdx(0)) : null;
        for (int level = 1; level < pos.getDepth() - 1; level++)
        {
            table = (XTable) cell.getBlock(pos.getItemIdx(level));
            // The cell of the innermost table is never needed, so reading one is skipped at the
            // last level.
            if (level != pos.getDepth() - 2)
            {
                cell = table.getCell(pos.getRowIdx(level), pos.getCellIdx(level));
            }
        }
        return table;
    }

    /**
     * Follows row, cell and item indices down through nested tables and returns the cell that
     * directly holds the last item. The top-level item must be a table.
     */
    public static XTableCell getCellAt(TextPosition pos, DocumentContext context)
    {
        int numLevels = pos.getDepth() - 1;
        XTable table = (XTable) context.getBlock2(pos.getItemIdx(0));
        XTableCell cell = table.getCell(pos.getRowIdx(0), pos.getCellIdx(0));
        for (int level = 1; level < numLevels; level++)
        {
            table = (XTable) cell.getBlock(pos.getItemIdx(level));
            cell = table.getCell(pos.getRowIdx(level), pos.getCellIdx(level));
        }
        return cell;
    }

    /**
     * layoutTableRows marks the tables that enclose the innermost one, and the innermost one is
     * then marked here. Together they mark every table on the path. At depth 2 only the top-level
     * table is marked.
     */
    public static void layoutTable(TextPosition tablePos, DocumentContext context, AbstractPageLayout pageLayout)
    {
        if (tablePos.getDepth() >= 2)
        {
            layoutTableRows(tablePos, context, pageLayout);
            DrawItemTable drawItemTable = resolveTable(tablePos, pageLayout, context);
            drawItemTable.markDirty();
        }
    }

    // currentPath holds the top-level block index, then row, cell and block index for each nested table
    public static boolean walkBlockPath(XPOIBlock block, ParagraphMatcher matcher, final int[] currentPath, int currentDepth)
    {
        int i;
        XParagraph paragraph;
        boolean cont = true;
        if (block.getClass() == XParagraph.class)
        {
            paragraph = (XParagraph) block;
            // The last path entry is the paragraph's item index in its cell. The triples before it
            // are read from the back, and each one wraps the position outward. For example, path
            // [2, 1, 0, 3] at depth 4 gives TextPosition(2, 1, 0, TextPosition(3, 0)).
            TextPosition textPosition = new TextPosition(currentPath[currentDepth - 1], 0);
            for (i = currentDepth - 4; i >= 0; i -= 3)
            {
                int index = currentPath[i];
                int row = currentPath[i + 1];
                int col = currentPath[i + 2];
                textPosition = new TextPosition(index, row, col, textPosition);
            }
            cont = matcher.matches(textPosition, paragraph);
        }
        else if (block.getClass() == XTable.class)
        {
            XTable table = (XTable) block;
            ArrayList rows = table.getRows();
            int rowIndex = 0;
            while (rowIndex < rows.size())
            {
                XTableRow row = (XTableRow) rows.get(rowIndex);
                ArrayList cells = row.getCells();
                // An enlarged copy replaces only the local path; currentPath is what each new row
                // starts from, so a row may copy again.
                int[] path = currentPath;
                // Depth is pushed for the row, cell and block levels and popped after each
                // finishes normally. On a break no pop is needed, because the method returns.
                ++currentDepth;
                if (currentPath.length < currentDepth)
                {
                    path = new int[currentDepth];
                    System.arraycopy(currentPath, 0, path, 0, currentPath.length);
                }
                path[currentDepth - 1] = rowIndex;
                int colIndex = 0;
                while (colIndex < cells.size())
                {
                    XTableCell cell = (XTableCell) cells.get(colIndex);
                    if (path.length < ++currentDepth)
                    {
                        int[] oldPath = path;
                        path = new int[currentDepth];
                        System.arraycopy(oldPath, 0, path, 0, oldPath.length);
                    }
                    path[currentDepth - 1] = colIndex;
                    int blockCount = cell.getBlockCount();
                    int blockIndex = 0;
                    while (blockIndex < blockCount)
                    {
                        if (path.length < ++currentDepth)
                        {
                            int[] oldPath = path;
                            path = new int[currentDepth];
                            System.arraycopy(oldPath, 0, path, 0, oldPath.length);
                        }
                        path[currentDepth - 1] = blockIndex;
                        XPOIBlock childBlock = ((XTableCell) cell).getBlock(blockIndex);
                        boolean cont2 = walkBlockPath(childBlock, matcher, path, currentDepth);
                        cont = cont2;
                        if (!cont2) break;
                        ++blockIndex;
                        --currentDepth;
                    }
                    if (!cont) break;
                    ++colIndex;
                    --currentDepth;
                }
                if (!cont) break;
                ++rowIndex;
                --currentDepth;
            }
        }
        return cont;
    }

    /**
     * Measures down to the position's last level with no fragment limits.
     */
    public static float[] measureBlock(TextPosition pos, DocumentContext documentContext, AbstractPageLayout pageLayout,
                                       boolean excludeLeading, boolean excludeTrailing)
    {
        return measureBlockRange(pos, documentContext, pageLayout, excludeLeading, excludeTrailing, null, null);
    }

    public static float[] measureBlockRange(TextPosition pos, DocumentContext documentContext, AbstractPageLayout pageLayout,
                                            boolean excludeLeading, boolean excludeTrailing,
                                            CursorPath startCursorPath, CursorPath endCursorPath)
    {
        return measureAtBlock(pos, pos.getDepth() - 1, documentContext, pageLayout, excludeLeading,
                excludeTrailing, startCursorPath, endCursorPath);
    }

    /**
     * Starts from the top-level block's layout with null properties. The first two entries of the
     * returned array are sums over the levels passed through, and the third is copied from the
     * paragraph's measure. isTerminalLevel is true, so the paragraph itself adds its part.
     */
    public static float[] measureAtBlock(TextPosition pos, int targetDepth, DocumentContext documentContext,
                                         AbstractPageLayout pageLayout, boolean excludeLeading, boolean excludeTrailing,
                                         CursorPath startCursorPath, CursorPath endCursorPath)
    {
        XPOIBlock block = documentContext.getBlock2(pos.getItemIdx(0));
        BlockLayout blockLayout = pageLayout
                .getOrCreateBlockLayout(block, (XParagraphProperties) null, (XCharacterProperties) null);
        float[] widthHeight = new float[3];
        accumulateMeasure(widthHeight, pos, 0, targetDepth, blockLayout, excludeLeading,
                excludeTrailing, startCursorPath, endCursorPath, true);
        return widthHeight;
    }

    /**
     * Uses the given block layout rather than looking it up. isTerminalLevel is false, so a
     * paragraph at the start adds nothing and the array stays zero unless a table level adds to
     * it.
     */
    public static float[] measureRange(TextPosition pos, BlockLayout blockLayout, CursorPath startCursorPath,
                                       CursorPath endCursorPath)
    {
        float[] widthHeight = new float[3];
        accumulateMeasure(widthHeight, pos, 0, pos.getDepth() - 1, blockLayout, false, false,
                startCursorPath, endCursorPath, false);
        return widthHeight;
    }

    /**
     * A table above targetDepth adds the offset of the cell on the path, from findCellPosition, to
     * entries 0 and 1. A LineExtentUpdater then visits the cells with the same array, so the
     * deeper levels add to it. A table at targetDepth adds nothing. A paragraph adds its measure
     * only when isTerminalLevel is set.
     */
    static void accumulateMeasure(float[] widthHeight, TextPosition pos, int depth, int targetDepth,
                                  BlockLayout blockLayout, boolean excludeLeading, boolean excludeTrailing,
                                  CursorPath startCursorPath, CursorPath endCursorPath, boolean isTerminalLevel)
    {
        float[] childDims;
        if (blockLayout.getClass() == DrawItemTable.class)
        {
            if (depth != targetDepth)
            {
                DrawItemTable tableLayout = (DrawItemTable) blockLayout;
                int rowIndex = pos.getRowIdx(depth);
                int colIndex = pos.getCellIdx(depth);
                childDims = tableLayout.findCellPosition(rowIndex, colIndex, startCursorPath, endCursorPath);
                widthHeight[0] = widthHeight[0] + childDims[0];
                widthHeight[1] = widthHeight[1] + childDims[1];
                CellVisitor task = new LineExtentUpdater(Objects.requireNonNull(tableLayout), rowIndex, colIndex, pos, depth, widthHeight, targetDepth,
                        excludeLeading, excludeTrailing, isTerminalLevel);
                tableLayout.visitCells(task, startCursorPath, endCursorPath);
            }
        }
        else if (isTerminalLevel)
        {
            ParagraphLayout paragraphLayout = (ParagraphLayout) blockLayout;
            childDims = paragraphLayout.measure(pos.getCursorPos(), excludeLeading, excludeTrailing, startCursorPath);
            widthHeight[0] = widthHeight[0] + childDims[0];
            widthHeight[1] = widthHeight[1] + childDims[1];
            widthHeight[2] = childDims[2];
        }
    }

    /**
     * Delegates to the page control's current layout.
     */
    public static float[] getPositionBounds(TextPosition pos, PageControl pageControl)
    {
        AbstractPageLayout pageLayout = pageControl.getLayout();
        return pageLayout.getPositionBounds(pos);
    }

    public static float[] getBounds(TextPosition pos, PageControl pageControl, boolean excludeLeading, boolean excludeTrailing)
    {
        AbstractPageLayout pageLayout = pageControl.getLayout();
        return pageLayout.getBoundsOf(pos, excludeLeading, excludeTrailing);
    }

    /**
     * result holds the resolved start and end paths in slots 0 and 1. null means resolveBoundaries
     * reported false.
     */
    public static CursorPath[] findBoundaries(TextPosition pos, BlockLayout blockLayout, int targetDepth, CursorPath startCursorPath, CursorPath endCursorPath)
    {
        CursorPath[] result = new CursorPath[2];
        return resolveBoundaries(result, pos, targetDepth, 0, blockLayout, startCursorPath, endCursorPath)
                ? result : null;
    }

    /**
     * Targets the position's last level.
     */
    public static CursorPath[] findBoundariesToEnd(TextPosition pos, BlockLayout blockLayout, CursorPath startCursorPath, CursorPath endCursorPath)
    {
        return findBoundaries(pos, blockLayout, pos.getDepth() - 1, startCursorPath, endCursorPath);
    }

    /**
     * Starts from the row borders that the page layout reports for pos, and resolves them against
     * the top-level block at level 0.
     */
    public static CursorPath[] findBoundariesOf(TextPosition pos, DocumentContext documentContext, AbstractPageLayout pageLayout)
    {
        CursorPath[] result = new CursorPath[2];
        XPOIBlock block = documentContext.getBlock2(pos.getItemIdx(0));
        BlockLayout blockLayout = pageLayout.getOrCreateBlockLayout(block, (XParagraphProperties) null, (XCharacterProperties) null);
        CursorPath[] boundaries = pageLayout.getRowBorders(pos);
        return resolveBoundaries(result, pos, 0, 0, blockLayout, boundaries[0], boundaries[1])
                ? result : null;
    }

    /**
     * When both paths are null it returns true and leaves the result slots untouched. For a
     * non-table block the paths are copied through. At the target level of a table, a start row
     * past the last row fails. An end row past it is clamped in place on the caller's CursorPath
     * object: with 5 rows, an end index of 7 becomes 4. Deeper levels are resolved by a
     * RangeMatchTask visiting the cells, which gives a Boolean.
     */
    static boolean resolveBoundaries(CursorPath[] result, TextPosition pos, int targetDepth, int depth,
                                      BlockLayout blockLayout, CursorPath startPath, CursorPath endPath)
    {
        if (startPath == null && endPath == null)
        {
            return true;
        }
        if (!(blockLayout instanceof DrawItemTable))
        {
            result[0] = startPath;
            result[1] = endPath;
            return true;
        }
        DrawItemTable tableLayout = (DrawItemTable) blockLayout;
        if (depth == targetDepth)
        {
            int count = tableLayout.getRows().size();
            if (startPath != null && startPath.index >= count)
            {
                return false;
            }
            // clamp the end row to the last row of the table
            if (endPath != null && endPath.index >= count)
            {
                endPath.index = count - 1;
            }
            result[0] = startPath;
            result[1] = endPath;
            return true;
        }
        int rowIndex = pos.getRowIdx(depth);
        int colIndex = pos.getCellIdx(depth);
        CellVisitor task = new RangeMatchTask(rowIndex, colIndex, pos, depth, result, targetDepth);
        tableLayout.visitCells(task, startPath, endPath);
        return (Boolean) task.getResult();
    }

    /**
     * Steps one character forward, up to the text length, which places the cursor after the last
     * character. Past that it moves to offset 0 of the following paragraph. When there is none,
     * the position comes back unchanged.
     */
    public static TextPosition nextPosition(TextPosition pos, PageControl pageControl)
    {
        ParagraphLayout para = pageControl.getParagraphLayout(pos);
        if (pos.getCursorPos() < para.getParagraph().getTextLength())
        {
            pos = new TextPosition(pos, pos.getCursorPos() + 1);
            return pos;
        }
        int paraIndex = pageControl.findAdjacentParagraph(pos, false);
        if (paraIndex != -1)
        {
            pos = new TextPosition(pos, paraIndex, 0);
            return pos;
        }
        return pos;
    }

    /**
     * Needs depth 3 or more. It marks the top-level table dirty, then each nested table down to
     * level depth-3. The innermost table that holds the position is left for layoutTable to mark.
     * Each nested layout is created with its enclosing cell's formatting, as in resolveTable.
     */
    public static void layoutTableRows(TextPosition tablePos, DocumentContext context, AbstractPageLayout pageLayout)
    {
        if (tablePos.getDepth() >= 3)
        {
            XTable table = (XTable) context.getBlock2(tablePos.getItemIdx(0));
            DrawItemTable layout = (DrawItemTable) pageLayout.getOrCreateBlockLayout((XPOIBlock) table, (XParagraphProperties) null, (XCharacterProperties) null);
            layout.markDirty();
            for (int level = 1; level < tablePos.getDepth() - 2; level++)
            {
                TableCellLayout formatting = layout.getCell(tablePos.getRowIdx(level - 1), tablePos.getCellIdx(level - 1));
                table = (XTable) table.getCell(tablePos.getRowIdx(level - 1), tablePos.getCellIdx(level - 1)).getBlock(tablePos.getItemIdx(level));
                layout = (DrawItemTable) pageLayout.getOrCreateBlockLayout(table, formatting.getParaProps(), formatting.getCharProps());
                layout.markDirty();
            }
        }
    }

    /**
     * Both positions must be nested, of equal depth, and share the item index at level depth-2.
     * Deeper positions must also share the top-level item and the row and cell at every level
     * below depth-2. The row and cell of the innermost table are not compared, so two positions in
     * different cells of one table match. At depth 2 only the top-level item is compared.
     */
    public static boolean isSamePathPrefix(TextPosition pos1, TextPosition pos2)
    {
        boolean result = false;
        if (pos1.isNested() && pos2.isNested() && pos1.getDepth() == pos2.getDepth()
                && pos1.getItemIdx(pos1.getDepth() - 2) == pos2.getItemIdx(pos1.getDepth() - 2))
        {
            if (pos1.getDepth() > 2)
            {
                for (int level = 0; level < pos1.getDepth() - 2; level++)
                {
                    if (pos1.getItemIdx(0) == pos2.getItemIdx(0) && pos1.getCellIdx(level) == pos2.getCellIdx(level) && pos1.getRowIdx(level) == pos2.getRowIdx(level))
                    {
                        continue;
                    }
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    public static boolean isEmptyRangeBetween(TextPosition startPos, TextPosition endPos, PageControl pageControl)
    {
        // Resets the last item index and cursor to 0, so only the enclosing levels are left for
        // the equality test.
        TextPosition startPara = new TextPosition(startPos, 0, 0);
        TextPosition endPara = new TextPosition(endPos, 0, 0);
        if (startPara.equals(endPara))
        {
            Quickword quickword = pageControl.getQuickword();
            DocumentContext context = quickword.getDocumentReader();
            XTableCell cell = null;
            if (startPos.isNested())
            {
                cell = getCellAt(startPos, context);
            }
            // Only blocks strictly between the two item indices are checked. Items 2 and 5 check 3
            // and 4, and neighbouring items check nothing and return true. Any block that
            // isParagraphBlock rejects makes the range non-empty.
            int minLevelItemIdx = Math.min(startPos.getLastItemIdx(), endPos.getLastItemIdx());
            int maxLevelItemIdx = Math.max(startPos.getLastItemIdx(), endPos.getLastItemIdx());
            for (int i = minLevelItemIdx + 1; i < maxLevelItemIdx; ++i)
            {
                XPOIBlock block = cell != null ? cell.getBlock(i) : context.getBlock2(i);
                if (TextSelectionController.isParagraphBlock(block)) continue;
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Measures like measureAtBlock down to the last level, but with isTerminalLevel false and no
     * leading or trailing exclusion. Only the first two entries are returned.
     */
    public static float[] measureWidthHeight(TextPosition pos, DocumentContext context, AbstractPageLayout pageLayout,
                                             CursorPath startPath, CursorPath endPath)
    {
        XPOIBlock block = context.getBlock2(pos.getItemIdx(0));
        BlockLayout blockLayout = pageLayout.getOrCreateBlockLayout(block, (XParagraphProperties) null, (XCharacterProperties) null);
        float[] widthHeight = new float[3];
        accumulateMeasure(widthHeight, pos, 0, pos.getDepth() - 1, blockLayout, false, false, startPath, endPath, false);
        return new float[]{widthHeight[0], widthHeight[1]};
    }

    /**
     * Walks the model tables and their layouts together, so each nested table layout is created
     * with the formatting of the cell that holds it. It returns {XTableCell, TableCellLayout} in
     * that order, which is how resolveBlock reads it.
     */
    public static Object[] resolveCellAndFormat(TextPosition pos, DocumentContext context, AbstractPageLayout pageLayout)
    {
        int numLevels = pos.getDepth() - 1;
        XTable table = (XTable) context.getBlock2(pos.getItemIdx(0));
        DrawItemTable layout = (DrawItemTable) pageLayout.getOrCreateBlockLayout((XPOIBlock) table, (XParagraphProperties) null, (XCharacterProperties) null);
        TableCellLayout formatting = layout.getCell(pos.getRowIdx(0), pos.getCellIdx(0));
        XTableCell cell = table.getCell(pos.getRowIdx(0), pos.getCellIdx(0));
        for (int level = 1; level < numLevels; level++)
        {
            table = (XTable) cell.getBlock(pos.getItemIdx(level));
            layout = (DrawItemTable) pageLayout.getOrCreateBlockLayout(table, formatting.getParaProps(), formatting.getCharProps());
            formatting = layout.getCell(pos.getRowIdx(level), pos.getCellIdx(level));
            cell = table.getCell(pos.getRowIdx(level), pos.getCellIdx(level));
        }
        return new Object[]{cell, formatting};
    }

    /**
     * Keeps the caret's x position, truncated to whole units (57.8 becomes 57), while moving one
     * line down. From the last line it goes to the first line of the following paragraph, whose
     * layout uses that paragraph's own layout width rather than the column width. When no
     * paragraph follows, the position is unchanged.
     */
    public static TextPosition nextLine(TextPosition pos, PageControl pageControl)
    {
        ParagraphLayout para = pageControl.getParagraphLayout(pos);
        pos.getLastItemIdx();
        AbstractPageLayout pageLayout = pageControl.getLayout();
        int columnWidth = pageLayout.getColumnWidthAt(pos);
        float zoom = pageControl.getZoom();
        TextLayout layout = para.getTextLayout(columnWidth, zoom);
        int lineNum = layout.getLineForOffset(pos.getCursorPos());
        int xpos = (int) layout.getHorizontalPosition(pos.getCursorPos());
        if (lineNum == layout.getLineCount() - 1)
        {
            int nextParaIndex = pageControl.findAdjacentParagraph(pos, false);
            if (nextParaIndex != -1)
            {
                TextPosition nextParaPos = new TextPosition(pos, nextParaIndex, 0);
                ParagraphLayout nextPara = pageControl.getParagraphLayout(nextParaPos);
                TextLayout nextLayout = nextPara.getTextLayout(nextPara.getLayoutWidth(), pageControl.getZoom());
                int offset = nextLayout.getOffsetForX(0, xpos);
                pos = new TextPosition(nextParaPos, offset);
            }
        }
        else
        {
            int offset = layout.getOffsetForX(lineNum + 1, xpos);
            pos = new TextPosition(pos, offset);
        }
        return pos;
    }

    /**
     * Moves one line up at the same truncated x. From the first line it goes to the last line of
     * the preceding paragraph. When no paragraph precedes, the position is unchanged.
     */
    public static TextPosition previousLine(TextPosition pos, PageControl pageControl)
    {
        ParagraphLayout para = pageControl.getParagraphLayout(pos);
        pos.getLastItemIdx();
        AbstractPageLayout pageLayout = pageControl.getLayout();
        int columnWidth = pageLayout.getColumnWidthAt(pos);
        float zoom = pageControl.getZoom();
        TextLayout layout = para.getTextLayout(columnWidth, zoom);
        int lineNum = layout.getLineForOffset(pos.getCursorPos());
        int xpos = (int) layout.getHorizontalPosition(pos.getCursorPos());
        if (lineNum == 0)
        {
            int nextParaIndex = pageControl.findAdjacentParagraph(pos, true);
            if (nextParaIndex != -1)
            {
                TextPosition nextParaPos = new TextPosition(pos, nextParaIndex, 0);
                ParagraphLayout nextPara = pageControl.getParagraphLayout(nextParaPos);
                TextLayout nextLayout = nextPara.getTextLayout(nextPara.getLayoutWidth(), pageControl.getZoom());
                int endLine = nextLayout.getLineCount() - 1;
                int offset = nextLayout.getOffsetForX(endLine, xpos);
                pos = new TextPosition(nextParaPos, offset);
            }
        }
        else
        {
            int offset = layout.getOffsetForX(lineNum - 1, xpos);
            pos = new TextPosition(pos, offset);
        }
        return pos;
    }

    /**
     * Returns the end offset of the paragraph's last line, whichever line the cursor is on, with
     * the item index kept and the cursor replaced.
     */
    public static TextPosition lineEnd(TextPosition pos, PageControl pageControl)
    {
        ParagraphLayout para = pageControl.getParagraphLayout(pos);
        int itemIdx = pos.getLastItemIdx();
        AbstractPageLayout pageLayout = pageControl.getLayout();
        int columnWidth = pageLayout.getColumnWidthAt(pos);
        float zoom = pageControl.getZoom();
        TextLayout layout = para.getTextLayout(columnWidth, zoom);
        layout.getHorizontalPosition(pos.getCursorPos());
        TextPosition basePos = new TextPosition(pos, itemIdx, 0);
        int lastLine = layout.getLineCount() - 1;
        int offset = layout.getLineEnd(lastLine);
        return new TextPosition(basePos, offset);
    }
}
