/*
 * Plain holder of a sheet's pane settings. activePaneFor derives the active pane code from the
 * split position alone.
 */
package unnamed;

/**
 * A sheet's split or frozen pane: the split position (xSplit columns, ySplit rows), the top row
 * and left column shown in the bottom-right pane, the active pane (0 bottom-right, 1 top-right, 2
 * bottom-left, 3 top-left) and whether the panes are frozen.
 */
public final class PaneInfo
{
    public short xSplit;

    public short ySplit;

    public short topRow;

    public short leftColumn;

    public byte activePane;

    public boolean frozen;

    public PaneInfo(short xSplit, short ySplit, short topRow, short leftColumn, byte activePane,
            boolean frozen)
    {
        this.xSplit = xSplit;
        this.ySplit = ySplit;
        this.topRow = topRow;
        this.leftColumn = leftColumn;
        this.activePane = activePane;
        this.frozen = frozen;
    }

    /**
     * The pane that holds the cursor after a split at row and column: bottom-right when both split,
     * top-right for columns only, bottom-left for rows only, else top-left.
     */
    public static byte activePaneFor(int row, int column)
    {
        // A split at row 3 and column 2 gives 0. Row 0 and column 2 give 1, row 3 and column 0
        // give 2, and no split gives 3.
        if (row > 0 && column > 0)
        {
            return 0;
        }
        if (column > 0)
        {
            return 1;
        }
        return row > 0 ? (byte) 2 : (byte) 3;
    }
}
