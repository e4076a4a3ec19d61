/*
 * Keeps one sheet's records in order, with aggregates (rows and cells, merged ranges, column runs,
 * default column width) standing in the list in place of the records they replaced; writeTo then
 * writes each aggregate where it stands and recomputes DIMENSIONS from the cells. The reading
 * constructor keeps records of embedded substreams untouched, attaches the records that follow a
 * formula to that formula's cell, and drops DBCELL and INDEX. The reference methods parse each
 * formula's text, adjust it with FormulaRefAdjuster and encode it again; book must be set before
 * they are called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One sheet of an .xls workbook as its records hold it, from its BOF to its EOF record. The rows
 * and cells stand in the record list as one RowBlocks and the merged ranges as one MergedRegions,
 * where their records stood; every other record is kept as read and written back in its place.
 */
public final class SheetModel2
{
    public static final short BOF = 0x809;
    public static final short EOF = 0x0A;
    private static final short DIMENSIONS = 0x200;
    private static final short WINDOW2 = 0x23E;
    private static final short DEFAULTROWHEIGHT = 0x225;
    private static final short DBCELL = 0xD7;
    private static final short INDEX = 0x20B;
    private static final short SHRFMLA = 0x4BC;
    private static final short ARRAY = 0x221;
    private static final short TABLE = 0x236;
    private static final short SERIESTEXT = 0x100D;
    private static final short OBJ = 0x5D, TXO = 0x1B6, NOTE = 0x1C;

    /**
     * Holds Record objects and the aggregate objects together, so searches must check for Record
     * before they read a sid.
     */
    public final ArrayList records = new ArrayList();
    public final RowBlocks store = new RowBlocks();
    public final MergedRegions mergedRegions = new MergedRegions();
    public final ColumnInfos columnInfos = new ColumnInfos();
    /** The sheet's active cell and selected ranges (of its first SELECTION record), or null. */
    public SelectionRecord selection;
    public WindowTwoRecord windowOptions;
    /** The sheet's own DIMENSIONS record (a chart in the sheet has one of its own), written anew. */
    private Record dimensionsRecord;
    /** The sheet's extent as its DIMENSIONS record gave it when read. */
    public final Dimensions dimensions = new Dimensions();
    /** The width of columns without a width of their own, in characters (DEFCOLWIDTH). */
    public final DefaultColumnWidth defaults = new DefaultColumnWidth();
    /**
     * Built on the first nextRowRecord call and never reset.
     */
    private Iterator<RowRecord> rowIterator;
    /** The sheet's drawing, as findDrawing last found it; null before. */
    SheetDrawing drawing;
    /** Where the records of the sheet's drawing stand in its records (set by findDrawing). */
    public final ArrayList recordIndexes = new ArrayList();
    /** The workbook the sheet belongs to, for its formulas' sheet references. */
    WorkbookHelper book;

    /** An empty worksheet: its BOF, default sizes, dimensions, window settings, selection and EOF. */
    SheetModel2()
    {
        RecordOutput bof = new RecordOutput();
        bof.writeShort(0x600);
        bof.writeShort(0x10);
        bof.writeShort(0x0DBB);
        bof.writeShort(0x07CC);
        bof.writeInt(0);
        bof.writeInt(6);
        // The BOF record must come first and the EOF record last; the record list is written in
        // the order the records are added here.
        records.add(new StandardRecord(BOF, bof.toByteArray()));
        records.add(new StandardRecord(DEFAULTROWHEIGHT, new byte[] {0, 0, (byte) 0xFF, 0}));
        records.add(defaults);
        records.add(columnInfos);
        dimensionsRecord = new StandardRecord(DIMENSIONS, new byte[14]);
        records.add(dimensionsRecord);
        // The cell store stands after DIMENSIONS and ahead of the window settings, the same place
        // the reading constructor gives it.
        records.add(store);
        // grid lines, headers, zeros, default grid colour and outline symbols shown
        windowOptions = new WindowTwoRecord(new byte[] {(byte) 0xB6, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        records.add(windowOptions);
        // the one pane's active cell A1, and A1 selected
        selection = new SelectionRecord(new RecordInput(new byte[] {3, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0}, 0, 15));
        records.add(selection);
        records.add(mergedRegions);
        records.add(new StandardRecord(EOF, new byte[0]));
    }

    /** Reads the sheet's records (BOF to EOF) with the workbook's shared strings. */
    SheetModel2(List<Record> substream, List<String> strings)
    {
        // Counts BOF records against EOF records, so records of an embedded substream such as a
        // chart stand at depth 2 or more and are kept unread.
        int depth = 0;
        CellRecord formula = null;
        // the chart label whose text the next SERIESTEXT gives
        TextRecord label = null;
        for (Record record : substream)
        {
            int sid = record.getSid();
            if (sid == BOF)
            {
                depth++;
            }
            else if (sid == EOF)
            {
                depth--;
            }
            if (sid == EOF && depth == 0)
            {
                // At the sheet's own EOF, both aggregates are put in the list if no record placed
                // them yet, so a sheet without rows or merged ranges still has them before its
                // EOF.
                place(store);
                place(mergedRegions);
            }
            // Chart labels are followed at every depth, because this test comes before the depth
            // check.
            if (record instanceof TextRecord)
            {
                label = (TextRecord) record;
            }
            else if (sid == SERIESTEXT && label != null && record.getBody().length >= 4)
            {
                byte[] text = record.getBody();
                // Byte 2 gives the number of characters and bit 0 of byte 3 says whether they are
                // 16-bit; the text starts at byte 4, and a body under 4 bytes is skipped.
                label.text = new RecordInput(text, 4, text.length - 4).readChars(text[2] & 0xFF, (text[3] & 1) != 0);
                label = null;
            }
            // Records outside depth 1 and every BOF are kept as read; the sheet's own closing EOF
            // also passes here, because depth is already 0 by then.
            if (depth != 1 || sid == BOF)
            {
                records.add(record);
                continue;
            }
            byte[] body = record.getBody();
            RecordInput in = body == null ? null : new RecordInput(body, 0, body.length);
            if (record instanceof ColumnInfo)
            {
                // The first column run puts the aggregate at its place, and later runs only join
                // the aggregate's entries.
                place(columnInfos);
                columnInfos.entries.add((ColumnInfo) record);
            }
            else if (sid == DefaultColumnWidth.sid)
            {
                defaults.charWidth = in.readUShort();
                records.add(defaults);
            }
            else if (record instanceof RowRecord)
            {
                place(store);
                store.addRow((RowRecord) record);
            }
            else if (sid == CellRecord.MULRK || sid == CellRecord.MULBLANK)
            {
                place(store);
                int row = in.readUShort();
                // The last 2 bytes hold the last column, hence remaining > 2; a MULBLANK for three
                // cells is 12 bytes and reads three format indexes, leaving 2; in a MULRK each
                // cell takes 6 bytes.
                for (int column = in.readUShort(); in.remaining() > 2; column++)
                {
                    CellRecord cell = new CellRecord(row, column, in.readUShort());
                    if (sid == CellRecord.MULRK)
                    {
                        cell.setNumber(CellRecord.decodeRk(in.readInt()));
                    }
                    store.blocks.insert(cell);
                }
            }
            else if (isCell(sid))
            {
                place(store);
                CellRecord cell = CellRecord.read(sid, in, strings);
                store.blocks.insert(cell);
                // Only a FORMULA cell stays current, so that the records after it can join it.
                formula = sid == CellRecord.FORMULA ? cell : null;
            }
            else if (formula != null && (sid == SHRFMLA || sid == ARRAY || sid == TABLE))
            {
                // These records are written with their formula cell as its trailing records,
                // instead of standing in the list.
                formula.trailing.add(record);
            }
            else if (formula != null && sid == CellRecord.STRING)
            {
                // The formula's string result is stored on the cell; since STRING is not exempt
                // below, the current formula ends after it.
                formula.setFormulaResult(in.readUnicodeString());
            }
            else if (sid == MergedRegions.sid)
            {
                place(mergedRegions);
                mergedRegions.read(in);
            }
            else if (sid != DBCELL && sid != INDEX)
            {
                if (sid == DIMENSIONS)
                {
                    dimensionsRecord = record;
                    // The last column is read from bytes 10 and 11; a body under 12 bytes gives 0.
                    dimensions.lastColumn = body.length < 12 ? 0 : new RecordInput(body, 10, 2).readUShort();
                    // Column runs go ahead of the dimensions.
                    place(columnInfos);
                }
                if (sid == WINDOW2)
                {
                    // Rows and cells go after the dimensions, ahead of the window settings.
                    place(store);
                    windowOptions = (WindowTwoRecord) record;
                }
                if (record instanceof SelectionRecord && selection == null)
                {
                    selection = (SelectionRecord) record;
                }
                records.add(record);
            }
            if (!isCell(sid) && sid != SHRFMLA && sid != ARRAY && sid != TABLE)
            {
                formula = null;
            }
        }
    }

    private static boolean isCell(int sid)
    {
        return sid == CellRecord.NUMBER || sid == CellRecord.RK || sid == CellRecord.LABELSST
                || sid == CellRecord.LABEL || sid == CellRecord.RSTRING || sid == CellRecord.BOOLERR
                || sid == CellRecord.BLANK || sid == CellRecord.FORMULA;
    }

    /** Puts the rows or the merged ranges into the record list here, unless they stand there already. */
    private void place(Object aggregate)
    {
        // Checks with equals across the whole list, so each aggregate stands only once, at the
        // place it was first put.
        if (!records.contains(aggregate))
        {
            records.add(aggregate);
        }
    }

    /** The sheet's rows in order, one at each call; null after the last. */
    public RowRecord nextRowRecord()
    {
        if (rowIterator == null)
        {
            // Takes a copy of the rows as they are now, so rows added later are not returned by
            // this iteration.
            rowIterator = new ArrayList<RowRecord>(store.rows.values()).iterator();
        }
        return rowIterator.hasNext() ? rowIterator.next() : null;
    }

    public void addRowRecord(RowRecord row)
    {
        store.addRow(row);
    }

    public void putCell(CellRecord cell)
    {
        store.blocks.insert(cell);
    }

    public MergeOptions getRegion(int index)
    {
        return mergedRegions.get(index);
    }

    /** The first record of the type in the sheet, or null. */
    public Record findRecord(short sid)
    {
        int index = findRecordIndex(sid);
        return index < 0 ? null : (Record) records.get(index);
    }

    public int findRecordIndex(short sid)
    {
        for (int i = 0; i < records.size(); i++)
        {
            // Aggregates are skipped, so the index returned always points at a real record.
            if (records.get(i) instanceof Record && ((Record) records.get(i)).getSid() == sid)
            {
                return i;
            }
        }
        return -1;
    }

    /** The height of rows without a height of their own, in twips (255 when the sheet gives none). */
    public short getDefaultRowHeight()
    {
        Record record = findRecord(DEFAULTROWHEIGHT);
        byte[] body = record == null ? null : record.getBody();
        // The height is a little-endian short in bytes 2 and 3; the new sheet's 0xFF, 0 gives 255.
        return body == null || body.length < 4 ? 255 : (short) ((body[2] & 0xFF) | (body[3] & 0xFF) << 8);
    }

    /** The width of a column in 1/256 of a character. */
    public int getColumnWidth(int column)
    {
        ColumnInfo info = columnInfos.getColumnInfo(column);
        // A column without a run uses the default width: a charWidth of 8 gives 2048.
        return info != null ? info.getWidth() : defaults.charWidth * 256;
    }

    /** The cell format index of a column (15, the default, for a column without a run). */
    public short getColumnXfIndex(short column)
    {
        ColumnInfo info = columnInfos.getColumnInfo(column);
        return (short) (info != null ? info.getXfIndex() : 15);
    }

    /** Sets a column's width and hidden flag; null leaves the one or the other as it is. */
    public void setColumn(int column, Integer width, Boolean hidden)
    {
        ColumnInfo info = columnInfos.findColumnInfo(column);
        if (info == null)
        {
            info = new ColumnInfo();
            info.reset();
            info.setWidth(defaults.charWidth * 256);
            info.setFirstColumn(column);
            info.setLastColumn(column);
            columnInfos.entries.add(info);
            java.util.Collections.sort(columnInfos.entries, ColumnInfoComparator.instance);
        }
        if (width != null)
        {
            info.setWidth(width.intValue());
        }
        if (hidden != null)
        {
            info.setHidden(hidden.booleanValue());
        }
    }

    /** The sheet's split or frozen panes, or null when it has none. */
    public PaneInfo getPaneInfo()
    {
        PaneRecord pane = (PaneRecord) findRecord(PaneRecord.sid);
        return pane == null ? null : new PaneInfo(pane.x, pane.y, pane.topRow, pane.leftColumn,
                (byte) pane.activePane, windowOptions != null && windowOptions.isFreezePanes());
    }

    /**
     * Freezes the rows above rowSplit and the columns left of colSplit (none: unfreezes), with the
     * first row and column shown below and right of them.
     */
    public void createFreezePane(int colSplit, int rowSplit, int topRow, int leftColumn)
    {
        int index = findRecordIndex(PaneRecord.sid);
        if (index >= 0)
        {
            // Any old pane record is removed first, so the sheet never holds two of them.
            records.remove(index);
        }
        if (colSplit == 0 && rowSplit == 0)
        {
            windowOptions.setFreezePanes(false);
            windowOptions.setFreezePanesNoSplit(false);
            if (selection != null)
            {
                selection.pane = 3;
            }
            return;
        }
        PaneRecord pane = new PaneRecord();
        pane.x = (short) colSplit;
        pane.y = (short) rowSplit;
        pane.topRow = (short) topRow;
        pane.leftColumn = (short) leftColumn;
        pane.activePane = PaneInfo.activePaneFor(rowSplit, colSplit);
        // The pane record is put right after the window settings.
        records.add(records.indexOf(windowOptions) + 1, pane);
        windowOptions.setFreezePanes(true);
        windowOptions.setFreezePanesNoSplit(true);
        if (selection != null)
        {
            selection.pane = (byte) pane.activePane;
        }
    }

    /** Writes the sheet's records, text cells as indexes of the shared strings given. */
    void writeTo(RecordOutput out, java.util.Map<String, Integer> strings)
    {
        for (Object record : records)
        {
            // Aggregates are recognised by identity, so every one of them must be the same object
            // that the constructor put in the list.
            if (record == store)
            {
                store.writeTo(out, strings);
            }
            else if (record == mergedRegions)
            {
                mergedRegions.writeTo(out);
            }
            else if (record == defaults)
            {
                RecordOutput body = new RecordOutput();
                body.writeShort(defaults.charWidth);
                new StandardRecord(DefaultColumnWidth.sid, body.toByteArray()).writeTo(out);
            }
            else if (record == columnInfos)
            {
                columnInfos.writeTo(out);
            }
            else if (record == dimensionsRecord)
            {
                int[] rows = store.rowBounds();
                int lastColumn = 0, firstColumn = Integer.MAX_VALUE;
                // The row bound works as exclusive here; a row whose upper column bound is 0 holds
                // no cells and is skipped.
                for (int row = rows[0]; row < rows[1]; row++)
                {
                    int[] columns = store.blocks.columnBounds(row);
                    if (columns[1] > 0)
                    {
                        firstColumn = Math.min(firstColumn, columns[0]);
                        lastColumn = Math.max(lastColumn, columns[1]);
                    }
                }
                RecordOutput body = new RecordOutput();
                body.writeInt(rows[0]);
                body.writeInt(rows[1]);
                // With no cell at all, lastColumn stays 0 and 0 is written as the first column
                // instead of Integer.MAX_VALUE.
                body.writeShort(lastColumn == 0 ? 0 : firstColumn);
                body.writeShort(lastColumn);
                body.writeShort(0);
                new StandardRecord(DIMENSIONS, body.toByteArray()).writeTo(out);
            }
            else
            {
                ((Record) record).writeTo(out);
            }
        }
    }

    /** Moves the sheet's cells in the record store; the sheet puts each moved cell back in its place. */
    public RowBlocks getCellShifter()
    {
        return store;
    }

    /**
     * Moves this sheet's formula references into the rows the range shifts (on the range's
     * sheet) with them; sheetId is this sheet's EXTERNSHEET entry, sheet the sheet that shifts. Gives each changed formula's text before the change, by the cell's row,
     * column and this sheet's index.
     */
    public java.util.HashMap collectShiftedRowRefs(ShiftRange range, short sheetId, Object sheet)
    {
        return updateRefs(range, sheetId, SHIFT);
    }

    /**
     * For the deletion of the rows from the range's first on (as many as minus its amount): this
     * sheet's references that lie in them become #REF!, the others keep their rows. Gives the
     * changed formulas' texts before the change, by the cell's row, column and this sheet's index.
     */
    public java.util.HashMap collectDeletedRowRefs(ShiftRange range, short sheetId, Object sheet)
    {
        return updateRefs(range, sheetId, DELETE_ROW);
    }

    /**
     * For the deletion of the columns from the range's first on (as many as minus its amount):
     * this sheet's references that lie in them become #REF!, as collectDeletedRowRefs does for a
     * row. Gives the texts before the change of the formulas that refer to them, by the cell's
     * row, column and this sheet's index.
     */
    public java.util.HashMap collectDeletedColumnRefs(ShiftRange range, short sheetId, Object sheet)
    {
        return updateRefs(range, sheetId, FIND_COLUMN);
    }

    /** Moves this sheet's formula references into the columns the range shifts with them. */
    public java.util.HashMap updateColumnRefs(ShiftRange range, short sheetId, Object sheet)
    {
        return updateRefs(range, sheetId, SHIFT);
    }

    /**
     * Selects the check updateRefs makes on each formula; SHIFT moves rows or columns, as
     * range.rows chooses.
     */
    private static final int SHIFT = 0, DELETE_ROW = 1, FIND_COLUMN = 2;

    private java.util.HashMap updateRefs(ShiftRange range, short sheetId, int mode)
    {
        java.util.HashMap changed = new java.util.HashMap();
        RecordWorkbookAdapter table = new RecordWorkbookAdapter(book);
        String[] externs = book.getExternSheetNames();
        // Both sheet numbers are found through the extern names, so range.sheetId and sheetId must
        // be valid EXTERNSHEET entries.
        int target = table.getSheetIndexByName(externs[range.sheetId]);
        int holder = table.getSheetIndexByName(externs[sheetId]);
        FormulaRefAdjuster adjuster = range.rows
                ? FormulaRefAdjuster.forRows(target, range.first, range.last, range.amount)
                : FormulaRefAdjuster.forColumns(target, range.first, range.last, range.amount);
        for (CellRecord[] line : store.blocks.cells)
        {
            for (int column = 0; line != null && column < line.length; column++)
            {
                CellRecord cell = line[column];
                String text = cell == null || cell.getCellType() != CellRecord.TYPE_FORMULA
                        ? null : book.getFormulaText(this, cell);
                if (text == null)
                {
                    continue;
                }
                FormulaToken[] tokens;
                try
                {
                    // A formula text that does not parse is skipped and left unchanged.
                    tokens = org.apache.poi.ss.formula.FormulaParser.parse(text, table);
                }
                catch (RuntimeException e)
                {
                    continue;
                }
                boolean hit = mode == FIND_COLUMN ? adjuster.refersToDeletedColumns(tokens, holder)
                        : mode == DELETE_ROW ? adjuster.adjustDeletedRowRefs(tokens, holder)
                        : range.rows ? adjuster.shiftRowRefs(tokens, holder) : adjuster.shiftColumnRefs(tokens, holder);
                // Only formulas that the adjuster reports as hit are written again and recorded.
                if (!hit)
                {
                    continue;
                }
                // The old text is stored before the cell is changed, keyed by row, column and this
                // sheet's index.
                changed.put(new CellCoordinate(cell.getRow(), cell.getColumn(), holder), text);
                String formula = PathOps.toFormulaString(table, tokens);
                cell.setFormula(FormulaEncoder.encode(formula, externs));
            }
        }
        return changed;
    }

    /**
     * The sheet's drawing with the workbook's drawing group, or null where the sheet has none;
     * notes where the records of the drawing (MSODRAWING, OBJ, TXO with their CONTINUE records,
     * NOTE) stand among the sheet's records.
     */
    public SheetDrawing findDrawing(org.apache.poi.ddf.EscherContainerRecord drawingGroup)
    {
        recordIndexes.clear();
        boolean drawn = false;
        int last = -1;
        for (int i = 0; i < records.size(); i++)
        {
            // Aggregates get -1, so they never count as drawing records.
            int sid = records.get(i) instanceof Record ? ((Record) records.get(i)).getSid() : -1;
            if (sid == SheetDrawingRecord.sid || sid == OBJ || sid == TXO || sid == NOTE
                    || sid == Record.CONTINUE && last == i - 1)
            {
                recordIndexes.add(Integer.valueOf(i));
                drawn |= sid == SheetDrawingRecord.sid;
                last = i;
            }
        }
        // A new SheetDrawing is made on each call with no records; only the indexes are noted
        // here.
        drawing = drawn ? new SheetDrawing(drawingGroup) : null;
        return drawing;
    }

    /** A sheet's extent, as its DIMENSIONS record tells it. */
    public static final class Dimensions
    {
        /** One past the last column that holds a cell. */
        public int lastColumn;
    }
}
