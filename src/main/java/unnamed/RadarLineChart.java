/*
 * Chart wrapper that adds nothing beyond the base builder's state.
 */
package unnamed;

public final class RadarLineChart extends ChartBuilder implements Worksheet {
	public RadarLineChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}
}
