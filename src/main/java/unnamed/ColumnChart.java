/*
 * Column chart that reads its level from a PieRecord and its outline level from the builder's
 * extra data label record.
 */
package unnamed;

public final class ColumnChart extends ChartBuilder implements ColumnCounter {
	private DataLabelRecord dataRef;

	public ColumnChart(ChartBuilder source, SheetData sheetData) {
		super(source, sheetData);
		// The extra record must be a DataLabelRecord or null; any other type throws here.
		this.dataRef = (DataLabelRecord) source.getExtraRecord();
	}

	@Override
	public final short getLevel() {
		return ((PieRecord) this.chartTypeRecord).getStartAngle();
	}

	@Override
	public final int getOutlineLevel() {
		// Zero when the builder had no extra record.
		return this.dataRef != null ? (int) this.dataRef.options : 0;
	}

	@Override
	public final int getColumnSpan() {
		// Falls back to 10 when options is null or not a PieRecord.
		return chartTypeRecord != null && chartTypeRecord instanceof PieRecord ? (int) ((PieRecord) chartTypeRecord).getDonutPercent()
				: 10;
	}
}
