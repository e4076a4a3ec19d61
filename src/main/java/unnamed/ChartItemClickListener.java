/*
 * On a click, selects the bound item's chart by index. If a listener is registered, it also
 * reports a page change to that same index.
 */
package unnamed;

import android.view.View;

import com.qo.android.quicksheet.chart.dialog.ChartDetailsControl;

public final class ChartItemClickListener implements View.OnClickListener
{
    private ChartTypeItem item;

    public ChartItemClickListener(ChartTypeItem theChartTypeItem)
    {
        item = theChartTypeItem;
    }

    @Override
    public final void onClick(View v)
    {
        ChartDetailsControl.selectChart(item.index);
        if (ChartDetailsControl.getListener() != null)
            ChartDetailsControl.getListener().onPageChanged(item.index);
    }
}
