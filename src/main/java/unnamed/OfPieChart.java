/*
 * Chart wrapper that adds nothing beyond the base builder's state.
 */
package unnamed;

public final class OfPieChart extends ChartBuilder implements Worksheet {
	public OfPieChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}
}
