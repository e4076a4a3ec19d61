/*
 * Wraps a ChartDetailsControl.selectChart call with a fixed index so that whatever runs it later
 * selects that chart.
 */
package unnamed;

import com.qo.android.quicksheet.chart.dialog.ChartDetailsControl;

public final class ChartDetailsRunnable implements Runnable
{
    private int index;

    public ChartDetailsRunnable(int index)
    {
        this.index = index;
    }

    @Override
    public final void run()
    {
        ChartDetailsControl.selectChart(index);
    }
}
