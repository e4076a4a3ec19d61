package unnamed;

import java.util.ArrayList;

/**
 * Holds the series, trend lines and error bars of one chart, and the workbook it belongs to.
 */
public final class SeriesData {
	private DataBlockRecord workbook;
	public ArrayList seriesList;
	public ArrayList trendLines;
	public ArrayList errorBars;
	public DataSectionRecord chartArea;

	public SeriesData(DataBlockRecord book) {
		this.workbook = book;
		this.seriesList = new ArrayList();
		this.trendLines = new ArrayList();
		this.errorBars = new ArrayList();
	}

	/**
	 * @return true if any value item in the series list has a non-zero value
	 */
	public final boolean hasNonZeroValues() {
		// Only NumericValueRecord entries count; other item kinds are skipped. An empty list returns false.
		boolean hasValues = false;
		for (int i = 0; i < this.seriesList.size(); i++) {
			ValueRecord item = (ValueRecord) this.seriesList.get(i);
			if (item instanceof NumericValueRecord
					&& ((NumericValueRecord) item).value != 0) {
				hasValues = true;
				break;
			}
		}
		return hasValues;
	}
}
