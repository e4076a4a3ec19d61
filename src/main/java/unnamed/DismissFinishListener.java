package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.qo.android.lormelio.LormelioDispatcherBase;

/**
 * Listener for a dismiss event that should finish the associated activity.
 */
public final class DismissFinishListener implements DialogInterface.OnDismissListener
{

    /**
     * The dispatcher to finish
     */
    private LormelioDispatcherBase dispatcher;

    /**
     * Constructor.
     * @param dispatcher The dispatcher to finish
     */
    public DismissFinishListener(LormelioDispatcherBase dispatcher)
    {
        this.dispatcher = dispatcher;
    }

    /**
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        dispatcher.setResult(Activity.RESULT_CANCELED);
        dispatcher.finish();
    }
}
