/*
 * Wraps a generic chart builder in the chart subclass chosen by its numeric chartType, passing the
 * builder and sheet data to that subclass's constructor. The static create call needs no instance;
 * getInstance only hands out one lazily created shared object.
 */
package unnamed;

public final class ChartFactory3 {
	private static ChartFactory3 instance;

	/**
	 * Synchronized so that concurrent first calls create just one instance; later calls return the
	 * stored one.
	 */
	public static synchronized ChartFactory3 getInstance() {
		if (instance == null) {
			instance = new ChartFactory3();
		}
		return instance;
	}

	/**
	 * Wraps a chart builder in the chart class for its record type.
	 * @return the wrapped chart, or null if the argument is no chart builder
	 */
	public static Worksheet create(Worksheet workbook, SheetData sheetData) {
		ChartBuilder entryChart = null;
		if (workbook instanceof ChartBuilder) {
			ChartBuilder chart = (ChartBuilder) workbook;

			// For example a builder whose chartType is 0x15 becomes a BubbleChart; any code not
			// listed here throws IllegalArgumentException naming that code.
			switch (chart.chartType) {
				case 0x2C: //44
					entryChart = new PieChart3(chart, sheetData);
					break;
				case 0x37: //55
					entryChart = new BlankSeriesChart(chart, sheetData);
					break;
				case 0x01: //1
					entryChart = new BarChart(chart, sheetData);
					break;
				case 0x41: //65
					entryChart = new OfPieChart(chart, sheetData);
					break;
				case 0x2B: //43
					entryChart = new DoughnutChart(chart, sheetData);
					break;
				case 0x40: //64
					entryChart = new StockChart(chart, sheetData);
					break;
				case 0x2E: //46
					entryChart = new RadarChart(chart, sheetData);
					break;
				case 0x3E: //62
					entryChart = new RadarLineChart(chart, sheetData);
					break;
				case 0x15: //21
					entryChart = new BubbleChart(chart, sheetData);
					break;
				case 0x31: //49
					entryChart = new LineChart3(chart, sheetData);
					break;
				case 0x3C: //60
					entryChart = new ColumnChart(chart, sheetData);
					break;
				case 0x45: //69
					entryChart = new AreaChart(chart, sheetData);
					break;
				case 0x24: //36
					entryChart = new ScatterChart(chart, sheetData);
					break;
				case 0x47: //71
					entryChart = new SurfaceChart(chart, sheetData);
					break;
				default:
					throw new IllegalArgumentException(
							"wrong type of chart passed in chart factory!: "
									+ chart.chartType);
			}
		}
		// Null when the argument was not a ChartBuilder, since entryChart is only assigned inside
		// that branch.
		return entryChart;
	}
}
