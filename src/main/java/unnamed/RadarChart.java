/*
 * Radar chart exposing PieOfPieRecord split settings as sheet metrics and data label options as
 * page count. Unlike the pie variant, it reads the inherited extraRecord field rather than the
 * source builder.
 */
package unnamed;

public final class RadarChart extends ChartBuilder implements SheetMetrics {
	private DataLabelRecord dataRef;

	public RadarChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
		// takes over the extra record copied by the base constructor
		this.dataRef = (DataLabelRecord) this.extraRecord;
		// Cleared so this chart keeps the record only in dataRef; a non-DataLabelRecord value
		// would already have thrown on the cast above.
		this.extraRecord = null;
	}

	@Override
	public final int getBaseColumn() {
		// Same value as getVisibleRows; both return the split position.
		return ((PieOfPieRecord) this.chartTypeRecord).getSplitPosition();
	}

	@Override
	public final int getBaseRow() {
		return ((PieOfPieRecord) this.chartTypeRecord).getSplit();
	}

	@Override
	public final int getMaxRow() {
		return ((PieOfPieRecord) this.chartTypeRecord).getGap();
	}

	@Override
	public final int getPageCount() {
		// Zero when no extra record was present.
		return this.dataRef == null ? 0 : (int) this.dataRef.options;
	}

	@Override
	public final double getScale() {
		// The getters assume options is a PieOfPieRecord; any other type throws ClassCastException.
		return ((PieOfPieRecord) this.chartTypeRecord).getSplitValue();
	}

	@Override
	public final int getVisibleColumns() {
		return ((PieOfPieRecord) this.chartTypeRecord).getSecondPieSize();
	}

	@Override
	public final int getVisibleRows() {
		return ((PieOfPieRecord) this.chartTypeRecord).getSplitPosition();
	}

	@Override
	public final boolean isPrintGridlines() {
		return ((PieOfPieRecord) this.chartTypeRecord).isAutoSplit();
	}
}
