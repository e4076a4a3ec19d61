/*
 * Decides when to show a feedback dialog, using counters read and written through EscherShapeUtils
 * preferences. trackAppLaunch counts one opened file per launch, and it clears the shown flag and
 * counters when the package's update time changes. After a clean document close,
 * showFeedbackIfNeeded counts one closed file and shows the dialog once five closes are reached
 * and the network is available. The button and back-key listeners report the choice through
 * sendFeedbackAction and then either mark the dialog shown or reset the counters. They dismiss the
 * dialog through the shared static feedbackDialog field.
 */
package unnamed;

import fileutil.FileTimes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.LinearLayout;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FeedbackDialog
{

    static final String TAG = FeedbackDialog.class.getSimpleName();

    /**
     * Assigned in showFeedbackIfNeeded just before the listeners are attached; the listeners
     * dismiss the dialog through this field, so it must be set before they can run.
     */
    static Dialog feedbackDialog;

    private static Context appContext = null;
    
    /**
     * Returns -1 when the package or its archive cannot be read, and trackAppLaunch treats that as
     * having no timestamp.
     */
    private static long getLastUpdateTime(Context context)
    {
        long lastUpdateTime = -1;

        try
        {
            // Above API level 8 the package info's lastUpdateTime is used; older releases fall
            // back to the modification time of classes.dex inside the installed APK.
            if (Build.VERSION.SDK_INT > 8)
            {
                lastUpdateTime =  FileTimes.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).lastUpdateTime;
            }
            else
            {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
                ZipFile dexZipFile = new ZipFile(ai.sourceDir);
                ZipEntry dexEntry = dexZipFile.getEntry("classes.dex");

                lastUpdateTime = dexEntry.getTime();
            }
        }
        catch (PackageManager.NameNotFoundException nnfe)
        {
        }
        catch (IOException e)
        {
        }

        return lastUpdateTime;
    }
    
    /**
     * Compares the update timestamp stored in preference with the last update time of the
     * application found in PackageManager. If the update timestamps do not match, the preference
     * value is updated with the new timestamp of the last update and the feedback dialog counters
     * are reset. Then one more opened file is counted.
     *
     */
    public static void trackAppLaunch(Context ctx)
    {
        ctx = (ctx == null) ? null : ctx;
        long lastUpdateTime = getLastUpdateTime(ctx);        

        boolean isNewVersion = false;

        // A timestamp of 0 or -1 skips the version check, so the stored flag and counters stay as
        // they are.
        if (lastUpdateTime > 0)
        {
            SharedPreferences prefs = EscherShapeUtils.getPrefs(ctx, "MXPreferences");
            long lastUpdateTimePref = prefs.getLong("last_update_time", 0);

            // nothing stored yet
            if (lastUpdateTimePref == 0)
            {
                // On the first recorded launch the timestamp is only stored and the launch is not
                // treated as a new version.
                EscherShapeUtils.putPrefLong(ctx, "last_update_time", lastUpdateTime);
            }
            // check for update
            else if (lastUpdateTimePref != lastUpdateTime)
            {
                EscherShapeUtils.putPrefLong(ctx, "last_update_time", lastUpdateTime);
                isNewVersion = true;
            }
        }

        // reset feedback dialog shown; set open and close values to 0
        if (isNewVersion)
        {
        	// The shown flag must be cleared first, because resetCounters only zeroes the counters
        	// while that flag is false.
        	EscherShapeUtils.putPrefBoolean(ctx, "feedback_dialog_shown", false);
            resetCounters(ctx);
        }

        // Once the dialog has been marked shown, launches are no longer counted.
        if (!EscherShapeUtils.getPrefBoolean(ctx, "feedback_dialog_shown"))
        {
            int openedFilesCount = EscherShapeUtils.getPrefInt(ctx, "opened_files_count");
            int closedFilesCount = EscherShapeUtils.getPrefInt(ctx, "closed_files_count");
            
            // Example: opened 3 and closed 2 means an earlier launch had no counted close, so both
            // counters restart and this launch leaves opened 1, closed 0.
            if (openedFilesCount != closedFilesCount)
            {
                // counts are out of step: start both over
                closedFilesCount = 0;
                openedFilesCount = 0;
                EscherShapeUtils.putPrefInt(ctx, "closed_files_count", closedFilesCount);
            }
            
            ++openedFilesCount;
            
            EscherShapeUtils.putPrefInt(ctx, "opened_files_count", openedFilesCount);
        }
    }

    static void sendFeedbackAction(Context ctx, int action)
    {
        // Passing (byte) 0 only selects the package-visible constructor.
        FeedbackPostTask task = new FeedbackPostTask((byte) 0);
        String[] params = new String[2];
        // The URL ends in '&action=' and the action code is sent as the second parameter for
        // FeedbackPostTask to append. The listeners use 0 for positive, 1 for negative, 2 for
        // later or back, and 3 for never.
        String baseUrl = ctx.getString(ResourceIds.stringId("QO_FEEDBACK_URL")) + VersionUtils.buildQueryString(ctx);
        params[0] = baseUrl + "&action=";
        params[1] = "" + action;
        task.execute(params);
    }

    static void openUrl(Context ctx, String url)
    {
        try
        {
            // Intent.getIntent parses the string as an intent URI; if parsing fails, the error is
            // logged and no activity starts.
            ctx.startActivity(Intent.getIntent(url));
        }
        catch (URISyntaxException e)
        {
            AppLog.logException(e);
        }
    }

    /**
     * showFeedbackIfNeeded counts a close only while this flag is true.
     */
    public static void setDocumentCleanlyClosed(Context ctx, boolean clean)
    {
        EscherShapeUtils.putPrefBoolean(ctx, "document_cleanly_closed", clean);
    }

    public static boolean isAcceptedType(String mimeType)
    {
    	return MimeTypes.isDocumentOrText(mimeType);    	
    }
    
    public static void trackFileClosed(Context ctx)
    {
        int openedFilesCount = EscherShapeUtils.getPrefInt(ctx, "opened_files_count");
        int closedFilesCount = EscherShapeUtils.getPrefInt(ctx, "closed_files_count");
    
        // When the counters differ, the pending launch is taken back: opened 3, closed 2 becomes
        // opened 2, closed 2. If opened is 0, both counters are zeroed instead. Equal counters are
        // left alone.
        if (openedFilesCount != closedFilesCount)
        {
            if (openedFilesCount > 0)
            {
                --openedFilesCount;
                EscherShapeUtils.putPrefInt(ctx, "opened_files_count", openedFilesCount);
            }
            else
            {
                resetCounters(ctx);
            }
        }
    }

    public static void showFeedbackIfNeeded(Context ctx)
    {
        ctx = (ctx == null) ? null : ctx;
        // A close is counted only after a clean close, and only while the dialog has not yet been
        // marked shown.
        if (EscherShapeUtils.getPrefBoolean(ctx, "document_cleanly_closed") && !EscherShapeUtils.getPrefBoolean(ctx, "feedback_dialog_shown"))
        {
            int openedCount = EscherShapeUtils.getPrefInt(ctx, "opened_files_count");
            int closedCount = EscherShapeUtils.getPrefInt(ctx, "closed_files_count");

            // Starting from 0/0, each launch followed by a clean close moves the pair to 1/1, then
            // 2/2, and so on. The close that brings closed to 5 shows the dialog.
            if (openedCount != closedCount)
            {
                ++closedCount;
                EscherShapeUtils.putPrefInt(ctx, "closed_files_count", closedCount);

                // If the network is down, the raised close count is still stored, so the dialog is
                // offered again at the next counted close.
                if ((closedCount >= 5) && UpdateDialogHelper.isNetworkAvailable(ctx))
                {
                    feedbackDialog = new Dialog(ctx);
                    feedbackDialog.setContentView(ResourceIds.layoutId("feedback_dialog"));
                    feedbackDialog.setTitle(ResourceIds.stringId("feedback_title"));
                    LinearLayout positiveButton = (LinearLayout) feedbackDialog.findViewById(ResourceIds.viewId("feedback_positive_button"));
                    LinearLayout negativeButton = (LinearLayout) feedbackDialog.findViewById(ResourceIds.viewId("feedback_negative_button"));
                    LinearLayout laterButton = (LinearLayout) feedbackDialog.findViewById(ResourceIds.viewId("feedback_later_button"));
                    LinearLayout neverButton = (LinearLayout) feedbackDialog.findViewById(ResourceIds.viewId("feedback_never_button"));
                    feedbackDialog.setOnKeyListener(new FeedbackKeyListener(ctx));

                    // If the layout lacks any of the four buttons, the dialog is built but never
                    // shown.
                    if ((positiveButton != null) && (negativeButton != null) && (laterButton != null) && (neverButton != null))
                    {
                        positiveButton.setOnClickListener(new FeedbackPositiveListener(ctx));
                        negativeButton.setOnClickListener(new FeedbackNegativeListener(ctx));
                        laterButton.setOnClickListener(new FeedbackLaterListener(ctx));
                        neverButton.setOnClickListener(new FeedbackNeverListener(ctx));

                        feedbackDialog.show();
                    }
                }
            }
        }
    }

    public static void resetCounters(Context ctx)
    {
        // Once the dialog has been marked shown, the counters are left unchanged.
        if (!EscherShapeUtils.getPrefBoolean(ctx, "feedback_dialog_shown"))
        {
            EscherShapeUtils.getPrefInt(ctx, "opened_files_count");
            EscherShapeUtils.getPrefInt(ctx, "closed_files_count");
            EscherShapeUtils.putPrefInt(ctx, "closed_files_count", 0);
            EscherShapeUtils.putPrefInt(ctx, "opened_files_count", 0);
        }
    }

    /**
     * Stops launch counting and dialog display until trackAppLaunch sees a new version and clears
     * the flag.
     */
    static void markFeedbackShown(Context ctx)
    {
        EscherShapeUtils.putPrefBoolean(ctx, "feedback_dialog_shown", true);
    }
}
