/*
 * Shows one file's icon, last-modified time, size and name, then starts a ThumbnailTask for a
 * preview. The file comes from the "file" serializable extra, and a missing extra ends the
 * activity before any view is built. The date and size rows are hidden when the file has no value
 * for them. The stored file is available through a static getter taking the activity. Any touch
 * closes the screen, and search requests are refused.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;

import unnamed.AppLog;
import unnamed.MimeTypes;
import unnamed.ThumbnailTask;

public class FilePropertiesActivity2 extends Activity {
  private static final String TAG = FilePropertiesActivity.class.getSimpleName();

    private MxFile file;
  /**
   * Returns null until creation has read the extra, and stays null if the extra was missing.
   */
  public static MxFile getFile(FilePropertiesActivity2 activity) {
    return activity.file;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (0 == 0) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    onCreateFilePropertiesActivity2(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return 0 != 0 ? null : super.onCreateDialog(id);
  }

  @Override
  public Dialog onCreateDialog(int id, Bundle args) {
    return 0 != 0 ? null : super.onCreateDialog(id, args);
  }

  protected void onCreateFilePropertiesActivity2(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

      file = (MxFile)getIntent().getSerializableExtra("file");
      if (file == null) {
          AppLog.reportError(TAG, "Must pass in target uri in Intent data");
        finish();
        // Returning here keeps the view code below from calling methods on a null file.
        return;
      }

    setContentView(R.layout.properties_dialog2);

    ((ImageView) findViewById(R.id.dlg_miscellaneous_file_preview))
        .setImageDrawable(MimeTypes.getIcon(file.getMimeType(), this));

    // With no modification date, the whole row is hidden rather than left blank.
    if (file.getModified() != null)
        ((TextView) findViewById(R.id.file_property_last_modified))
          .setText(file.getFormattedModified(
              DateFormat.getMediumDateFormat(this), DateFormat.getTimeFormat(this)));
      else
        findViewById(R.id.file_property_last_modified_row).setVisibility(View.GONE);

    // With no size, the size row is hidden in the same way.
    if (file.getSizeLong() != null)
      ((TextView) findViewById(R.id.file_property_size))
        .setText(file.getFormattedSize(getResources()));
    else
        findViewById(R.id.file_property_size_row).setVisibility(View.GONE);

      setTitle(file.getName());

      // Thumbnail load call.
      new ThumbnailTask(FilePropertiesActivity2.this).execute(new Void[0]);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // close dialog on user touch.
    finish();
    // The activity is already finishing, but the event is still passed on so Activity reports
    // whether it handled it.
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onSearchRequested() {
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

}
