/*
 * Click handler that ends the file browser through finishWithResult with code 8, the value that
 * tells this button apart from the second one.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.FileBrowserListActivity;

public final class FileBrowserFirstButtonListener implements View.OnClickListener {

    private FileBrowserListActivity activity;


    public FileBrowserFirstButtonListener(FileBrowserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileBrowserListActivity.finishWithResult(activity, 8);
    }
}
