/*
 * Once the save error dialog is dismissed, sets the activity's stored dialog reference back to
 * null so it no longer points at a closed dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.lormelio.mx.SaveFileAsActivity;

final class DismissSaveErrorListener
    implements DialogInterface.OnDismissListener
{
    private SaveFileCallback owner;

    DismissSaveErrorListener(SaveFileCallback saveFileCallback)
    {
        this.owner = saveFileCallback;
    }


    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        SaveFileAsActivity.setProgressDialog(owner.owner.activity, (Dialog) null);
    }
}
