/*
 * Reacts to a tap on a file row. Files the file cache reports accessible are picked if they are
 * selectable archives and otherwise passed to openFileFolder. Other files are returned to the
 * caller in pick mode, or else launched in OpenActivity unless the list was started for saving.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.engine.MxFile;

public final class FileItemClickListener implements AdapterView.OnItemClickListener
{
    private FileListActivity activity;
    private Context context;

    public FileItemClickListener(final FileListActivity activity, final Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
    {
        final MxFile mxFile = FileListActivity.getModel(activity).getFile(position);

        if (this.activity.getFileCache().isAccessible(mxFile))
        {
            if (FileListActivity.isSelectableArchive(activity, mxFile)) {
                FileListActivity.pickFiles(activity, new MxFile[]{mxFile});
            } else {
                FileListActivity.openFileFolder(activity, mxFile);
            }
        }
        else
        {
            if (PathOps.isPick(activity.getIntent())) {
                FileListActivity.pickFiles(activity, new MxFile[]{mxFile});
            } else if (!activity.getIntent().hasExtra("com.lormelio.SAVE") && !PathOps.isSaveAs(activity.getIntent())) {
                activity.resetSelection();
                // The request code is 14 by default and 556 when FeedbackDialog accepts the MIME
                // type, which also records a launch.
                int requestCode = 14;
                if (FeedbackDialog.isAcceptedType(mxFile.getMimeType())) {
                    requestCode = 556;
                    FeedbackDialog.trackAppLaunch(this.context);
                }
                OpenActivity.launch(activity, mxFile, activity.getIntent().getStringExtra("com.lormelio.android.UpdatesURL"), requestCode);
                if (mxFile != null) {
                    // Stores the launched file's URI as the activity's pending selection.
                    FileListActivity.setPendingSelectUri(activity, mxFile.getUri());
                }
            }
        }
    }
}
