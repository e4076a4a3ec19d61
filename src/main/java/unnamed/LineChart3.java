package unnamed;

public final class LineChart3 extends ChartBuilder implements SheetEditor {
	public LineChart3(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final boolean isAutoScale() {
		// Assumes options is a ChartOptions; any other type throws ClassCastException.
		return ((ChartOptions) this.options).isAutoScale();
	}

	@Override
	public final boolean isLogScale() {
		return ((ChartOptions) this.options).isLogScale();
	}

}
