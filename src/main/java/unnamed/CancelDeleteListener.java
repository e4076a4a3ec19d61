/*
 * Negative-button handler of the delete-sheet dialog; it only dismisses the dialog and leaves the
 * sheet in place.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDeleteListener
    implements android.content.DialogInterface.OnClickListener
{
    private TabCloseListener closeListener;

    CancelDeleteListener(TabCloseListener tabcloselistener)
    {
        closeListener = tabcloselistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
