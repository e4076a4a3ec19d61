/*
 * Drives the in-document find-and-replace bar. show() finds or inflates the bar, binds its fields
 * and buttons, attaches the listener classes that call back into this controller, sets the
 * keyboard action keys and shows the keyboard. The button state says what a search press does:
 * with only the search button showing, performSearch starts a new SearchTask; once prev and next
 * are showing, it steps to the next match. start() and the text watcher return the bar to the
 * first state, and reset() switches it to the second. The view fields stay unset until show()
 * runs, and hide() clears the bar so the next show() looks it up again.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qo.android.quickcommon.dialogs.ReplacePanel;
import com.qo.android.quickword.Quickword;

public final class SearchBarController2
implements ReplacePanelStateListener,
ModeController {
    Activity activity = null;
    private View searchBar = null;
    EditText searchField;
    protected ImageButton searchButton;
    protected ImageButton prevButton;
    protected ImageButton nextButton;
    protected EditText replaceField;
    private ImageButton replaceButton;
    private ImageButton replaceAllButton;
    protected ReplacePanel replacePanel;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * The text of the last non-empty search; ReplaceClickListener compares against it before
     * replacing.
     */
    String lastSearch;
    SearchController findController;

    public SearchBarController2(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.dismissListener = dismissListener;
        // Match highlighting is on for the whole life of the bar; hide() turns it off.
        this.findController = Quickword.getInstance().getSpellCheckerView();
        this.findController.setHighlightEnabled(true);
    }

    private void setImeAction(TextView field, int action) {
        // Clears the low action byte of the IME options and sets the new one: 3 is search, 5 is
        // next and 6 is done. restartInput makes the keyboard show the new action key.
        field.setImeOptions(action | field.getImeOptions() & -256);
        ((InputMethodManager)this.activity.getSystemService("input_method")).restartInput(field);
    }

    @Override
    public final int getMode() {
        // The sum is the search field's height plus the replace field's height when the replace
        // panel is open, or plus 5 when it is closed.
        int res = this.searchField.getHeight();
        if (this.replacePanel.isContentVisible()) {
            res += this.replaceField.getHeight();
        } else {
            res += 5;
        }
        return res;
    }

    @Override
    public final void reset() {
        // Shows the prev and next buttons and hides the search button, so the next performSearch
        // steps to the next match.
        this.prevButton.setVisibility(0);
        this.nextButton.setVisibility(0);
        this.searchButton.setVisibility(8);
    }

    @Override
    public final void setMode(int mode) {
        // Any non-zero mode enables the single Replace button.
        boolean isReplace = mode != 0;
        this.replaceButton.setEnabled(isReplace);
    }

    @Override
    public final void onPanelOpened(ReplacePanel panel) {
        // Opening the panel gives the search field the search action and focus, then forwards the
        // event to the activity if it listens too.
        this.setImeAction(this.searchField, 3);
        this.searchField.requestFocus();
        if (this.activity instanceof ReplacePanelStateListener) {
            ((ReplacePanelStateListener)this.activity).onPanelOpened(panel);
        }
    }

    @Override
    public final boolean isActive() {
        // Active only while the bar has been shown and not hidden, and is VISIBLE.
        return this.searchBar != null && this.searchBar.getVisibility() == 0;
    }

    @Override
    public final void start() {
        // Returns the buttons to the fresh-search state, the same state SearchTextWatcher2 sets
        // after each edit.
        this.searchButton.setVisibility(0);
        this.nextButton.setVisibility(8);
        this.prevButton.setVisibility(8);
    }

    @Override
    public final void onPanelClosed2(ReplacePanel panel) {
        // With the panel closed, the search field's action key becomes next.
        this.setImeAction(this.searchField, 5);
        if (this.activity instanceof ReplacePanelStateListener) {
            ((ReplacePanelStateListener)this.activity).onPanelClosed2(panel);
        }
    }

    public final boolean performSearch() {
        boolean b = true;
        String text = this.searchField.getText().toString();
        // Empty text does nothing and returns false; lastSearch is kept.
        if (text == null || text.length() == 0) {
            b = false;
        } else {
            // Visible prev and next buttons mean results already exist, so the press moves to the
            // next match, scrolls to it and redraws.
            if (this.prevButton.getVisibility() == 0) {
                SearchController controller = this.findController;
                controller.search.moveToNext();
                controller.scrollToCurrent();
                controller.pageControl.invalidateView();
                AppLog.verbose("TESTPOINT: search next is complete");
            } else {
                SearchController controller = this.findController;
                // The searching flag stops a second search from starting while one is running; the
                // old results are cleared before the new task is submitted.
                if (!controller.searching) {
                    controller.searching = true;
                    controller.search.clear();
                    new SearchTask(controller, "newSearch", text).submit();
                }
            }
            this.lastSearch = text;
        }
        return b;
    }

    @Override
    public final void stop() {
        // Turns the window's indeterminate progress off, undoing the -1 set by Replace All.
        this.activity.getWindow().setFeatureInt(5, -2);
    }

    @Override
    public final void show() {
        // The bar is inflated from its stub the first time; later calls find the already-inflated
        // view.
        this.searchBar = this.activity.findViewById(ResourceIds.viewId("searchBar"));
        if (this.searchBar == null) {
            ViewStub searchBarStub = (ViewStub)this.activity.findViewById(ResourceIds.viewId("searchBarStub"));
            this.searchBar = searchBarStub.inflate();
        }
        KeyboardHelper keyboardHelper = KeyboardHelper.getInstance();
        this.searchField = (EditText)this.searchBar.findViewById(ResourceIds.viewId("dlg_search_edit_field"));
        this.searchButton = (ImageButton)this.searchBar.findViewById(ResourceIds.viewId("dlg_search_ok_button"));
        this.prevButton = (ImageButton)this.searchBar.findViewById(ResourceIds.viewId("dlg_search_prev"));
        this.nextButton = (ImageButton)this.searchBar.findViewById(ResourceIds.viewId("dlg_search_next"));
        this.replaceField = (EditText)this.searchBar.findViewById(ResourceIds.viewId("dlg_replace_edit_field"));
        this.replaceButton = (ImageButton)this.searchBar.findViewById(ResourceIds.viewId("dlg_replace_ok_button"));
        this.replaceAllButton = (ImageButton)this.searchBar.findViewById(ResourceIds.viewId("dlg_replace_all_ok_button"));
        this.replacePanel = (ReplacePanel)this.searchBar.findViewById(ResourceIds.viewId("replacePanel"));
        // The replace panel appears only when RunUtils.isSupported() holds.
        this.replacePanel.setVisibility(RunUtils.isSupported() ? 0 : 8);
        this.replacePanel.setPanelListener(this);
        this.searchField.setOnEditorActionListener(new SearchEditorActionListener2(this, keyboardHelper));
        this.searchField.addTextChangedListener(new SearchTextWatcher2(this));
        this.prevButton.setOnClickListener(new SearchPrevClickListener(this, keyboardHelper));
        this.nextButton.setOnClickListener(new SearchNextClickListener(this, keyboardHelper));
        this.searchButton.setOnClickListener(new SearchOkClickListener(this, keyboardHelper));
        this.replaceButton.setOnClickListener(new ReplaceClickListener(this, keyboardHelper));
        this.replaceAllButton.setOnClickListener(new ReplaceAllClickListener2(this, keyboardHelper));
        this.setImeAction(this.searchField, 3);
        // The find field uses the search action key and the replace field uses done.
        this.setImeAction(this.replaceField, 6);
        this.searchBar.setVisibility(0);
        this.searchBar.bringToFront();
        this.searchField.requestFocus();
        KeyboardHelper.showKeyboard(this.searchField);
        AppLog.verbose("TESTPOINT: search bar appears");
    }

    @Override
    public final void hide() {
        // Does nothing if the bar is not shown.
        if (this.searchBar != null) {
            InputMethodManager imm = (InputMethodManager)this.searchField.getContext().getSystemService("input_method");
            imm.hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
            this.findController.setHighlightEnabled(false);
            this.replacePanel.hideContent();
            this.searchField.setText("");
            this.replaceField.setText("");
            this.searchButton.setVisibility(0);
            this.nextButton.setVisibility(8);
            this.prevButton.setVisibility(8);
            // The bar is made INVISIBLE and its reference dropped, so isActive becomes false and
            // show() has to look it up again.
            this.searchBar.setVisibility(4);
            this.searchBar = null;
            // The activity is cast to Quickword only when a dismiss listener exists.
            if (this.dismissListener != null && ((Quickword)this.activity).isPanelShowing()) {
                this.dismissListener.onDismiss(null);
            }
        }
    }
}
