/*
 * Holds a color palette's current and previous row and column positions, together with its theme
 * and standard color arrays.
 */
package unnamed;

public final class ColorPaletteState {
    public int   row, column, previousRow, previousColumn;
    public int[] themeColors;
    public int[] standardColors;


    public ColorPaletteState() {
        super();
    }

    /**
     * Copies the ints but shares both arrays, so a change to an element made through one state
     * shows in the other.
     */
    public ColorPaletteState(ColorPaletteState other) {
        this.row = other.row;
        this.column = other.column;
        this.previousRow = other.previousRow;
        this.previousColumn = other.previousColumn;

        this.themeColors = other.themeColors;

        this.standardColors = other.standardColors;
    }
}
