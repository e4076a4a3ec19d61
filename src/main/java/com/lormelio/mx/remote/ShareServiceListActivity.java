/*
 * Lets the user pick a service to share the files passed in the launching intent. It filters those
 * files for the service and hands them to ShareFilesActivity when that service has an active
 * account. Selection runs prepareShare, which filters and may warn, and then shareFiles, which
 * either starts ShareFilesActivity with REQUEST_SHARE or shows the loading dialog and starts a
 * named task for the service. Request 36 stores a new account and can rerun prepareShare without
 * the warning. REQUEST_SHARE either removes the active account or finishes with RESULT_OK.
 * Listener classes reach selectedService, filteredFiles and shareFiles through the static helpers
 * and the public field.
 */
package com.lormelio.mx.remote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qo.android.R;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.ShareFilesActivity;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;

import java.util.ArrayList;

import unnamed.AccountStore;
import unnamed.AppLog;
import unnamed.BitmapUtils;
import unnamed.FileSystemManager;
import unnamed.ResourceIds;
import unnamed.ShareCancelClickListener;
import unnamed.ShareOkClickListener;
import unnamed.ServiceLoginCallback2;
import unnamed.ShareServiceListTask;
import unnamed.ToastUtils;

/**
 * Will display a service list and let the user add additional accounts. If the user selects a service to which he
 * already added an account the files will be uploaded to that account.
 */
public class ShareServiceListActivity extends ServiceListActivity {
  private static final String TAG2 = ShareServiceListActivity.class.getSimpleName();
  private static final int REQUEST_SHARE = 38;
  private Service selectedService;
  /**
   * Read once in onCreate from the intent, and never changed afterwards.
   */
  private ArrayList files;

  /** Files that pass the selected service's restrictions. */
  public final ArrayList filteredFiles = new ArrayList();

  public ShareServiceListActivity() {
    super();
  }

  /**
   * Gives the listener classes access to the selected service.
   */
  public static Service getSelectedService(ShareServiceListActivity activity) {
    return activity.selectedService;
  }

  /**
   * Share files with an existing account, i.e. start ShareFilesActivity and pass the array of files and the service
   * selected. Without an active account the login is started first.
   */
  private void shareFiles(final Service servicesz, final ArrayList filez) {

    MxApplication myapp = (MxApplication) getApplication();
    AccountStore accountStore = myapp.getAccountStore();
    // The active-account check and the intent use selectedService, while the task below uses the
    // servicesz tag. prepareShare sets both to the same service.
    boolean loggedIn = accountStore.findActiveService(selectedService.getTag()) != null;

    if (loggedIn) {
      final Intent intent = new Intent(this, ShareFilesActivity.class);
      intent.putExtra("files", filez);
      intent.putExtra("services", selectedService);
      startActivityForResult(intent, REQUEST_SHARE);
    } else {
      // Shows the loading spinner while the named task runs.
      showDialog(0);
      FileSystemManager.startNamedTask(this, servicesz.getTag(), new ServiceLoginCallback2(this));
    }
  }

  /**
   * Filtering is done, showing warning if needed, sharing files.
   */
  private void prepareShare(Service service, boolean restricted) {
    selectedService = service;
    // Rebuilt from the unfiltered list on every call, so filtering from an earlier selection never
    // carries over.
    filteredFiles.clear();
    filteredFiles.addAll(files);
    FileSystemManager fileSystem = ((MxApplication) getApplication()).getFileStore();
    int filesSizeBefore = filteredFiles.size();

    /* Filter out files the service does not accept and directories. */
    for (int i = filteredFiles.size() - 1; i >= 0; i--) {
      MxFile file = (MxFile) filteredFiles.get(i);
      if (FileSystemManager.exceedsSizeLimit(file.getMimeType(), file.getSize(), selectedService) || file.isDirectory()) {
        filteredFiles.remove(file);
      }
    }

    int maxItemsOnUpload = selectedService.getMaxItemsOnUpload();
    // A limit of 0 or below means no cap. For example, 7 remaining files with a limit of 5 drop
    // the last two, leaving 5.
    if (maxItemsOnUpload > 0) {
      while (filteredFiles.size() > maxItemsOnUpload) {
        /* Remove the last item. */
        filteredFiles.remove(filteredFiles.size() - 1);
      }
    }

    /* There are files that can not be shared. */
    if (!restricted && (filteredFiles.size() != filesSizeBefore || filteredFiles.size() == 0)) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(this);
      dialog.setMessage(getString(R.string.error_can_not_share_due_restriction));
      // Both buttons' listeners get the service and file store. Continuing from here is left to
      // them, through startShareFiles and filteredFiles.
      dialog.setPositiveButton(android.R.string.ok, new ShareOkClickListener(this, service, fileSystem));
      dialog.setOnCancelListener(new ShareCancelClickListener(this, service, fileSystem));
      dialog.show();
    } else {
      shareFiles(service, filteredFiles);
    }
  }

  /**
   * Lets the listener classes continue sharing.
   */
  public static void startShareFiles(ShareServiceListActivity activity, Service service, ArrayList list) {
    activity.shareFiles(service, list);
  }

  @Override
  protected final void onServiceSelected(Service service) {
    prepareShare(service, false);
  }

  @Override
  public final boolean isServiceSelectable(final Service service) {
    // Unlike the account list, selection here depends on isEnabled.
    return service.isEnabled();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    onActivityResultShareServiceListActivity(requestCode, resultCode, data);
  }

  protected void onActivityResultShareServiceListActivity(int requestCode, int resultCode, Intent data) {
    // Runs for every result, before the request code is checked.
    onContentChanged();
    if (requestCode == 36) {
      if (resultCode == RESULT_OK) {
        String name = data.getStringExtra("account_name");
        String userId = data.getStringExtra("account_id");
        String cookie = data.getStringExtra("account_access");
        String featureId = data.getStringExtra("id");
        String[] restrictions = (String[]) data.getSerializableExtra("restrictions");

        MxApplication myapp = (MxApplication) getApplication();
        AccountStore accountStore = myapp.getAccountStore();
        // Passes true for the flag that the account list passes as false.
        accountStore.addAccount(selectedService, userId, name, cookie, featureId, true, restrictions);
        ToastUtils.makeToast(this,
            getString(ResourceIds.stringId("account_was_successfully_added"), name), Toast.LENGTH_LONG).show();

        // A missing start_share extra counts as true, so sharing continues after login.
        boolean needToAutoShare = data.getBooleanExtra("start_share", true);
        if (needToAutoShare) {
          // restricted true skips the warning dialog on this second pass.
          prepareShare(selectedService, true);
        }
        // The result is set but the activity stays open, so the share can proceed.
        setResult(resultCode);
      } else if (resultCode == 0) {
      } else if (resultCode == 1) {
      } else if (resultCode == 3) {
        String name = data.getStringExtra("account_name");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dlg_title_generic_error);
        builder.setMessage(getString(R.string.error_account_already_exists, selectedService.getName(), name));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
        builder.show();
      }
    } else if (requestCode == REQUEST_SHARE) {
      if (resultCode == RESULT_OK) {
        // A missing logout extra counts as false, which means finish.
        boolean logout = data.getBooleanExtra("logout", false);

        if (logout) {
          MxApplication myapp = (MxApplication) getApplication();
          AccountStore accountStore = myapp.getAccountStore();
          Account account = accountStore.findActiveByService(selectedService.getTag());
          if (account != null) {
            // Only the service's active account is removed, and the list is refreshed only when
            // one was found.
            accountStore.removeAccount(account);
            // updating this list
            onContentChanged();
          }
        } else {
          // A share that ends without logout closes this list with RESULT_OK.
          setResult(RESULT_OK);
          finish();
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    onCreateShareServiceListActivity(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return super.onCreateDialog(id);
  }

  @Override
  public Dialog onCreateDialog(int dialogId, Bundle args) {
    return super.onCreateDialog(dialogId, args);
  }

  protected void onCreateShareServiceListActivity(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      selectedService = (Service) savedInstanceState.getSerializable("selected_service");
    }

    // Started before the files check. finish() below does not end onCreate, so the loader runs
    // until onPause cancels it.
    listLoader = new ShareServiceListTask(this, this);
    listLoader.execute(new Void[0]);

    files = (ArrayList) getIntent().getSerializableExtra("com.lormelio.android.Files");
    // A null or empty list is reported and the screen closes.
    if (files == null || files.size() == 0) {
      AppLog.reportError(TAG2,
          "Must pass non-empty ArrayList<MxFile> Serializable extra com.lormelio.android.Files");
      finish();
    }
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
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("selected_service", selectedService);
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
