package unnamed;

public final class BarChart extends ChartBuilder implements ShortBoundsView {
	public BarChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final short getOverlap() {
		// Both short getters and both flags read from options, which must be a BarOptions.
		return ((BarOptions) this.options).getOverlap();
	}

	@Override
	public final short getGapWidth() {
		return ((BarOptions) this.options).getGapWidth();

	}

	@Override
	public final boolean isStacked() {
		return ((BarOptions) this.options).isStacked();
	}

	@Override
	public final boolean isPercent() {
		return ((BarOptions) this.options).isPercent();
	}
}
