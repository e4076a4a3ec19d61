package unnamed;

public final class RadarChart extends ChartBuilder implements SheetMetrics {
	private DataRef dataRef;

	public RadarChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
		// takes over the extra record copied by the base constructor
		this.dataRef = (DataRef) this.extraRecord;
		// Clearing the field leaves dataRef as the only holder of the record.
		this.extraRecord = null;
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
		// Without a data record the page count is 0; otherwise the value is truncated to int.
		return this.dataRef == null ? 0 : (int) this.dataRef.value;
	}

	@Override
	public final double getScale() {
		// The getters assume options is a RadarOptions; any other type throws ClassCastException.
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
