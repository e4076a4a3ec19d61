/*
 * Maps the clicked index of the save prompt to an action. The dialog is dismissed first. The
 * mapping depends on whether the document URI is a content URI, in which case the list has no Save
 * entry.
 */
package unnamed;

import android.content.DialogInterface;

final class SaveDialogClickListener implements DialogInterface.OnClickListener
{
    private BaseMenuDialog dlg;
    
    SaveDialogClickListener(BaseMenuDialog dialog)
    {
        dlg = dialog;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        switch (which)
        {
            case 0:
                dlg.discard();
                break;
            case 1:
                // With a content URI, index 1 is Save As.
                if (MediaFileUtils.isContentUri(dlg.activity.documentUri))
                {
                    dlg.saveAs();
                }
                else
                {
                    dlg.save();
                }
                break;
            case 2:
                // With a content URI, index 2 is Cancel, so control falls through to case 3.
                if (!MediaFileUtils.isContentUri(dlg.activity.documentUri))
                {
                    dlg.saveAs();
                    break;
                }
            case 3:
                dlg.cancel();
                break;
        }
    }
}
