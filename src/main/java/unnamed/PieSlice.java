/*
 * Holds one pie slice's value, colour and label, with no setters, and orders slices by value so
 * they can be sorted.
 */
package unnamed;

final class PieSlice
    implements Comparable
{

    private PieSlice(PieChart2 chart, double d, int i, String s)
    {
        this.chart = chart;
        value = d;
        color = i;
        label = s;
    }

    PieSlice(PieChart2 chart, double d, int i, String s, byte byte0)
    {
        this(chart, d, i, s);
    }

    public final double getValue()
    {
        return value;
    }

    public final int getColor()
    {
        return color;
    }

    public final String getLabel()
    {
        return label;
    }

    @Override
    public final int compareTo(Object obj)
    {
        // Orders by the sign of the value difference; equal values compare as 0.
        return value - ((PieSlice)obj).value > 0.0D ? 1 : value - ((PieSlice)obj).value < 0.0D ? -1 : 0;
    }

    private PieChart2 chart;
    private double value;
    private int color;
    private String label;
}
