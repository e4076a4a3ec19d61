/*
 * Click handler for the find button. When the render view's settings allow search, a non-empty
 * keyword is saved to recent searches, the next match is searched for and the find bar is hidden.
 * Otherwise a dialog reports that search is disabled.
 */
package unnamed;

import android.view.View;

import com.qo.android.am.pdflib.app.FindBar;

/**
 * Handles pressing of the find button
 */
public final class FindButtonListener implements android.view.View.OnClickListener {
    private FindBar findBar;
    public FindButtonListener(final FindBar findBar) {
        this.findBar = findBar;
    }

    @Override
    public final void onClick(final View v) {
        if (FindBar.getRenderView(findBar).getSettings().searchEnabled) {
            final String keywordToSearch = FindBar.getFindField(findBar).getText().toString();

            // An empty field does nothing, not even hide the bar.
            if (keywordToSearch != null && keywordToSearch.length() > 0) {
                findBar.addRecentSearch(keywordToSearch);
                FindBar.getRenderView(findBar).getSearchState().findNext(keywordToSearch);
                findBar.postVisibility(false);
            }
        } else {
            DialogFactory.showSearchDisabled(FindBar.getRenderView(findBar).getContext());
        }
    }
}
