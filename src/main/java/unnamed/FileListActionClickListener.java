/*
 * Forwards a click on the save button to the panel returned by FileListActivity.getSaveAsPanel,
 * calling its onSaveClicked. The clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.FileListActivity;

/**
 * A click listener for the FileListActivity's save-as panel.
 */
public final class FileListActionClickListener implements View.OnClickListener {

  private FileListActivity activity;
  
  public FileListActionClickListener(FileListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v) {
    FileListActivity.getSaveAsPanel(activity).onSaveClicked();
  }

}
