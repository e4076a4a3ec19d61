/*
 * Asks the search results activity to refresh its menu state each time a list item becomes
 * selected; clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.SearchResultsActivity;

public final class SearchItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private SearchResultsActivity activity;
    
    public SearchItemSelectedListener(SearchResultsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        SearchResultsActivity.refreshMenuState(activity);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
