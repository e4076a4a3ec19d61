package unnamed;

public final class ColumnChart extends ChartBuilder implements ColumnCounter {
	private DataRef dataRef;

	public ColumnChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
		// A missing extra record leaves dataRef null, and getSize then returns 0.
		this.dataRef = (DataRef) source.getExtraRecord();
	}

	@Override
	public final short getDepth() {
		return ((DataRefBase) this.options).getDepth();
	}

	@Override
	public final int getSize() {
		return this.dataRef != null ? (int) this.dataRef.value : 0;
	}

	@Override
	public final int getColumnSpan() {
		// Falls back to 10 when options is null or not a DataRefBase.
		return options != null && options instanceof DataRefBase ? (int) ((DataRefBase) options)
				.getColumnSpan()
				: 10;
	}
}
