/*
 * Scatter chart reporting its LineRecord stacked and percent flags as selection and frozen state.
 */
package unnamed;

public final class ScatterChart extends ChartBuilder implements SheetPrinter {
	public ScatterChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final boolean isSelected() {
		// Both getters assume options is a LineRecord.
		return ((LineRecord) this.chartTypeRecord).isStacked();
	}

	@Override
	public final boolean isFrozen() {
		return ((LineRecord) this.chartTypeRecord).isPercent();
	}
}
