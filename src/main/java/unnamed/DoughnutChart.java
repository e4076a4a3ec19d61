/*
 * Doughnut chart exposing the PieRecord start angle as its level and the data label options as
 * outline level.
 */
package unnamed;

public final class DoughnutChart extends ChartBuilder implements SheetRange {
	private DataLabelRecord dataRef;

	public DoughnutChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
		this.dataRef = (DataLabelRecord) source.getExtraRecord();
	}

	@Override
	public final int getOutlineLevel() {
		// Zero when the source builder supplied no extra record.
		return this.dataRef == null ? 0 : (int) this.dataRef.options;
	}

	@Override
	public final short getLevel() {
		return ((PieRecord) this.chartTypeRecord).getStartAngle();
	}
}
