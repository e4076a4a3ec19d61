/*
 * Button handler that only dismisses its dialog. The OK button of the error dialog uses it.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
         dialog.dismiss();
    }
}
