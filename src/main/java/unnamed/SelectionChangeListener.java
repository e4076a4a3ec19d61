/*
 * Callback interface for range selection events: a range changing, the selection being cleared,
 * and a range being selected. Each range event also carries an int.
 */
package unnamed;

public abstract interface SelectionChangeListener
{
  public abstract void onRangeChanged(CellRange paramCellRange, int paramInt);

  public abstract void onClear();

  public abstract void onRangeSelected(CellRange paramCellRange, int paramInt);
}
