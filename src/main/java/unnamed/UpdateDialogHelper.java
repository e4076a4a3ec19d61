/*
 * Static helpers for update checks and their dialogs. checkUpdatesInteractive checks connectivity,
 * shows a cancelable progress dialog and starts an UpdateCheckThread. checkForUpdates instead runs
 * UpdateViewRunnable on a plain thread, which goes through checkUpdatesOnView to post the next
 * step on a view. The static progressDialog and updateFinished fields are shared by
 * checkForUpdates, checkUpdatesOnView and dismissProgress, so overlapping checks act on the latest
 * dialog. Other helpers build the error and not-supported dialogs and compare update versions.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.qo.android.updates.StartupUpdatesReceiver;
import com.qo.android.updates.UpdateWrapper;

import java.util.Date;

public class UpdateDialogHelper
{
    private static final String TAG = UpdateDialogHelper.class.getSimpleName();
    /**
     * Holds the dialog from the most recent checkForUpdates call; each new call overwrites it.
     */
    private static ProgressDialog progressDialog = null;
    /**
     * checkForUpdates resets this to false, and checkUpdatesOnView posts its runnable only while
     * it is still false.
     */
    static boolean updateFinished = false;

    /**
     * Always returns null. UpdateCheckThread and StopServiceRunnable call it without using the
     * value.
     */
    public static UpdateWrapper getCurrentUpdate()
    {
        return null;
    }

    /**
     * Builds the dialog without showing it: an info icon, the given message, and an OK button that
     * dismisses it. Callers show it themselves and may add a key listener first.
     */
    public static final Dialog createErrorDialog(Context ctx, int messageStringId)
    {
        final Dialog dialog;
        AlertDialogBuilder builder = new AlertDialogBuilder(ctx);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setMessage(messageStringId);
        builder.setPositiveButton(android.R.string.ok, new DismissClickListener3());
        dialog = builder.create();

        return dialog;
    }


    /**
     * With a null callback, the OK button's CallbackClickListener does nothing.
     */
    public static void showNotSupported(Activity activity)
    {
		showNotSupportedWithCallback(activity, null);
	}

    /**
     * The inflated not-supported layout becomes the dialog body with a minimum width of 280
     * pixels. OK runs the callback when one is given.
     */
    public static void showNotSupportedWithCallback(Activity activity, Callback7 callback)
    {
        View v = LayoutInflater.from(activity).inflate(ResourceIds.layoutId("dlg_not_supported"), null);
        v.setMinimumWidth(280);
        AlertDialogBuilder builder = DialogFactory.createBuilder(activity);
        builder.setMessage(ResourceIds.stringId("format_not_supported"));
        builder.setView(v);
        builder.setPositiveButton(android.R.string.ok, new CallbackClickListener(callback));
        builder.create().show();
    }

    /**
     * The dialog is shown first, and the activity is then finished immediately when the flag is
     * set. In that case context must be an Activity.
     */
    public static void showDialogAndFinish(Dialog dialog, boolean finishOnCancel, Context context)
    {
        dialog.show();
        if (finishOnCancel)
        {
            ((Activity) context).finish();
        }
    }

    public static void checkForUpdates(View v, Context context, boolean finishOnCancel)
    {
        final String msg = context.getString(ResourceIds.stringId("update_checking"));
        updateFinished = false;
        // Picks the given view, then the activity's focused view, then its decor view. context
        // must be an Activity whenever v is null or nothing has focus.
        View view = v == null ? ((Activity) context).getCurrentFocus() : v;
        View viewToCheck = view != null ? view : ((Activity) context).getWindow().getDecorView();
        // The thread is created before the dialog so that the dialog's cancel listener can refer
        // to it. It is started only after that listener is set.
        final Thread thread = new Thread(new UpdateViewRunnable(viewToCheck, context, false));
        // The dialog is indeterminate and cancelable, and it is stored in the shared field so
        // dismissProgress can reach it.
        progressDialog = ProgressDialog.show(context, null, msg, true, true);
        progressDialog.setOnCancelListener(new ThreadCancelListener(thread));
        thread.start();
        if (viewToCheck == null)
        {
            checkUpdatesOnView(viewToCheck, context, false);
        }
    }

    /**
     * Dismisses the stored progress dialog first. While no update has finished, it posts
     * UpdateCheckRunnable to the given view. Without a view, it posts DelayedErrorRunnable to the
     * activity's focused view, and with no focused view either, nothing is posted.
     */
    static void checkUpdatesOnView(View view, Context context, boolean finishOnCancel)
    {
        dismissProgress();
        if (!updateFinished)
        {
            if (view != null)
                view.post(new UpdateCheckRunnable(context, finishOnCancel));
            else
            {
                View view2 = ((Activity) context).getCurrentFocus();
                if (view2 != null)
                {
                    view2.post(new DelayedErrorRunnable(context, finishOnCancel));
                }
            }
        }
    }


    /**
     * Returns true only when a connectivity manager exists and its active network is CONNECTED. No
     * active network, or one that is still connecting, gives false.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        boolean areNetworkWorking;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService("connectivity");
        if (conMgr == null)
        {
            areNetworkWorking = false;
        }
        else
        {
            NetworkInfo info = conMgr.getActiveNetworkInfo();
            if (info == null)
            {
                areNetworkWorking = false;
            }
            else
            {
                areNetworkWorking = info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return areNetworkWorking;
    }

    /**
     * Requires code 200 and the data's ready flag. The code is checked first, so getUpdateData is
     * only called when it matches.
     */
    public static final boolean isUpdateReady(UpdateWrapper updateWrapper)
    {
    	return updateWrapper.code == 200 && updateWrapper.getUpdateData().ready;
    }

    /**
     * True only for a ready update for which VersionUtils.isGreaterThan holds. The receiver's
     * needed version is passed first and the update's version second.
     */
    public static boolean isUpdateAvailable(UpdateWrapper update, Context context)
    {
        boolean available;

        boolean isGreaterThan;
        if (!isUpdateReady(update))
            available = false;
        else
        {
            String needUpdateVersion = StartupUpdatesReceiver.getInstance().getNeedUpdateVersion(context);
            String version = update.getUpdateData().version;
            isGreaterThan = VersionUtils.isGreaterThan(needUpdateVersion, version);
            if (isGreaterThan)
                available = true;
            else
                available = false;
        }
        return available;
    }

    /**
     * Does nothing before the first checkForUpdates call has stored a dialog.
     */
    static void dismissProgress()
    {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Same layout as showNotSupported but with the check-updates message. OK starts an update
     * check through RetryClickListener, and Cancel uses NoOpClickListener2.
     */
    public static void showNotSupportedCheckUpdates(Activity activity)
    {
        View v = LayoutInflater.from(activity).inflate(ResourceIds.layoutId("dlg_not_supported"), null);
        v.setMinimumWidth(280);
        AlertDialogBuilder builder = DialogFactory.createBuilder(activity);
        builder.setMessage(ResourceIds.stringId("format_not_supported_check_updates"));
        builder.setView(v);
        builder.setPositiveButton(android.R.string.ok, new RetryClickListener(activity));
        builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener2(activity));
        builder.create().show();
    }

    public static void checkUpdatesInteractive(Activity activity)
    {
        Dialog dialog;
        ProgressDialog progDialog;
        SearchKeyListener3 searchKeyListener = new SearchKeyListener3();
        // Without a network, the error dialog is shown at once, and no thread is started and no
        // check time is saved.
        if (!isNetworkAvailable(activity))
        {
            dialog = createErrorDialog(activity, ResourceIds.stringId("can_not_contact_server_for_updates"));
            dialog.setOnKeyListener(searchKeyListener);
            dialog.show();
            return;
        }
        progDialog = ProgressDialog.show(activity, null, activity.getString(ResourceIds.stringId("update_checking")), true, true);
        if (progDialog != null)
        {
            // Touch-outside cancel is turned off, so only a cancel such as the back key stops the
            // check.
            progDialog.setCanceledOnTouchOutside(false);
        }
        // The search-key listener is handed to the thread so the later error dialog also swallows
        // the search key.
        UpdateCheckThread checkThread = new UpdateCheckThread(activity, progDialog, searchKeyListener);
        if (progDialog != null)
        {
            progDialog.setOnCancelListener(new DismissAndCancelListener(progDialog, checkThread));
        }
        checkThread.start();
        // The check time is saved in epoch milliseconds as soon as the thread starts, not when it
        // completes.
        StartupUpdatesReceiver.getInstance().setUpdateTimeAndSave(activity, new Date().getTime());
    }
}
