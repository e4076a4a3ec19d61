/*
 * Pie chart exposing PieOfPieRecord split settings as sheet metrics and the extra data label
 * options as page count.
 */
package unnamed;

public final class PieChart3 extends ChartBuilder implements SheetMetrics {
	private DataLabelRecord dataRef;

	public PieChart3(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
		// Taken from the source builder, so it must be a DataLabelRecord or null, else the cast
		// throws.
		this.dataRef = (DataLabelRecord) source.getExtraRecord();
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
		// Zero when the source builder had no extra record, e.g. options 3 gives 3, null gives 0.
		return this.dataRef == null ? 0 : (int) this.dataRef.options;
	}

	@Override
	public final double getScale() {
		// The getters that read options assume it is a PieOfPieRecord; any other type throws
		// ClassCastException.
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
