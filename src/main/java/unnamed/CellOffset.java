package unnamed;

/**
 * The cell a sheet's drawing object is anchored to: its row and column. When rows are shifted
 * the anchor's row moves with the cell, so the object keeps its place beside the cell's data.
 */
public final class CellOffset
{
    private int row;
    private final int column;

    public CellOffset(int row, int column)
    {
        this.row = row;
        this.column = column;
    }

    public void setRow(int row)
    {
        this.row = row;
    }
}
