/*
 * Decides what a tap on a file-list item does, acting only on the view that coverFlowView reports
 * as centered. The tapped MxFile is looked up by position in FileListActivity's model. Depending
 * on the file cache and the activity's intent, it is then picked, opened as a file or folder, left
 * alone, or passed to OpenActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.engine.MxFile;

/**
 * A click listener for FileList items.
 */
public final class FileListItemClickListener implements AdapterView.OnItemClickListener {

  private FileListActivity activity;
  private Context context;
  
  public FileListItemClickListener(FileListActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }
  
  @SuppressWarnings("boxing")
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // Taps on any other item in the cover flow are ignored.
    if (activity.coverFlowView.isCenteredView(view)) {
      MxFile file = FileListActivity.getModel(activity).getFile(position);
      if (activity.getFileCache().isAccessible(file)) {
        // Is this one of those special zip files that we will view as a file?
        if (FileListActivity.isSelectableArchive(activity, file)) {
          FileListActivity.pickFiles(activity, new MxFile[] {file});
        } else {
          FileListActivity.openFileFolder(activity, file);
        }
      } else if (PathOps.isPick(activity.getIntent())) {
        FileListActivity.pickFiles(activity, new MxFile[] {file});
      } else if (activity.getIntent().hasExtra("com.lormelio.SAVE") || PathOps.isSaveAs(activity.getIntent())) {
        // Don't open the file in these modes.
      } else {
        activity.resetSelection();
        // Request code 14 is the default. A MIME type accepted by FeedbackDialog switches it to
        // 556 and records an app launch using the stored context.
        int requestCode = 14;
        if (FeedbackDialog.isAcceptedType(file.getMimeType())) {
          requestCode = 556;
          FeedbackDialog.trackAppLaunch(context);
        }
        // The UpdatesURL value arrives as null when the intent lacks that extra.
        OpenActivity.launch(activity, file, activity.getIntent()
            .getStringExtra("com.lormelio.android.UpdatesURL"),
            requestCode);
      }
    }
  }
}
