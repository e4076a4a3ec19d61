package unnamed;

public final class BlankSeriesChart extends ChartBuilder implements SheetOptions {
	public BlankSeriesChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final boolean isGridVisible() {
		// With no gridlines record the grid is reported as hidden.
		return this.gridlines != null ? this.gridlines.isVisible() : false;
	}
}
