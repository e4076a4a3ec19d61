/*
 * Chart wrapper that adds nothing beyond the base builder's state.
 */
package unnamed;

public final class StockChart extends ChartBuilder implements Worksheet {
	public StockChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}
}
