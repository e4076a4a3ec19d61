package unnamed;

/**
 * Interface that provides geometry information about the row.
 */
public interface RowMetrics{
  /**
   * Pixel offset at which the row begins.
   */
  int getStartOffset();

  int getEndOffset();

  int getRowSpan();

  int getColumnSpan();
}
