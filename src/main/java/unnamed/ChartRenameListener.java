/*
 * Callbacks for a changed set of series or a single changed series.
 */
package unnamed;

import java.util.Set;

public interface ChartRenameListener
{
    void onSeriesSetChanged(Set iseries);

    void onSeriesChanged(Worksheet iseries);
}
