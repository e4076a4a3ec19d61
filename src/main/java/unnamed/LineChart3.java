package unnamed;

public final class LineChart3 extends ChartBuilder implements SheetEditor {
	public LineChart3(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final boolean isSelected() {
		// Assumes options is a AreaRecord; any other type throws ClassCastException.
		return ((AreaRecord) this.chartTypeRecord).isStacked();
	}

	@Override
	public final boolean isFrozen() {
		return ((AreaRecord) this.chartTypeRecord).isPercent();
	}

}
