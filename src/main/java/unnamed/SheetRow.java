/*
 * Keeps one sheet row's cells in a map sorted by column, over a RowRecord that holds its index,
 * height, style and hidden flag. New cells are registered in the sheet model's store as well as in
 * the map, and removeCell takes them out of both. lastColumn only grows, through addCell and
 * finishRow, unless setOutlineLevel sets it directly. Several Row members answer with fields their
 * names do not suggest; their own comments say which.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * A row of an .xls sheet over its ROW record: its cells by zero-based column, its height, style
 * and visibility. The Row members answer as the .xlsx row (XPOIRow) answers them; getCell gives
 * null for a column without a cell, as the sheet's shifting code expects.
 */
public final class SheetRow implements Row
{
    private final SheetDocument workbook;
    private final SheetImpl sheet;
    private final RowRecord record;
    /**
     * Sorted by column, so firstKey and lastKey give the row's first and last occupied columns.
     */
    private final TreeMap<Integer, Cell> cells = new TreeMap<Integer, Cell>();
    /** The last column the row spans, one-based. */
    private short lastColumn;

    /**
     * The row starts with no cells; callers add the cells of existing records through createCell.
     */
    public SheetRow(SheetDocument workbook, SheetImpl sheet, RowRecord record)
    {
        this.workbook = workbook;
        this.sheet = sheet;
        this.record = record;
    }

    /** A new empty row at the zero-based index. */
    public SheetRow(SheetDocument workbook, SheetImpl sheet, int rowIndex)
    {
        this(workbook, sheet, new RowRecord(rowIndex));
    }

    public RowRecord getRowRecord()
    {
        return record;
    }

    /** The cell over a cell record of the sheet, put in this row at the record's column. */
    public Cell createCell(CellRecord value)
    {
        Cell cell = new Cell(workbook, sheet, value);
        addCell(cell);
        return cell;
    }

    /** A new blank cell at the zero-based column, in the row's style. */
    @Override
    public Cell createBlankCell(int column)
    {
        // The record is put into the sheet model before it is wrapped, so the store and this row
        // share the same CellRecord.
        CellRecord value = new CellRecord(getIndex(), column, record.getXfIndex());
        sheet.getSheetModel().putCell(value);
        return createCell(value);
    }

    /** Puts each cell again under the column its record holds now. */
    public void refreshCells()
    {
        // The values are copied before clearing, because clearing the map would empty the live
        // values view. If two cells now report the same column, the one met later in the old
        // column order wins.
        List<Cell> all = new ArrayList<Cell>(cells.values());
        cells.clear();
        for (Cell cell : all)
        {
            cells.put(Integer.valueOf(cell.getCellValue().getColumn()), cell);
        }
    }

    /** The row's own style, or null when it has none. */
    public CellStyle getRowStyle()
    {
        // Style index 15 is the one value treated as no style of the row's own; every other index
        // is looked up in the workbook.
        return record.getXfIndex() == 15 ? null : workbook.getStyleAt(record.getXfIndex());
    }

    /** The first column with a cell, zero-based; -1 when the row has none. */
    public short getFirstCellNum()
    {
        return cells.isEmpty() ? -1 : cells.firstKey().shortValue();
    }

    /** One past the last column with a cell; -1 when the row has none. */
    public short getLastCellNum()
    {
        // For example, cells at columns 2 and 5 give 6 here and 2 from getFirstCellNum.
        return cells.isEmpty() ? -1 : (short) (cells.lastKey().intValue() + 1);
    }

    /** The row's height, in twentieths of a point. */
    public short getHeight()
    {
        return record.getHeight();
    }

    /** Takes the last column the row spans from its cells. */
    public void finishRow()
    {
        // When the row is empty, getLastCellNum is -1, so lastColumn keeps its value.
        lastColumn = (short) Math.max(lastColumn, getLastCellNum());
    }

    @Override
    public int getIndex()
    {
        return record.getRowNumber();
    }

    @Override
    public Cell getCell(int col)
    {
        return cells.get(Integer.valueOf(col));
    }

    @Override
    public FormulaCell insertCell(FormulaCell c, int columnIndex)
    {
        // a copy of the cell (value or formula, then style) at the column, put in this row
        Cell copy = createBlankCell(columnIndex);
        // When c's getLastRow equals the formula type, the copy gets "=" plus the formula, so it
        // is stored as a formula. Otherwise the copy gets c's text. The source cell stays where it
        // was.
        copy.setStringValue(c.getLastRow() == CellRecord.TYPE_FORMULA ? "=" + c.getFormula() : c.getText());
        copy.setIntValue(c.getCachedType());
        return copy;
    }

    @Override
    public CellStyle getStyle()
    {
        return workbook.getStyleAt(record.getXfIndex());
    }

    @Override
    public Iterator cellIterator()
    {
        // The iterator runs over a copy, so cells can be added or removed while iterating without
        // a ConcurrentModificationException.
        return new ArrayList<Cell>(cells.values()).iterator();
    }

    @Override
    public List getCells()
    {
        return new ArrayList<Cell>(cells.values());
    }

    /** The first column with a cell, zero-based. */
    @Override
    public short getFirstColumn()
    {
        // Unlike getFirstCellNum, an empty row gives 0 here, not -1.
        return cells.isEmpty() ? 0 : cells.firstKey().shortValue();
    }

    /** Sets the last column the row spans. */
    @Override
    public void setOutlineLevel(int lastColumn)
    {
        this.lastColumn = (short) lastColumn;
    }

    /** Whether the row is hidden. */
    @Override
    public boolean isCollapsed()
    {
        return record.isHidden();
    }

    @Override
    public void setHidden(boolean b)
    {
        record.setHidden(b);
    }

    @Override
    public void addCell(FormulaCell c)
    {
        int column = c.getColumnIndex();
        // A cell already under this column is replaced in the map. lastColumn becomes column + 1
        // when that is larger; a cell at column 4 makes it at least 5.
        cells.put(Integer.valueOf(column), (Cell) c);
        if (column + 1 > lastColumn)
        {
            lastColumn = (short) (column + 1);
        }
        sheet.removeColumn(column);
    }

    /** Sets a height of its own, in twentieths of a point. */
    @Override
    public void setHeight(short i)
    {
        record.setHeight(i);
    }

    /** The last column the row spans, one-based. */
    @Override
    public int getCellCount()
    {
        return lastColumn;
    }

    /** The row's height, in twentieths of a point. */
    @Override
    public short getLastColumn()
    {
        return record.getHeight();
    }

    /** Gives the row a style. */
    @Override
    public void setStartColumn(int index)
    {
        record.setXfIndex((short) index);
    }

    @Override
    public void removeCell(FormulaCell cell)
    {
        Integer key = Integer.valueOf(cell.getColumnIndex());
        // The cell is removed only when it is the very object stored under its column, so a stale
        // cell whose column now holds another does nothing.
        if (cells.get(key) == cell)
        {
            cells.remove(key);
            sheet.getSheetModel().store.blocks.remove(((Cell) cell).getCellValue());
        }
    }

    @Override
    public FormulaCell getCellOrNull(int cellindex)
    {
        return cells.get(Integer.valueOf(cellindex));
    }

    @Override
    public void setStyleIndex(short val)
    {
        record.setXfIndex(val);
    }

    @Override
    public void setCollapsed(boolean b)
    {
        record.setHidden(b);
    }

    @Override
    public boolean isHidden()
    {
        return record.isHidden();
    }

    @Override
    public short getRowHeight()
    {
        return record.getHeight();
    }

    @Override
    public void replaceCell(FormulaCell current)
    {
        // Unlike addCell, this leaves lastColumn unchanged.
        cells.put(Integer.valueOf(current.getColumnIndex()), (Cell) current);
        sheet.getSheetModel().putCell(((Cell) current).getCellValue());
    }

    @Override
    public int compareTo(Object o)
    {
        // Orders rows by ascending index; an argument that is not a Row throws ClassCastException.
        return getIndex() - ((Row) o).getIndex();
    }
}
