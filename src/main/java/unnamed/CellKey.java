/*
 * Holds a workbook entry together with four ranges that ChartSeriesController.resolveRange
 * resolves against the current selection when the key is built; CellStateTracker queues these keys
 * and applyPending reads them back. No equals or hashCode is defined, so map keys compare by
 * identity, and the same workbook tracked twice yields two separate keys.
 */
package unnamed;

final class CellKey
  {
    private CellStateTracker owner;
    CellRange rowRange;
    Workbook2 cell;
    CellRange colRange;
    CellRange formatRange;
    CellRange mergeRange;
    
    /**
     * Each range comes from a different workbook getter and is fixed at construction, so later
     * changes to the workbook do not update the key.
     */
    private CellKey(final CellStateTracker owner, final Workbook2 cell)
      {
        this.owner = owner;
        this.cell = cell;
        rowRange = ChartSeriesController.resolveRange(owner.actionsFactory.getSelection(),
                                        cell.getSheets());
        colRange = ChartSeriesController.resolveRange(owner.actionsFactory.getSelection(),
                                        cell.getErrors());
        mergeRange = ChartSeriesController.resolveRange(owner.actionsFactory.getSelection(),
                                          cell.getWarnings());
        formatRange = ChartSeriesController.resolveRange(owner.actionsFactory.getSelection(),
                                           cell.getSheetNames());
      }
    
    /**
     * The byte argument is ignored; the constructor only delegates.
     */
    CellKey(final CellStateTracker cellStateTracker,
            final Workbook2 cell,
            final byte b)
      {
        this(cellStateTracker, cell);
      }
    
    /**
     * The title prefix appears only when the title is non-null; for a title "T" the text is "[T:"
     * followed by rowRange and "]".
     */
    @Override
    public final String toString()
      {
        if (cell.getTitle() != null)
          {
            return "[" + cell.getTitle() + ":" + rowRange + "]";
          }
        return "[" + rowRange + "]";
      }
  }
