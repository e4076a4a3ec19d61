/*
 * Cancels the running task when the user cancels its dialog, for example with the back key.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.FileListActivity;

public final class TaskCancelListener2 implements DialogInterface.OnCancelListener
{
    private FileListActivity activity;
    private Cancellable task;

    public TaskCancelListener2(final FileListActivity activity, final Cancellable task)
    {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onCancel(final DialogInterface dialog)
    {
        task.cancel();
    }
}
