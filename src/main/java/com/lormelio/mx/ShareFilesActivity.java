/*
 * Screen where the user sets share options and uploads files to a remote service. onCreate
 * requires the "files" and "services" intent extras and connects the service through the file
 * store. It builds the form: a notify checkbox that shows a notify group, a from-email field
 * filled from device accounts, comments capped by the service's length limit, and a file list
 * whose toggle button names the file count. The upload button and the action bar upload item share
 * one enabled state, which updateUploadButtonState recomputes from the comments and the service's
 * body requirement. performUpload archives the files with the file store's createArchive under a
 * progress dialog, and ServiceShareCallback carries the result on. The static startUpload then
 * starts the upload task for the service's active account.
 */
package com.lormelio.mx;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;

import unnamed.PathOps;
import unnamed.AccountStore;
import unnamed.AppLog;
import unnamed.Cancellable;
import unnamed.CancelDialogListener;
import unnamed.CancelProgressListener;
import unnamed.CancelResultDismissListener;
import unnamed.AlertDialogCallback;
import unnamed.BannerCallback;
import unnamed.ChoiceClickListener;
import unnamed.CloseButtonListener2;
import unnamed.DialogFactory;
import unnamed.ErrorDialogs;
import unnamed.FileListAdapter2;
import unnamed.FileSystemManager;
import unnamed.FinishButtonListener;
import unnamed.FocusChangeListener;
import unnamed.IndexSelectListener;
import unnamed.KeyboardHelper;
import android.util.Patterns;
import unnamed.ListRefreshRunnable;
import unnamed.NoOpCallback;
import unnamed.ProgressBarDialog;
import unnamed.ResourceIds;
import unnamed.ServiceShareCallback;
import unnamed.ShareClickListener;
import unnamed.ShareSubmitListener;
import unnamed.TextChangeWatcher;
import unnamed.ToggleListClickListener;
import unnamed.ToolboxLayout;
import unnamed.ToolbarItem;
import unnamed.VisibilityToggleListener;

public class ShareFilesActivity extends Activity {

    private static final String TAG = ShareFilesActivity.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns RESULT_OK with a "logout" extra set to true, so the caller can tell a logout apart
     * from a finished share.
     */
    private void logoutAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("logout", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sizes the list to show every row without scrolling. Each row is built through the adapter
     * and measured, and the heights are added up along with the dividers between rows. Example:
     * three rows of 40px with a 2px divider give 120 + 2 * 2 = 124px. Nothing changes when the
     * list has no adapter.
     */
    public static void setListViewHeightToContent(ListView listView) {
        // sum the measured item heights to size the list to its content
        int totalHeight = 0;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            // Rows are measured no wider than the list's current width, so the measured heights
            // depend on the list having been laid out already.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                    View.MeasureSpec.AT_MOST);
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * Sender address field, read by performUpload. It is filled by pickAccountEmail, from the
     * account chooser or from the single matching account.
     */
    private EditText fromEmailField;

    /**
     * Acts only when v is the from-email field and its text is blank after trimming. It then
     * passes true, so the user is asked to choose when several email accounts exist.
     */
    public static void autoFillFromEmailIfEmpty(ShareFilesActivity activity, View v) {
        if (v == activity.fromEmailField
                && activity.fromEmailField.getText().toString().trim().length() == 0) {
            activity.pickAccountEmail(true);
        }
    }

    /**
     * Read from the "services" extra. Its requirements decide whether the notify option is shown,
     * whether upload needs comments, and the comment length limit.
     */
    private Service service;

    private MxFile[] files;

    /**
     * Stays null when there is no action bar or it has no upload item. updateUploadButtonState
     * checks for null before using it.
     */
    private ToolbarItem uploadItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateShareFilesActivity(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public void onCreateShareFilesActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(ResourceIds.layoutId("sharefiles"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // get files to share
        List<MxFile> filesStorage = (List<MxFile>) getIntent().getSerializableExtra("files");
        MxFile[] presentedFiles = null;
        // A missing or empty "files" extra is a hard error, so files is never empty after
        // onCreate.
        if (filesStorage != null && !filesStorage.isEmpty()) {
            presentedFiles = filesStorage.toArray(new MxFile[filesStorage.size()]);
        } else {
            throw new IllegalArgumentException(
                    "Must pass non-empty ArrayList<MxFile> in serializable extrafiles");
        }
        // get sharing service
        service = (Service) getIntent().getSerializableExtra("services");
        if (service == null) {
            throw new IllegalArgumentException(
                    "Must pass non-empty Service in serializable extraservices");
        }
        // update service
        MxApplication app = (MxApplication) getApplication();
        // BannerCallback receives the result of connecting the service. Connection failures can be
        // shown through showConnectionError.
        app.getFileStore().connectService(service, new BannerCallback(this));
        files = presentedFiles;

        setTitle(ResourceIds.stringId("share_settings"));

        View notifyGroup = findViewById(ResourceIds.viewId("notify_group"));
        final EditText email = (EditText) findViewById(ResourceIds.viewId("editText_email"));
        fromEmailField = (EditText) findViewById(ResourceIds.viewId("editText_from_email"));
        fromEmailField.setOnClickListener(new ShareClickListener(this));
        fromEmailField.setOnFocusChangeListener(new FocusChangeListener(this));

        final CheckBox getNotified = (CheckBox) findViewById(ResourceIds.viewId("checkBox_get_notified"));
        getNotified.setOnCheckedChangeListener(new VisibilityToggleListener(this, notifyGroup));
        // The get-notified row is hidden when the service's email recipients requirement is 3, and
        // shown for any other value.
        boolean getNotifiedMayBeChecked = service.getEmailRecipientsRequirement() != 3;
        LinearLayout getNotifiedHolder = (LinearLayout) findViewById(ResourceIds.viewId("layout_get_notified"));
        getNotifiedHolder.setVisibility(getNotifiedMayBeChecked ? View.VISIBLE : View.GONE);

        final EditText comments = (EditText) findViewById(ResourceIds.viewId("editText_comments"));
        KeyboardHelper.getInstance().hideKeyboard(comments);

        final Button upload = (Button) findViewById(ResourceIds.viewId("button_upload"));

        final ShareFilesActivity self = this;
        if (upload != null) {
            upload.setOnClickListener(new ShareSubmitListener(this, getNotified, email, comments));
        }

        QOStaticActionBar actionBar = (QOStaticActionBar) findViewById(ResourceIds.viewId("static_action_bar"));
        if (actionBar != null) {
            // The "share_settings_title" string is used as a format with the service name as its
            // argument.
            actionBar.setTitle(String.format(getString(ResourceIds.stringId("share_settings_title")),
                    service.getName()));

            TextView titleLabel = new TextView(this);
            titleLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            titleLabel.setTextColor(Color.DKGRAY);
            titleLabel.setText(getTitle());
            titleLabel.setTextSize(20L);

            actionBar.addItem(titleLabel, 0, 2);

            FrameLayout fl = (FrameLayout) findViewById(ResourceIds.viewId("shareFilesFrame"));
            fl.setBackgroundColor(Color.GRAY);
            actionBar.setAnchorView(fl);
            actionBar.setBackgroundColor(Color.LTGRAY);

            PathOps.inflateActionBar(this, actionBar, ResourceIds.layoutId("sharefiles_static_actionbar"));
            actionBar.setActionListener(new IndexSelectListener(this, email, comments));
            actionBar.setTrackListener(new NoOpCallback(this));
            actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
            actionBar.setToolbarBackground(ResourceIds.drawableId("ged_actionbar_background"));
            actionBar.setPopupTheme(ResourceIds.drawableId("ged_actionbar_dd_fm_background"));
            actionBar.setLeftIconEnabled(true);
            actionBar.setLeftClickListener(new FinishButtonListener(this));
            actionBar.setPopupFactory(new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"),
                    ResourceIds.layoutId("ged_actionbar_dd_item_layout"),
                    ResourceIds.drawableId("ged_actionbar_devider"),
                    ResourceIds.layoutId("sm_toolbar_custom_view"),
                    ResourceIds.drawableId("ged_actionbar_dd_fm_arrow")));
            actionBar.setLeftIconEnabled(true);
            actionBar.setShowSeparators(true);
            // assigns the upload item to the instance variable
            uploadItem = actionBar.findItem(ResourceIds.viewId("menu_sharefiles_upload"));
            // inflates the layout for the holder of the toolbaritem
            final int toolbarItemLayoutId = ResourceIds.layoutId("actionbar_toolbar_item");
            View uploadItemHolder = getLayoutInflater().inflate(toolbarItemLayoutId, null);
            // The upload item's icon and title are copied into an inflated holder view. That view
            // is stored on the item so updateUploadButtonState can enable it later.
            if (uploadItem != null) {
                ImageView icon = (ImageView) uploadItemHolder.findViewById(ResourceIds.viewId("icon"));
                icon.setImageDrawable(uploadItem.icon);
                // The upload icon and text start disabled; updateUploadButtonState enables them
                // unless the service requires comments that are not entered yet.
                icon.setEnabled(false);

                TextView text = (TextView) uploadItemHolder.findViewById(ResourceIds.viewId("text"));
                text.setText(uploadItem.title);
                text.setEnabled(false);
                uploadItem.view = uploadItemHolder;
            }

            actionBar.buildTracks();
            // Replaces the FinishButtonListener set above, so CloseButtonListener2 handles
            // left-icon clicks once the tracks are built.
            actionBar.setLeftClickListener(new CloseButtonListener2(this));
        }

        // The adapter is told whether the action bar exists, since the adapter receives this as
        // hasToolBar.
        boolean hasToolBar = actionBar != null;

        ListView listView = (ListView) findViewById(ResourceIds.viewId("sharedfileslist"));
        listView.setAdapter(new FileListAdapter2(self, files, hasToolBar));
        // ListRefreshRunnable runs 200ms later, after this method has returned and the list has
        // had a chance to be laid out.
        listView.postDelayed(new ListRefreshRunnable(self, listView), 200L);

        int fileCount = files.length;
        // Example: 3 files use "view_files" formatted with 3, while 1 file uses "view_file". The
        // same label goes to the toggle listener.
        String label = fileCount > 1 ? "view_files" : "view_file";
        final Button showFiles = (Button) findViewById(ResourceIds.viewId("button_show_files"));
        showFiles.setText(getString(ResourceIds.stringId(label), fileCount));
        showFiles.setOnClickListener(new ToggleListClickListener(this, listView, showFiles, label));

        // Every edit to the comments is passed to TextChangeWatcher together with the comments
        // field and the upload button.
        comments.addTextChangedListener(new TextChangeWatcher(this, comments, upload));
        // A maximum of 0 or less means no limit, so no length filter is added.
        if (service.getMaxShareMessageLength() > 0) {
            RenameActivity.setLengthFilter(comments,
                    service.getMaxShareMessageLength());
        }

        // Run once here so the controls start in the right state before any text is typed.
        updateUploadButtonState(comments, upload);

        // Passes false, so a single email account fills the field silently and several accounts
        // prompt only when the field is clicked.
        pickAccountEmail(false);
    }

    private void pickAccountEmail(boolean promptIfMultiple) {
        AccountManager am = AccountManager.get(this);
        android.accounts.Account[] accounts = am.getAccounts();
        // The set removes duplicate names, so the same address on two accounts counts once and
        // still fills the field directly.
        HashSet<String> accountNames = new HashSet<String>();
        for (android.accounts.Account account : accounts) {
            Matcher m = Patterns.EMAIL_ADDRESS.matcher(account.name);
            if (m.matches()) {
                accountNames.add(account.name);
            }
        }
        String[] email = accountNames.toArray(new String[] {});
        if (email.length > 0) {
            if (email.length > 1) {
                if (promptIfMultiple) {
                    DialogFactory.createBuilder(this)
                            .setSingleChoiceItems(email, -1, new ChoiceClickListener(this, email))
                            .create().show();
                }
            } else {
                fromEmailField.setText(email[0]);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.menuId("share_files_menu"), menu);
        return true;
    }

    /**
     * Handles menu item actions
     */
    public final void handleMenuItemAction(int id, EditText email, EditText msg) {

        try {
            if (id == ResourceIds.viewId("menu_sharefiles_upload")) {
                final CheckBox getNotified = (CheckBox) findViewById(ResourceIds.viewId("checkBox_get_notified"));
                boolean sendmail = getNotified.isChecked();
                performUpload(sendmail, email, msg);
            } else if (id == ResourceIds.viewId("menu_logout")) {
                logoutAndFinish();
            }
        } catch (Exception e) {
            AppLog.errorMessage("Sharefiles.handleOptionsItemSelected failed : ");
            AppLog.logException(e);
        }
    }

    // here are the basic requirements from service
    public final void updateUploadButtonState(final EditText comments, final Button upload) {
        boolean commentsFilled = comments != null
                && comments.getText().toString().trim().length() > 0;
        boolean enabled = commentsFilled || service.getBodyRequirement() != 2;
        if (upload != null) {
            upload.setEnabled(enabled);
        }
        // The toolbar item's enabled flag, its holder view and the icon and text children are all
        // set, so the whole item matches the button.
        if (uploadItem != null && uploadItem.view != null) {
            uploadItem.enabled = enabled;
            uploadItem.view.setEnabled(enabled);
            setChildEnabled(uploadItem.view, "icon", enabled);
            setChildEnabled(uploadItem.view, "text", enabled);
        }
    }

    /**
     * Does nothing when the parent has no child with that id.
     */
    private static void setChildEnabled(View parent, String name, boolean enabled) {
        View child = parent.findViewById(ResourceIds.viewId(name));
        if (child != null) {
            child.setEnabled(enabled);
        }
    }

    public final void showConnectionError(Exception e) {
        // The failure is always logged. The dialog is skipped once the activity is finishing.
        AppLog.logFailure(TAG, "Error working with service/service list", e);
        String errorMessage = getString(ResourceIds.stringId("error_could_not_connect"));
        if (!isFinishing()) {
            ErrorDialogs.showErrorDialog(this, e, errorMessage,
                    new CancelResultDismissListener(this));
        }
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
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result = true;

        if (item.getItemId() == ResourceIds.viewId("menu_logout")) {
            logoutAndFinish();
            result = false;
        } else {
            result = onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static void callPerformUpload(ShareFilesActivity activity, boolean sendmail, EditText email,
            EditText msg) {
        activity.performUpload(sendmail, email, msg);
    }

    /**
     * Hides the keyboard and shows an indeterminate progress dialog titled with the file count. It
     * then asks the file store to build an archive of the files. The sender address, subject and
     * message go to ServiceShareCallback with the dialog and the service.
     */
    private void performUpload(final boolean sendmail, final EditText email, final EditText msg) {
        KeyboardHelper.getInstance().hideKeyboard(msg);
        Editable emailText = fromEmailField.getText();
        Editable subjectText = email.getText();
        Editable messageText = msg.getText();

        ProgressBarDialog uploadDialog = new ProgressBarDialog(ShareFilesActivity.this);
        // Example: 4 files format "uploading" with 4, while 1 file uses "uploading1".
        final int titleId = files.length > 1 ? ResourceIds.stringId("uploading") : ResourceIds.stringId("uploading1");
        uploadDialog.setTitle(String.format(getString(titleId), files.length));
        uploadDialog.setIndeterminate2(true);
        uploadDialog.show();
        MxApplication app = (MxApplication) getApplication();
        Service uploadService = service;
        // Without notification, the sender and subject are sent as empty strings. The message is
        // always sent, and the subject comes from the field passed in as email.
        String from = sendmail ? emailText.toString().trim() : "";
        String subject = sendmail ? subjectText.toString() : "";
        String message = messageText.toString();
        AccountStore accountStore = app.getAccountStore();

        ServiceShareCallback callback = new ServiceShareCallback(this,
                uploadDialog, uploadService, "", from, subject, message);
        Cancellable cancellable = app.getFileStore().createArchive(this, files, accountStore, uploadDialog,
                callback);
        // Cancelling the progress dialog hands the archive task's Cancellable to
        // CancelDialogListener.
        uploadDialog.setOnCancelListener(new CancelDialogListener(this, cancellable));
    }

    /**
     * Finds the active account for the service's tag and starts an upload task of the given Uris
     * with that account's access and id. The same progress dialog is reused, and its cancel
     * listener is replaced so that cancelling now reaches the upload task.
     */
    public static void startUpload(ShareFilesActivity activity, Service service,
            String fileName, String filePath,
            String message, String email,
            ProgressBarDialog uploadDialog, ArrayList<Uri> uris) {
        MxApplication app = (MxApplication) activity.getApplication();
        Account account = app.getAccountStore().findActiveByService(service.getTag());
        app.getFileStore();
        Cancellable result = FileSystemManager.startUploadTask(activity, uris, account.getAccountAccess(),
                service, account.getAccountId(),
                fileName, filePath, message, email,
                new AlertDialogCallback(activity, uploadDialog, activity));
        uploadDialog.setOnCancelListener(new CancelProgressListener(activity, result));
    }

    /**
     * Static accessors so code outside the class can read the from-email field and the files being
     * shared.
     */
    public static EditText getFromEmailField(ShareFilesActivity activity) {
        return activity.fromEmailField;
    }

    public static MxFile[] getFiles(ShareFilesActivity activity) {
        return activity.files;
    }

}
