package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Runnable to inform the user that the replace all operation is finished.
 * 
 */
final class ReplaceAllCompleteNotifier implements Runnable
{
    /** The find and replace panel. */
    private SearchBarController controller;
    /** The number of cells replaced. */
    private int replacedCount;

    /**
     * Constructor to make a runnable.
     * 
     * @param controller
     *            The find and replace panel.
     * @param replacedCount
     *            The number of cells replaced.
     */
    ReplaceAllCompleteNotifier(SearchBarController controller, int replacedCount)
    {
        this.controller = controller;
        this.replacedCount = replacedCount;
    }

    @Override
    public final void run()
    {
        controller.reset();
        controller.stop();
        // The completion toast is only shown when more than one cell was replaced.
        if (replacedCount > 1)
        {
            SearchBarController controller = this.controller;
            final Activity activity = controller.activity;
            int count = replacedCount;

            String text = activity.getString(ResourceIds.stringId("dlg_replace_all_complete"), Integer.toString(count));
            ToastUtils.makeToast(activity, text, Toast.LENGTH_LONG).show();
        }
    }
}
