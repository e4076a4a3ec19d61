/*
 * Exposes a bubble chart's type record through short bounds and two flags. getEnd reports the
 * overlap and getStart the gap width, the reverse of the getter names' usual pairing.
 */
package unnamed;

public final class BubbleChart extends ChartBuilder implements ShortBounds {
	public BubbleChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final short getEnd()
	{
		// Throws ClassCastException if chartTypeRecord is not a BarRecord.
		return ((BarRecord) this.chartTypeRecord).getOverlap();
	}

	@Override
	public final short getStart() {
		return ((BarRecord) this.chartTypeRecord).getGapWidth();
	}

	@Override
	public final boolean isSelected() {
		// Every getter here assumes the type record is a BarRecord.
		return ((BarRecord) this.chartTypeRecord).isStacked();
	}

	@Override
	public final boolean isFrozen() {
		return ((BarRecord) this.chartTypeRecord).isPercent();
	}
}
