package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;

/**
 * The note of a cell's comment on an .xls sheet: the cell it belongs to (row and column, from the
 * NOTE record) and the drawing object that shows it. When rows are shifted the note moves with
 * its cell, so it keeps its place beside the cell's data.
 */
public final class CellOffset extends TextShape implements DrawingMarker
{
    /** The object type of a comment's note. */
    static final int COMMENT = 25;

    private int row;
    private final int column;

    /** The note of the cell, where the sheet's drawing has none yet: anchored to the cell. */
    public CellOffset(int row, int column)
    {
        super(row, column, COMMENT);
        this.row = row;
        this.column = column;
    }

    /** The note of the cell, as the sheet's drawing shows it. */
    CellOffset(EscherContainerRecord shape, int row, int column)
    {
        super(shape, COMMENT);
        this.row = row;
        this.column = column;
    }

    /** Moves the note to the row, its drawing object by as many rows. */
    public void setRow(int row)
    {
        int by = row - this.row;
        setFirstRow(Math.max(0, getFirstRow() + by));
        setLastRow(Math.max(0, getLastRow() + by));
        this.row = row;
    }
}
