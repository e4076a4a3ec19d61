/*
 * A dialog button listener that dismisses the owning ResizeImageDialog's dialog, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener
{
    private ResizeImageDialog owner;

    DismissClickListener2(ResizeImageDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        owner.dialog.dismiss();
    }
}
