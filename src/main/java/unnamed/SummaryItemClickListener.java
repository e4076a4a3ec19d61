/*
 * Handles taps on the activity's file list. The tapped item is read from the list's adapter and
 * the model's selection is cleared. A directory then opens in the file list screen, while a file
 * is handed to OpenActivity after an app launch is tracked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.SearchResultsActivity;
import com.lormelio.mx.engine.MxFile;

public final class SummaryItemClickListener implements AdapterView.OnItemClickListener {
    private SearchResultsActivity activity;
    
    public SummaryItemClickListener(SearchResultsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The cast requires the adapter to hold an MxFile at the tapped position.
        MxFile file = (MxFile) activity.fileList.getAdapter().getItem(i);
        SearchResultsActivity.getFileListModel(activity).clearSelection();
        
        if (file.isDirectory()) {
            Intent intent = new Intent(activity.getBaseContext(), FileListActivity.class);
            intent.setData(file.getUri());
            intent.putExtra("com.lormelio.SEARCH_RESULTS", 1);
            activity.startActivityForResult(intent, 13);
        } else {
            FeedbackDialog.trackAppLaunch(activity);
            OpenActivity.launch(activity, file, activity.getIntent().getStringExtra("com.lormelio.android.UpdatesURL"), 7);
        }
    }
}
