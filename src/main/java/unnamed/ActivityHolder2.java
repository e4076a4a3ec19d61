/*
 * Holds one final ChartSelectorDlgActivity reference, set at construction and never changed.
 */
package unnamed;

import com.qo.android.quicksheet.chart.dialog.ChartSelectorDlgActivity;

public final class ActivityHolder2 {

	public final ChartSelectorDlgActivity activity;

	public ActivityHolder2(final ChartSelectorDlgActivity activity) {
		this.activity = activity;
	}
}
