package unnamed;

public final class BlankSeriesChart extends ChartBuilder implements SheetOptions {
	public BlankSeriesChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final boolean isGridVisible() {
		// The radar's category labels; with no radar record they are reported as hidden.
		return this.chartTypeRecord instanceof RadarRecord ? ((RadarRecord) this.chartTypeRecord).isVisible() : false;
	}
}
