package unnamed;

public final class ScatterChart extends ChartBuilder implements SheetPrinter {
	public ScatterChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
	}

	@Override
	public final boolean isSwapped() {
		// Both getters assume options is a ScatterOptions.
		return ((ScatterOptions) this.options).isSwapped();
	}

	@Override
	public final boolean isRounded() {
		return ((ScatterOptions) this.options).isRounded();
	}
}
