/*
 * An immutable description of one shift, made only through ofRows and ofColumns, which set the
 * rows flag that tells a row shift from a column shift. The fields are package-private, so the
 * sheet models in this package read them directly.
 */
package unnamed;

/**
 * A block of rows or of columns of one sheet being shifted: the sheet's id, the first and last
 * row (or column) of the block and the count it moves by (negative upward or leftward, -1 for a
 * deletion). The sheet models read it to move the formula references into the block.
 */
public final class ShiftRange
{
    final boolean rows;
    final short sheetId;
    final int first;
    final int last;
    final int amount;

    /**
     * Private, so the rows flag always matches the factory that was called.
     */
    private ShiftRange(boolean rows, short sheetId, int first, int last, int amount)
    {
        this.rows = rows;
        this.sheetId = sheetId;
        this.first = first;
        this.last = last;
        this.amount = amount;
    }

    public static ShiftRange ofRows(short sheetId, int firstRow, int lastRow, int amount)
    {
        return new ShiftRange(true, sheetId, firstRow, lastRow, amount);
    }

    public static ShiftRange ofColumns(short sheetId, int firstColumn, int lastColumn, int amount)
    {
        return new ShiftRange(false, sheetId, firstColumn, lastColumn, amount);
    }
}
