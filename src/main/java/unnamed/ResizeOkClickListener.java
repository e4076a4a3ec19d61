/*
 * OK handler for the resize dialog: closes the dialog and, if a listener is set, passes it the
 * final margins.
 */
package unnamed;

import android.content.DialogInterface;

final class ResizeOkClickListener implements android.content.DialogInterface.OnClickListener {
    private ResizeImageDialog owner;

    ResizeOkClickListener(ResizeImageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        if(owner.resizeListener != null)
            owner.resizeListener.onMarginsChanged(owner.margins);
    }
}
