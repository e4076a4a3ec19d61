/*
 * An Android home-screen widget provider that shows a list of files and sends taps on the widget
 * back to itself as broadcasts. onUpdate builds the views for each widget id, binds the list to
 * QOHomeWidgetService through a remote adapter, and attaches pending intents that broadcast
 * WIDGET_ACTION or FM_ACTION to this provider. onReceive reads an action-source extra from those
 * broadcasts and then opens a file, opens the home screen, removes a file and refreshes, or
 * refreshes the given widgets. refreshWidgets first marks the list data as changed and then reruns
 * onUpdate, so the list content and the click wiring are rebuilt together.
 */
package com.qo.android.widgets.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.home_screen.HomeActivity;

import java.util.Date;

import unnamed.PathOps;
import unnamed.FeedbackDialog;
import unnamed.MxFileBuilder;
import unnamed.ResourceIds;

public class QOHomeWidgetProvider extends AppWidgetProvider
{
    /**
     * A null id array means every widget of this provider, looked up through its ComponentName, so
     * callers can refresh all widgets without tracking ids.
     */
    private void refreshWidgets(Context context, int[] appWidgetIds)
    {
        int[] ids = appWidgetIds;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int listId = ResourceIds.viewId("home_widget_view");
        ComponentName thisWidget = new ComponentName(context, QOHomeWidgetProvider.class);

        if (appWidgetIds == null)
        {
            ids = appWidgetManager.getAppWidgetIds(thisWidget);
        }

        // The data-changed notice comes before onUpdate so that the remote list reloads its rows
        // from the service and does not keep the old items.
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, listId);

        this.onUpdate(context, appWidgetManager, ids);
    }

    /**
     * These lifecycle hooks only delegate to the base class, and nothing in this class keeps
     * per-widget state that would need clearing.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        final String action = intent.getAction();
        if (action.equals("com.qo.android.widgets.homewidget.WIDGET_ACTION") || action.equals("com.qo.android.widgets.homewidget.FM_ACTION"))
        {
            final Context finalContext = context;

            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            // The source defaults from the action: an FM_ACTION with no extra gives 1 and opens
            // the home screen, while a WIDGET_ACTION with no extra gives -1, which matches no case
            // and does nothing.
            int actionSource = intent.getIntExtra("com.qo.android.widgets.homewidget.ACTION_SOURCE", action.equals("com.qo.android.widgets.homewidget.FM_ACTION") ? 1 : -1);
            switch (actionSource)
            {
                case 0: // open the clicked file
                {
                    final int clicked = intent.getIntExtra("com.qo.android.widgets.homewidget.EXTRA_ITEM", 0);
                    Uri fileUri = Uri.parse(intent.getStringExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_URI"));
                    final String fileName = intent.getStringExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_NAME");
                    final String mimeType = intent.getStringExtra("com.qo.android.widgets.homewidget.EXTRA_MIME_TYPE");
                    // getLongExtra returns a primitive that is boxed here; a missing modification
                    // time gives 0, so the Date becomes the epoch rather than null.
                    final Long fileSize = intent.getLongExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", 0L);
                    final Long modifiedMillis = intent.getLongExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_MODIFIED", 0L);
                    final Date modifiedDate = new Date(modifiedMillis);

                    // The clicked file is rebuilt from separate extras because the broadcast
                    // carries only strings and numbers, and OpenActivity receives it as a single
                    // "file" extra.
                    MxFileBuilder builder = new MxFileBuilder();
                    builder.uri = fileUri;
                    builder.name = fileName;
                    builder.mimeType = mimeType;
                    builder.size = fileSize;
                    builder.modifiedDate = modifiedDate;
                    builder.parentUri = Uri.parse(intent.getStringExtra("com.qo.android.widgets.homewidget.EXTRA_PARENT_URI"));
                    MxFile file = builder.build();

                    Intent appIntent = new Intent(finalContext, OpenActivity.class);
                    // NEW_TASK is needed because a broadcast receiver context has no activity
                    // task, and CLEAR_TOP with RESET_TASK_IF_NEEDED brings the opened file to the
                    // front of an existing task.
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                       | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                       | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    appIntent.putExtra("file", file);
                    appIntent.putExtra("com.lormelio.mx.reset_stack", true);
                    appIntent.putExtra("com.lormelio.android.openedFromWidget", true);
                    // The launch is recorded before the activity starts, so it is counted even
                    // when the open later fails.
                    FeedbackDialog.trackAppLaunch(finalContext);
                    finalContext.startActivity(appIntent);

                    break;
                }
                case 1: // the home button: open the home screen
                {
                    Intent homeIntent = new Intent(finalContext, HomeActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finalContext.startActivity(homeIntent);
                    break;
                }
                case 2: // drop the file from the cache, then refresh all widgets
                {
                    // The file removed from the list is identified by its URI alone, and every
                    // widget is then refreshed because any of them may be showing it.
                    Uri excludedFile = Uri.parse(intent.getStringExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_URI"));
                    PathOps.removeFavorite(finalContext, excludedFile);
                    this.refreshWidgets(context, null);
                    break;
                }
                case 3: // refresh the given widgets
                {
                    // getIntArrayExtra returns null when the extra is absent, and refreshWidgets
                    // then refreshes all widgets instead.
                    final int[] updateIds = intent.getIntArrayExtra("com.qo.android.widgets.homewidget.WIDGET_IDS");
                    this.refreshWidgets(context, updateIds);
                    break;
                }
            }

            // The base receiver still sees the broadcast, so its handling of the standard widget
            // actions is kept on both branches.
            super.onReceive(context, intent);
        }
        else
        {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // Perform this loop procedure for each App Widget that belongs to this
        // provider
        int layoutId = ResourceIds.layoutId("home_widget_layout");
        int listId = ResourceIds.viewId("home_widget_view");
        int emptyViewId = ResourceIds.viewId("home_widget_empty_view");
        int unpinButtonId = ResourceIds.viewId("widget_item_pin_button");
        int homeButtonId = ResourceIds.viewId("widget_item_icon");

        // Each widget id gets its own views and intents, and each intent carries that id so a tap
        // can be traced back to its widget.
        for (int i = 0; i < appWidgetIds.length; i++)
        {
            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            Intent serviceIntent = new Intent(context, QOHomeWidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Give each intent its own data so that intents differing only
            // in extras are not treated as the same
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);

            // The remote adapter fills the list from QOHomeWidgetService, and the empty view is
            // shown whenever that adapter returns no rows.
            views.setRemoteAdapter(appWidgetIds[i], listId, serviceIntent);
            views.setEmptyView(listId, emptyViewId);

            Intent itemViewIntent = new Intent(context, QOHomeWidgetProvider.class);
            itemViewIntent.setAction("com.qo.android.widgets.homewidget.WIDGET_ACTION");
            itemViewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            itemViewIntent.setData(Uri.parse(itemViewIntent.toUri(Intent.URI_INTENT_SCHEME)));

            // Every pending intent uses request code 0, so only the intent data set just above
            // keeps the pending intents of different widgets and buttons apart;
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
            final PendingIntent itemViewPendingIntent =
                PendingIntent.getBroadcast(context, 0, itemViewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The template is the base broadcast for every list row, and the platform merges each
            // row's fill-in extras into it when that row is tapped.
            views.setPendingIntentTemplate(listId, itemViewPendingIntent);

            Intent fileManagerIntent = new Intent(context, QOHomeWidgetProvider.class);
            fileManagerIntent.setAction("com.qo.android.widgets.homewidget.FM_ACTION");
            fileManagerIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            fileManagerIntent.setData(Uri.parse(fileManagerIntent.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent fileManagerPendingIntent =
                PendingIntent.getBroadcast(context, 0, fileManagerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The home icon sends FM_ACTION with no source extra, which onReceive maps to source
            // 1.
            views.setOnClickPendingIntent(homeButtonId, fileManagerPendingIntent);

            Intent unpinIntent = new Intent(context, QOHomeWidgetProvider.class);
            unpinIntent.setAction("com.qo.android.widgets.homewidget.WIDGET_ACTION");
            unpinIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            unpinIntent.setData(Uri.parse(unpinIntent.toUri(Intent.URI_INTENT_SCHEME)));

            PendingIntent unpinPendingIntent =
                PendingIntent.getBroadcast(context, 0, unpinIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The pin button sends WIDGET_ACTION without a source extra, so it reaches onReceive
            // with the default of -1.
            views.setOnClickPendingIntent(unpinButtonId, unpinPendingIntent);

            // Tell the AppWidgetManager to perform an update on the current app
            // widget
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }

        // The base onUpdate runs only after every widget has been sent its views.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
