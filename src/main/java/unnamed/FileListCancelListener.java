package unnamed;

import android.view.View;

import com.lormelio.mx.FileListActivity;

/**
 * A click listener that finishes the FileListActivity with result code 2.
 */
public final class FileListCancelListener implements View.OnClickListener {

  private FileListActivity activity;
  
  public FileListCancelListener(FileListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    // Result code 2 is neither RESULT_OK nor RESULT_CANCELED, so callers must check for it
    // explicitly.
    activity.setResult(2);
    activity.finish();
  }

}
