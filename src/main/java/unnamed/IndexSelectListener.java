/*
 * Forwards a selected item index to the share activity's handleMenuItemAction, together with the
 * two input fields given at construction.
 */
package unnamed;

import android.widget.EditText;

import com.lormelio.mx.ShareFilesActivity;

public final class IndexSelectListener implements ItemSelectionListener {

    private ShareFilesActivity activity;
    private EditText first;
    private EditText second;

    public IndexSelectListener(ShareFilesActivity activity, EditText inputField, EditText secondInputField) {
        this.activity = activity;
        this.first = inputField;
        this.second = secondInputField;
    }

    @Override
    public final void onItemSelected(int index) {
        activity.handleMenuItemAction(index, first, second);
    }

}
