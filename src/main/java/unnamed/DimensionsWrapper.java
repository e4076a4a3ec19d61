/*
 * Exposes a chart object's size: width comes from getRowCount and height from getColumnCount.
 */
package unnamed;

public final class DimensionsWrapper {

  private Worksheet chart;

  public DimensionsWrapper(Worksheet iseries) {
    chart = iseries;
  }

  public final int getWidth() {
    return chart.getRowCount();
  }

  public final int getHeight() {
    return chart.getColumnCount();
  }
}
