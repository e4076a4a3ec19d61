/*
 * Click handler that ends the file browser through finishWithResult with code 9, the value that
 * tells this button apart from the first one.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.FileBrowserListActivity;

public final class FileBrowserSecondButtonListener implements View.OnClickListener {

    private FileBrowserListActivity activity;


    public FileBrowserSecondButtonListener(FileBrowserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileBrowserListActivity.finishWithResult(activity, 9);
    }
}
