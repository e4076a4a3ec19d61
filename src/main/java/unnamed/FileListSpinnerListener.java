/*
 * Calls FileListActivity.refreshMenu each time the spinner settles on an item, whatever its
 * position, view or id. When the selection disappears entirely, nothing happens and the menu keeps
 * its last state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileListActivity;

/**
 * A spinner listener for the FileListActivity.
 */
public final class FileListSpinnerListener implements AdapterView.OnItemSelectedListener {

  private FileListActivity activity;
  
  public FileListSpinnerListener(FileListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    FileListActivity.refreshMenu(activity);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
