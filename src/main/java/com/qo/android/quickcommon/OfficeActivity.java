/*
 * Base activity for document screens that sets up the window, hands a document to a background
 * loader and tracks saves and their follow-up actions. initialize builds the layout, lets the
 * subclass load and set up its content, registers a media receiver and builds hidden error
 * dialogs, then calls prepareDocument and loadDocument. loadDocument works out the URI, name, size
 * and source (a path or a ContentResolver stream) and starts a DocumentLoaderThread. When a save
 * completes, onActivityResult calls notifySaved, which posts message 38; handleMessage then shows
 * the saved toast and runs the follow-up chosen by postSaveAction's state. Subclasses supply
 * rendering, content loading, save hooks and menu handling through the abstract methods.
 */
package com.qo.android.quickcommon;

import fileutil.FileTimes;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.updates.CrossSellPageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

import unnamed.AppLog;
import unnamed.ActivityState;
import unnamed.BitmapSetter;
import unnamed.CancelDialogClickListener;
import unnamed.CancelDialogClickListener2;
import unnamed.DialogFactory;
import unnamed.DismissDialogClickListener;
import unnamed.DiskCache;
import unnamed.DocumentHelper;
import unnamed.DocumentLoaderThread;
import unnamed.EditMode;
import unnamed.EscherShapeUtils;
import unnamed.FeedbackDialog;
import unnamed.FinishOnCancelListener;
import unnamed.MediaFileUtils;
import unnamed.MessageDialog;
import unnamed.NestedCancelListener;
import unnamed.NoOpCancelListener;
import unnamed.OfficeDismissListener;
import unnamed.PathOps;
import unnamed.PopupToolbar;
import unnamed.PressTracker;
import unnamed.ResourceIds;
import unnamed.SaveStarter;
import unnamed.ScaleGestureFactory;
import unnamed.ActivityTimerTask;
import unnamed.ThreadExecutor;
import unnamed.ThumbnailCache;
import unnamed.TouchHandler;
import unnamed.TwoFingerGestureDetector;
import unnamed.TwoFingerGestureListener;
import unnamed.ToastUtils;
import unnamed.TypefaceLoader;
import unnamed.VersionUtils;
import unnamed.ZoomController;
import unnamed.ZoomScale;

@SuppressWarnings("synthetic-access")
public abstract class OfficeActivity extends Activity {
    /**
     * One OfficeDismissListener, bound to this activity in the constructor, kept for dialogs that
     * need a dismiss callback.
     */
    protected DialogInterface.OnDismissListener dismissListener;

    public static void reset() {
    }

    /**
     * Value returned by typeOf, chosen from the runtime class's simple name.
     */
    public enum Type {
        QW, QS, QP, UNKNOWN
    }

    /**
     * post save action
     */
    private ActivityState postSaveAction = new ActivityState(this);

    /**
     * Set through setSaveTarget and read by handleMessage in post-save state 3 as the location
     * passed to createAndOpenNewDocument.
     */
    private String saveTarget;

    /**
     * Starts as the launch intent's "last_modified" extra in loadDocument; notifySaved replaces it
     * with the current date and time; pinToFavorites forwards it.
     */
    private String lastModifiedText;

    public Handler handler;

    /**
     * Size used whenever no local File is available; set in loadDocument and replaced by a nonzero
     * saved size reported to onActivityResult.
     */
    protected long fileSize;

    public String documentName;

    protected DocumentHelper menuActions;

    public Uri documentUri;

    /**
     * State 5 of handleMessage passes this to setResult; a value of 1 when a save result arrives
     * makes onActivityResult finish; requests 5 and 6 reset it to 0.
     */
    protected int pendingResultCode;

    private Intent pendingResultIntent;

    /**
     * Stays null until attachView succeeds; while null, dispatchTouchEvent uses normal dispatch.
     */
    public TouchHandler touchController;

    /**
     * Its pressed flag backs isDirty and its suppressed flag backs isLocked; both report false
     * while this is null.
     */
    private PressTracker viewState;

    /**
     * Registered in initialize and unregistered in onDestroy.
     */
    private QABroadcastReceiver mediaReceiver;

    /**
     * Built hidden in initialize; OK goes to CancelDialogClickListener and cancelling goes to
     * FinishOnCancelListener until showCancelableOomDialog swaps in a NestedCancelListener.
     */
    private Dialog oomDialog;

    /**
     * Same out-of-memory message as oomDialog, but cancelling goes to a NoOpCancelListener instead
     * of one that finishes.
     */
    private Dialog oomRetryDialog;

    private MessageDialog errorDialog;

    /**
     * Display width minus 100 pixels, filled by computeWidth.
     */
    private int screenWidth;

    /**
     * time of the last save
     */
    private long lastSaveTime;

    private Menu optionsMenu;
    /**
     * Returned by isSaving and cleared by clearPendingSave.
     */
    public boolean pendingSave;

    /**
     * Captured in onCreate so onConfigurationChanged can tell a language change from other
     * configuration changes.
     */
    private Locale currentLocale;

    public OfficeActivity() {
        pendingResultCode = 0;
        pendingResultIntent = null;
        lastSaveTime = 0L;
        actionBar = null;
        restoreEnabled = true;
        pendingOperation = null;
        dismissListener = new OfficeDismissListener(this);
        // initActionHandler is overridable and runs inside this constructor, so an override runs
        // before the subclass's own field initializers and constructor body.
        initActionHandler();
    }

    private void notifySaveFailed() {
        Message message = new Message();
        // Message 35 carries the "file_wasnt_saved" string resource id in arg1; handleMessage in
        // this class returns false for it.
        message.what = 35;
        message.arg1 = ResourceIds.stringId("file_wasnt_saved");
        handler.sendMessage(message);
    }

    private void pinToFavorites() {
        // size of the local file, or the size known from opening the document
        File documentFile = getDocumentFile();
        long documentFileSize = (documentFile != null) ? FileTimes.length(documentFile) : fileSize;

        String lastModifiedTimestamp = lastModifiedText;
        // Passes the URI, this package, the document name, the launch intent's MIME type, the
        // last-modified text and the size; the toast then formats the name into the
        // "document_pinned" string.
        menuActions.startWidgetFileActivity(documentUri, getPackageName(),
                documentName,
                getIntent().getType(),
                lastModifiedTimestamp, Long.valueOf(documentFileSize));
        ToastUtils.makeToast(getBaseContext(), getBaseContext().getString(ResourceIds.stringId("document_pinned"), documentName), Toast.LENGTH_SHORT).show();
    }

    public static Dialog getOomDialog(OfficeActivity anActivity) {
        return anActivity.oomDialog;
    }

    public static Type typeOf(Object activity) {
        // Exact, case-sensitive match on the simple class name: a null argument becomes "null"
        // and, like any unlisted name, yields UNKNOWN.
        String clazzName = (activity == null) ? "null" : activity.getClass().getSimpleName();
        return clazzName.equals("Quickword") ? Type.QW : clazzName.equals("Quickpoint") ? Type.QP : clazzName.equals("Quicksheet") ? Type.QS : Type.UNKNOWN;
    }

    public static void finishActivity(OfficeActivity anActivity) {
        anActivity.finishNow();
    }

    public static boolean clearPendingSave(OfficeActivity anActivity) {
        // An assignment expression yields the assigned value, so this always clears the flag and
        // returns false.
        return anActivity.pendingSave = false;
    }

    private void notifySaved(String saveName) {
        // beforeSave runs before the timestamp is taken and before message 38 is posted.
        beforeSave();

        final String DATE_FORMAT = " ";
        // Two separate Calendar reads give a localized medium date and time joined by one space,
        // in the device's date and time formats.
        lastModifiedText = DateFormat.getMediumDateFormat(this).format(Calendar.getInstance().getTime()) + DATE_FORMAT + DateFormat.getTimeFormat(this).format(Calendar.getInstance().getTime());

        Message message = new Message();
        // handleMessage reads obj back as a String and formats it into the "file_saved_to" toast.
        message.what = 38;
        message.obj = saveName;
        handler.sendMessage(message);
    }

    public static boolean isEnabled() {
        return true;
    }

    protected final long getFileLength(File file) {
        // A null file falls back to the size recorded when the document was opened.
        return (file != null) ? FileTimes.length(file) : fileSize;
    }

    public final PressTracker getViewState() {
        return viewState;
    }

    public TwoFingerGestureDetector createViewHelper(Context context, TwoFingerGestureListener listener) {
        return new TwoFingerGestureDetector(context, listener);
    }

    public final ActivityState getActivityState() {
        return postSaveAction;
    }

    protected abstract Bitmap renderPage(Rect bounds);

    public Handler getHandler() {
        return handler;
    }

    protected QOStaticActionBar actionBar = null;

    public abstract View createContentView();

    public QOStaticActionBar getStaticActionBar() {
        return actionBar;
    }

    public final File getDocumentFile() {
        File resultFile = null;
        // Needs a non-null path from getFilePath and a file-scheme, virtual or non-content URI;
        // documentUri must already be set, because it is dereferenced once a path exists.
        if (getFilePath() != null && ("file".equals(documentUri.getScheme()) || PathOps.isVirtualUri(documentUri) || !MediaFileUtils.isContentUri(documentUri))) {
            // For "/sdcard/a.zip/doc.docx" the prefix "/sdcard/a.zip" is tested, and if it is an
            // existing plain file an UnsupportedOperationException is thrown instead of returning
            // a File.
            int zipPos = getFilePath().toLowerCase().lastIndexOf(".zip");
            if (zipPos != -1 && (zipPos + 4) <= getFilePath().length()) {
                String zipFile = getFilePath().substring(0, zipPos + 4);
                if (new File(zipFile).isFile()) {
                    throw new UnsupportedOperationException("ZipFileObject is not supported!");
                }
            }
            resultFile = new File(getFilePath());
        }
        return resultFile;
    }

    public abstract File createOutputFile(File tempFile) throws IOException;

    /**
     * The extension (with its dot) the document is saved under, e.g. ".docx".
     */
    protected abstract String getDocumentType();

    protected String getFilePath() {
        // The base returns null, so unless a subclass overrides this, getDocumentFile returns null
        // and loadDocument reads through the ContentResolver.
        return null;
    }

    public abstract ArrayList getItems();

    protected void initActionHandler() {
        // Called from the constructor; overrides may install a different DocumentHelper.
        menuActions = new DocumentHelper(this);
    }

    public final void saveBitmap(Bitmap thumbnail) {
        // The cache key comes from the launch intent's data string, not from documentUri, which a
        // save-as can change.
        ThumbnailCache.saveThumbnail(Uri.parse(getIntent().getDataString()), thumbnail, getApplicationContext());
    }

    /**
     * The parameter shadows the handler field, so every message posted here goes to the caller's
     * handler.
     */
    public void loadDocument(Handler handler) {
        Intent intent = getIntent();
        // Order matters: the width and progress bar are set up before the URI is read and the name
        // and title are worked out.
        lastModifiedText = getIntent().getStringExtra("last_modified");
        computeWidth();
        startProgress();
        documentUri = intent.getData();
        if (intent.getBooleanExtra("enableRestore", false)) {
            restoreEnabled = true;
        }

        String pid = Integer.toString(android.os.Process.myPid());
        // The first path segment is decoded only for the log line; a URI with no path segments
        // throws here, outside the try below.
        String encodedPath = documentUri.getPathSegments().get(0);
        String decodedPath = Uri.decode(encodedPath);
        AppLog.verbose("TESTPOINT activity started; [path:" + decodedPath + "] [pid:" + pid + "]");

        ContentResolver contentResolver = getContentResolver();
        if ("file".equals(documentUri.getScheme()) || PathOps.isVirtualUri(documentUri)) {
            // A file is being opened locally
            documentName = documentUri.getLastPathSegment();
        } else if (MediaFileUtils.isContentUri(documentUri)) {
            // A file is being read from a provider
            String fileName = MediaFileUtils.getDisplayName(this, documentUri);
            // An empty display name from the provider keeps whatever documentName already holds.
            if (!fileName.equals("")) {
                documentName = fileName;
            }
        } else {
            documentName = getDocumentFile().getName();
        }

        updateTitle();

        InputStream inStream = null;

        // A stream is opened only when the subclass gives no file path; a failed open logs the
        // exception and posts message 15.
        if (getFilePath() == null) {
            try {
                inStream = contentResolver.openInputStream(documentUri);
            } catch (FileNotFoundException ffne) {
                AppLog.logException(ffne);
                Message message = new Message();
                message.what = 15;
                handler.sendMessage(message);
            }
        }

        // Message 15 is posted when there is neither a path nor a stream, so a failed open above
        // posts it a second time.
        if (getFilePath() == null && inStream == null) {
            Message message = new Message();
            message.what = 15;
            handler.sendMessage(message);
        } else {
            // Load the document content
            Exception initCaught = null;
            try {
                // Size comes from the FileInputStream channel, from available() for other streams,
                // or from the local file's length when only a path exists.
                fileSize = (inStream != null) ? (inStream instanceof FileInputStream) ? ((FileInputStream) inStream).getChannel().size() : inStream.available() : FileTimes.length(getDocumentFile());

                // The loader gets the path (null when streaming) and the stream, and runs on
                // ThreadExecutor, so loading continues after this method returns.
                DocumentLoaderThread initThread = new DocumentLoaderThread(getFilePath(), inStream, this, handler);
                ThreadExecutor.execute(initThread);
                // Message 97 is posted only when EditMode reports the document as not editable.
                if (!EditMode.isEditable()) {
                    Message message = new Message();
                    message.what = 97;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                // Any failure while sizing or starting the loader is logged and the activity
                // finishes.
                initCaught = e;
                AppLog.logException(initCaught);
                finish();
            }
        }
    }

    /**
     * Any Throwable from setup or loading is logged, the result is set to RESULT_CANCELED and the
     * activity finishes.
     */
    public final void initialize(Handler handler1, String caption) {
        try {
            Intent intent = getIntent();

            EditMode.setEditable(this);
            intent.getBooleanExtra("fullscreen", false);

            // Window features have to be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(ResourceIds.layoutId(caption));
            // The software layer type is set on the content root only on SDK 11 and above, the
            // first level where setLayerType exists.
            if (VersionUtils.getSdkVersion() >= 11) {
                View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
                // only works with sdk version >= 11
                rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // the editors' setup asks whether the document is a temporary one
            documentUri = intent.getData();
            String mime = intent.getType();
            // The launch intent's MIME type goes to the subclass before setupContent runs.
            loadContent(mime);

            setupContent();

            MediaFileUtils.initStorageNames(this);
            mediaReceiver = new QABroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            // Media mount, unmount and eject broadcasts carry a file URI, so without the file
            // scheme the filter would match none of them.
            intentFilter.addDataScheme("file");
            registerReceiver(mediaReceiver, intentFilter);

            String outOfMemory = getString(ResourceIds.stringId("out_of_memory"));

            oomDialog = DialogFactory.createBuilder(this).setMessage(outOfMemory).setPositiveButton(android.R.string.ok, new CancelDialogClickListener(this)).create();
            oomDialog.setOnCancelListener(new FinishOnCancelListener(this));
            // Showing and then hiding builds each dialog's window here, so later show calls only
            // make it visible again.
            oomDialog.show();
            oomDialog.hide();

            oomRetryDialog = DialogFactory.createBuilder(this).setMessage(outOfMemory).setPositiveButton(android.R.string.ok, new CancelDialogClickListener2(this)).create();
            oomRetryDialog.setOnCancelListener(new NoOpCancelListener(this));
            oomRetryDialog.show();
            oomRetryDialog.hide();

            String errorMessage = getString(ResourceIds.stringId("document_cannot_be_opened"));
            errorDialog = new MessageDialog(this, errorMessage, true);
            errorDialog.show();
            // The wrapped dialog may be null after show, so it is hidden only when present.
            if (errorDialog.dialog != null) {
                errorDialog.dialog.hide();
            }

            // prepareDocument runs after all setup and dialogs exist, just before loading starts.
            prepareDocument();
            loadDocument(handler1);
        } catch (Throwable t) {
            AppLog.logError("Exception on create: ", t);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    protected final void attachView(View view, ZoomController controller) {
        // Any failure, from reflection errors to a view that does not implement ZoomScale, is
        // swallowed, leaving gestures disabled.
        try {
            touchController = ScaleGestureFactory.create();
            viewState = new PressTracker(view, controller);
            touchController.setListener(viewState);
            touchController.init(this, (ZoomScale) view);
        } catch (IllegalAccessException iae) {
            // gestures are not available
        } catch (InstantiationException ie) {
            // gestures are not available
        } catch (ClassNotFoundException cnfe) {
            // gestures are not available
        } catch (NoClassDefFoundError ncdfe) {
            // gestures are not available
        } catch (Throwable ue) {
            // gestures are not available
        }
    }

    public void readFile(File sourceFile) throws IOException {
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(sourceFile);
            loadStream(inStream);
        } finally {
            // The stream is closed even when loadStream throws.
            EscherShapeUtils.closeInputStream(inStream);
        }
    }

    public abstract void loadStream(InputStream inStream) throws IOException;

    public abstract void loadContent(String contentString);

    protected final void startSave(boolean copyMode) {
        File file = getDocumentFile();
        boolean local = copyMode;
        // A read-only existing file or a temporary document forces local saving; for example
        // copyMode false on a read-only file still gives local = true.
        if (file != null && !file.canWrite() && file.exists()) {
            local = true;
        } else if (isTemporary()) {
            local = true;
        }
        // prepareSave runs before the save controller is built and started.
        prepareSave();

        ActivityConfigCopier controller = new ActivityConfigCopier(this);
        SaveStarter starter = new SaveStarter();
        starter.controller = controller;
        starter.start();
        // The save starts through the starter's controller with the local flag worked out above.
        starter.controller.target.save(local);
    }

    public final boolean isSaving() {
        return pendingSave;
    }

    /**
     * Only message 38 is handled here; every other message returns false.
     */
    public boolean handleMessage(Message m) {
        boolean handled;
        switch (m.what) {
            case 38:
                String fileName = (String) m.obj;
                String msg = getString(ResourceIds.stringId("file_saved_to"), fileName);
                Toast toast = ToastUtils.makeToast(this, msg, Toast.LENGTH_LONG);
                // action to run once the save has completed
                switch (postSaveAction.state) {
                    case 0:
                        // Only states 0 and 1 record lastSaveTime, which finish reads.
                        lastSaveTime = System.currentTimeMillis();
                        toast.show();
                        break;

                    case 1:
                        toast.show();
                        Intent intent = new Intent();
                        intent.putExtra("exitFeedback", msg);
                        // Result code 2 is returned with the saved message in the "exitFeedback"
                        // extra.
                        setResult(2, intent);
                        lastSaveTime = System.currentTimeMillis();
                        finish();
                        break;
                    case 2:
                        toast.show();
                        DocumentHelper.showOpenFileDialog(this);
                        break;
                    case 3:
                        toast.show();
                        DocumentHelper.createAndOpenNewDocument(saveTarget, this);
                        break;
                    case 5:
                        toast.show();
                        // Returns the result saved in pendingResultCode and pendingResultIntent
                        // before finishing.
                        setResult(pendingResultCode, pendingResultIntent);

                        finish();
                        break;
                    case 6:
                        toast.show();
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        String tag = getIntent().getType();
                        sendIntent.putExtra(Intent.EXTRA_STREAM, documentUri);
                        sendIntent.setType(tag);

                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.makeToast(this, getString(ResourceIds.stringId("mail_account_is_not_configured")), Toast.LENGTH_LONG).show();
                        }
                        // Only this branch resets the state to 0; every other state is left as it
                        // is.
                        postSaveAction.state = 0;
                        break;
                    case 7:
                        toast.show();
                        pinToFavorites();
                        break;
                    // Other states show no toast but the message still counts as handled.
                    default:
                        break;
                }
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    public abstract String getTitleText();

    public final void setSaveTarget(String location) {
        saveTarget = location;
    }

    public boolean isTemporary() {
        // A document counts as temporary when its URI string contains the DiskCache prototypes
        // directory.
        return documentUri.toString().contains(DiskCache.getPrototypesDir());
    }

    public final void showMessage(int message) {
        final MessageDialog dialog = MessageDialog.create(this, getString(message));
        dialog.show();
    }

    public final String getSaveTarget() {
        return saveTarget;
    }

    /**
     * Handles the menu items shared by all document activities; other items go to {@link #onMenuAction(int)}.
     * 
     * @param itemId
     */
    public void handleOptionsItem(int itemId) {

        try {
            // Item ids are looked up by resource name on each call, and any id that matches none
            // goes to onMenuAction.
            if (itemId == ResourceIds.viewId("menu_about")) {
                menuActions.showAboutDialog();
            } else if (itemId == ResourceIds.viewId("check_for_updates")) {
                menuActions.showUpdateDialog(createContentView());
            } else if (itemId == ResourceIds.viewId("menu_goto")) {
                menuActions.showGotoDialog(this);
            } else if (itemId == ResourceIds.viewId("menu_help")) {
                menuActions.showHelp();
            } else if (itemId == ResourceIds.viewId("menu_pin_favorites")) {
                try {
                    // A temporary document must be saved first: its dialog offers Save through
                    // ResetStateClickListener or Cancel.
                    if (isTemporary()) {
                        DialogFactory.createBuilder(this).setMessage(ResourceIds.stringId("file_should_be_saved_before_pin"))
                                .setPositiveButton(ResourceIds.stringId("Save"), new ResetStateClickListener(this)).setNegativeButton(android.R.string.cancel, new DismissDialogClickListener(this)).create().show();
                    } else {
                        pinToFavorites();
                    }
                } catch (Exception ex) {
                    // ignore possible exceptions while pinning
                }
            } else if (itemId == ResourceIds.viewId("menu_new")) {
                menuActions.showSearchDialog(this);
            } else {
                onMenuAction(itemId);
            }
        } catch (Exception ex) {
            // Failures in any menu action are logged rather than rethrown.
            AppLog.errorMessage("OfficeActivity.handleOptionsItemSelected failed : ");
            AppLog.logException(ex);
        }

    }

    public final boolean isDirty() {
        // Reports the tracker's pressed flag, which dispatchTouchEvent clears after a consumed
        // gesture.
        return (viewState != null) && viewState.pressed;
    }

    public final String getLastModified() {
        return lastModifiedText;
    }

    public final void showUnsupportedFormat() {
        String format = getString(ResourceIds.stringId("format_not_supported"));
        MessageDialog dialog = new MessageDialog(this, format, true);
        dialog.show();
    }

    protected abstract void onMenuAction(int action);

    public final boolean isLocked() {
        return (viewState != null) && viewState.suppressed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled;
        // The gesture path runs only with a controller, a ready subclass and no busy work; a
        // consumed event drops pending messages 10, 9 and 11.
        if (touchController != null && isReady2() && !isBusy() && touchController.onTouchEvent(event)) {
            handler.removeMessages(10);
            handler.removeMessages(9);
            handler.removeMessages(11);
            viewState.setPressed(false);
            handled = true;
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    public abstract String getApplicationName();

    public void setProgressValue(int percent) {
        // Window progress runs from 0 to 10000, so 50 percent becomes 5000; at 100 or more the
        // spinner hides and the bar returns to indeterminate.
        setProgress(percent * 100);
        setProgressBarIndeterminateVisibility(percent < 100);
        if (percent >= 100) {
            setProgressBarIndeterminate(true);
        }
    }

    protected abstract boolean isReady2();

    public abstract void prepareDocument();

    public boolean isBusy() {
        return false;
    }

    private PopupToolbar pendingOperation = null;
    private boolean restoreEnabled;

    @Override
    public void finish() {
        // If the last save was 3000 ms ago or less, an ActivityTimerTask is scheduled with a delay
        // equal to that elapsed time; for example, 1200 ms after a save it runs 1200 ms later.
        boolean isFlurryError = (System.currentTimeMillis() - lastSaveTime) <= 3000;
        if (isFlurryError) {
            new Timer().schedule(new ActivityTimerTask(this), System.currentTimeMillis() - lastSaveTime);
        }
        super.finish();
    }

    public final boolean initCheck() {
        VersionUtils.getSdkVersion();
        return true;
    }

    public void updateTitle() {
        if (DialogFactory.isRtl()) {
            // U+200F is the Unicode right-to-left mark, prefixed so the title lays out right to
            // left in RTL locales.
            setTitle("\u200F" + getTitleText());
        } else {
            setTitle(getTitleText());
        }
    }

    public final void computeWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For a 1080-pixel-wide display this stores 980.
        screenWidth = dm.widthPixels - 100;
    }

    public final boolean isWriteAllowed() {
        // Writing is allowed unless the launch intent sets "no_write" to true.
        return !getIntent().getBooleanExtra("no_write", false);
    }

    public final void showErrorDialog() {
        try {
            errorDialog.show();
            AppLog.verbose("TESTPOINT: File cannot be opened");
        } catch (Throwable t) {
            AppLog.logError("showErrorDialog", t);
        }
    }

    public abstract void prepareSave();

    public abstract void beforeSave();

    public void hideProgress() {
        setProgressBarIndeterminateVisibility(false);
    }

    protected void onSetup() {
    }

    public abstract void setupContent();

    public final void finishNow() {
        // Calls Activity.finish directly, skipping the delayed timer scheduled by this class's
        // finish.
        super.finish();
    }

    public final void resetResultCode() {
        pendingResultCode = RESULT_CANCELED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 5: on success the new URI comes from the launch intent's save-to extra, or stays
        // the current URI when that extra is missing or empty.
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                Uri currentUri = documentUri;
                Parcelable tmp = getIntent().getParcelableExtra("com.lormelio.mx.saveToUri");
                if (tmp == null || tmp.toString().equals("")) {
                    tmp = currentUri;
                }

                documentUri = (Uri) tmp;
                final String name = intent.getStringExtra("com.lormelio.mx.saveAsName");
                // A missing or empty saved name keeps the current document name.
                if (name != null && !name.equals("")) {
                    documentName = name;
                }
                updateTitle();
                // keep the size reported by the save, if any
                long long1 = intent.getLongExtra("com.lormelio.mx.savedSize", 0L);
                // Zero means no size was reported, so the old size is kept.
                if (long1 != 0) {
                    fileSize = long1;
                }
                notifySaved(documentName);
                onSaveFinished();
                // A pending result code of 1 closes the activity once the save is recorded.
                if (pendingResultCode == 1) {
                    finish();
                }
            } else {

                // Any result other than RESULT_OK, cancel included, reports a failed save for
                // request 5.
                notifySaveFailed();
            }
            pendingResultCode = 0;
            pendingResultIntent = null;
        } else if (requestCode == 11) {
            // nothing to do for this request
        } else if (requestCode == 6) {

            // Request 6: success needs both RESULT_OK and a result intent; the returned data URI
            // becomes the document URI.
            if (resultCode == RESULT_OK && intent != null) {
                final String name = intent.getStringExtra("com.lormelio.mx.saveAsName");
                intent.getExtras();
                Uri tmp = intent.getData();
                documentUri = tmp;
                getIntent().removeExtra("com.lormelio.mx.saveToUri");
                // The new URI is stored as the launch intent's save-to extra, where a later
                // request 5 reads it.
                getIntent().putExtra("com.lormelio.mx.saveToUri", tmp);
                documentName = name;
                updateTitle();
                long long2 = intent.getLongExtra("com.lormelio.mx.savedSize", 0);
                if (long2 != 0) {
                    fileSize = long2;
                }
                notifySaved(documentName);
                onSaveFinished();
                if (pendingResultCode == 1) {
                    finish();
                }
            } else {
                // A cancelled request 6 is silent; only other non-OK results report a failed save.
                if (resultCode != RESULT_CANCELED) {
                    notifySaveFailed();
                }
            }
            pendingResultCode = 0;
            pendingResultIntent = null;
        } else if (requestCode == 201) {
            // Request 201 passes the result intent, which may be null, to the cross-sell page.
            CrossSellPageActivity.showCrossSell(intent, this);
        } else {
            // Any other request whose result intent carries a path is returned as
            // RESULT_FIRST_USER and the activity finishes.
            if (PathOps.getPath(intent) != null) {
                setResult(Activity.RESULT_FIRST_USER, intent);
                pendingResultCode = Activity.RESULT_FIRST_USER;
                pendingResultIntent = intent;
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Locale newLocale = newConfig.locale;

        // Compared with the locale captured in onCreate, so a rotation without a language change
        // makes no callback.
        if (!newLocale.equals(currentLocale)) {
            onLocaleChanged();
            // remember the new locale so later configuration changes without
            // a language change make no further callbacks
            currentLocale = newLocale;
        }
    }

    protected abstract void onLocaleChanged();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marked not cleanly closed at creation; onPause sets it back to true only when the
        // activity is finishing.
        FeedbackDialog.setDocumentCleanlyClosed(this, false);
        currentLocale = getResources().getConfiguration().locale;

        TypefaceLoader.setAssetManager(getAssets());
    }

    @Override
    public void onDestroy() {
        // Undoes initialize: the receiver is unregistered and each prebuilt dialog is dismissed
        // before its reference is cleared.
        if (mediaReceiver != null) {
            unregisterReceiver(mediaReceiver);
        }

        if (oomDialog != null) {
            oomDialog.dismiss();
            oomDialog = null;
        }
        if (oomRetryDialog != null) {
            oomRetryDialog.dismiss();
            oomRetryDialog = null;
        }
        if (errorDialog != null) {
            if (errorDialog.dialog != null) {
                errorDialog.dialog.dismiss();
            }
            errorDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        AppLog.verbose("TESTPOINT: MENU_IS_SHOWN");
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onNewIntent(Intent arg0) {
        super.onNewIntent(arg0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        handleOptionsItem(itemId);
        AppLog.verbose("TESTPOINT: MENU_ITEM_SELECTED [title:" + item.getTitle() + "]");
        // Always reports the item as not consumed, even after handleOptionsItem has acted on it.
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        AppLog.verbose("TESTPOINT: MENU_IS_HIDDEN");
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        // Any menu reference is dropped whenever a panel closes.
        optionsMenu = null;
    }

    @Override
    public void onPause() {
        if (isFinishing()) {
            // A pause counts as a clean close only when the activity is finishing, not when it is
            // just going to the background.
            FeedbackDialog.setDocumentCleanlyClosed(this, true);
        }
        super.onPause();
    }

    @Override
    public boolean onSearchRequested() {
        // Opens the search UI with no initial query and global search enabled, and reports the
        // request as handled.
        startSearch(null, false, null, true);
        return true;
    }


    public void showProgress() {
        setProgressBarIndeterminateVisibility(true);
    }

    public final void showOomDialog() {
        // Progress indicators are hidden first so the dialog is not shown over a spinning bar.
        setProgressBarVisibility(false);
        setProgressBarIndeterminateVisibility(false);
        try {
            oomDialog.show();
        } catch (Throwable e) {
            AppLog.logError("alertOOMDialog", e);
        }
    }

    public final void showOomRetryDialog() {
        setProgressBarVisibility(false);
        setProgressBarIndeterminateVisibility(false);
        try {
            oomRetryDialog.show();
        } catch (Throwable e) {
            AppLog.logError("alertOOMDialog", e);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (actionBar != null) {
            // The title is mirrored onto the static action bar when one exists.
            actionBar.setTitle(title.toString());
        }
    }

    public void resetProgress() {
        setProgressBarIndeterminate(true);
        setProgressBarVisibility(false);
        setProgressBarIndeterminateVisibility(false);
    }

    public final void showCancelableOomDialog() {
        setProgressBarVisibility(false);
        setProgressBarIndeterminateVisibility(false);

        // Replaces the cancel listener set in initialize, so later plain showOomDialog calls also
        // use the nested listener.
        oomDialog.setOnCancelListener(new NestedCancelListener(this));

        try {
            oomDialog.show();
        } catch (Throwable e) {
            AppLog.logError("alertOOMDialog", e);
        }
    }

    public final void createSpoolDirectory() {
        // The onSetup hook runs before DiskCache is initialized under "qo".
        onSetup();

        Context context = this;
        DiskCache.init(context, "qo", false);

        File spoolDir = new File(DiskCache.getWritableTempDir() + "/spool");
        // The spool directory is created when it is missing or when a plain file sits at that
        // path.
        if (!spoolDir.exists() || spoolDir.isFile()) {
            spoolDir.mkdirs();
        }
    }

    protected final void sendDocument() {
        String tag = getIntent().getType();
        // Provider URIs are first copied to storage and sent with ACTION_SEND, attached only when
        // the copy succeeds; other URIs go to an explicit send activity in this package.
        if (MediaFileUtils.isContentUri(documentUri)) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType(tag);
            Uri sourceURI = MediaFileUtils.copyAttachmentToStorage(this, documentUri);
            if (sourceURI != null) {
                sendIntent.putExtra(Intent.EXTRA_STREAM, sourceURI);
            }
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException e) {
                // When no app handles ACTION_SEND, a toast replaces the crash.
                ToastUtils.makeToast(this, getString(ResourceIds.stringId("mail_account_is_not_configured")), Toast.LENGTH_LONG).show();
            }
        } else {
            Intent sendIntent = new Intent();
            String thisPackage = this.getPackageName();
            sendIntent.setClassName(thisPackage, "com.lormelio.mx.SendAttachmentActivity");
            sendIntent.setDataAndType(documentUri, tag);
            // The document name travels under the "SourceUri" extra key, alongside the URI and
            // type set as data.
            sendIntent.putExtra("com.lormelio.android.SourceUri", documentName);
            startActivity(sendIntent);
        }
    }

    public void startProgress() {
        // Resets the bar to zero and shows both the bar and the spinner; startLoading does exactly
        // the same.
        setProgressBarVisibility(true);
        setProgress(0);
        setProgressBarIndeterminateVisibility(true);
    }

    protected abstract void onWindowReady();

    public void startLoading() {
        setProgressBarVisibility(true);
        setProgress(0);
        setProgressBarIndeterminateVisibility(true);
    }

    public abstract void onSaveFinished();

    public void captureThumbnail() {
        // The subclass renders into the cache's thumbnail bounds; a null bitmap skips saving, and
        // a non-null one is stored by a BitmapSetter on a new thread.
        Bitmap thumbnail = renderPage(ThumbnailCache.getThumbnailBounds());
        if (thumbnail != null) {
            Thread thumbnailThread = new Thread(new BitmapSetter(this, thumbnail));
            thumbnailThread.start();
        }
    }
}
