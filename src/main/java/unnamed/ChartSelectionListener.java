package unnamed;

/**
 * Interface to listen to selection changes on the toolbox.
 * 
 */
public interface ChartSelectionListener
{
  /**
   * Invoked whenever a selection in the tool has changed.
   */
  void onSelectionChanged(int type, int index);

  /**
   * Invoked whenever a selection in the pager has changed.
   */
  void onPageChanged(int pageIndex);

  /**
   * Invoked whenever the selected chart has changed.
   */
  void onChartChanged(int id);
}
