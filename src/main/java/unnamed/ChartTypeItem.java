/*
 * A chart type entry for a list. toString gives its label, index selects the chart, and the key,
 * tooltip and position fields are carried along.
 */
package unnamed;

public final class ChartTypeItem
{

    public String key;
    private String tooltip;
    int top;
    public int left;
    private String label;
    public int index;

    public ChartTypeItem(String label, int index, String tooltip, String key)
    {
        this.label = label;
        this.index = index;
        this.tooltip = tooltip;
        this.key = key;
    }

    public final String toString()
    {
        return label;
    }
}
