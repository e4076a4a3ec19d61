/*
 * Responds to taps in the search list, whose items are either single files or pairs of a file
 * system and its found files. A folder opens in a file list marked as coming from search results.
 * A plain file is opened through OpenActivity after the launch is tracked. A file-system pair with
 * results is handed to the application as the selection and opened in the results screen.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.SearchActivity;
import com.lormelio.mx.SearchResultsActivity;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;

/**
 * Opens a clicked file or folder, or shows the results found in a clicked file system
 */
public final class SearchResultClickListener implements AdapterView.OnItemClickListener
{
    private SearchActivity activity;

    public SearchResultClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The item is read from the adapter by position; items of any other type are ignored.
        Object result = activity.fileList.getAdapter().getItem(position);

        if (result instanceof MxFile)
        {
            MxFile file = (MxFile)result;
            KeyboardHelper.hideKeyboard(activity.fileList);

            if (file.isDirectory())
            {
                // Show the folder and its contents
                Intent intent = new Intent(activity.getBaseContext(), FileListActivity.class);
                intent.setData(((MxFile)file).getUri());
                intent.putExtra("com.lormelio.mx.MimeTypeFilter",
                    SearchActivity.getMimeFilter(activity));
                // Marks the list as opened from search results; request code 2 matches the parent
                // lookup path.
                intent.putExtra("com.lormelio.SEARCH_RESULTS", 1);
                activity.startActivityForResult(intent, 2);
            }
            else
            {
                FeedbackDialog.trackAppLaunch(activity);
                // Forwards the updates URL extra from this activity's own intent.
                OpenActivity.launch(activity, (MxFile)file, activity.getIntent().getStringExtra(
                    "com.lormelio.android.UpdatesURL"), 1);
            }
        }
        else if (result instanceof Pair2)
        {
            Pair2 searchPlace = (Pair2)result;

            // Only show the results if the file system can be searched and there are results
            FileSystemInfo fs = (FileSystemInfo)searchPlace.first;
            // The pair holds the file system first and its found files second; the unchecked cast
            // relies on that layout.
            ArrayList<MxFile> files = (ArrayList<MxFile>)searchPlace.second;
            // The search manager must have results for this file system and the file list must be
            // non-empty; otherwise the tap does nothing.
            if (SearchActivity.getSearchManager(activity).getResults(fs) != null && (files != null) &&
                    (files.size() > 0))
            {
                ((MxApplication)activity.getApplication()).setSelectedFiles(files);
                // The files travel through the application object, while only the query and file
                // system go in extras.
                Intent searchFiles = new Intent(Intent.ACTION_VIEW, null, activity.getBaseContext(),
                    SearchResultsActivity.class);
                searchFiles.putExtra(SearchManager.QUERY, SearchActivity.getQuery(activity));
                searchFiles.putExtra(SearchResultsActivity.fileSystemKey, fs);
                activity.startActivityForResult(searchFiles, 0);
            }
        }
    }
}
