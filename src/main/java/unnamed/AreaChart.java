/*
 * Chart wrapper that adds nothing beyond the base builder's state.
 */
package unnamed;

public final class AreaChart extends ChartBuilder implements SheetModel {
	public AreaChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}
}
