/*
 * Shows the list of services and adds an account for the one the user picks, then closes with
 * RESULT_OK once the account is stored. Picking a service records it and either asks for
 * confirmation with the service's setup message or goes straight to loadServiceAccounts.
 * loadServiceAccounts shows the loading dialog and starts a named task for the service's tag. The
 * result of request code 0 comes back to onActivityResult, which turns its extras into an account
 * in the AccountStore. checkUpgradeAccounts is a static gate in front of a confirm callback,
 * driven by three boolean preferences.
 */
package com.lormelio.mx.remote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qo.android.R;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.remote.Service;

import unnamed.AccountStore;
import unnamed.AppLog;
import unnamed.BitmapUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialogListener;
import unnamed.DismissDialogListener;
import unnamed.EscherShapeUtils;
import unnamed.FileSystemManager;
import unnamed.ResourceIds;
import unnamed.ServiceAccountsListener;
import unnamed.ServiceListTask;
import unnamed.ServiceLoginCallback;
import unnamed.ToastUtils;

/**
 * Will display a service list and let the user add additional accounts.
 */
public class RepositoryServiceListActivity extends ServiceListActivity {
  /**
   * Set in onServiceSelected before any dialog or login starts, so the account result handler and
   * the listener classes see the service the user picked. Kept in the instance state, so a list
   * recreated while the login screen is open still has it.
   */
  private Service selectedService;

  public boolean enabled;

  public RepositoryServiceListActivity() {
    super();
    enabled = true;
  }

  /**
   * Gives the listener classes access to the selected service.
   */
  public static Service getSelectedService(RepositoryServiceListActivity activity) {
    return activity.selectedService;
  }

  /**
   * Shows the upgraded accounts dialog once after an upgrade with configured accounts; otherwise confirms directly.
   */
  public static void checkUpgradeAccounts(ConfirmCallback onConfirm, Context activity) {
    boolean isMigration = EscherShapeUtils.getPrefBoolean(activity, "was_upgrade");

    boolean wasCheckedMigration = EscherShapeUtils.getPrefBoolean(activity, "was_checked_upgrade");

    boolean upgradedAccounts = EscherShapeUtils.getPrefBoolean(activity, "accounts_were_configured");

    // The dialog appears only when all three flags line up. For example, was_upgrade true,
    // accounts_were_configured true and was_checked_upgrade false show it. Any other combination
    // calls onConfirm at once.
    if (isMigration && !wasCheckedMigration && upgradedAccounts) {
      AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
      Context mContext = activity;
      LayoutInflater inflater = LayoutInflater.from(mContext);
      View layout = inflater.inflate(R.layout.upgraded_accounts_layout, null);
      TextView curView = ((TextView) layout.findViewById(R.id.upgraded_accounts_text));
      curView.setText(ResourceIds.stringId("upgraded_accounts"));
      dialog.setView(layout);
      dialog.setTitle(ResourceIds.stringId("app_name1"));
      // onConfirm goes only to the positive button's listener, so the callback runs when the user
      // continues. The cancel listener is not given it.
      dialog.setPositiveButton(ResourceIds.stringId("dlg_create_gdocs_account_confirmation_continue"),
          new ConfirmDialogListener(onConfirm));
      dialog.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
      AlertDialog dialogShown = dialog.create();
      AppLog.verbose("TESTPOINT: UPGRADED_ACCOUNTS_SHOWN");
      // show() returns without waiting, so the flag below is written before the user answers. A
      // cancelled dialog is therefore not offered again.
      dialogShown.show();
    } else {
      // Without the dialog, the callback runs synchronously, inside this call.
      onConfirm.onConfirm();
    }
    // It can be only shown once
    EscherShapeUtils.putPrefBoolean(activity, "was_checked_upgrade", true);
  }

  @Override
  protected final void onServiceSelected(final Service service) {
    selectedService = service;

    String accountMsg = service.getAccountSetupMessage();
    // An empty setup message skips the confirmation dialog. getAccountSetupMessage must not return
    // null, since length() is called on it.
    if (accountMsg.length() > 0) {
      DialogInterface.OnClickListener continueHandler = new ServiceAccountsListener(this, service);

      // Checked after the listener is built but before any dialog, so a finishing activity gets no
      // dialog and no login.
      if (isFinishing()) {
        // don't create the dialog if the activity is already finishing
        return;
      }
      // The negative button has no listener, so cancel only closes the dialog and no account task
      // starts.
      new AlertDialog.Builder(this).setTitle(getString(R.string.dlg_create_gdocs_account_confirmation_title))
          .setMessage(service.getAccountSetupMessage())
          .setPositiveButton(getString(R.string.dlg_create_gdocs_account_confirmation_continue), continueHandler)
          .setNegativeButton(android.R.string.cancel, null)
          .setOnKeyListener(BitmapUtils.getSearchKeyListener()).show();
    } else {
      loadServiceAccounts(service);
    }
  }

  @Override
  public final boolean isServiceSelectable(final Service service) {
    // Only services reporting isAvailable can be picked here, while the share list uses isEnabled
    // instead.
    return service.isAvailable();
  }

  /**
   * Continue to add an account for the service with loadServiceAccounts.
   */
  public final void loadServiceAccounts(final Service service) {
    // Dialog 0 is the cancellable loading spinner from ServiceListActivity. It is dismissed there
    // in onPause.
    showDialog(0);

    MxApplication myapp = (MxApplication) getApplication();
    FileSystemManager fileSystem = myapp.getFileStore();
    // startNamedTask is static and is given the service's tag plus a callback bound to this
    // activity.
    FileSystemManager.startNamedTask(this, service.getTag(), new ServiceLoginCallback(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    onActivityResultRepositoryServiceListActivity(requestCode, resultCode, data);
  }

  protected void onActivityResultRepositoryServiceListActivity(int requestCode, int resultCode, Intent data) {
    // Only request code 0 is handled, and results for any other code are ignored.
    if (requestCode == 0) {
      // RESULT_OK is -1, so the branches below are separate cases. 0 (RESULT_CANCELED) and 1
      // (RESULT_FIRST_USER) do nothing, and 3 shows an error naming the service and account.
      if (resultCode == RESULT_OK) {
        String name = data.getStringExtra("account_name");
        String userId = data.getStringExtra("account_id");
        String cookie = data.getStringExtra("account_access");
        String featureId = data.getStringExtra("id");
        // A missing extra yields null here rather than an exception.
        String[] restrictions = (String[]) data.getSerializableExtra("restrictions");

        MxApplication myapp = (MxApplication) getApplication();
        AccountStore accountStore = myapp.getAccountStore();
        // Passes false for the flag that the share list sets to true.
        accountStore.addAccount(selectedService, userId, name, cookie, featureId, false, restrictions);
        ToastUtils.makeToast(this,
            getString(ResourceIds.stringId("account_was_successfully_added"), name), Toast.LENGTH_LONG).show();

        // One added account ends the screen, and resultCode is RESULT_OK at this point.
        setResult(resultCode);
        finish();
      } else if (resultCode == 0) {
      } else if (resultCode == 1) {
      } else if (resultCode == 3) {
        // Reads extras, so the result for code 3 must carry a non-null Intent.
        String name = data.getStringExtra("account_name");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dlg_title_generic_error);
        builder.setMessage(getString(R.string.error_account_already_exists, selectedService.getName(), name));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());
        builder.show();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    onCreateRepositoryServiceListActivity(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return super.onCreateDialog(id);
  }

  @Override
  public Dialog onCreateDialog(int dialogId, Bundle args) {
    return super.onCreateDialog(dialogId, args);
  }

  public void onCreateRepositoryServiceListActivity(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the service so a result arriving after recreation still knows which service the
    // account belongs to.
    if (savedInstanceState != null) {
      selectedService = (Service) savedInstanceState.getSerializable("selected_service");
    }
    AppLog.verbose("TESTPOINT:List of accounts is shown");
    // listLoader must be assigned before the first pause, since ServiceListActivity.onPause calls
    // cancel on it without a null check.
    listLoader = new ServiceListTask(this, this);
    listLoader.execute(new Void[0]);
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
    // Pairs with the restore in onCreateRepositoryServiceListActivity under the same key.
    outState.putSerializable("selected_service", selectedService);
  }

  @Override
  public boolean onSearchRequested() {
    // Returning false stops the search key from opening search on this screen.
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
