/*
 * A chart LEGEND record that reads one 32-bit value from its data and links to a chart and a line
 * format record.
 */
package unnamed;

/** LEGEND: the legend of a chart, its place and size in 1/4000 of the chart area. */
public final class LegendRecord extends StandardRecord implements RowHeight
{
    public static final short sid = 0x1015;
    private final int height;
    /** The chart the legend belongs to. */
    private Refreshable4 chart;
    private LineFormatRecord lineFormat;

    LegendRecord(byte[] data)
    {
        super(sid, data);
        // Reads the 4-byte int at offset 12 of the record data.
        height = new RecordInput(data, 12, 4).readInt();
    }

    public void setChart(Refreshable4 chart)
    {
        this.chart = chart;
    }

    public void setLineFormat(LineFormatRecord lineFormat)
    {
        this.lineFormat = lineFormat;
    }

    /** Whether the legend has a frame of its own colour. */
    @Override
    public boolean isCustom()
    {
        // False without a line format, or when its weights are null.
        return lineFormat != null && lineFormat.getWeights() != null;
    }

    /** The legend's height as a fraction of the chart area. */
    @Override
    public float getWidth()
    {
        return height / 4000f;
    }
}
