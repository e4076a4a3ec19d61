/*
 * Static editing helpers for a word-processing document model. Paragraph text is handled as a
 * [char[], XCharacterRun[]] pair that is cut, joined and rebuilt into new XParagraph objects.
 * Tables are resized, merged and restyled cell by cell. Most table edits call convertPercentWidths
 * first, change the table through small undo records that are added to the undo stack and then
 * applied by redo, and end with recomputeGridColWidths and often normalizeTable. Block-level
 * inserts, replacements and removals lock the document, edit either the body or the containing
 * table cell, and notify every LayoutCallback; some public variants also record a ContentUpdate.
 * The document, layout and undo stack are shared singletons reached through Quickword.
 */
package com.qo.android.quickword.editors;

import android.text.TextUtils;

import com.qo.android.quickword.Quickword;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TableRowProperties;
import org.apache.poi.xwpf.usermodel.TypedWidth;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XPicture;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.apache.poi.xwpf.usermodel.XTableRow;

import unnamed.InternalObjectData;
import unnamed.BaseLogger;
import unnamed.BlockLayout;
import unnamed.CellContentUndo;
import unnamed.CellPropertiesUndo;
import unnamed.DocumentContext;
import unnamed.DocumentReader;
import unnamed.LayoutCallback;
import unnamed.NumberingReference;
import unnamed.PackageContext;
import unnamed.ParagraphLayout;
import unnamed.PathNode;
import unnamed.ReverseIntegerComparator;
import unnamed.ReverseIntegerSorter;
import unnamed.RowInfo;
import unnamed.RunStartComparator;
import unnamed.StoreInstance;
import unnamed.TableCellLayout;
import unnamed.TableCellRange;
import unnamed.DrawItemTable;
import unnamed.TableRowInsertUndo;
import unnamed.TableRowPropertiesUndo;
import unnamed.TableRowPropertiesUndo2;
import unnamed.TableRowRemoveUndo;
import unnamed.TextPosition;
import unnamed.ToastUtils;
import unnamed.WordDrawUtils;

/**
 * Holds no state of its own: every method is static and reaches the open document, the page layout
 * and the undo stack through Quickword. Paragraph content travels as a two-element Object[] of
 * char[] text and XCharacterRun[] runs, which must be sorted by RUN_ORDER because findRunIndex
 * binary-searches them.
 */
public final class MVBaseEditor {

    private static final BaseLogger LOG = BaseLogger.getInstanceFor(MVBaseEditor.class);
    
    /**
     * One comparator shared by every Arrays.binarySearch call in findRunIndex; any run array
     * searched must already be sorted by it.
     */
    private static Comparator RUN_ORDER = new RunStartComparator();

    private MVBaseEditor() {
    }

    /**
     * @return width of one of the given parts of the total width, never below the minimum scalable cell width.
     */
    private static int maxChunkSize(int parts, int total) {
        // Integer division floors the share, and parts of zero throws ArithmeticException. For
        // example, 9000 over 4 parts gives 2250, while 600 over 4 gives 150, which is lifted to
        // 200.
        int cp = total / parts;
        return Math.max(200, cp);
    }

    /**
     * Returns the index of the run holding cursorPos. An exact hit on a run start returns that
     * run, and a miss returns the run just before the insertion point. A position before the first
     * run gives -1.
     */
    public static int findRunIndex(XCharacterRun[] runs, int cursorPos) {
        // A throwaway probe run that carries only the start offset, so the comparator can match it
        // against real runs.
        XCharacterRun run = new XCharacterRun();
        run.setStartAt(cursorPos);
        int runIndex = Arrays.binarySearch(runs, run, RUN_ORDER);
        // binarySearch reports a miss as -(insertion point) - 1, and the two steps below turn that
        // into insertion point - 1. For example, -3 (insertion point 2) becomes -2 and then 1, the
        // run before the insertion point.
        if (runIndex < 0) {
            runIndex++;
            runIndex = -runIndex - 1;
        }
        return runIndex;
    }

    /**
     * Makes a text-less run with the same start and the source run's properties merged over an
     * empty set. It is used where inserted or leftover text needs a run of its own with the source
     * run's formatting.
     */
    private static XCharacterRun cloneRunPlain(XCharacterRun run) {
        XCharacterProperties props = new XCharacterProperties();
        props = Style.mergeCharacterProperties(props, run.getProperties());
        if (run.isEndnoteReference()) {
            props.setSmallCaps(Boolean.FALSE);
        }
        XCharacterRun newRun = new XCharacterRun((String) null, props);
        newRun.setStartAt(run.startAt);
        return newRun;
    }

    /**
     * Returns the parent list of the paragraph's list properties, or null when the paragraph is in
     * no list; the result becomes the list reference of rebuilt paragraphs.
     */
    private static XListProperties getListProperties(XParagraph paragraph) {
        XListProperties props = (XListProperties) paragraph.getListProps();
        return props != null ? props.getParentList() : null;
    }

    /**
     * Deletes the count characters that end at cursorPos (positions cursorPos - count up to
     * cursorPos - 1) and returns a new XParagraph from buildParagraph. Nothing here puts the
     * result into the document.
     */
    public static XParagraph removeChars(int count, int cursorPos, final XParagraph paragraph) {
        Object[] content = getParagraphContent(paragraph);
        content = MVBaseEditor.removeText(count, cursorPos, content);
        return MVBaseEditor.buildParagraph((char[]) content[0], (XCharacterRun[]) content[1], paragraph);
    }

    /**
     * Looks up the document paragraph registered under the block id of the given placeholder.
     * 
     * @param paragraphPlaceholder
     *            layout placeholder that references the paragraph by its block id.
     * @return XParagraph object from the document model, with the current configuration attached.
     */
    public static XParagraph createParagraph(
            ParagraphLayout paragraphPlaceholder) {
        int placeholderBlockId = paragraphPlaceholder.sharedId;
        XParagraph intendedParagraph = (XParagraph) StoreInstance.instance.get(Integer.valueOf(placeholderBlockId));
        intendedParagraph.setCache(Quickword.getInstance().getProgressReporter().document.getConfig());
        return intendedParagraph;
    }

    /**
     * Inserts text at cursorPos through insertTextContent and returns a new paragraph carrying
     * over the given paragraph's properties, list and previous block; the caller still has to
     * place it.
     */
    public static XParagraph insertText(CharSequence text, int cursorPos, XParagraph paragraph) {
        Object[] content = getParagraphContent(paragraph);
        content = MVBaseEditor.insertTextContent(text, cursorPos, content);
        return MVBaseEditor.buildParagraph((char[]) content[0], (XCharacterRun[]) content[1], paragraph);
    }

    /**
     * Round-trips the paragraph through getParagraphContent and paragraphFromContent, so a
     * paragraph with no runs comes back with one default run.
     */
    public static XParagraph copyParagraph(XParagraph paragraph) {
        return paragraphFromContent(getParagraphContent(paragraph), paragraph);
    }

    /**
     * Builds a paragraph from raw text and runs with the reference's paragraph properties (as a
     * copy()), its list parent and its previous block. paragraphFromContent does the same from a
     * content array.
     */
    public static XParagraph buildParagraph(char[] chars, XCharacterRun[] runs, XParagraph reference) {
        XParagraph newParagraph = MVBaseEditor.newParagraph(chars, runs, getParagraphProperties(reference), getListProperties(reference));
        newParagraph.setPreviousBlock(reference.getPreviousBlock());
        return newParagraph;
    }

    /**
     * Common construction path for new paragraphs. It takes config and document from the current
     * DocumentReader, clears layoutOptions on the passed properties, and passes each run through
     * WordDrawUtils.cloneRunForImage into a fresh array, so the new paragraph never holds the
     * caller's array.
     */
    private static XParagraph newParagraph(final char[] chars, final XCharacterRun[] runs, XParagraphProperties paragraphProperties,
            NumberingReference listReference) {
        DocumentContext document = Quickword.getInstance().getProgressReporter().document;
        PackageContext config = document.getConfig();

        // A reference paragraph without paragraph properties makes getParagraphProperties return
        // null, and the new paragraph is then built without them.
        if (paragraphProperties != null) {
            // Only the passed object is changed. Both callers pass the copy() from
            // getParagraphProperties, so the reference paragraph's own properties keep their
            // layoutOptions.
            paragraphProperties.layoutOptions = null;
        }

        final XCharacterRun[] copyOfRuns = new XCharacterRun[runs.length];
        for (int i = 0; i < runs.length; i++) {
            copyOfRuns[i] = WordDrawUtils.cloneRunForImage(runs[i]);
        }

        return new XParagraph(config, document, chars, copyOfRuns, paragraphProperties, listReference);
    }

    public static XParagraph paragraphFromContent(Object[] content, XParagraph paragraph) {
        XParagraph newParagraph = MVBaseEditor.newParagraph((char[]) content[0], (XCharacterRun[]) content[1],
                getParagraphProperties(paragraph), getListProperties(paragraph));
        newParagraph.setPreviousBlock(paragraph.getPreviousBlock());
        return newParagraph;
    }

    /**
     * Returns a copy() of the paragraph properties, or null; that copy is what newParagraph later
     * edits.
     */
    private static XParagraphProperties getParagraphProperties(XParagraph paragraph) {
        XParagraphProperties properties = paragraph.getProps();
        return properties != null ? properties.copy() : null;
    }

    /**
     * Creates a rows-by-cols table that is not yet in the document. It has an auto width, single
     * borders of color 0 on every outer and inside edge, and cells holding one empty paragraph
     * each, all of width maxChunkSize(cols, width). For example, 3 columns across 9000 give cells
     * of 3000, and 3 columns across 450 give 150, raised to 200.
     */
    public static XTable createTable(int cols, int rows, final int width) {
        DocumentContext dc = Quickword.getInstance().getProgressReporter().document;
        PackageContext config = dc.getConfig();

        XTable table = new XTable(config, dc);
        table.getProperties().setTypedWidth(new TypedWidth("auto"));

        BorderProperties border = new BorderProperties();
        border.resetSize();
        border.setStyle("single");
        border.setColor(0);

        table.getProperties().setTopBorder(border);
        table.getProperties().setLeftBorder(border);
        table.getProperties().setBottomBorder(border);
        table.getProperties().setRightBorder(border);

        table.getProperties().setInsideHBorder(border);
        table.getProperties().setInsideVBorder(border);

        int maxChunkSize = maxChunkSize(cols, width);

        for (int i = 0; i < rows; i++) {
            XTableRow row = new XTableRow(config);
            for (int j = 0; j < cols; j++) {
                XTableCell cell = MVBaseEditor.newEmptyCell(dc);
                cell.setWidth(maxChunkSize);
                row.addCell(cell);
            }
            table.addRow(row);
        }
        // Grid column widths are derived once, after every row and cell width exists.
        table.recomputeGridColWidths();
        dc.changeDepth(false);
        return table;
    }

    /**
     * Sets one row's height through applyRowHeight, which records an undoable row-properties
     * change; percentage widths are turned into fixed ones first.
     */
    public static XTable setRowHeight(XTable table, final int row, final int height, TextPosition start) {
        table.convertPercentWidths();

        MVBaseEditor.applyRowHeight(table, start, row, height);

        return table;
    }

    /**
     * Adds count new rows, each built from the row at rowIndex: deep copies of its row and cell
     * properties, and one empty paragraph per cell. With insertAtEnd each copy goes to rowIndex +
     * 1, directly after the source; otherwise it goes to rowIndex. Each insertion is a separate
     * undo record from insertRowUpdate.
     */
    public static XTable duplicateRows(XTable table, int rowIndex, int count, boolean insertAtEnd, TextPosition start) {

        table.convertPercentWidths();

        final DocumentContext dc = Quickword.getInstance().getProgressReporter().document;
        final PackageContext config = dc.getConfig();

        // The source row object is read once; later insertions move its index but not the object.
        final XTableRow sourceRow = (XTableRow) table.getRows().get(rowIndex);

        for (int i = 0; i < count; i++) {
            XTableRow targetRow = new XTableRow(config, sourceRow.getRowProperties().deepCopy());
            for (int j = 0; j < sourceRow.getCells().size(); j++) {
                XTableCell sourceCell = (XTableCell) sourceRow.getCells().get(j);
                XTableCell targetCell = new XTableCell(dc, sourceCell.getCellProperties().deepCopy());
                targetCell.insertBlock(0, new XParagraph(config, dc));
                // A copy of a cell that starts a vertical merge joins that merge as a continue
                // cell when placed below the source, and gets a null vertical merge when placed
                // above it.
                if (table.isVMergeRestart(rowIndex, j)) {
                    targetCell.setVerticalMerge(insertAtEnd ? "continue" : null);
                }
                targetRow.addCell(targetCell);
            }
            insertRowUpdate(table, start, targetRow, insertAtEnd ? rowIndex + 1 : rowIndex);
        }
        return table;
    }

    /**
     * Adds count new cells to every row next to the found cell, each one given the width
     * table.getColumnWidth(sourceColumn).
     */
    public static XTable duplicateColumns(XTable table, int sourceColumn, boolean insertAfterSelection, final int count, TextPosition start) {
        table.convertPercentWidths();

        final DocumentContext dc = Quickword.getInstance().getProgressReporter().document;
        // The grid position comes from getCellColumnSpan(0, sourceColumn)[1] when inserting after,
        // or getCellStart(0, sourceColumn) otherwise. That same grid position is then looked up in
        // every row, so rows with different cell layouts copy whichever cell covers it.
        int source;
        if (insertAfterSelection) {
            int cellIndex = 0;
            source = table.getCellColumnSpan(cellIndex, sourceColumn)[1];
        } else {
            int cellIndex = 0;
            source = table.getCellStart(cellIndex, sourceColumn);
        }

        // Every new cell gets this one width, read before any insert changes the table.
        int width = table.getColumnWidth(sourceColumn);

        for (int i = 0; i < table.getRows().size(); i++) {
            XTableRow sourceRow = (XTableRow) table.getRows().get(i);
            int sourceCellIndex = table.getCellIndexAt(source, i);
            for (int j = 0; j < count; j++) {
                // cloneCell keeps the source cell's properties but not its content, so each new
                // cell starts with one empty paragraph.
                XTableCell targetCell = cloneCell((XTableCell) sourceRow.getCells().get(sourceCellIndex), dc);
                targetCell.setWidth(width);
                // Inserting count times at the same index stacks the copies next to the source
                // cell, and each insert is its own undo record.
                insertCellUpdate(start, targetCell, i, insertAfterSelection ? sourceCellIndex + 1 : sourceCellIndex);
            }
        }

        table.recomputeGridColWidths();
        return table;
    }

    /**
     * Scales grid column widths by wFactor and row heights by hFactor, writing them back as
     * per-cell widths and per-row heights through undoable updates. A factor of exactly 1 skips
     * that dimension. Row heights come from the laid-out rows as height * hFactor / layout scale *
     * 20; for example, height 30 with hFactor 2 and scale 1.5 gives 800.
     */
    public static XTable scaleTable(XTable table, DrawItemTable tableLayout, float wFactor, float hFactor, TextPosition psnStart) {
        table.convertPercentWidths();

        float layoutScale = tableLayout.getScale();
        ArrayList<Integer> columnsW = new ArrayList<Integer>();
        if (wFactor != 1f) {
            for (int i = 0; i < table.getGridColWidths().size(); i++) {

                // Each scaled column is truncated to int and is at least 1; for example, 1500 *
                // 0.5 gives 750.
                columnsW.add((int) Math.max(1f, ((Integer) table.getGridColWidths().get(i)) * wFactor));
            }
        }
        ArrayList<Integer> rowsH = new ArrayList<Integer>();
        // Spans are snapshotted for every row before any width is written, as gridBefore followed
        // by each cell's gridSpan. This way the widths below are computed from the spans as they
        // were when the method started.
        ArrayList<Integer>[] cellSpans = new ArrayList[table.getRows().size()];
        if (wFactor != 1f || hFactor != 1f) {
            for (int i = 0; i < table.getRowCount(); ++i) {
                rowsH.add((int) (tableLayout.getRow(i).getHeight() * hFactor / layoutScale * 20f));
                ArrayList<Integer> spans = new ArrayList<Integer>();
                XTableRow sourceRow = (XTableRow) table.getRows().get(i);
                spans.add(sourceRow.getRowProperties().getGridBefore());
                for (int j = 0; j < sourceRow.getCells().size(); j++) {
                    XTableCell sourceCell = (XTableCell) sourceRow.getCells().get(j);
                    spans.add(sourceCell.getGridSpan());
                }
                cellSpans[i] = spans;
            }
        }

        for (int i = 0; i < table.getRowCount(); ++i) {
            if (hFactor != 1f) {
                MVBaseEditor.applyRowHeight(table, psnStart, i, rowsH.get(i));
            }
            if (wFactor != 1f) {
                XTableRow sourceRow = (XTableRow) table.getRows().get(i);
                ArrayList<Integer> spans = cellSpans[i];
                // k walks the grid: it starts after the gridBefore columns and advances by each
                // cell's span. For example, gridBefore 1, spans 2 and 1, and scaled columns 100,
                // 200, 300, 400 give cell widths 200 + 300 = 500 and 400.
                int k = spans.get(0);
                for (int j = 0; j < sourceRow.getCells().size(); j++) {
                    int width = 0;
                    for (int h = k; h < k + spans.get(j + 1); h++) {
                        width += columnsW.get(h);
                    }
                    k += spans.get(j + 1);
                    MVBaseEditor.setCellWidth(table, psnStart, i, j, width);
                }
            }
        }
        table.recomputeGridColWidths();
        return table;
    }

    /**
     * Sets one height on every row from selection.startRow to endRow. The value is the average
     * laid-out row height, raised to the largest getRangeHeight of any cell in those rows,
     * converted by / scale * 20, and stored through updateRowProperties. For example, rows of 300
     * and 500 with a tallest cell of 450 give max(450, 400) = 450, and scale 1.5 turns that into
     * 6000.
     */
    public static XTable fitColumnsToContent(XTable table, DrawItemTable tableLayout, TableCellRange selection, TextPosition psnStart) {
        int maxCellH = 0;
        int sumRowH = 0;
        for (int i = selection.startRow; i <= selection.endRow; i++) {
            RowInfo row = (RowInfo) tableLayout.getRows().get(i);
            sumRowH += row.getHeight();
            ArrayList cells = row.cells;

            int selectedColumn = 0;
            float maxCellWidth = 0;
            // For each row, the cell with the largest getRangeHeight(null, null) is tracked in
            // maxCellWidth and selectedColumn; because the test is strict, a tie keeps the earlier
            // cell.
            for (int j = 0; j < row.cells.size(); j++) {
                BlockLayout cell = (TableCellLayout) row.cells.get(j);
                if (maxCellWidth < cell.getRangeHeight(null, null)) {
                    maxCellWidth = cell.getRangeHeight(null, null);
                    selectedColumn = j;
                }
            }
            maxCellH = Math.max(maxCellH, (int) ((TableCellLayout) cells.get(selectedColumn)).getRangeHeight(null, null));
        }
        int rows = selection.endRow - selection.startRow + 1;
        // Integer division: a sum of 801 over 2 rows gives 400.
        int avrgH = sumRowH / rows;
        avrgH = Math.max(maxCellH, avrgH);
        int heightTwip = (int) (avrgH / tableLayout.getScale() * 20f);
        for (int r = selection.startRow; r <= selection.endRow; r++) {
            XTableRow sourceRow = (XTableRow) table.getRows().get(r);
            // The height is set on a deep copy, so the row's current properties object is not
            // edited in place.
            TableRowProperties props = sourceRow.getRowProperties().deepCopy();
            props.setHeight(heightTwip);
            updateRowProperties(table, psnStart, r, props);
        }
        return table;
    }

    /**
     * h goes to setCellWidth for every selected cell, and for cells in rows above and below whose
     * getCellColumnSpan(...)[1] matches a collected entry. Values below 250 are raised to 250.
     */
    public static XTable setSelectionHeight(XTable table, TableCellRange selection, int h, TextPosition position) {
        // Unlike setRowsHeight, which throws below 250, this method clamps.
        if (h < 250) {
            h = 250;
        }

        table.convertPercentWidths();

        // Rows outside the selection get h only on cells whose own span end equals one of the
        // values collected here, so a cell spanning differently in those rows is left alone.
        HashSet<Integer> merged = new HashSet<Integer>(); // spanned columns indexes
        for (int i = selection.startRow; i <= selection.endRow; i++) {
            int start = table.getCellIndexAt(selection.startCol, i);
            int end = table.getCellIndexAt(selection.endCol, i);
            for (int j = start; j <= end; j++) {
                setCellWidth(table, position, i, j, h);
                merged.add(table.getCellColumnSpan(i, j)[1]);
            }
        }
        // Rows above the selection are checked first, then rows below it; getCellIndexAt finds the
        // cell covering each collected grid position in that row.
        for (int i = 0; i < selection.startRow; i++) {
            for (Integer spanStart : merged) {
                int j = table.getCellIndexAt(spanStart, i);
                int rowSpanStart = table.getCellColumnSpan(i, j)[1];
                if (rowSpanStart == spanStart) {
                    setCellWidth(table, position, i, j, h);
                }
            }
        }
        for (int i = selection.endRow + 1; i < table.getRowCount(); i++) {
            for (Integer spanStart : merged) {
                int j = table.getCellIndexAt(spanStart, i);
                int rowSpanStart = table.getCellColumnSpan(i, j)[1];
                if (rowSpanStart == spanStart) {
                    setCellWidth(table, position, i, j, h);
                }
            }
        }

        table.recomputeGridColWidths();
        // normalizeTable then clears stale vertical merges and passes rows left with only continue
        // cells, or with no cells, to resetRow.
        normalizeTable(table, position);

        return table;
    }

    /**
     * Gives the selected cells of each row equal widths. The grid width under the start row's
     * selected cells is split by that row's cell count, with a floor of 250 per cell, and the
     * remainder is handed out one unit at a time to the first cells of each row. For example, 1001
     * across 3 cells gives 334, 334, 333.
     */
    public static XTable evenRowHeights(XTable table, TableCellRange selection, TextPosition position) {

        // A clone taken before setCellWidth and recomputeGridColWidths can change the table's own
        // list.
        ArrayList<Integer> widths = (ArrayList<Integer>) table.getGridColWidths().clone();
        int avgCellHeight = 250;
        int selWidth = 0;
        for (int i = selection.startRow; i <= selection.endRow; i++) {
            int start = table.getCellIndexAt(selection.startCol, i); // cell column index
            int end = table.getCellIndexAt(selection.endCol, i);
            int colRange;
            int spreadRemainder; // to be spread around all columns
            // The share is computed only on the start row and reused for later rows, even when
            // they hold a different number of selected cells; only the remainder is recomputed per
            // row.
            if (i == selection.startRow) { // sum up the selected grid widths
                int gridStart = table.getCellStart(i, start);
                // gridEnd is used inclusively, so the sum runs over every grid column from the
                // first cell's start to the last cell's span end.
                int gridEnd = table.getCellColumnSpan(i, end)[1];
                selWidth = 0;
                for (int c = gridStart; c <= gridEnd; c++) {
                    selWidth += widths.get(c);
                }
                avgCellHeight = 250;
                avgCellHeight = Math.max(avgCellHeight, selWidth / (end - start + 1));
            }
            colRange = end - start + 1;
            spreadRemainder = selWidth % colRange;
            for (int j = start; j <= end; j++) {
                // spread rounded off remainder over first column cells
                setCellWidth(table, position, i, j, avgCellHeight + (spreadRemainder > 0 ? 1 : 0));
                spreadRemainder--;
            }
        }
        table.recomputeGridColWidths();
        normalizeTable(table, position);

        return table;
    }

    /**
     * Passes row index row1 to resetRow once for each row in row1..row2, each time with its own
     * undo record, then runs normalizeTable.
     */
    public static XTable setRowsHeightRange(XTable table, TextPosition start, final int row1, final int row2) {
        table.convertPercentWidths();

        for (int i = row1; i <= row2; i++) {
            MVBaseEditor.resetRow(table, start, row1);
        }

        normalizeTable(table, start);

        return table;

    }

    /**
     * A cell with default properties and one empty paragraph, the shape isEmptyCell treats as
     * empty.
     */
    private static XTableCell newEmptyCell(final DocumentContext dc) {
        PackageContext config = dc.getConfig();
        XTableCell cell = new XTableCell(dc);
        cell.insertBlock(0, new XParagraph(config, dc));
        return cell;
    }

    /**
     * Copies only the properties (deepCopy); the content becomes a single empty paragraph, so the
     * result is an empty cell shaped like the source.
     */
    private static XTableCell cloneCell(XTableCell sourceCell, final DocumentContext dc) {
        XTableCell targetCell = new XTableCell(dc, sourceCell.getCellProperties().deepCopy());
        targetCell.insertBlock(0, new XParagraph(dc.getConfig(), dc));
        return targetCell;
    }

    /**
     * Level 0 removes list formatting, but only from a paragraph that is in a list. Other levels
     * apply the level to a copy of the paragraph, starting a list when it is not in one. All work
     * sits between beginBatch and endBatch.
     */
    public static void setListLevel(final int level, final TextPosition textPosition) {
        // beginEdit and endEdit bracket every path, including level 0 on a paragraph outside a
        // list, where nothing else happens.
        Quickword.getInstance().getPageControl().getLayout().beginEdit();

        XParagraph paragraph = PathNode.getParagraphAt(textPosition);

        if (level == 0) {
            // remove list formatting.
            if (paragraph.getListProps() != null) {
                // The selection goes to the undo stack before replaceParagraph adds its update.
                Quickword.getUndoStack().setSelection(textPosition);
                XParagraph newParagraph = MVBaseEditor.copyParagraph(paragraph);
                // applyNumberingDefaults works on the copy; the live paragraph is swapped out only
                // by replaceParagraph, which records the old one for undo.
                WordDrawUtils.applyNumberingDefaults(newParagraph);

                replaceParagraph(textPosition, newParagraph, textPosition);
            }
        } else {
            if (paragraph.getListProps() == null) {
                // paragraph is not in list. create new list.
                Quickword.getUndoStack().setSelection(textPosition);
                XParagraph newParagraph = MVBaseEditor.copyParagraph(paragraph);
                WordDrawUtils.setNumberingType(newParagraph, level);

                replaceParagraph(textPosition, newParagraph, textPosition);
            } else {
                // paragraph is already in a list: change its numbering on a copy.
                Quickword.getUndoStack().setSelection(textPosition);
                XParagraph newParagraph = MVBaseEditor.copyParagraph(paragraph);
                WordDrawUtils.setNumberingType(newParagraph, level);

                replaceParagraph(textPosition, newParagraph, textPosition);
            }

        }

        Quickword.getInstance().getPageControl().getLayout().endEdit();
    }

    /**
     * Adds shift to startAt of every run from firstNewRun to the end of the array. A negative
     * shift moves runs back, and a firstNewRun at or past the length changes nothing.
     */
    private static void shiftRunOffsets(int firstNewRun, final XCharacterRun[] newRuns, int shift) {
        for (int i = firstNewRun; i < newRuns.length; i++) {
            newRuns[i].setStartAt(newRuns[i].startAt + shift);
        }
    }

    /**
     * Removes the table block at textPosition without an undo record (deleteTable adds one) and
     * passes the removed table to every LayoutCallback as the old block. All of the work holds the
     * document's lock.
     */
    public static void removeTable(TextPosition textPosition) {
        final DocumentReader editor = Quickword.getInstance().getProgressReporter();
        synchronized (editor.document) {
            XTable table = editor.findTable(textPosition);
            // Depth above 2 means the table sits inside a cell. The walk starts at the top-level
            // table's cell from level 0, steps into one nested table per level up to depth - 3,
            // then removes item depth - 2 from that cell. At depth 3 there is no loop and item 1
            // leaves the top-level cell; at depth 4 one nested step is taken and item 2 leaves.
            if (textPosition.getDepth() > 2) {
                XTableCell cell = ((XTable) editor.document.getBlock(textPosition.getItemIdx(0)))
                        .getCell(textPosition.getRowIdx(0), textPosition.getCellIdx(0));
                for (int i = 1; i < textPosition.getDepth() - 2; i++) {
                    cell = ((XTable) cell.getBlock(textPosition.getItemIdx(i))).getCell(textPosition.getRowIdx(i), textPosition.getCellIdx(i));
                }
                cell.removeBlock(textPosition.getItemIdx(textPosition.getDepth() - 2));
            } else {
                editor.document.removeBlock(textPosition.getItemIdx(0));
            }

            for (LayoutCallback callback : (ArrayList<LayoutCallback>) editor.listeners) {
                callback.onBlocksChanged(table, textPosition, null);
            }
        }
    }

    /**
     * Removes the cell at columnId from row rowId of the table containing textPosition, with no
     * undo record, and notifies with a null cell. Later cells of the row move one index left.
     */
    public static void deleteCell(TextPosition textPosition, final int rowId, final int columnId) {
        XTable table = PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader());
        XTableRow row = (XTableRow) table.getRows().get(rowId);
        row.getCells().get(columnId);
        row.getCells().remove(columnId);
        Quickword.getInstance().getProgressReporter().notifyCell(textPosition, table, (XTableCell) null);
    }

    /**
     * Swaps in the new properties directly, without undo, and notifies the table.
     */
    public static void setCellProperties(TextPosition textPosition, final int rowId, final int columnId, TableCellProperties properties) {
        XTable table = PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader());
        XTableCell cell = table.getCell(rowId, columnId);
        cell.getCellProperties();
        cell.setCellProperties(properties);
        Quickword.getInstance().getProgressReporter().notifyTable(textPosition, table);
    }

    /**
     * Swaps in the new row properties directly, without undo, and notifies the table.
     */
    public static void setRowProperties(TextPosition textPosition, final int rowId, TableRowProperties properties) {
        XTable table = PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader());
        XTableRow row = (XTableRow) table.getRows().get(rowId);
        row.getRowProperties();
        row.setRowProperties(properties);
        Quickword.getInstance().getProgressReporter().notifyTable(textPosition, table);
    }

    /**
     * Records the whole table as oldContent of a DELETE_TABLE update before removeTable runs, so
     * the undo entry holds the removed table.
     */
    public static void deleteTable(TextPosition textPosition, TextPosition end) {
        XTable table = PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader());
        ContentUpdate update = new ContentUpdate();
        update.type = ContentUpdate.CUType.DELETE_TABLE;
        update.start = textPosition;

        update.newContent = null;
        update.oldContent = table;

        update.end = end;
        Quickword.getUndoStack().addUpdate(update);
        removeTable(textPosition);
    }

    /**
     * The undo record is added before the paragraph goes in; insertParagraphContent then places it
     * and notifies the layout.
     */
    public static void insertParagraph(TextPosition textPosition, final XParagraph newParagraph) {
        LOG.debug("insertParagraph() at: " + textPosition);

        ContentUpdate update = new ContentUpdate();
        update.type = ContentUpdate.CUType.PARAGRAPH;
        update.start = textPosition;

        update.newContent = newParagraph;
        update.oldContent = null;

        update.end = new TextPosition(textPosition, 0);
        LOG.debug("insertParagraph() update: " + update);
        Quickword.getUndoStack().addUpdate(update);

        insertParagraphContent(textPosition, newParagraph);
    }

    /**
     * Records a PARAGRAPH update whose oldContent is the paragraph the layout shows at
     * textPosition, looked up by block id, then swaps in newParagraph through
     * replaceParagraphContent.
     */
    public static void replaceParagraph(TextPosition textPosition, final XParagraph newParagraph, TextPosition end) {
        LOG.debug("replaceParagraph() textPosition: " + textPosition);

        ContentUpdate update = new ContentUpdate();
        update.type = ContentUpdate.CUType.PARAGRAPH;
        update.newContent = newParagraph;
        update.start = textPosition;
        // This is read before replaceParagraphContent runs, so it still names the paragraph being
        // replaced.
        int paragraphBlockid = Quickword.getInstance().getPageControl().getParagraphLayout(textPosition).sharedId;
        update.oldContent = (XParagraph) StoreInstance.instance.get(Integer.valueOf(paragraphBlockid));
        update.end = end;
        LOG.debug("replaceParagraph() update: " + update.toString());
        Quickword.getUndoStack().addUpdate(update);

        replaceParagraphContent(textPosition, newParagraph);
    }

    public static void insertTable(TextPosition textPosition, final XTable table) {
        // Unlike the paragraph methods, the table goes in first and the INSERT_TABLE record is
        // added afterwards.
        insertTableContent(textPosition, table);

        ContentUpdate update = new ContentUpdate();
        update.type = ContentUpdate.CUType.INSERT_TABLE;

        // end nests, outermost first, each enclosing level of textPosition (item, row and cell,
        // from depth - 2 down to 0), then the new table's item index with row 0 and cell 0, then
        // the (0, 0) tail. When getDepth() is below 2 the loop is skipped.
        TextPosition tail = new TextPosition(0, 0);
        TextPosition end = new TextPosition(textPosition.getLastItemIdx(), 0, 0, tail);
        for (int i = textPosition.getDepth() - 2; i >= 0; --i) {
            end = new TextPosition(textPosition.getItemIdx(i), textPosition.getRowIdx(i), textPosition.getCellIdx(i), end);
        }

        update.start = textPosition;
        update.newContent = table;
        update.oldContent = null;

        update.end = end;
        LOG.debug("insertParagraph() update: " + update);
        Quickword.getUndoStack().addUpdate(update);
    }

    /**
     * Puts cell at columnId in row rowId, shifting later cells right, with no undo record.
     */
    public static void insertCell(TextPosition textPosition, final XTableCell cell, final int rowId, final int columnId) {
        XTable table = PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader());
        XTableRow row = (XTableRow) table.getRows().get(rowId);
        row.getCells().add(columnId, cell);
        Quickword.getInstance().getProgressReporter().notifyCell(textPosition, table, cell);
    }

    /**
     * Records a TableRowPropertiesUndo holding the new and current properties, then calls redo on
     * it to apply the change, so the first application and any later redo share one code path.
     */
    public static void setTableProperties(TextPosition textPosition, XTableProperties properties) {
        XTable table = PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader());
        XTableProperties curprops = table.getProperties();
        ContentUpdate update = new TableRowPropertiesUndo(textPosition, properties, curprops);
        update.type = ContentUpdate.CUType.EDIT_TABLE;
        update.end = textPosition;
        Quickword.getUndoStack().addUpdate(update);
        update.redo();
    }

    /**
     * Adds cell under row, creating the row's set on first use. The set is ordered by
     * ReverseIntegerSorter and ignores a cell index already present, so a cell reached from two
     * merges is deleted once.
     */
    private static void addSelectionEntry(TreeMap<Integer, TreeSet<Integer>> selectionSet, int row, int cell) {
        TreeSet<Integer> set = selectionSet.get(row);
        if (set == null) {
            set = new TreeSet<Integer>(new ReverseIntegerSorter());
            selectionSet.put(row, set);
        }
        set.add(cell);
    }

    /**
     * Stores the numbering under id in the document reader and runs applyNumberingFix for that id;
     * no undo record is made.
     */
    public static void setNumbering(Numbering numbering, int id) {
        Quickword.getInstance().getDocumentReader().putNumbering(id, numbering);
        WordDrawUtils.applyNumberingFix(id);
    }

    /**
     * The new numbering is applied before the NUMBERING record is added.
     */
    public static void replaceNumbering(final Numbering oldNumbering, int id, final Numbering newNumbering) {
        ContentUpdate update = new ContentUpdate();
        update.type = ContentUpdate.CUType.NUMBERING;
        update.newNumbering = newNumbering;
        update.numId = id;
        update.oldNumbering = oldNumbering;
        setNumbering(newNumbering, id);
        Quickword.getUndoStack().addUpdate(update);
    }

    /**
     * Drops the internal object data of every run whose data is a picture with a chart object;
     * other runs are untouched.
     */
    public static void clearPictureData(XParagraph paragraph) {
        for (XCharacterRun run : (List<XCharacterRun>) paragraph.getRuns()) {
            if (run.getInternalObjectData() != null && ((XPicture) run.getInternalObjectData()).hasChartObject()) {
                run.getInternalObject().setData((InternalObjectData) null);
            }
        }
    }

    /**
     * For each run, resolves its effective properties through the paragraph's styles, lays
     * srcProps over them and clears the style id, so the result stands without a style. A missing
     * or empty ASCII font is filled with a default chosen by editor.index. Run-level flags such as
     * snapToGrid, webHidden and math, plus the imageSpan, are then taken back from the run's old
     * properties, so srcProps cannot change them.
     */
    public static void applyCharacterProperties(XParagraph paragraph, DocumentReader editor, XCharacterProperties srcProps) {
        List runs = paragraph.getRuns();
        for (int k = 0; k < runs.size(); k++) {
            XCharacterRun run = (XCharacterRun) runs.get(k);
            XCharacterProperties props = Style.resolveCharacterProperties(paragraph, run.getProperties(), editor.document);
            props = Style.mergeCharacterProperties(props, srcProps);
            props.clearStyleId();
            if (props.getAsciiFont() == null || props.getAsciiFont().equals("")) {
                props.setAsciiFont(editor.index == 1 ? "Times New Roman" : "Calibri");
            }
            XCharacterProperties oldProps = run.getProperties();
            props.setSnapToGrid(oldProps.getSnapToGrid());
            props.setWebHidden(oldProps.getWebHidden());
            props.setSpecVanish(oldProps.getSpecVanish());
            props.setTextShadow(oldProps.getTextShadow());
            props.setTextOutline(oldProps.getTextOutline());
            props.setMath(oldProps.getMath());
            props.imageSpan = oldProps.imageSpan;
            run.setProperties(props);
        }
    }

    /**
     * Copies only the section properties from source to target, first giving target an empty
     * XParagraphProperties if it has none; when source has no properties nothing changes.
     */
    public static void copyParagraphProperties(XParagraph source, XParagraph target) {
        if (source.getProps() != null) {
            if (target.getProps() == null) {
                target.setProps(new XParagraphProperties());
            }
            target.getProps().setSectionProperties(source.getProps().getSectionProperties());
        }
    }

    /**
     * Trims or extends the table to rows by columns and sets every cell to maxChunkSize(columns,
     * table.getTotalWidth()). For example, getTotalWidth() of 9000 over 4 columns gives 2250 each.
     */
    public static void resizeTable(XTable table, final int columns, final int rows, TextPosition cursorPosition) {
        // The width comes from the current total and is shared evenly by the new column count
        // before any row or cell changes.
        int w = table.getTotalWidth();

        DocumentContext dc = Quickword.getInstance().getProgressReporter().document;
        PackageContext config = dc.getConfig();
        int srcRows = table.getRows().size();

        int maxChunkSize = maxChunkSize(columns, w);

        // Surplus rows are handed to resetRow from the last index down to rows, so an index still
        // refers to the same row even if an earlier call removed a later one.
        int delIndex = srcRows - 1;
        for (int i = delIndex; i >= rows; i--) {
            MVBaseEditor.resetRow(table, cursorPosition, i);
        }

        for (int irow = 0; irow < rows; irow++) {
            XTableRow row;
            if (irow < srcRows) {
                // reuse existing row
                row = (XTableRow) table.getRows().get(irow);
            } else {
                // New rows are appended one at a time at the current end, each with its own undo
                // record.
                row = new XTableRow(config);
                insertRowUpdate(table, cursorPosition, row, table.getRows().size());
            }
            int srcCell = row.getCells().size();
            int delCellIndex = srcCell - 1;
            // Surplus cells are passed to deleteCellAt from the right end inwards, so removing one
            // never moves an index still to be handled.
            for (int icell = delCellIndex; icell >= columns; icell--) {
                MVBaseEditor.deleteCellAt(table, cursorPosition, irow, icell);
            }
            for (int icell = 0; icell < columns; icell++) {
                if (icell < srcCell) {
                    row.getCells().get(icell);
                } else {
                    MVBaseEditor.insertCellUpdate(cursorPosition, newEmptyCell(dc), irow, icell);
                }
                // Every cell, old or new, gets the same width, each as its own undoable property
                // change.
                setCellWidth(table, cursorPosition, irow, icell, maxChunkSize);
            }
        }
        table.recomputeGridColWidths();
    }

    /**
     * Clears leftover vertical merges after a structural edit, walking rows bottom-up. A restart
     * cell that is also the bottom edge loses its merge. A continue cell with no matching merged
     * cell above becomes plain if it is the bottom edge, or a new restart otherwise. A row whose
     * cells are all continue cells, or which has no cells, goes to resetRow; every row still to
     * visit sits above it.
     */
    private static void normalizeTable(XTable table, TextPosition cursorPosition) {
        ArrayList rows = table.getRows();
        for (int i = rows.size() - 1; i >= 0; i--) {
            XTableRow row = (XTableRow) rows.get(i);
            // Stays true only while every cell so far has hasVMerge true and isVMergeRestart false.
            boolean hasVMergeEntries = true;
            for (int c = 0; c < row.getCells().size(); c++) {
                if ((hasVMergeEntries && !table.hasVMerge(i, c)) || table.isVMergeRestart(i, c)) {
                    hasVMergeEntries = false;
                }
                if (table.isVMergeRestart(i, c)) {
                    if (table.isVMergeBottomEdge(i, c)) {
                        // replace vertical merge(restart), where rowSpan becomes 1
                        TableCellProperties props = table.getCell(i, c).getCellProperties().deepCopy();
                        props.setVmerge((String) null);
                        MVBaseEditor.updateCellProperties(table, cursorPosition, i, c, props);
                    }
                } else if (table.hasVMerge(i, c)) {
                    // Row 0 has nothing above it, so any continue cell there starts fresh.
                    boolean firstRow = i == 0;
                    if (!firstRow) {
                        // The cell counts as a first row when the row above has no hasVMerge cell
                        // starting at the same grid column.
                        int gridStart = table.getCellStart(i, c);
                        int prevCellIndex = table.getCellIndexAt(gridStart, i - 1);
                        // The row above must hold a merged cell starting at the very same grid
                        // column. For example, a continue cell at grid column 2 under a cell
                        // covering columns 1 to 3 does not count as continued.
                        if (!table.hasVMerge(i - 1, prevCellIndex) || table.getCellStart(i - 1, prevCellIndex) != gridStart) {
                            firstRow = true;
                        }
                    }
                    if (firstRow) {
                        // cell has vmerge, but no restart content anymore, 1st row and above are not part of vertical merge
                        if (table.isVMergeBottomEdge(i, c)) {
                            // replace to 'no vertical merge'
                            TableCellProperties props = table.getCell(i, c).getCellProperties().deepCopy();
                            props.setVmerge((String) null);
                            MVBaseEditor.updateCellProperties(table, cursorPosition, i, c, props);
                        } else {
                            // replace to 'no vertical merge', but mark as restart
                            TableCellProperties props = table.getCell(i, c).getCellProperties().deepCopy();
                            props.setVmerge("restart");
                            MVBaseEditor.updateCellProperties(table, cursorPosition, i, c, props);
                        }
                    }
                }
            }
            if (hasVMergeEntries || row.getCells().size() == 0) {
                MVBaseEditor.resetRow(table, cursorPosition, i);
            }
        }
    }

    /**
     * Removes the row at rowId with no undo record and notifies with a null row.
     */
    public static void deleteRow(XTable table, TextPosition cursorPosition, int rowId) {
        table.getRows().get(rowId);
        table.getRows().remove(rowId);
        Quickword.getInstance().getProgressReporter().notifyRow(cursorPosition, table, (XTableRow) null);
    }

    /**
     * Records a CellContentUndo with no oldCell and the current cell as newCell, then applies it
     * through redo; insertCellUpdate and replaceCellAt fill the same two fields in the other
     * combinations.
     */
    private static void deleteCellAt(XTable table, TextPosition cursorPosition, int rowId, int cellId) {
        CellContentUndo update = new CellContentUndo();
        update.position = cursorPosition;

        update.oldCell = null;
        update.newCell = table.getCell(rowId, cellId);

        update.rowIndex = rowId;
        update.columnIndex = cellId;

        update.end = cursorPosition;
        Quickword.getUndoStack().addUpdate(update);
        update.redo();
    }

    /**
     * Edits a deep copy because updateCellProperties reads the cell's current properties as the
     * old value; changing them in place would make the old and new values the same object.
     */
    private static void setCellWidth(XTable table, TextPosition cursorPosition, int rowId, int cellId, int w) {
        TableCellProperties properties = table.getCell(rowId, cellId).getCellProperties().deepCopy();
        properties.setWidth(w);
        updateCellProperties(table, cursorPosition, rowId, cellId, properties);

    }

    /**
     * Records the current and new properties in a CellPropertiesUndo and applies them through
     * redo; the given TextPosition serves both as the record's position and as its end.
     */
    public static void updateCellProperties(XTable table, TextPosition end, int rowId, int cell, TableCellProperties props) {
        TableCellProperties oldProps = table.getCell(rowId, cell).getCellProperties();
        ContentUpdate update = new CellPropertiesUndo(end, rowId, cell, props, oldProps);
        update.type = ContentUpdate.CUType.EDIT_TABLE;
        update.end = end;
        Quickword.getUndoStack().addUpdate(update);
        update.redo();
    }

    /**
     * oldCell carries the incoming cell and newCell the one now at rowId, cellId. insertCellUpdate
     * uses the pairing (cell, null) and deleteCellAt uses (null, current); redo then applies it.
     */
    private static void replaceCellAt(XTable table, TextPosition cursorPosition, int rowId, int cellId, XTableCell oldCell) {
        CellContentUndo update = new CellContentUndo();
        update.position = cursorPosition;

        update.oldCell = oldCell;
        update.newCell = table.getCell(rowId, cellId);

        update.rowIndex = rowId;
        update.columnIndex = cellId;

        update.end = cursorPosition;
        Quickword.getUndoStack().addUpdate(update);
        update.redo();
    }

    /**
     * Same record-then-redo pattern as updateCellProperties, but hands the table itself to
     * TableRowPropertiesUndo2 instead of the old properties.
     */
    private static void updateRowProperties(XTable table, TextPosition end, int rowId, TableRowProperties props) {
        ContentUpdate update = new TableRowPropertiesUndo2(end, rowId, props, table);
        update.type = ContentUpdate.CUType.EDIT_TABLE;
        update.end = end;
        Quickword.getUndoStack().addUpdate(update);
        update.redo();
    }

    /**
     * Inserts row at rowId directly, without undo, and notifies.
     */
    public static void insertRow(XTable table, TextPosition cursorPosition, final XTableRow row, int rowId) {
        table.getRows().add(rowId, row);
        Quickword.getInstance().getProgressReporter().notifyRow(cursorPosition, table, row);
    }

    /**
     * Moves every block of source to the end of target in order, then gives source one new empty
     * paragraph so it is not left without blocks. An empty source (one empty paragraph) is left as
     * it is, and target gains nothing.
     */
    private static void mergeCellContent(XTableCell target, XTableCell source) {
        if (!isEmptyCell(source)) {
            int originalBlockCount = source.getBlockCount();
            // The count is read once because the loop shrinks source.
            for (int i = 0; i < originalBlockCount; i++) {
                XPOIBlock sourceBlock = source.getBlock(0);
                source.removeBlock(0); // always remove starting from 0 pos
                target.insertBlock(target.getBlockCount(), sourceBlock);
            }
            final DocumentContext document = Quickword.getInstance().getDocumentReader();
            source.insertBlock(0, new XParagraph(document.getConfig(), document));
        }
    }

    /**
     * Writes length run copies into runs starting at index offset, reading sourceRuns from index
     * 0, since offset + i - offset is just i. For example, offset 3 copies sourceRuns[0] to
     * runs[3] and sourceRuns[1] to runs[4].
     */
    private static void copyRuns(XCharacterRun[] sourceRuns, XCharacterRun[] runs, int offset, int length) {
        for (int i = 0; i < length; i++) {
            XCharacterRun run = sourceRuns[offset + i - offset];
            runs[offset + i] = WordDrawUtils.cloneRunForImage(run);
        }
    }

    /**
     * True only for a cell with exactly one block, where that block is an XParagraph whose getText()
     * has length 0.
     */
    private static boolean isEmptyCell(final XTableCell cell) {
        XPOIBlock block = cell.getBlock(0);

        return cell.getBlockCount() == 1 && block instanceof XParagraph && ((XParagraph) block).getText().length() == 0;
    }

    /**
     * Removes the count characters that end at cursorPos, so cursorPos marks the end of the
     * deleted range; for example, cursorPos 5 and count 3 on "abcdef" remove "cde" and leave
     * "abf". Runs wholly inside the range are dropped, the run holding the range end is pulled
     * back to where the range started, and later runs move back by count. A cursorPos or count of
     * 0 throws IllegalArgumentException.
     */
    public static Object[] removeText(int count, int cursorPos, Object[] content) {
        final char[] sourceChars = (char[]) content[0];
        final XCharacterRun[] sourceRuns = (XCharacterRun[]) content[1];
        final XCharacterRun[] runs = copyRunArray(sourceRuns, sourceRuns.length);

        if (cursorPos == 0 || count == 0) {
            throw new IllegalArgumentException("cursorPos: " + cursorPos + ", count: " + count);
        }

        char[] chars = new char[sourceChars.length - count];
        // The first copy keeps the text before the range; the second moves everything from
        // cursorPos onwards down by count.
        System.arraycopy(sourceChars, 0, chars, 0, cursorPos - count);
        System.arraycopy(sourceChars, cursorPos, chars, cursorPos - count, sourceChars.length - cursorPos);
        int runCursor = cursorPos - count;

        int pusher = findRunIndex(runs, cursorPos); // last run covering end of removed text
        // A range ending exactly where a run starts belongs to the run before it; the pusher > 0
        // test keeps the index from going below 0.
        if (pusher > 0 && cursorPos == runs[pusher].startAt) {
            // if edit point is between runs, use run before
            pusher--;
        }

        int puller = findRunIndex(runs, runCursor); // first run covering cursor
        // When runCursor is exactly a run start, puller steps back so that run is not kept whole.
        // With runCursor 0 on run 0 it becomes -1, and the keep loop below adds nothing.
        if (runCursor == runs[puller].startAt) {
            // if edit point is between runs, use run before
            puller--;
        }

        List<XCharacterRun> list = new ArrayList<XCharacterRun>();
        // shift all runs after the pusher back by the removed count
        shiftRunOffsets(pusher + 1, runs, -count);

        // push destination run start position
        if (runs[pusher].startAt > runCursor) {
            runs[pusher].setStartAt(runCursor);
        }
        // keep runs up to and including the puller
        for (int i = 0; i <= puller; i++) {
            list.add(runs[i]);
        }

        // Traced for "abcdef" with runs at 0 and 3, cursorPos 5 and count 3: runCursor is 2,
        // pusher 1 and puller 0. Run 1 moves from 3 to 2 and endAt is the new length 3, so run 0
        // covers "ab" and run 1 covers "f".
        int endAt = (pusher + 1 < runs.length) ? runs[pusher + 1].startAt : chars.length;
        if (runs[pusher].startAt < endAt) {
            // destination run continues '<'
            list.add(runs[pusher]);
        }
        // all the rest entries
        for (int i = pusher + 1; i < runs.length; i++) {
            list.add(runs[i]);
        }

        return new Object[] { chars, list.toArray(new XCharacterRun[list.size()]) };

    }

    /**
     * Slices from position to the end of the text, under sliceContent's rules.
     */
    public static Object[] sliceContentFrom(int position, Object[] content) {
        final char[] chars = (char[]) content[0];
        return MVBaseEditor.sliceContent(position, chars.length, content);
    }

    /**
     * Inserts text at cursorPos and returns the new text and runs. The inserted characters extend
     * the run they land in, unless they end with a tab or land in a run with special content (an
     * image span, a break, an endnote reference or a symbol). In those cases they get a plain run
     * of their own from cloneRunPlain.
     */
    public static Object[] insertTextContent(final CharSequence text, int cursorPos, Object[] content) {
        final char[] sourceChars = (char[]) content[0];
        final XCharacterRun[] sourceRuns = (XCharacterRun[]) content[1];
        final XCharacterRun[] runs = copyRunArray(sourceRuns, sourceRuns.length);

        Object[] mergedContent;

        if (sourceChars.length == 0) {
            // no text. Take run from run list or create one.
            XCharacterRun template = new XCharacterRun((String) null, new XCharacterProperties());
            template.setStartAt(0);
            // The existing first run is kept as it is, start included, and the template is used
            // only when there are no runs; cursorPos plays no part here.
            XCharacterRun run = runs.length > 0 ? runs[0] : template;
            final char[] newChars = new char[text.length()];
            TextUtils.getChars(text, 0, text.length(), newChars, 0);
            return new Object[] { newChars, new XCharacterRun[] { run } };
        } else {

            char[] newChars = new char[sourceChars.length + text.length()];
            // Three copies: the text before cursorPos, the inserted text, then the rest moved
            // right by text.length().
            System.arraycopy(sourceChars, 0, newChars, 0, cursorPos);
            TextUtils.getChars(text, 0, text.length(), newChars, cursorPos);
            System.arraycopy(sourceChars, cursorPos, newChars, cursorPos + text.length(), sourceChars.length - cursorPos);

            // rebuild run styles
            int pusher = findRunIndex(runs, cursorPos);
            // At a run boundary the text joins the run before it. With runs at 0 and 5, cursorPos
            // 5 first finds run 1, which starts there, so pusher becomes 0. At cursorPos 0 no step
            // back is taken.
            if (cursorPos > 0 && runs[pusher].startAt == cursorPos) {
                --pusher;
            }

            // This check reads the final character of the inserted text.
            boolean tabInserted = text.length() > 0 && text.charAt(text.length() - 1) == '\t';
            // Only a trailing tab counts; a tab earlier in the inserted text takes the normal
            // path.
            if (tabInserted) {
                // the inserted text gets a plain copy of the affected run
                shiftRunOffsets(pusher + 1, runs, text.length());
                // The new run starts at cursorPos and sits right after pusher. Later runs were
                // already shifted, so it reaches up to the next run's new start.
                XCharacterRun tabRun = cloneRunPlain(runs[pusher]);
                // shift offset
                tabRun.setStartAt(cursorPos);
                pusher++;
                mergedContent = new Object[] { newChars, insertElement(tabRun, runs, pusher) };
            } else {
                // check runs with special content
                boolean requiresUnique = (runs[pusher].getProperties().imageSpan != null) || runs[pusher].isLineBreak() || runs[pusher].isPageBreak()
                        || runs[pusher].isEndnoteReference() || runs[pusher].isRenderedPageBreak() || runs[pusher].getSymbolChar() != null || runs[pusher].getSymbolFont() != null;
                if (requiresUnique) {
                    // run with special content cursorPos is at run start
                    if (cursorPos == runs[pusher].startAt) {
                        // push current run and insert text to inherited run
                        shiftRunOffsets(pusher, runs, text.length());
                        // This branch is taken, for example, at cursorPos 0 on a run starting at
                        // 0. The special run and every run after it move right by text.length(),
                        // and the plain copy takes index pusher in front of it.
                        XCharacterRun run = cloneRunPlain(runs[pusher]);
                        run.setStartAt(cursorPos);
                        mergedContent = new Object[] { newChars, insertElement(run, runs, pusher) };
                    } else {
                        // push next run to fix mid-text run edit
                        shiftRunOffsets(pusher + 1, runs, text.length());
                        // inserted text is cloned.
                        XCharacterRun run = cloneRunPlain(runs[pusher]);
                        // Mid-run, the plain copy goes after the special run and starts at
                        // cursorPos, so the special run keeps its characters before the insertion
                        // point.
                        run.setStartAt(cursorPos);
                        pusher++;
                        mergedContent = new Object[] { newChars, insertElement(run, runs, pusher) };
                    }
                } else {
                    // otherwise just elongate the run. (just shift rest of runs)
                    pusher++; // shift includes current run and after.
                    // Only the runs after the one receiving text move, so that run grows by
                    // text.length(). With runs at 0 and 5 and "xy" inserted at 3, run 1 moves to
                    // 7.
                    shiftRunOffsets(pusher, runs, text.length());
                    mergedContent = new Object[] { newChars, runs };
                }
            }
        }
        return mergedContent;
    }

    /**
     * Returns a copy one element longer with toInsert at index. Array.newInstance keeps the
     * runtime component type of content, so a run array comes back as XCharacterRun[] and the
     * callers' casts hold; a plain new Object[] would make them throw ClassCastException.
     */
    private static Object[] insertElement(Object toInsert, Object[] content, int index) {
        Object[] newArray = (Object[]) Array.newInstance(content.getClass().getComponentType(), content.length + 1);
        System.arraycopy(content, 0, newArray, 0, index);
        newArray[index] = toInsert;
        System.arraycopy(content, index, newArray, index + 1, content.length - index);
        return newArray;
    }

    /**
     * Returns the paragraph's text and runs. A paragraph with no runs gets one default run at 0,
     * with the paragraph-level character properties (or empty ones) and formatting from
     * applyRunFormatting, so the content helpers always receive at least one run.
     */
    public static Object[] getParagraphContent(XParagraph paragraph) {
        Object[] content = paragraph.getContents();
        char[] chars = (char[]) content[0];
        XCharacterRun[] runs = (XCharacterRun[]) content[1];
        if (runs.length == 0) {
            XCharacterProperties props = paragraph.getProps().getCharacterProperties() != null ? paragraph.getProps().getCharacterProperties()
                    : new XCharacterProperties();
            XCharacterRun defaultRun = new XCharacterRun((String) null, props);
            defaultRun.setStartAt(0);
            runs = new XCharacterRun[] { defaultRun };
            WordDrawUtils.applyRunFormatting(paragraph, runs, null);
        }
        return new Object[] { chars, runs };
    }

    /**
     * Appends extender's text after anchor's. A side whose text is empty contributes no runs,
     * except that anchor's runs stay when both sides are empty. Extender runs are copied and moved
     * right by anchor.length. For example, "ab" with a run at 0 joined with "cd" with runs at 0
     * and 1 gives "abcd" with runs at 0, 2 and 3.
     */
    public static Object[] joinContent(char[] anchor, XCharacterRun[] anchorRuns, char[] extender, XCharacterRun[] extenderRuns) {
        char[] chars = new char[anchor.length + extender.length];
        System.arraycopy(anchor, 0, chars, 0, anchor.length);
        System.arraycopy(extender, 0, chars, anchor.length, extender.length);

        boolean keepFirst = anchor.length != 0;
        boolean keepSecond = extender.length != 0;

        // first runs are also kept when there is no second text
        keepFirst |= !keepSecond;

        int firstRunCount = keepFirst ? anchorRuns.length : 0;

        XCharacterRun[] runs = new XCharacterRun[(keepSecond ? extenderRuns.length : 0) + firstRunCount];

        if (keepFirst) {
            copyRuns(anchorRuns, runs, 0, anchorRuns.length);
        }
        if (keepSecond) {
            copyRuns(extenderRuns, runs, keepFirst ? anchorRuns.length : 0, extenderRuns.length);
        }
        if (keepFirst && keepSecond) {
            // shift second runs offset
            for (int i = 0; i < extenderRuns.length; i++) {
                runs[anchorRuns.length + i].setStartAt(runs[anchorRuns.length + i].startAt + anchor.length);
            }
        }

        return new Object[] { chars, runs };
    }

    /**
     * Cuts the content at splitAt into a left part [0, splitAt) and a right part [splitAt, end),
     * returned as four entries: left chars, left runs, right chars, right runs. An empty side gets
     * a single plain run at 0, copied from the first source run for the left and from the last for
     * the right, so a split at the very start or end still gives both sides formatting. sourceRuns
     * must hold at least one run.
     */
    public static Object[] splitContentAt(Object[] originalContents, int splitAt) {
        Object[] content1 = sliceContent(0, splitAt, originalContents);
        Object[] content2 = sliceContent(splitAt, ((char[]) originalContents[0]).length, originalContents);
        XCharacterRun[] sourceRuns = (XCharacterRun[]) originalContents[1];

        final char[] newParagraphChars = (char[]) content1[0];
        XCharacterRun[] newParagraphRuns = (XCharacterRun[]) content1[1];
        final char[] leftoverParagraphChars = (char[]) content2[0];
        XCharacterRun[] leftoverParagraphRuns = (XCharacterRun[]) content2[1];

        if (newParagraphChars.length == 0) {
            // create single empty run
            XCharacterRun run = cloneRunPlain(sourceRuns[0]);
            run.setStartAt(0);
            newParagraphRuns = new XCharacterRun[] { run };
        }

        if (leftoverParagraphChars.length == 0) {
            // create single empty run
            XCharacterRun run = cloneRunPlain(sourceRuns[sourceRuns.length - 1]);
            run.setStartAt(0);
            leftoverParagraphRuns = new XCharacterRun[] { run };
        }
        return new Object[] { newParagraphChars, newParagraphRuns, leftoverParagraphChars, leftoverParagraphRuns };
    }

    /**
     * content's text comes first, and into's is appended after it.
     */
    public static Object[] joinContent(Object[] content, Object[] into) {
        return joinContent((char[]) content[0], (XCharacterRun[]) content[1], (char[]) into[0], (XCharacterRun[]) into[1]);
    }

    /**
     * A new array holding the first count runs, each passed through cloneRunForImage; removeText
     * and insertTextContent work on this instead of the caller's array.
     */
    private static XCharacterRun[] copyRunArray(XCharacterRun[] source, int count) {
        XCharacterRun[] newRuns = new XCharacterRun[count];
        copyRuns(source, newRuns, 0, count);
        return newRuns;
    }

    /**
     * Sets the same height on every selected row, each through applyRowHeight as its own undo
     * record. Heights under 250 throw instead of being clamped.
     */
    public static XTable setRowsHeight(final XTable table, TableCellRange selection, final int h, TextPosition cursorPosition) {
        if (h < 250) {
            throw new IllegalArgumentException("resizeRowHeight " + "new row height must be >= XTable.MIN_CELL_HEIGHT");
        }
        table.convertPercentWidths();

        for (int i = selection.startRow; i <= selection.endRow; i++) {
            applyRowHeight(table, cursorPosition, i, h);
        }
        return table;
    }

    /**
     * Empties every selected cell, keeping its properties and leaving one empty paragraph, then
     * moves the rows below up by the selection's height. Each lower cell that is not a continue
     * cell has its content and properties written into the cell that many rows higher starting at
     * the same grid column, and keeps only an empty paragraph itself. Continue cells below are
     * skipped.
     */
    public static XTable mergeRowsInSelection(XTable table, TableCellRange selection, TextPosition psnStart) {
        table.convertPercentWidths();

        for (int i = selection.startRow; i <= selection.endRow; i++) {
            int start = table.getCellIndexAt(selection.startCol, i);
            int end = table.getCellIndexAt(selection.endCol, i);
            for (int j = start; j <= end; j++) {
                MVBaseEditor.replaceCellAt(table, psnStart, i, j,
                        cloneCell(table.getCell(i, j), Quickword.getInstance().getDocumentReader()));
            }
        }

        // look at first row below selection
        for (int i = selection.endRow + 1; i < table.getRows().size(); i++) {
            int start = table.getCellIndexAt(selection.startCol, i);
            int end = table.getCellIndexAt(selection.endCol, i);
            // targetRow is the row one selection height above; for example, selecting rows 2 to 3
            // maps row 5 to row 3.
            int targetRow = i - (selection.endRow - selection.startRow + 1);

            for (int j = start; j <= end; j++) {
                boolean allowContentMerge = table.hasVMerge(i, j) && !table.isVMergeRestart(i, j);
                if (!allowContentMerge) {
                    XTableCell targetCell = table.getCell(i, j);

                    // find destination cell next row in same spanned column as top-merged cell
                    int gridStart = table.getCellStart(i, j);
                    int targetIndex = table.getCellIndexAt(gridStart, targetRow);

                    // Only a cell above that starts at the same grid column is a target; a cell
                    // covering the column from further left is left unchanged.
                    if (table.getCellStart(targetRow, targetIndex) == gridStart) {
                        XTableCell sourceCell = table.getCell(targetRow, targetIndex).copyCell();

                        // These are read before sourceCell.setCellProperties(...) and written back right after it.
                        int cellWidth = sourceCell.getWidth();
                        int gridSpan = sourceCell.getGridSpan();

                        sourceCell.setCellProperties(targetCell.getCellProperties().deepCopy());

                        sourceCell.setWidth(cellWidth);
                        sourceCell.getCellProperties().setGridspan(gridSpan);

                        // remove all blocks of the destination cell
                        int srcBlockCount = sourceCell.getBlockCount();
                        for (int k = 0; k < srcBlockCount; k++) {
                            sourceCell.removeBlock(0);
                        }

                        // An empty lower cell just leaves the upper cell with one fresh paragraph
                        // and is not itself replaced.
                        if (isEmptyCell(targetCell)) {
                            DocumentContext dc = Quickword.getInstance().getDocumentReader();
                            sourceCell.insertBlock(0, new XParagraph(dc.getConfig(), dc));
                        } else {
                            // transfer content from target to destination cell.
                            XTableCell mergedCell = targetCell.copyCell();
                            mergeCellContent(sourceCell, mergedCell);
                            MVBaseEditor.replaceCellAt(table, psnStart, i, j, mergedCell);
                        }
                        MVBaseEditor.replaceCellAt(table, psnStart, targetRow, targetIndex, sourceCell);
                    }
                }
            }
        }
        return table;
    }

    /**
     * Removes the paragraph block at textPosition without undo, from its table cell when the
     * position is nested and from the document body otherwise. While holding the document lock it
     * reports the removed paragraph as the old block to every listener; the paragraph is looked up
     * before removal so listeners still get it.
     */
    public static void deleteParagraph(TextPosition textPosition) {
        final DocumentReader editor = Quickword.getInstance().getProgressReporter();
        synchronized (editor.document) {
            XParagraph bef = editor.findParagraph(textPosition);
            if (textPosition.isNested()) {
                XTableCell cell = editor.findCell(textPosition);
                cell.removeBlock(textPosition.getLastItemIdx());
            } else {
                editor.document.removeBlock(textPosition.getItemIdx(0));
            }

            for (LayoutCallback callback : (ArrayList<LayoutCallback>) editor.listeners) {
                callback.onBlocksChanged(bef, textPosition, null);
            }
        }
    }

    /**
     * Records the paragraph being removed, found through the layout's block id in StoreInstance,
     * as oldContent of a PARAGRAPH update, then deletes it; curPsn becomes the update's end.
     */
    public static void removeParagraph(TextPosition textPosition, TextPosition curPsn) {
        LOG.debug("removeParagraph() at: " + textPosition);

        int paragraphBlockid = Quickword.getInstance().getPageControl().getParagraphLayout(textPosition).sharedId;

        ContentUpdate update = new ContentUpdate();
        update.type = ContentUpdate.CUType.PARAGRAPH;
        update.start = textPosition;

        update.newContent = null;
        update.oldContent = (XParagraph) StoreInstance.instance.get(Integer.valueOf(paragraphBlockid));

        update.end = curPsn;
        LOG.debug("removeParagraph() update: " + update);
        Quickword.getUndoStack().addUpdate(update);
        deleteParagraph(textPosition);
    }

    // ------------------- document structure changes (without undo support) -----/

    public static void insertParagraphContent(final TextPosition textPosition, final XParagraph newParagraph) {
        // collectFonts runs on the new paragraph before it enters the document. Nested positions
        // insert into the cell at the last item index, and others into the body at item 0's index.
        // No undo is recorded here.
        DocumentReader editor = Quickword.getInstance().getProgressReporter();
        synchronized (editor.document) {
            editor.collectFonts(newParagraph);
            if (textPosition.isNested()) {
                XTableCell cell = editor.findCell(textPosition);
                cell.insertBlock(textPosition.getLastItemIdx(), newParagraph);
            } else {
                editor.document.insertBlock(textPosition.getItemIdx(0), newParagraph);
            }
            for (LayoutCallback callback : (ArrayList<LayoutCallback>) editor.listeners) {
                callback.onBlocksChanged(null, textPosition, newParagraph);
            }
        }
    }

    /**
     * Same placement and notification as insertParagraphContent, without collectFonts.
     */
    public static void insertTableContent(final TextPosition textPosition, final XTable table) {
        DocumentReader editor = Quickword.getInstance().getProgressReporter();
        synchronized (editor.document) {
            if (textPosition.isNested()) {
                XTableCell cell = editor.findCell(textPosition);
                cell.insertBlock(textPosition.getLastItemIdx(), table);
            } else {
                editor.document.insertBlock(textPosition.getItemIdx(0), table);
            }
            for (LayoutCallback callback : (ArrayList<LayoutCallback>) editor.listeners) {
                callback.onBlocksChanged(null, textPosition, table);
            }
        }
    }

    /**
     * Records a CellContentUndo with the new cell as oldCell and no newCell, then applies it
     * through redo.
     */
    private static void insertCellUpdate(TextPosition cursorPosition, final XTableCell cell, int rowId, int cellId) {
        CellContentUndo update = new CellContentUndo();
        update.position = cursorPosition;

        update.oldCell = cell;
        update.newCell = null;

        update.rowIndex = rowId;
        update.columnIndex = cellId;

        update.end = cursorPosition;

        Quickword.getUndoStack().addUpdate(update);
        update.redo();
    }

    /**
     * Replaces the table properties directly, without undo, and notifies.
     */
    public static void resetTableProperties(TextPosition textPosition, XTableProperties properties) {
        XTable table = PathNode.getParentTable(textPosition, Quickword.getInstance().getDocumentReader());
        table.getTableProperties();
        table.setTableProperties(properties);
        Quickword.getInstance().getProgressReporter().notifyTable(textPosition, table);
    }

    /**
     * Drops the section properties of a paragraph that has properties; other paragraphs are left
     * alone.
     */
    public static void clearSectionProperties(final XParagraph paragraph) {
        if (paragraph.getProps() != null) {
            paragraph.getProps().setSectionProperties((XSectionProperties) null);
        }
    }

    /**
     * Deep-copies the row's properties and sets only the height, so the row's current properties
     * object is not edited in place before the undo record exists.
     */
    private static void applyRowHeight(XTable table, TextPosition cursorPosition, int rowId, int h) {
        TableRowProperties props = ((XTableRow) table.getRows().get(rowId)).getRowProperties().deepCopy();
        props.setHeight(h);
        updateRowProperties(table, cursorPosition, rowId, props);
    }

    /**
     * Records a TableRowInsertUndo for rowId and applies it through redo. resizeTable,
     * normalizeTable and setRowsHeightRange all reach resetRow only through this method.
     */
    private static void resetRow(XTable table, TextPosition cursorPosition, int rowId) {
        ContentUpdate update = new TableRowInsertUndo(rowId, table, cursorPosition);
        update.type = ContentUpdate.CUType.EDIT_TABLE;
        update.end = cursorPosition;
        Quickword.getUndoStack().addUpdate(update);
        update.redo();

    }

    /**
     * Records a TableRowRemoveUndo carrying the new row and its index, and applies it through
     * redo; duplicateRows and resizeTable add rows this way.
     */
    private static void insertRowUpdate(XTable table, TextPosition cursorPosition, final XTableRow row, int rowId) {
        ContentUpdate update = new TableRowRemoveUndo(rowId, row, table, cursorPosition);
        update.type = ContentUpdate.CUType.EDIT_TABLE;
        update.end = cursorPosition;
        Quickword.getUndoStack().addUpdate(update);
        update.redo();
    }

    /**
     * Returns the text in [start, end) and copies of the runs touching it, with starts rebased so
     * that start becomes 0 and clamped at 0. end may pass the text length and is clipped, and at
     * least one run is always kept. A negative start, or an end before start, throws
     * IllegalArgumentException.
     */
    public static Object[] sliceContent(int start, int end, Object[] content) {
        Object[] slice;

        if (start < 0 || end - start < 0) {
            throw new IllegalArgumentException("start: " + start + ", end: " + end);
        }
        final char[] sourceChars = (char[]) content[0];
        final XCharacterRun[] sourceRuns = (XCharacterRun[]) content[1];

        if (sourceChars.length == 0) {
            // no text: keep at most a copy of the first run
            XCharacterRun[] runs = new XCharacterRun[sourceRuns.length > 0 ? 1 : 0];
            if (sourceRuns.length > 0) {
                runs[0] = WordDrawUtils.cloneRunForImage(sourceRuns[0]);
            }
            slice = new Object[] { new char[0], runs };
        } else {

            int pusher = findRunIndex(sourceRuns, start);
            int puller = findRunIndex(sourceRuns, end);

            // An end exactly on a run start leaves that run out, since none of its characters are
            // in the slice. For example, "abcdef" with runs at 0 and 3, sliced 2..5, keeps both
            // runs rebased to 0 and 1 over "cde"; sliced 0..3, it keeps only run 0.
            if (puller > 0 && sourceRuns[puller].startAt == end) {
                puller--;
            }
            int sliceRunCount = puller - pusher + 1;
            // always keep at least one run
            if (sliceRunCount <= 0) {
                sliceRunCount = 1;
            }
            XCharacterRun[] newRuns = new XCharacterRun[sliceRunCount];

            for (int i = 0; i < sliceRunCount; i++) {
                newRuns[i] = WordDrawUtils.cloneRunForImage(sourceRuns[pusher + i]);
                newRuns[i].setStartAt(newRuns[i].startAt - start);
                if (newRuns[i].startAt < 0) {
                    newRuns[i].setStartAt(0);
                }
            }

            // charCount uses end clipped to the length. A whole-text slice returns sourceChars
            // itself, so the result shares that array with the input, and an empty slice uses the
            // shared ToastUtils.EMPTY_CHARS.
            int charCount = (end > sourceChars.length ? sourceChars.length : end) - start;
            char[] newChars;
            if (charCount <= 0) {
                newChars = ToastUtils.EMPTY_CHARS;
            } else if (start == 0 && charCount == sourceChars.length) {
                newChars = sourceChars;
            } else {
                newChars = new char[charCount];
                System.arraycopy(sourceChars, start, newChars, 0, charCount);
            }
            slice = new Object[] { newChars, newRuns };
        }
        return slice;
    }

    /**
     * Deletes the selected cells, each through deleteCellAt, together with the rest of any
     * vertical merge they belong to that reaches past the selection. It then recomputes grid
     * widths and runs normalizeTable. Cells are gathered per row first, so a cell reached twice is
     * deleted once.
     */
    public static XTable splitCellsInSelection(XTable table, TableCellRange selection, TextPosition cursorPosition) {
        table.convertPercentWidths();

        // delete selected cells and cells spanned by selected cells with top-bottom merge
        TreeMap<Integer, TreeSet<Integer>> restartSelection = new TreeMap<Integer, TreeSet<Integer>>(new ReverseIntegerComparator());
        // Rows are walked bottom-up and cells right to left. Only the last row looks down and only
        // the first row looks up; with a single selected row, the downward check takes precedence.
        for (int i = selection.endRow; i >= selection.startRow; i--) {
            int start = table.getCellIndexAt(selection.startCol, i);
            int end = table.getCellIndexAt(selection.endCol, i);

            for (int j = end; j >= start; j--) {
                if (i == selection.endRow && table.hasVMerge(i, j) && !table.isVMergeBottomEdge(i, j)) {
                    // last row needs to look down.
                    int gridColumn = table.getCellStart(i, j);
                    // Walks down until isVMergeBottomEdge holds, and the cell where it stops is still collected.
                    for (int k = selection.endRow + 1; k < table.getRowCount(); k++) {
                        int targetIndex = table.getCellIndexAt(gridColumn, k);
                        addSelectionEntry(restartSelection, k, targetIndex);
                        if (table.isVMergeBottomEdge(k, targetIndex)) {
                            break;
                        }
                    }
                } else if (i == selection.startRow && table.hasVMerge(i, j) && !table.isVMergeRestart(i, j)) {
                    // first row needs to look up.
                    int gridColumn = table.getCellStart(i, j);
                    // Walks up until isVMergeRestart holds, and the cell where it stops is still collected.
                    for (int k = selection.startRow - 1; k >= 0; k--) {
                        int targetIndex = table.getCellIndexAt(gridColumn, k);
                        addSelectionEntry(restartSelection, k, targetIndex);
                        if (table.isVMergeRestart(k, targetIndex)) {
                            break;
                        }
                    }
                }
                addSelectionEntry(restartSelection, i, j);
            }
        }

        // Deletion follows the map's ReverseIntegerComparator over rows and each set's
        // ReverseIntegerSorter over cells.
        for (Integer i : restartSelection.keySet()) {
            TreeSet<Integer> cells = restartSelection.get(i);
            for (Integer j : cells) {
                deleteCellAt(table, cursorPosition, i, j);
            }
        }

        table.recomputeGridColWidths();
        normalizeTable(table, cursorPosition);
        return table;
    }

    /**
     * Swaps the paragraph block at cursorPosition for newParagraph without undo, under the
     * document lock. The new paragraph's fonts are collected first, and the old paragraph is read
     * before the swap so listeners get both.
     */
    public static void replaceParagraphContent(final TextPosition cursorPosition, final XParagraph newParagraph) {
        DocumentReader editor = Quickword.getInstance().getProgressReporter();
        synchronized (editor.document) {
            editor.collectFonts(newParagraph);
            XParagraph oldParagraph = editor.findParagraph(cursorPosition);
            if (cursorPosition.isNested()) {
                XTableCell cell = editor.findCell(cursorPosition);
                cell.replaceBlock(cursorPosition.getLastItemIdx(), newParagraph);
            } else {
                editor.document.replaceBlock(cursorPosition.getItemIdx(0), newParagraph);
            }
            for (LayoutCallback callback : (ArrayList<LayoutCallback>) editor.listeners) {
                callback.onBlocksChanged(oldParagraph, cursorPosition, newParagraph);
            }
        }
    }

    /**
     * Uses the same cell walk as removeTable (top-level cell, then one nested table per level up
     * to depth - 3, then item depth - 2), but replaces the table block instead of removing it; the
     * old table is found first for the listeners.
     */
    public static void replaceTable(TextPosition textPosition, final XTable newTable) {
        DocumentReader editor = Quickword.getInstance().getProgressReporter();
        synchronized (editor.document) {
            XTable table = PathNode.getParentTable(textPosition, editor.document);
            if (textPosition.getDepth() > 2) {
                XTableCell cell = ((XTable) editor.document.getBlock(textPosition.getItemIdx(0))).getCell(textPosition.getRowIdx(0),
                        textPosition.getCellIdx(0));
                for (int i = 1; i < textPosition.getDepth() - 2; i++) {
                    cell = ((XTable) cell.getBlock(textPosition.getItemIdx(i))).getCell(textPosition.getRowIdx(i), textPosition.getCellIdx(i));
                }
                cell.replaceBlock(textPosition.getItemIdx(textPosition.getDepth() - 2), newTable);
            } else {
                editor.document.replaceBlock(textPosition.getItemIdx(0), newTable);
            }
            for (LayoutCallback callback : (ArrayList<LayoutCallback>) editor.listeners) {
                callback.onBlocksChanged(table, textPosition, newTable);
            }
        }
    }

    /**
     * Merges the selected grid rectangle into its top-left cell. That cell is widened to the sum
     * of the selected grid columns, marked as a vertical-merge restart when several rows are
     * selected, and collects the blocks of every other selected cell. In lower rows the first
     * selected cell stays as an emptied continue cell of width w, and the other selected cells of
     * every row are deleted. An invalid selection throws IllegalArgumentException.
     */
    public static XTable mergeCells(XTable table, TableCellRange selection, TextPosition cursorPosition) {
        table.convertPercentWidths();

        if (!TableCellRange.isValid(selection, table)) {
            throw new IllegalArgumentException("Merge is not available for current tableSelection");
        }

        ArrayList<Integer> widths = table.getGridColWidths();

        // startCol..endCol are grid columns, summed inclusively; for example, widths 1000, 1500
        // and 2000 with columns 0 to 1 give 2500.
        int w = 0;
        for (int i = selection.startCol; i <= selection.endCol; i++) {
            w += widths.get(i);
        }

        int actualCellIndex = table.getCellIndexAt(selection.startCol, selection.startRow);
        // Work is done on copyCell() results, and the table's cells are changed through
        // replaceCellAt and deleteCellAt, each adding an undo record.
        XTableCell targetCell = table.getCell(selection.startRow, actualCellIndex).copyCell();

        if (selection.startRow != selection.endRow) {
            targetCell.setVerticalMerge("restart");
        }
        targetCell.setWidth(w);

        for (int i = selection.startRow; i <= selection.endRow; i++) {
            int cellIndex = table.getCellIndexAt(selection.startCol, i);
            int lastCellIndex = table.getCellIndexAt(selection.endCol, i);
            if (i != selection.startRow) {
                XTableCell sourceCell = table.getCell(i, cellIndex).copyCell();
                sourceCell.setVerticalMerge("continue");
                sourceCell.setWidth(w);
                mergeCellContent(targetCell, sourceCell);
                replaceCellAt(table, cursorPosition, i, cellIndex, sourceCell);
            }
            // remaining cells of the row are merged from right to left
            for (int cellId = lastCellIndex; cellId >= cellIndex + 1; cellId--) {
                // Going right to left, deleting one cell never moves the indexes still to be
                // visited, and their blocks are appended to targetCell from the rightmost cell
                // leftwards.
                mergeCellContent(targetCell, table.getCell(i, cellId).copyCell());
                deleteCellAt(table, cursorPosition, i, cellId);
            }
        }
        // The top-left cell is written back last, after it has gathered all the content.
        replaceCellAt(table, cursorPosition, selection.startRow, actualCellIndex, targetCell);
        table.recomputeGridColWidths();

        normalizeTable(table, cursorPosition);
        return table;
    }

    /**
     * One change of the document kept for undo: a paragraph or a table inserted, replaced or
     * removed (the block before and after the change; null where there was or is none), a
     * numbering replaced, or a table edit that undoes and redoes itself.
     */
    public static class ContentUpdate {

        /**
         * PARAGRAPH covers inserting, replacing and removing a paragraph, told apart by which of
         * oldContent and newContent is null. The EDIT_TABLE records built in this class are
         * subclasses that undo and redo themselves.
         */
        public enum CUType {
            PARAGRAPH, INSERT_TABLE, DELETE_TABLE, EDIT_TABLE, NUMBERING
        }

        /**
         * Chooses which fields below apply: the content fields for PARAGRAPH and the table types,
         * the numbering fields for NUMBERING.
         */
        public CUType type;

        /** Where the change starts and where the cursor is after it. */
        public TextPosition start;
        public TextPosition end;

        /** The block before the change, and after it. */
        public Object oldContent;
        public Object newContent;

        /** The numbering before and after the change, and its id. */
        public Numbering oldNumbering;
        public Numbering newNumbering;
        /**
         * The numbering id, set only by replaceNumbering.
         */
        public int numId;

        /** The place of the change: where the content starts. */
        public TextPosition getPosition() {
            return start;
        }

        /** Takes the change back (a table edit undoes itself). */
        public void undo() {
        }

        /** Makes the change again. */
        public void redo() {
        }

        @Override
        public String toString() {
            // Prints as "TYPE start..end", the form the debug log lines above show.
            return type + " " + start + ".." + end;
        }
    }
}
