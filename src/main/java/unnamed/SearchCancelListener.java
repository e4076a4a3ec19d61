/*
 * When the search progress dialog is cancelled, cancels the running search task; the stored
 * activity is kept but not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.SearchActivity;

public final class SearchCancelListener implements DialogInterface.OnCancelListener
{
    private SearchActivity activity;
    private Cancellable searchTask;

    public SearchCancelListener(SearchActivity activity, Cancellable searchTask)
    {
        this.activity = activity;
        this.searchTask = searchTask;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        searchTask.cancel();
    }
}
