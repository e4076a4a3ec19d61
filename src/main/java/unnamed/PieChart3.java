package unnamed;

public final class PieChart3 extends ChartBuilder implements SheetMetrics {
	private DataRef dataRef;

	/**
	 * Unlike RadarChart, this keeps the base extraRecord field and copies the source's extra
	 * record into its own field.
	 */
	public PieChart3(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
		this.dataRef = (DataRef) source.getExtraRecord();
	}

	@Override
	public final int getBaseColumn() {
		return ((RadarOptions) this.options).getBaseColumn();
	}

	@Override
	public final int getBaseRow() {
		return ((RadarOptions) this.options).getBaseRow();
	}

	@Override
	public final int getMaxRow() {
		return ((RadarOptions) this.options).getMaxRow();
	}

	@Override
	public final int getPageCount() {
		// Returns 0 without a data record; otherwise the value is truncated to int.
		return this.dataRef == null ? 0 : (int) this.dataRef.value;
	}

	@Override
	public final double getScale() {
		// The getters that read options assume it is a RadarOptions; any other type throws
		// ClassCastException.
		return ((RadarOptions) this.options).getScale();
	}

	@Override
	public final int getVisibleColumns() {
		return ((RadarOptions) this.options).getVisibleColumns();
	}

	@Override
	public final int getVisibleRows() {
		return ((RadarOptions) this.options).getVisibleRows();
	}

	@Override
	public final boolean isPrintGridlines() {
		return ((RadarOptions) this.options).isPrintGridlines();
	}
}
