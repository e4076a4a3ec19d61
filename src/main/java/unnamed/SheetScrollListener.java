package unnamed;

/**
 * Marks the sheet's controller as the party that follows the grid's scrolling (its position
 * changes reach it as a PositionListener); the type declares no calls of its own.
 */
public interface SheetScrollListener {
}
