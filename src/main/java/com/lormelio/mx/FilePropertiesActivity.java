/*
 * Shows one file's properties on a title-less screen and closes it on the first touch. The static
 * start method puts an MxFile into the "file" serializable extra and launches the activity.
 * Creation reads that extra back, inflates a header line with the file's name above a list, and
 * gives the file to FilePropertiesAdapter to fill the list rows. Search requests are refused, and
 * the other lifecycle overrides only pass through to Activity.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;

import unnamed.AppLog;
import unnamed.FilePropertiesAdapter;

/**
 * Activity that shows a properties dialog related to {@code file}
 *
 */
public class FilePropertiesActivity extends Activity {
  private static final String TAG = FilePropertiesActivity.class.getSimpleName();

  private MxFile file;

  /** Calls {@link Activity#startActivity} with a
   * new Intent created using {@code file} as the serializable extra {@code file}.
   * @param activity is used as the source activity
   * @param file is the file for which properties will be shown
   */
  public static void start(Activity activity, MxFile file) {
    // The extra key "file" must match the key read back during creation, or the activity finds no
    // file.
    Intent intent = new Intent(activity, FilePropertiesActivity.class);
    intent.putExtra("file", file);
    activity.startActivity(intent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (0 == 0) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // All setup, including super.onCreate, runs in the protected method below, so a subclass can
    // override that method instead of onCreate.
    onCreateFilePropertiesActivity(savedInstanceState);
  }

  protected void onCreateFilePropertiesActivity(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Android requires window features to be requested before setContentView; calling this later
    // throws an AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Expects the MxFile object placed by start; a missing extra gives null.
    file = (MxFile)getIntent().getSerializableExtra("file");
    if (file == null) {
        AppLog.reportError(TAG, "Must pass in target uri in Intent data");
      finish();
    }

    setContentView(R.layout.properties_dialog);

    final ListView listview =
      (ListView)FilePropertiesActivity.this.findViewById(R.id.dlg_miscellaneous_file_properties);

    MxFile fileFinal = file;

    LayoutInflater inflater = LayoutInflater.from(this.getBaseContext());
    View header = inflater.inflate(R.layout.file_image_line, null);
    TextView nameTextView = (TextView)header.findViewById(R.id.source_name);

    // An absent file shows an empty name instead of failing on getName.
    nameTextView.setText((fileFinal == null) ? "" : fileFinal.getName());
    // The header is added before setAdapter, which older ListView versions require, or they throw
    // IllegalStateException.
    listview.addHeaderView(header);

    listview.setAdapter(new FilePropertiesAdapter(FilePropertiesActivity.this, getBaseContext(), file));
  }

  @Override
  public Dialog onCreateDialog(int id) {
    // The one-argument variant goes through a protected hook that here only returns the platform
    // default.
    return 0 != 0 ? null : onCreateDialogFilePropertiesActivity(id);
  }

  @Override
  public Dialog onCreateDialog(int id, Bundle args) {
    return 0 != 0 ? null : super.onCreateDialog(id, args);
  }

  protected Dialog onCreateDialogFilePropertiesActivity(int id) {
    return super.onCreateDialog(id);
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
    // Returning false keeps the search key from opening search over this screen.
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
