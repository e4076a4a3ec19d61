/*
 * Cancel handler for the file loading dialog: it records the file as closed for feedback tracking,
 * then cancels the loading task.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.OpenActivity;

/**
 * Cancel the task that loads the file.
 */
public final class OpenActivityCancelListener implements DialogInterface.OnCancelListener
{
    private OpenActivity activity;
    private Cancellable  task;

    public OpenActivityCancelListener(OpenActivity activity, Cancellable task)
    {
        this.activity = activity;
        this.task = task;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // The activity is used here only to supply its context.
        FeedbackDialog.trackFileClosed(activity.context);
        task.cancel();
    }
}
