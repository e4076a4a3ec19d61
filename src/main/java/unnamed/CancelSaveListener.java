/*
 * When the save progress dialog is cancelled, stops the running write operation first and then
 * closes the save-as activity, abandoning the save.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelSaveListener
    implements DialogInterface.OnCancelListener
{
    private FileInfoLoadTask owner;
    private Cancellable operation;

    CancelSaveListener(FileInfoLoadTask fileInfoLoadTask, Cancellable operation)
    {
        this.owner = fileInfoLoadTask;
        this.operation = operation;
    }


    @Override
    public final void onCancel(DialogInterface dialog)
    {
        operation.cancel();
        owner.owner.activity.finish();
    }
}
