/*
 * Maps a series' axis, tick, label and range records onto cell format queries. Each flag is
 * derived from whether a record is set or what it holds; the owner record is only stored.
 */
package unnamed;

/**
 * Styleable children format description implementation.
 */
public final class SeriesFormat implements CellFormat2 {
	public LineFormatRecord xAxis;
	public LineFormatRecord yAxis;
	public LineFormatRecord zAxis;
	public TickRecord titleFormat;
	public boolean visible;
	public SeriesLabel labelRef;
	public ValueRangeRecord dataFormat;
	private AxisRecord owner = null;

	public SeriesFormat(AxisRecord owner) {
		this.owner = owner;
	}

	@Override
	public final CellValue2 getValue() {
		return this.labelRef;
	}

	@Override
	public final Margins getMargins() {
		return this.dataFormat;
	}

	@Override
	public final boolean isBold() {
		// Bold simply means a y-axis line format is present.
		return this.yAxis != null;
	}

	@Override
	public final boolean isItalic() {
		// False for a missing label, null text, or empty text.
		return this.labelRef != null && this.labelRef.getText() != null
				&& !"".equals(this.labelRef.getText());
	}

	@Override
	public final boolean isUnderlined() {
		return this.visible; //if visible return true
	}

	@Override
	public final boolean isWrapped() {
		// True when there is no tick record or its flags are non-zero; false only for flags
		// exactly 0.
		return (this.titleFormat == null || this.titleFormat.getFlags() != 0);
	}
}
