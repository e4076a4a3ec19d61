/*
 * Opens a tapped search result. The file is looked up by row position in the activity's file list
 * model, the selection is cleared, an app launch is tracked, and the file is handed to
 * OpenActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.SearchResultsActivity;
import com.lormelio.mx.engine.MxFile;

public final class SearchResultClickListener2 implements AdapterView.OnItemClickListener {
    
    private SearchResultsActivity activity;

    public SearchResultClickListener2(SearchResultsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        MxFile file = SearchResultsActivity.getFileListModel(activity).getFile(i);
        SearchResultsActivity.getFileListModel(activity).clearSelection();
        FeedbackDialog.trackAppLaunch(activity);
        // The updates URL extra from the activity's own intent is passed through, and 7 is the
        // request code.
        OpenActivity.launch(activity, file, activity.getIntent().getStringExtra("com.lormelio.android.UpdatesURL"), 7);
    }
}
