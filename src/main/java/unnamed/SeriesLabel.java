package unnamed;

/**
 * Chart label implementation.
 * 
 */
public final class SeriesLabel implements CellValue2 {
	public LineFormatRecord text;
	public AreaFormatRecord tokenRef;
	/**
	 * -1 means no series or point has been assigned.
	 */
	public int seriesIndex = -1;
	public int pointIndex = -1;
	private ChartBuilder chart = null;

	/**
	 * Constructor.
	 * @param chart
	 */
	public SeriesLabel(ChartBuilder chart) {
		this.chart = chart;
	}

	/** Styleable text. */
	public String literalText;

	@Override
	public final String getText() {
		// falls back to the title of the only history entry when no literal text is set
		return this.literalText != null && !"".equals(this.literalText)
				|| this.chart.getHistory().size() != 1 ? this.literalText
				: ((Workbook2) this.chart.getHistory().get(0)).getTitle();
	}

	@Override
	public final boolean isFormula() {
		// Calls getText twice, so both calls go through the history fallback.
		return getText() != null && !"".equals(getText());
	}
}
