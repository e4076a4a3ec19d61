package unnamed;

public final class BarChart extends ChartBuilder implements ShortBoundsView {
	public BarChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final short getStart() {
		// Both short getters and both flags read from options, which must be a BarRecord.
		return ((BarRecord) this.chartTypeRecord).getOverlap();
	}

	@Override
	public final short getEnd() {
		return ((BarRecord) this.chartTypeRecord).getGapWidth();

	}

	@Override
	public final boolean isSelected() {
		return ((BarRecord) this.chartTypeRecord).isStacked();
	}

	@Override
	public final boolean isFrozen() {
		return ((BarRecord) this.chartTypeRecord).isPercent();
	}
}
