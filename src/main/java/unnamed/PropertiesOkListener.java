/*
 * OK button handler for the properties dialog. It dismisses the dialog interface passed in by the
 * platform.
 */
package unnamed;

import android.content.DialogInterface;

final class PropertiesOkListener implements DialogInterface.OnClickListener
{
    private PropertiesDialog dlg;
    
    PropertiesOkListener(PropertiesDialog d)
    {
        dlg = d;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
