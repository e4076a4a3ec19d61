/*
 * Cancels the task it was built with when the dialog it is attached to is cancelled, for example
 * when the user presses back.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.SearchResultsActivity;

public final class SearchCancelListener2 implements android.content.DialogInterface.OnCancelListener {

    private SearchResultsActivity activity;
    
    private Cancellable task;
    
    public SearchCancelListener2(SearchResultsActivity activity, Cancellable task) {
        this.activity = activity;
        this.task = task;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel();
    }
}
