package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.qo.android.am.pdflib.app.RenderView;

import java.util.Vector;

/**
 * Text search support, both GUI and back end
 */
public final class PdfTextSearch
{
    private int currentPage;
    private Handler handler;
    /**
     * One flag per page, by zero-based index (page number minus one); the search is done when all
     * are set.
     */
    private boolean[] pageSearched;
    RenderView renderView;
    int searchPage;
    /**
     * Set by advance to the direction of the last page move.
     */
    public int direction = 0; // 0=none, 1=forward, 2=reverse
    Vector results;

    public ProgressDialog progressDialog;

    public boolean searchCancelled;
    public boolean searchRunning;
    /**
     * Set outside this class; prepareSearch clears the stale matches before searching again.
     */
    public boolean resultsPending; // results are pending from a previous cancelled search

    public String searchText;
    public int matchIndex;
    /**
     * Running total of matches found over all pages for the current text; zero at the end means no
     * matches.
     */
    private int matchCount;

    public PdfTextSearch(RenderView view)
    {
        renderView = view;
        resetMatches();
    }

    /**
     * Advance to the next page.
     * 
     * @param direction 1=forward, 2=reverse
     */
    private void advance(String text, int direction)
    {
        this.direction = direction;
        int startPage = renderView.getCurrentPage();
        // Page numbers are one-based, so page 1 maps to index 0.
        pageSearched[startPage - 1] = true;
        boolean done = true;
        for (int i = pageSearched.length - 1; i >= 0; i--)
        {
            if (!pageSearched[i])
            {
                done = false;
                break;
            }
        }
        if (done)
        {
            // We've been through the whole document.
            int msg = matchCount == 0 ? ResourceIds.stringId("cer_find_no_matches") : ResourceIds.stringId("cer_find_complete");
            Toast toast = Toast.makeText(renderView.getContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            resetMatches();
            searchText = null;
            showProgress(null, false);
            renderView.goToPage(startPage, null, false, false, true);
        }
        else
        {
            // Wraps at the ends: forward from the last page goes to 1, and reverse from page 1
            // goes to the last page, e.g. 10 on a 10-page document.
            int nextPage = renderView.getPageCount();
            if (this.direction == 1)
            {
                nextPage = (startPage < nextPage) ? startPage + 1 : 1;
            }
            else
            {
                nextPage = (startPage > 1) ? startPage - 1 : nextPage;
            }
            // Cleared matches make the next find call count matches again on the new page.
            resetMatches();
            renderView.goToPage(nextPage, null, true, true, false);
            showProgress(text, true);
        }
    }

    /**
     * Perform common setup for search operations, realizing whether we're starting a new search or continuing, and doing
     * some housekeeping.
     */
    private boolean prepareSearch(String text)
    {
        boolean doSearch = false;
        // A cancel requested during a search is honoured at the next find call, which then does no
        // search.
        if (searchCancelled)
        {
            cancelSearch();
        }
        else
        {
            if (resultsPending)
            {
                // Clear pending results now before doing an actual search.
                resetMatches();
                resultsPending = false;
                // And now continue with the rest of the search.
            }

            searchRunning = true;
            // A new search starts only when the text changes, ignoring case; the same text
            // continues the current pass and keeps the visited pages.
            if (searchText == null || !searchText.equalsIgnoreCase(text))
            {
                // We're starting anew
                matchIndex = -1;
                currentPage = renderView.getCurrentPage();
                pageSearched = new boolean[renderView.getPageCount()];
                matchCount = 0;
            }
            doSearch = true;
        }
        return doSearch;
    }

    /**
     * Clear out results of the search.
     */
    private void resetMatches()
    {
        matchIndex = -1;
        results = null;
    }

    /**
     * Returns the number of (cached) matches.
     */
    public final int getMatchCount()
    {
        return results != null ? results.size() : 0;
    }

    /**
     * Perform a text search on this page, caching the results on the page.
     * 
     * @param text text to search for
     * @return the number of matches
     */
    public final int countMatches(String text)
    {
        int result = 0;
        // Null or empty text returns 0 and leaves the earlier results untouched.
        if (text != null && text.length() > 0)
        {
            DocumentState document = renderView.getDocumentState();
            searchText = text;
            searchPage = document.currentPage;
            PageContent pageText = renderView.getPageText(document.currentPage);
            results = pageText != null ? pageText.findMatches(text, document.caseSensitive) : null;
            if (results != null)
            {
                result = results.size();
            }
        }
        return result;
    }

    /**
     * Return a match on this page
     */
    public final Token getMatch(int index)
    {
        Token entry = null;
        // Expects countMatches to have set results; a null results list throws here.
        if (index >= 0 && index < results.size())
        {
            entry = (Token) results.elementAt(index);
        }
        return entry;
    }

    /**
     * Cancels an ongoing search.
     */
    public final void cancelSearch()
    {
        showProgress(null, false);
        searchText = null;
        searchRunning = false;
        searchCancelled = false;
        resultsPending = false;
        resetMatches();
    }

    /**
     * Search for the next matching text in a document.
     */
    public final void findNext(String text)
    {
        if (prepareSearch(text))
        {
            // -1 means this page has not been counted yet.
            if (matchIndex == -1)
            {
                int matches = countMatches(text);
                if (matches > 0)
                {
                    matchIndex = 0;
                    matchCount += matches;
                    renderView.clampScroll(getMatch(matchIndex), true);
                    showProgress(null, false);
                }
                else
                {
                    advance(text, 1);
                }
            }
            else
            {
                // Past the last match on this page, the search moves on to the next page.
                if (matchIndex < results.size() - 1)
                {
                    matchIndex++;
                    renderView.clampScroll(getMatch(matchIndex), true);
                }
                else
                {
                    advance(text, 1);
                }
            }
        }
    }

    /**
     * Show/hide a "Finding ..." progress dialog
     */
    public final void showProgress(String text, boolean show)
    {
        if (show)
        {
            if (handler == null)
            {
                // This handler is the one later told to dismiss the dialog.
                handler = new DismissHandler2(this);
            }
            if (progressDialog == null)
            {
                Context context = renderView.getContext();
                // Created once; later shows while it exists reuse it, and the dialog can be
                // cancelled by the user.
                progressDialog =
                    ProgressDialog.show(context, null,
                        PathOps.formatString(context, "cer_finding", "%1", text), true, true,
                        new ResetOnCancelListener(this));
            }
        }
        else if (handler != null)
        {
            handler.sendEmptyMessage(0);
            handler = null;
        }
    }

    /**
     * Called when the user wants to go to the previous match.
     */
    public final void findPrevious(String text)
    {
        if (prepareSearch(text))
        {
            if (matchIndex == -1)
            {
                int matches = countMatches(text);
                if (matches > 0)
                {
                    // Going backwards starts from the last match on the page.
                    matchIndex = matches - 1;
                    matchCount += matches;
                    renderView.clampScroll(getMatch(matchIndex), true);
                    showProgress(null, false);
                }
                else
                {
                    advance(text, 2);
                }
            }
            else
            {
                if (matchIndex > 0)
                {
                    matchIndex--;
                    renderView.clampScroll(getMatch(matchIndex), true);
                }
                else
                {
                    advance(text, 2);
                }
            }
        }
    }
}
