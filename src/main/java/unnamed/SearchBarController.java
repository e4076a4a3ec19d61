/*
 * Drives the in-sheet find and replace bar. show inflates the bar if needed, looks up its fields
 * and buttons, wires click, key, text and editor listeners, registers with the searcher and
 * replacer and hides the formula bar; hide undoes this and clears the fields. Search and replace
 * results come back as callbacks and are posted to a Handler as notifier tasks, and
 * sendFindMessage and stop send message codes 88 and 89 to the Quicksheet's handler. searcher and
 * replacer are public fields that must be set before show, and the field and button members stay
 * null until show runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qo.android.quickcommon.dialogs.ReplacePanel;
import com.qo.android.quicksheet.Quicksheet;

/**
 * An in-place search and replace panel.
 */
public final class SearchBarController implements ReplacePanelStateListener, ModeController, SearchListener, ReplaceListener
{
    /** The hosting activity. **/
    Activity activity = null;

    /** The search bar view. */
    private View searchBar = null;

    /** Finds and replaces cell contents. */
    public ReplaceAllController replacer;
    /** Finds matching cells. */
    public SearchEngine searcher;

    /** The search button. */
    protected ImageButton searchButton;
    /** The prev button. */
    protected ImageButton prevButton;
    /** The next button. */
    protected ImageButton nextButton;
    /** The replace button. */
    private ImageButton replaceButton;
    /** The replace all button. */
    private ImageButton replaceAllButton;

    /** The replace panel. */
    protected ReplacePanel replacePanel;


    /**
     * Kept so SearchKeyListener2 can run the same action on Enter as a click on the next button.
     */
    protected View.OnClickListener nextClickListener;

    /** Perform the search if the search string is not empty. */
    public final boolean performSearch()
    {
        // searchField is set only by show. Returns true when a search was requested and false for
        // an empty field; the check is done on the raw text before escaping.
        final String searchPattern = searchField.getText().toString();
        boolean goodToSearch = false;

        if (searchPattern != null && searchPattern.length() != 0)
        {
            goodToSearch = true;

            String escapedPattern = RegexUtils.escapeRegex(searchPattern);
            sendFindMessage();
            searcher.search(escapedPattern, true);
        }
        return goodToSearch;
    }

    /**
     * Bound to the thread that builds the controller; search and replace callbacks post their UI
     * work here.
     */
    private final Handler handler = new Handler();
    EditText searchField;
    EditText replaceField;

    private DialogInterface.OnDismissListener dismissListener;

    public SearchBarController(Activity activity, DialogInterface.OnDismissListener dismissListener)
    {
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    private void setImeAction(final TextView editText, int action)
    {
        // Clears the action bits (EditorInfo.IME_MASK_ACTION) and ORs in the new action;
        // restartInput makes the keyboard pick up the change.
        int imeOptions = editText.getImeOptions() & ~0x000000FF;
        imeOptions = imeOptions | action;
        editText.setImeOptions(imeOptions);
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.restartInput(editText);
    }

    @Override
    public final int getMode()
    {
        // Always mode 0; setMode ignores its argument.
        return 0;
    }

    @Override
    public final void onCleared()
    {
        // A replace that found nothing leads to the no-replace toast and a stop message, run on
        // the handler's thread.
        handler.post(new NoReplaceOccurrenceNotifier(this));
    }

    @Override
    public final void onSearchFinished()
    {
        // A finished search posts the no-occurrence toast, which also sends the stop message.
        handler.post(new NoOccurrenceNotifier(this));
    }

    @Override
    public final void onPanelClosed2(ReplacePanel panel)
    {
        // Closing the replace panel gives the search field the Next action; opening it restores
        // Search and focuses the field. The activity is also told when it listens for panel
        // changes.
        setImeAction(searchField, EditorInfo.IME_ACTION_NEXT);
        if (activity instanceof ReplacePanelStateListener)
        {
            ((ReplacePanelStateListener) activity).onPanelClosed2(panel);
        }
    }

    @Override
    public final void onPanelOpened(ReplacePanel replacePanel)
    {
        setImeAction(searchField, EditorInfo.IME_ACTION_SEARCH);
        searchField.requestFocus();
        if (activity instanceof ReplacePanelStateListener)
        {
            ((ReplacePanelStateListener) activity).onPanelOpened(replacePanel);
        }
    }

    @Override
    public final boolean isActive()
    {
        // hide sets searchBar to null, which makes this false.
        return searchBar != null && searchBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void setMode(int mode)
    {
    }

    @Override
    public final void onCellReplaced(int column, int row, int cellCount)
    {
        // The notifier resets the buttons and sends stop, and shows a toast only when more than
        // one cell was replaced.
        handler.post(new ReplaceAllCompleteNotifier(this, cellCount));
    }

    @Override
    public final void onSelectionChanged(int selectedRow, int selectedColumn)
    {
        // A selection change shows prev and next, hides search and sends stop.
        handler.post(new ShowSearchBarTask(this));
    }

    @Override
    public final void reset()
    {
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
    }

    @Override
    public final void show()
    {
        // Reuses a bar already in the hierarchy; on first show the stub is inflated, which puts
        // the bar in its place.
        searchBar = activity.findViewById(ResourceIds.viewId("searchBar"));
        if (searchBar == null)
        {
            final ViewStub viewStub = (ViewStub)activity.findViewById(ResourceIds.viewId("searchBarStub"));
            searchBar = viewStub.inflate();
        }

        // Registered on every show; hide removes the controller again.
        searcher.addListener(this);
        replacer.addCellListener(this);

        KeyboardHelper keyboard = KeyboardHelper.getInstance();

        searchField = (EditText)searchBar.findViewById(ResourceIds.viewId("dlg_search_edit_field"));
        // Focus moves down, left and right all point back at the field, so directional focus stays
        // in it.
        searchField.setNextFocusDownId(searchField.getId());
        searchField.setNextFocusLeftId(searchField.getId());
        searchField.setNextFocusRightId(searchField.getId());

        searchButton = (ImageButton)searchBar.findViewById(ResourceIds.viewId("dlg_search_ok_button"));
        prevButton = (ImageButton)searchBar.findViewById(ResourceIds.viewId("dlg_search_prev"));
        nextButton = (ImageButton)searchBar.findViewById(ResourceIds.viewId("dlg_search_next"));

        replaceField = (EditText)searchBar.findViewById(ResourceIds.viewId("dlg_replace_edit_field"));
        replaceButton = (ImageButton)searchBar.findViewById(ResourceIds.viewId("dlg_replace_ok_button"));
        replaceAllButton = (ImageButton)searchBar.findViewById(ResourceIds.viewId("dlg_replace_all_ok_button"));

        replacePanel = (ReplacePanel)searchBar.findViewById(ResourceIds.viewId("replacePanel"));
        // The replace panel is shown only when RunUtils.isSupported() is true.
        replacePanel.setVisibility(RunUtils.isSupported() ? View.VISIBLE : View.GONE);
        replacePanel.setPanelListener(this);

        searchField.setOnEditorActionListener(new SearchEditorActionListener(this, keyboard));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        // prevButton starts a backward search on its own thread; nextButton and searchButton both
        // call performSearch.
        prevButton.setOnClickListener(new SearchClickListener(this, keyboard));
        nextClickListener = new NextClickListener(this, keyboard);
        nextButton.setOnClickListener(nextClickListener);
        searchButton.setOnClickListener(new PrevClickListener(this, keyboard));
        replaceButton.setOnClickListener(new ReplaceOnceClickListener(this, keyboard));
        replaceAllButton.setOnClickListener(new ReplaceAllClickListener(this, keyboard));
        searchField.setOnKeyListener(new SearchKeyListener2(this));

        // The search field starts with the Search action and the replace field with Done.
        setImeAction(searchField, EditorInfo.IME_ACTION_SEARCH);
        setImeAction(replaceField, EditorInfo.IME_ACTION_DONE);

        searchBar.setVisibility(View.VISIBLE);
        searchBar.bringToFront();

        searchField.requestFocus();

        // The activity must be a Quicksheet here; its formula bar stays hidden until hide.
        Quicksheet.getFxBarOf((Quicksheet) activity).setVisibility(View.INVISIBLE);

        DialogFactory.showKeyboard(searchField);
    }

    @Override
    public final void hide()
    {
        // Listener removal runs even when the bar was never shown.
        replacer.searchListeners.remove(this);

        searcher.removeListener(this);

        if (searchBar != null)
        {
            replacePanel.hideContent();

            // Clearing the fields and returning to search-only buttons means the next show starts
            // fresh.
            searchField.setText("");
            replaceField.setText("");

            searchButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);

            searchBar.setVisibility(View.INVISIBLE);
            searchBar = null;

            KeyboardHelper.getInstance();
            KeyboardHelper.hideKeyboard(searchField);

            // dismissListener gets a null dialog, and only while the Quicksheet reports it is
            // saving.
            if (null != dismissListener && ((Quicksheet) activity).isSaving())
            {
                dismissListener.onDismiss(null);
            }
        }

        // Runs whether or not the bar was showing.
        Quicksheet.getFxBarOf((Quicksheet) activity).setVisibility(View.VISIBLE);
    }

    @Override
    public final void start()
    {
    }

    @Override
    public final void stop()
    {
        final Message message = new Message();
        // Nothing is sent unless the activity is a Quicksheet.
        message.what = 89;

        if (activity != null && activity instanceof Quicksheet)
        {
            ((Quicksheet) activity).getHandler().sendMessage(message);
        }
    }

    /** Sends a message requesting a search. */
    final void sendFindMessage()
    {
        final Message message = new Message();
        message.what = 88;

        if (activity != null && activity instanceof Quicksheet)
        {
            ((Quicksheet) activity).getHandler().sendMessage(message);
        }
    }
}
