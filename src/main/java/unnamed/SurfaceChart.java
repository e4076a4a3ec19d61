/*
 * Chart wrapper that adds nothing beyond the base builder's state.
 */
package unnamed;

public final class SurfaceChart extends ChartBuilder implements Worksheet {
	public SurfaceChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}
}
