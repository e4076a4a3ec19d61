package unnamed;

import java.util.ArrayList;

/**
 * Holds the series, trend lines and error bars of one chart, and the workbook it belongs to.
 */
public final class SeriesData {
	private Workbook3 workbook;
	public ArrayList seriesList;
	public ArrayList trendLines;
	public ArrayList errorBars;
	public ChartArea chartArea;

	public SeriesData(Workbook3 book) {
		this.workbook = book;
		this.seriesList = new ArrayList();
		this.trendLines = new ArrayList();
		this.errorBars = new ArrayList();
	}

	/**
	 * @return true if any value item in the series list has a non-zero value
	 */
	public final boolean hasNonZeroValues() {
		// Only ValueItem entries count; other item kinds are skipped. An empty list returns false.
		boolean hasValues = false;
		for (int i = 0; i < this.seriesList.size(); i++) {
			ChartItem item = (ChartItem) this.seriesList.get(i);
			if (item instanceof ValueItem
					&& ((ValueItem) item).value != 0) {
				hasValues = true;
				break;
			}
		}
		return hasValues;
	}
}
