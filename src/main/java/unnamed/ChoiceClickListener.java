/*
 * Copies the chosen entry of a list dialog into the share screen's sender field and closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.ShareFilesActivity;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    private String[] items;
    private ShareFilesActivity activity;

    public ChoiceClickListener(ShareFilesActivity activity, String[] emails) {
        this.activity = activity;
        this.items = emails;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only indices inside the array are used. Other values of which, such as a dialog button's
        // negative constant, leave the dialog open.
        if ((which >= 0) && (which < items.length)) {
            ShareFilesActivity.getFromEmailField(activity).setText(items[which]);
            dialog.dismiss();
        }
    }

}
