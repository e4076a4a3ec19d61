/*
 * Cancel handler for the paste progress dialog that cancels the running paste task when the dialog
 * is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.PasteActivity;

/**
 * Cancel the task that is pasting files.
 */
public final class PasteCancelListener implements DialogInterface.OnCancelListener
{
    private PasteActivity activity;
    private Cancellable   task;
    
    public PasteCancelListener(PasteActivity activity, Cancellable task)
    {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        task.cancel();
    }
}
