package unnamed;

import android.view.View;

import com.qo.android.am.pdflib.app.FindBar;

/**
 * Find text click listener
 *
 */
public final class FindClickListener implements View.OnClickListener {

    private FindBar findBar;

    /**
     * Constructor.
     * @param findBar The FindBar.
     */
    public FindClickListener(FindBar findBar) {
        this.findBar = findBar;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {
        // With searching disabled, a dialog is shown and the query is not stored.
        if (FindBar.getRenderView(findBar).getSettings().searchEnabled == false) {
            DialogFactory.showSearchDisabled(FindBar.getRenderView(findBar).getContext());
            return;
        }
        String textToSearch = FindBar.getFindField(findBar).getText().toString();
        // An empty query does nothing; a non-empty one is stored, searched and the bar
        // deactivated.
        if (textToSearch != null && textToSearch.length() > 0) {
            findBar.addRecentSearch(textToSearch);
            FindBar.getRenderView(findBar).getSearchState().findPrevious(textToSearch);
            findBar.postVisibility(false);
        }
    }
}
