/*
 * Shows or hides the soft keyboard for a find bar's text field, depending on the flag given at
 * construction. As a Runnable it can be posted to run later.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.qo.android.am.pdflib.app.FindBar;

public final class FindBarKeyboardRunnable implements Runnable {

    private FindBar findBar;
    private boolean show;

    public FindBarKeyboardRunnable(final FindBar findBar, final boolean show )
    {
        this.findBar = findBar;
        this.show = show;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) this.findBar.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first because showSoftInput acts on the focused view.
            FindBar.getFindField(this.findBar).requestFocus();
            imm.showSoftInput(FindBar.getFindField(this.findBar), 0);
        } else {
            imm.hideSoftInputFromWindow(FindBar.getFindField(this.findBar).getWindowToken(), 0);
        }
    }
}
