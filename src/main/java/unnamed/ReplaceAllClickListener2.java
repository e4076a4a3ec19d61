/*
 * Handles the Replace All button. It hides the keyboard and runs the bar's search step first.
 * Then, when the find text is non-empty, it turns on the window's indeterminate progress and hands
 * a ReplaceAllTask thread to Quickword's progress runner with a please-wait message. A replace
 * already in progress is never started twice.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickword.Quickword;

final class ReplaceAllClickListener2
implements View.OnClickListener {
    private SearchBarController2 owner;
    private KeyboardHelper keyboardHelper;

    ReplaceAllClickListener2(SearchBarController2 owner, KeyboardHelper keyboardHelper) {
        this.owner = owner;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v) {
        this.keyboardHelper.hideKeyboard(v);
        this.owner.performSearch();
        SearchBarController2 searchBarController = this.owner;
        String textToFind = searchBarController.searchField.getText().toString();
        String textToReplace = searchBarController.replaceField.getText().toString();
        // An empty replacement is allowed, which replaces each match with nothing; only an empty
        // find text is refused.
        if (!(textToFind == null || textToFind.length() == 0 || textToReplace == null)) {
            // Feature 5 with -1 is the window's indeterminate progress turned on;
            // SearchBarController2.stop turns it off with -2.
            searchBarController.activity.getWindow().setFeatureInt(5, -1);
            SearchController controller = searchBarController.findController;
            // The replacing flag on the shared controller keeps a second replace from running
            // alongside the first.
            if (!controller.replacing) {
                Thread replaceAllThread = new Thread(new ReplaceAllTask(controller, textToFind, textToReplace));
                Quickword.getInstance().runWithProgress(replaceAllThread, controller.pageControl.getContext().getString(ResourceIds.stringId("please_wait")));
            }
            AppLog.verbose("TESTPOINT: Replace all occured");
        }
    }
}
