/*
 * When the save prompt is cancelled, this routes to BaseMenuDialog.cancel, which acts only for the
 * quit request.
 */
package unnamed;

import android.content.DialogInterface;

final class SaveDialogCancelListener implements DialogInterface.OnCancelListener
{
    private BaseMenuDialog dlg;
    
    SaveDialogCancelListener(BaseMenuDialog dialog)
    {
        dlg = dialog;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        dlg.cancel();
    }
}
