/*
 * Builds, without showing, a confirmation dialog whose message has slideIndex formatted into it;
 * callers show the public dialog field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DeleteSlideDialog {
    public AlertDialog dialog;

    public DeleteSlideDialog(Context context, DialogInterface.OnClickListener deleteButtonListener, int slideIndex) {
        // One listener handles both the negative button and a back-cancel, so both paths end in
        // onDismissed.
        DialogCancelListener l = new DialogCancelListener(this, (byte) 0);
        this.dialog = new AlertDialog.Builder(context).setTitle(17039380).setMessage(context.getString(ResourceIds.stringId("Do_you_want_to_delete_slide"), Integer.valueOf(slideIndex))).setPositiveButton(17039370, deleteButtonListener).setNegativeButton(ResourceIds.stringId("format_cancel"), l).setOnCancelListener(l).create();
    }

    /**
     * Called on cancel; empty here.
     */
    public void onDismissed() {
    }
}
