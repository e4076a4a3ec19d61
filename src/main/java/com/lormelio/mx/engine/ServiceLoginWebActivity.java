/*
 * Hosts a web login page in a WebView and collects the fields needed to register a remote account:
 * an account id, name and access string, plus an id and restrictions taken from a FileMetadata
 * result. parseAccountUri fills the first three from a URI's query parameters, and onSuccess, as
 * the AsyncCallback of the file store's loginAccount, fills the rest. Once every field is present,
 * onAccountSetupComplete either adds the account directly (token-update mode) or enables the
 * continue controls. finishWithResult then hands the fields back to the caller. The static methods
 * near the end expose private state and actions to other classes, and every field goes through the
 * saved-instance Bundle so a recreated activity resumes in the same state.
 */
package com.lormelio.mx.engine;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qo.android.R;
import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.remote.Service;

import java.util.concurrent.CancellationException;

import unnamed.AccountStore;
import unnamed.AppLog;
import unnamed.AsyncCallback;
import unnamed.BitmapUtils;
import unnamed.ErrorDialogs;
import unnamed.FileMetadata;
import unnamed.PathOps;
import unnamed.ResourceIds;
import unnamed.ServiceLoginBackListener;
import unnamed.ServiceLoginCancelListener;
import unnamed.ServiceLoginClickListener;
import unnamed.ServiceLoginDismissListener;
import unnamed.ServiceLoginMenuListener;
import unnamed.ServiceLoginWebViewClient;
import unnamed.ToastUtils;
import unnamed.ToolbarItem;

/**
 * Acts as the AsyncCallback for loginAccount; onSuccess and onError are the two outcomes, and both
 * dismiss the progress dialogs.
 */
public class ServiceLoginWebActivity extends Activity implements AsyncCallback {

  private WebView webView;
  /**
   * Set only by onAccountSetupComplete outside token-update mode; it keeps the continue controls
   * enabled after recreation and makes Back finish with RESULT_OK.
   */
  private boolean congratulationsShown;
  /**
   * When true, the continue button is hidden, and completion stores the account itself and
   * finishes with RESULT_CANCELED instead of returning the fields.
   */
  private boolean updateToken;
  private boolean publisher;

  /**
   * Filled by parseAccountUri; setup counts as complete only when all three are non-null and id is
   * non-empty.
   */
  private String accountId;
  private String accountName;
  private String accountAccess;
  private String id;
  /**
   * Copied from the FileMetadata result and passed on unchanged to addAccount or to the result
   * intent.
   */
  private String[] restrictions;
  private String serviceId;
  private ToolbarItem actionBarItem;
  private Button continueButton;
  /**
   * Set through markRepositoryPropsRequested and saved, so a recreated activity can repeat the
   * loginAccount call if setup had not finished.
   */
  private boolean repositoryPropsRequested;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    onCreateServiceLoginWebActivity(savedInstanceState);
  }

  protected void onCreateServiceLoginWebActivity(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceIds.layoutId("service_login_webview"));

    // The action bar is optional in the layout; without it the title, menu and continue item are
    // skipped and actionBarItem stays null, which later null checks rely on.
    QOStaticActionBar staticActionBar = (QOStaticActionBar) this.findViewById(ResourceIds.viewId("static_action_bar"));
    if (staticActionBar != null) {
      TextView titleView = new TextView(this);
      titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
      titleView.setTextColor(Color.DKGRAY);
      titleView.setText(ResourceIds.stringId("log_in_title"));
      titleView.setTextSize(20.0f);
      staticActionBar.addItem(titleView, 0, 2);
      LinearLayout p = (LinearLayout) findViewById(ResourceIds.viewId("loginWebViewFrame"));
      p.setBackgroundColor(Color.GRAY);
      staticActionBar.setAnchorView(p);
      staticActionBar.setBackgroundColor(Color.LTGRAY);
      PathOps.inflateActionBar(this, staticActionBar, ResourceIds.layoutId("login_webview_static_actionbar"));
      staticActionBar.setActionListener(new ServiceLoginMenuListener(this));
      staticActionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
      staticActionBar.setToolbarBackground(ResourceIds.drawableId("ged_actionbar_background"));
      staticActionBar.setPopupTheme(ResourceIds.drawableId("ged_actionbar_dd_fm_background"));
      staticActionBar.setLeftIconEnabled(true);
      staticActionBar.setLeftClickListener(new ServiceLoginBackListener(this));
      staticActionBar.setLeftIconEnabled(true);
      staticActionBar.setShowSeparators(true);

      actionBarItem = staticActionBar.findItem(ResourceIds.viewId("menu_login_webview_continue"));

      // The continue item gets a custom view with its icon and padded title, and starts disabled
      // in every part until setup completes.
      View view = getLayoutInflater().inflate(ResourceIds.layoutId("actionbar_toolbar_item"), null);
      if (actionBarItem != null) {
        ImageView icon = ((ImageView) view.findViewById(ResourceIds.viewId("icon")));
        icon.setImageDrawable(actionBarItem.icon);
        icon.setEnabled(false);
        TextView text = ((TextView) view.findViewById(ResourceIds.viewId("text")));
        text.setText(actionBarItem.title + "    ");
        text.setEnabled(false);
        actionBarItem.view = view;
        actionBarItem.enabled = false;
        actionBarItem.view.setEnabled(false);
      }
      staticActionBar.buildTracks();

    }

    // Intent extras set the starting mode; on recreation the saved values read below overwrite
    // them.
    Intent i = getIntent();
    updateToken = i.getBooleanExtra("update_token", false);
    serviceId = i.getStringExtra("service_id");
    publisher = i.getBooleanExtra("publisher", false);

    AppLog.verbose("TESTPOINT:Login form after select account");
    webView = (WebView) findViewById(ResourceIds.viewId("webview"));
    // Enable JavaScript in WebView
    webView.getSettings().setJavaScriptEnabled(true);
    WebSettings webSettings = webView.getSettings();
    // Stops the WebView from storing passwords typed into the login page.
    webSettings.setSavePassword(false);

    continueButton = (Button) findViewById(ResourceIds.viewId("continue_btn"));
    if (continueButton != null) {
      // Token-update mode finishes as soon as setup completes, so it has no use for a continue
      // button.
      int visibility = updateToken ? View.GONE : View.VISIBLE;
      continueButton.setVisibility(visibility);
      continueButton.setOnClickListener(new ServiceLoginClickListener(this));
    }

    // Restores the WebView's history instead of reloading, so the user stays on the same login
    // step.
    if (savedInstanceState != null) {
      webView.setWebViewClient(new ServiceLoginWebViewClient(this));
      webView.restoreState(savedInstanceState);
      congratulationsShown = savedInstanceState.getBoolean("congratulations shown");
      accountId = savedInstanceState.getString("account_id");
      accountName = savedInstanceState.getString("account_name");
      accountAccess = savedInstanceState.getString("account_access");
      id = savedInstanceState.getString("id");
      restrictions = savedInstanceState.getStringArray("restrictions");
      updateToken = savedInstanceState.getBoolean("update_token");
      serviceId = savedInstanceState.getString("service_id");
      publisher = savedInstanceState.getBoolean("publisher");
      repositoryPropsRequested = savedInstanceState.getBoolean("request_repository_props");
      // Request the repository properties again if they were requested before the
      // congratulations screen was shown.
      if (repositoryPropsRequested && !congratulationsShown) {
        ((MxApplication) getApplication()).getFileStore().loginAccount(serviceId, accountId,
          accountAccess, this);
      }
      // The toolbar item was just rebuilt disabled, so a restored completion state has to enable
      // it again, along with the continue button.
      if (congratulationsShown) {
        if (actionBarItem != null && actionBarItem.view != null) {
          actionBarItem.enabled = true;
          actionBarItem.view.setEnabled(true);
        }
        if (continueButton != null) {
          continueButton.setEnabled(true);
        }
      }
    } else {
      // Clear cookies before loading the login page.
      CookieSyncManager.createInstance(this);
      CookieManager cookieManager = CookieManager.getInstance();
      // Removing every cookie makes the login page start without any earlier session.
      cookieManager.removeAllCookie();

      webView.setWebViewClient(new ServiceLoginWebViewClient(this));
      // Requires the launching intent to carry the login page as its data URI.
      webView.loadUrl(getIntent().getData().toString());
    }

    // Cancellation is the default result; only finishWithResult replaces it with RESULT_OK, so
    // leaving any other way reports a cancel.
    setResult(RESULT_CANCELED);
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return onCreateDialogServiceLoginWebActivity(id);
  }

  /**
   * Id 0 is the loading spinner and id 1 the account-creation spinner. Both are indeterminate, can
   * be cancelled with Back but not by an outside touch, and send cancellation to
   * ServiceLoginCancelListener; any other id goes to the platform.
   */
  protected Dialog onCreateDialogServiceLoginWebActivity(int id) {
    switch (id) {
    case 1:
      ProgressDialog loginDialog = new ProgressDialog(this);
      loginDialog.setTitle("");
      loginDialog.setCanceledOnTouchOutside(false);
      loginDialog.setMessage(getString(R.string.progress_create_account));
      loginDialog.setCancelable(true);
      loginDialog.setOnCancelListener(new ServiceLoginCancelListener(this));
      loginDialog.setOnKeyListener(BitmapUtils.getSearchKeyListener());
      loginDialog.setIndeterminate(true);
      return loginDialog;
    case 0:
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setTitle("");
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setMessage(getString(R.string.text_loading));
      progressDialog.setCancelable(true);
      progressDialog.setOnCancelListener(new ServiceLoginCancelListener(this));
      progressDialog.setOnKeyListener(BitmapUtils.getSearchKeyListener());
      progressDialog.setIndeterminate(true);
      return progressDialog;
    default:
      return super.onCreateDialog(id);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keys written here must match the ones read in onCreate, including "congratulations shown"
    // with its space.
    webView.saveState(outState);
    outState.putBoolean("congratulations shown", congratulationsShown);
    outState.putString("account_id", accountId);
    outState.putString("account_name", accountName);
    outState.putString("account_access", accountAccess);
    outState.putString("id", id);
    outState.putStringArray("restrictions", restrictions);
    outState.putBoolean("update_token", updateToken);
    outState.putString("service_id", serviceId);
    outState.putBoolean("publisher", publisher);
    outState.putBoolean("request_repository_props", repositoryPropsRequested);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public Dialog onCreateDialog(int id, Bundle args) {
    return super.onCreateDialog(id, args);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    onPauseServiceLoginWebActivity();
  }

  protected void onPauseServiceLoginWebActivity() {
    // Dismisses any managed spinner before pausing, so none is left showing over the paused
    // activity.
    dismissProgressDialogs();
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * dismissDialog throws for an id that was never shown, so each id gets its own try block;
   * otherwise one failure would skip the other dismissal.
   */
  private void dismissProgressDialogs() {
    try {
      dismissDialog(0);
    } catch (Exception e) {
      // dialog was not created.
    }
    try {
      dismissDialog(1);
    } catch (Exception e) {
      // dialog was not created yet.
    }
  }

  /**
   * Returns every collected field plus the start_share flag with RESULT_OK. restrictions is null
   * if onSuccess never ran.
   */
  private void finishWithResult(boolean shouldStartShare) {
    Intent result = new Intent();
    result.putExtra("account_id", accountId);
    result.putExtra("account_name", accountName);
    result.putExtra("account_access", accountAccess);
    result.putExtra("id", id);
    result.putExtra("restrictions", restrictions);
    result.putExtra("start_share", shouldStartShare);
    setResult(Activity.RESULT_OK, result);
    finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void onAccountSetupComplete() {
    // If the service id is unknown, nothing is added and no toast appears, but the activity still
    // finishes as cancelled.
    if (updateToken) {
      final AccountStore accountStore = ((MxApplication) getApplication()).getAccountStore();
      Service service = accountStore.findServiceById(serviceId);
      if (service != null) {
        accountStore.addAccount(service, accountId, accountName, accountAccess, id, publisher, restrictions);
        ToastUtils.makeToast(this, getString(ResourceIds.stringId("account_was_successfully_added"), accountName),
          Toast.LENGTH_LONG).show();
      }
      setResult(RESULT_CANCELED);
      finish();
    } else {
      // The activity stays open here; it finishes only through Back or the continue controls.
      congratulationsShown = true;
      if (actionBarItem != null && actionBarItem.view != null) {
        actionBarItem.enabled = true;
        actionBarItem.view.setEnabled(true);
      }
      if (continueButton != null) {
        continueButton.setEnabled(true);
      }
      AppLog.verbose("TESTPOINT:Congratulations screen is shown");
    }
  }

  @Override
  public final void onError(Exception error) {
    // A CancellationException counts as a user cancel, so it gets no log entry and no error
    // dialog, but the spinners are still dismissed.
    if (!(error instanceof CancellationException)) {
      AppLog.logError("Could not fetch repository properties.", error);
      ErrorDialogs.showErrorDialog(this, error, getString(R.string.error_could_not_connect), new
        ServiceLoginDismissListener(this));
    }
    dismissProgressDialogs();
  }

  @Override
  public final void onSuccess(Object result) {
    // The result must be a FileMetadata, or the cast throws.
    FileMetadata metadata = (FileMetadata) result;
    id = metadata.id;
    restrictions = metadata.restrictions;
    // If all data is received.
    if (accountId != null && accountName != null && accountAccess != null && (id != null) && (id.length() > 0)) {
      onAccountSetupComplete();
    }

    dismissProgressDialogs();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // After completion, Back returns the account without sharing instead of moving back through
    // the web history.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && congratulationsShown) {
      finishWithResult(false);
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Always returns true.
   */
  public static boolean markRepositoryPropsRequested(ServiceLoginWebActivity serviceLoginWebActivity) {
    serviceLoginWebActivity.repositoryPropsRequested = true;
    return true;
  }

  public static boolean isRepositoryPropsRequested(ServiceLoginWebActivity serviceLoginWebActivity) {
    return serviceLoginWebActivity.repositoryPropsRequested;
  }

  public static boolean isCongratulationsShown(ServiceLoginWebActivity serviceLoginWebActivity) {
    return serviceLoginWebActivity.congratulationsShown;
  }

  public static String getAccountId(ServiceLoginWebActivity serviceLoginWebActivity) {
    return serviceLoginWebActivity.accountId;
  }

  public static String getAccountName(ServiceLoginWebActivity serviceLoginWebActivity) {
    return serviceLoginWebActivity.accountName;
  }

  public static String getAccountAccess(ServiceLoginWebActivity serviceLoginWebActivity) {
    return serviceLoginWebActivity.accountAccess;
  }

  public static boolean isUpdateToken(ServiceLoginWebActivity serviceLoginWebActivity) {
    return serviceLoginWebActivity.updateToken;
  }

  public static boolean isPublisher(ServiceLoginWebActivity serviceLoginWebActivity) {
    return serviceLoginWebActivity.publisher;
  }

  public static void parseAccountUri(ServiceLoginWebActivity activity, Uri accountUri) {
    String accountId = accountUri.getQueryParameter("account_id");
    String accountName = accountUri.getQueryParameter("account_name");
    String accountAccess = accountUri.getQueryParameter("account_access");
    // All three assignments depend on account_id. With account_id absent nothing changes; with
    // account_id present but account_name missing, accountName becomes null and setup cannot
    // complete.
    if (accountId != null) {
      activity.accountId = accountId;
    }
    if (accountId != null) {
      activity.accountName = accountName;
    }
    if (accountId != null) {
      activity.accountAccess = accountAccess;
    }
  }

  public static String getServiceId(ServiceLoginWebActivity activity) {
    return activity.serviceId;
  }

  /**
   * A null accountId keeps onSuccess from completing setup until parseAccountUri sets it again.
   * Always returns null.
   */
  public static String clearAccountId(ServiceLoginWebActivity activity) {
    activity.accountId = null;
    return null;
  }

  /**
   * Both methods work on the WebView's own page history.
   */
  public static boolean canGoBack(ServiceLoginWebActivity activity) {
    return activity.webView.canGoBack();
  }

  public static void goBack(ServiceLoginWebActivity activity) {
    activity.webView.goBack();
  }

  public static void finishWithShare(ServiceLoginWebActivity activity) {
    activity.finishWithResult(true);
  }

  public static void finishWithoutShare(ServiceLoginWebActivity activity) {
    activity.finishWithResult(false);
  }

  public static void completeAccountSetup(ServiceLoginWebActivity activity) {
    activity.onAccountSetupComplete();
  }

  public static void dismissDialogs(ServiceLoginWebActivity activity) {
    activity.dismissProgressDialogs();
  }

  /**
   * Starts a send intent addressed to the one recipient, with no chooser; startActivity throws
   * ActivityNotFoundException if no app handles it.
   */
  public final void sendEmail(String emailAddress) {
    Intent i = new Intent(android.content.Intent.ACTION_SEND);
    i.setType("plain/text");
    i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{
      emailAddress
    });
    startActivity(i);
  }

}
