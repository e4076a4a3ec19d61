/*
 * Keeps a sheet's row records in a TreeMap by row number and its cells in a CellBlocks grid, and
 * serialises both. removeRow clears the row's cells along with its record, while the shift methods
 * move only cells. writeTo uses rowBounds to cover every row that has a record or cells, and
 * creates missing row records on the way. collectStrings fills the string list and index map in
 * which writeTo then looks up cell texts.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rows and cells of an .xls sheet. It stands in the sheet's record list where the ROW and cell
 * records stood, and is written there as ROW records followed by the rows' cells.
 */
public final class RowBlocks
{
    public final CellBlocks blocks = new CellBlocks();
    /**
     * Sorted by row number, so firstKey and lastKey give the range of row records directly.
     */
    final TreeMap<Integer, RowRecord> rows = new TreeMap<Integer, RowRecord>();

    public void addRow(RowRecord row)
    {
        // A second record with the same row number replaces the first.
        rows.put(Integer.valueOf(row.getRowNumber()), row);
    }

    public void removeRow(RowRecord row)
    {
        rows.remove(Integer.valueOf(row.getRowNumber()));
        CellRecord[][] cells = blocks.cells;
        // A row beyond the grid has no cells to clear.
        if (row.getRowNumber() < cells.length)
        {
            cells[row.getRowNumber()] = null;
        }
    }

    public RowRecord getRow(int rowNumber)
    {
        return rows.get(Integer.valueOf(rowNumber));
    }

    /** Moves the cells of the rows from first to last (either may be the higher) by amount rows. */
    public void shiftRows(int first, int last, int amount)
    {
        // Cells are gathered first and reinserted afterwards, so a shift whose target overlaps the
        // source rows cannot overwrite cells that are still waiting to move.
        List<CellRecord> moved = new java.util.ArrayList<CellRecord>();
        // The range is normalised: first and last may come in either order, a negative start
        // clamps to 0, and rows past the grid are skipped. For example, first 5 and last 2 visit
        // rows 2 to 5.
        for (int row = Math.max(0, Math.min(first, last)); row <= Math.max(first, last) && row < blocks.cells.length; row++)
        {
            CellRecord[] line = blocks.cells[row];
            for (int column = 0; line != null && column < line.length; column++)
            {
                if (line[column] != null)
                {
                    moved.add(line[column]);
                }
            }
            blocks.cells[row] = null;
        }
        for (CellRecord cell : moved)
        {
            // A cell that would land above row 0 is dropped. With amount -3, a cell on row 1 would
            // go to -2, so it is not reinserted.
            if (cell.getRow() + amount >= 0)
            {
                cell.setRow(cell.getRow() + amount);
                blocks.insert(cell);
            }
        }
    }

    /**
     * Takes the cells of the columns from first to last out of every row; the sheet puts each
     * back in the column it moves to.
     */
    public void shiftColumns(short first, short last)
    {
        for (CellRecord[] line : blocks.cells)
        {
            // Only the clearing happens here. Columns below 0 clamp to 0, and the loop stops at
            // last or at the row's length, whichever comes first.
            for (int column = Math.max(0, first); line != null && column <= last && column < line.length; column++)
            {
                line[column] = null;
            }
        }
    }

    /** The first row with a row record or cells and the one past the last; {0, 0} for none. */
    int[] rowBounds()
    {
        // These are sentinels: with no row records, first starts at Integer.MAX_VALUE and last at
        // -1, so any row with cells replaces them.
        int first = rows.isEmpty() ? Integer.MAX_VALUE : rows.firstKey();
        int last = rows.isEmpty() ? -1 : rows.lastKey();
        for (int i = 0; i < blocks.cells.length; i++)
        {
            // A second column bound above 0 marks a row that holds cells.
            if (blocks.columnBounds(i)[1] > 0)
            {
                first = Math.min(first, i);
                last = Math.max(last, i);
            }
        }
        // last is inclusive, so one is added to it. For example, rows 3 and 10 as the outermost
        // used rows give {3, 11}.
        return last < 0 ? new int[] {0, 0} : new int[] {first, last + 1};
    }

    /**
     * Writes the rows in blocks of 32, as the format lays them out: the block's row records, then
     * the cells of those rows, text cells as shared string indexes.
     */
    void writeTo(RecordOutput out, Map<String, Integer> strings)
    {
        int[] bounds = rowBounds();
        // Blocks start at the first used row, not at a multiple of 32. For example, bounds {5, 70}
        // give the blocks 5 to 36, 37 to 68, and 69 alone.
        for (int start = bounds[0]; start < bounds[1]; start += 32)
        {
            int end = Math.min(start + 32, bounds[1]);
            for (int row = start; row < end; row++)
            {
                RowRecord record = rows.get(Integer.valueOf(row));
                int[] columns = blocks.columnBounds(row);
                // A row with cells but no record gets a new record, and addRow keeps that record
                // for later writes.
                if (record == null && columns[1] > 0)
                {
                    addRow(record = new RowRecord(row));
                }
                if (record != null)
                {
                    // The record's column span is refreshed from the row's cells before each
                    // write.
                    record.setColumns(columns[0], columns[1]);
                    record.writeTo(out);
                }
            }
            for (int row = start; row < end; row++)
            {
                CellRecord[] line = row < blocks.cells.length ? blocks.cells[row] : null;
                for (int column = 0; line != null && column < line.length; column++)
                {
                    CellRecord cell = line[column];
                    if (cell != null)
                    {
                        // Text cells are written with their shared string index. A text that is
                        // absent from the map, and any non-text cell, get 0.
                        Integer index = cell.getCellType() == CellRecord.TYPE_STRING ? strings.get(cell.getText()) : null;
                        cell.writeTo(out, index == null ? 0 : index.intValue());
                    }
                }
            }
        }
    }

    /** Adds the text of each text cell to the shared strings, in cell order; counts every use. */
    int collectStrings(List<String> unique, Map<String, Integer> indexes)
    {
        int uses = 0;
        for (CellRecord[] line : blocks.cells)
        {
            for (int column = 0; line != null && column < line.length; column++)
            {
                if (line[column] != null && line[column].getCellType() == CellRecord.TYPE_STRING)
                {
                    String text = line[column].getText();
                    // Each new distinct text gets the list's size as its index. For example, the
                    // texts A, B, A give A=0 and B=1, and 3 uses are counted.
                    if (!indexes.containsKey(text))
                    {
                        indexes.put(text, Integer.valueOf(unique.size()));
                        unique.add(text);
                    }
                    uses++;
                }
            }
        }
        return uses;
    }
}
