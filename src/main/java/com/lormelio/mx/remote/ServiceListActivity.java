/*
 * Serves as the base screen for picking a service. It sets the list layout, routes item clicks to
 * onServiceSelected, and owns two dialogs by id: 0 is a cancellable loading spinner and 1 is the
 * no-services error. Subclasses override onServiceSelected and isServiceSelectable, and must
 * assign listLoader while creating, because onPause cancels it. The window is hidden right after
 * the layout is set.
 */
package com.lormelio.mx.remote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qo.android.R;
import com.lormelio.mx.engine.remote.Service;

import unnamed.AppLog;
import unnamed.BitmapUtils;
import unnamed.CancelFinishListener2;
import unnamed.EditMode;
import unnamed.DismissFinishListener2;
import unnamed.ErrorDialogs;
import unnamed.ResourceIds;
import unnamed.ServiceItem;
import unnamed.ServiceListTask;
import unnamed.ServiceSelectionListener;

public class ServiceListActivity extends ListActivity {

  private static final String TAG = ServiceListActivity.class.getSimpleName();
  /**
   * Assigned by subclasses in onCreate and dereferenced in onPause.
   */
  protected ServiceListTask listLoader;
  /**
   * Not set anywhere in this class, so the table layout is used only if a subclass sets it true
   * before onCreate runs.
   */
  public boolean useTable = false;

  public final void showNoServicesError() {
    showDialog(1);
  }

  /**
   * By default a click does nothing, and subclasses supply the behaviour.
   */
  protected void onServiceSelected(Service service) {

  }

  public final void showError(Exception error) {
    try {
      // dismissDialog throws when dialog 0 was never created, so the catch lets the error path
      // continue either way.
      dismissDialog(0); // ignores exception if not showing
    } catch (Exception e) {
    }
    AppLog.logFailure(TAG, "Error working with service/service list", error);
    // The error dialog is given a DismissFinishListener2 bound to this activity.
    ErrorDialogs.showErrorDialog(this, error, getString(R.string.error_could_not_connect),
        new DismissFinishListener2(this));
  }

  public boolean isServiceSelectable(final Service service) {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The table layout needs both useTable and a large screen. Only the plain list layout gets the
    // selection listener.
    if (useTable && EditMode.isLargeScreen(this.getResources())) {
      setContentView(ResourceIds.layoutId("tbl_service_list_activity"));
    } else {
      setContentView(R.layout.service_list_activity);
      final ListView listView = getListView();
      if (listView != null) {
        listView.setOnItemSelectedListener(new ServiceSelectionListener(this, listView));
      }
    }
    this.setVisible(false);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog = null;

    switch (id) {
    case 0:
      /* create loading dialog */
      final ProgressDialog loadDialog = new ProgressDialog(this);
      dialog = loadDialog;
      loadDialog.setTitle("");
      loadDialog.setMessage(getString(R.string.text_loading));
      // Back cancels the spinner and reaches CancelFinishListener2, while a touch outside does
      // not.
      loadDialog.setCancelable(true);
      loadDialog.setCanceledOnTouchOutside(false);
      loadDialog.setOnCancelListener(new CancelFinishListener2(this));
      loadDialog.setOnKeyListener(BitmapUtils.getSearchKeyListener());
      loadDialog.setIndeterminate(true);
      break;

    case 1:
      /* create no services dialog */
      dialog = new AlertDialog.Builder(this).setTitle(R.string.dlg_title_generic_error)
          .setMessage(R.string.error_no_services_available).setPositiveButton(android.R.string.ok, null)
          .setOnKeyListener(BitmapUtils.getSearchKeyListener()).create();
      // Set on dismiss, so every way of closing the error dialog reaches DismissFinishListener2.
      dialog.setOnDismissListener(new DismissFinishListener2(this));
      break;

    default:
      dialog = super.onCreateDialog(id);
      break;
    }

    return dialog;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onListItemClick(ListView parent, View v, int position, long id) {
    super.onListItemClick(parent, v, position, id);

    // The adapter's items must be ServiceItem, or this cast throws.
    ServiceItem item = (ServiceItem) parent.getItemAtPosition(position);
    onServiceSelected(item.service);
  }

  @Override
  protected void onPause() {
    // Both dialogs are dismissed before pausing. The exception for a dialog never created is
    // swallowed.
    try {
      dismissDialog(0); // ignores exception if not showing
    } catch (Exception e) {
    }
    try {
      dismissDialog(1); // ignores exception if not showing
    } catch (Exception e) {
    }
    // Stops the list loading task whenever the activity pauses.
    this.listLoader.cancel();
    super.onPause();
  }

  @Override
  public boolean onSearchRequested() {
    return false;
  }
}
