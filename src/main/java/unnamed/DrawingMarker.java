package unnamed;

/**
 * A drawing object that marks a cell of the sheet, as a comment's note does: when rows are
 * shifted it moves with the cell.
 */
public interface DrawingMarker
{
}
