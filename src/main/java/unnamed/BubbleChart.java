package unnamed;

public final class BubbleChart extends ChartBuilder implements ShortBounds {
	public BubbleChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final short getEnd()
	{
		// getEnd reports the overlap and getStart the gap width of the bar options.
		return ((BarOptions) this.options).getOverlap();
	}

	@Override
	public final short getStart() {
		return ((BarOptions) this.options).getGapWidth();
	}

	@Override
	public final boolean isStacked() {
		// Every getter here assumes options is a BarOptions.
		return ((BarOptions) this.options).isStacked();
	}

	@Override
	public final boolean isPercent() {
		return ((BarOptions) this.options).isPercent();
	}
}
