/*
 * Supplies the rows of a home-screen collection widget. The rows are the recent files loaded
 * through DialogFactory.loadRecentFiles, held in widgetItems and turned into RemoteViews by
 * getViewAt. onCreate does the first load. onDataSetChanged reloads and, in some cases, leaves the
 * list cleared or doubled and schedules a WidgetRefreshTask 700 ms later, which passes this
 * widget's id to PathOps.updateWidgets. Each row carries three fill-in intents, one for each
 * clickable view, that identify the item and the view that was tapped.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Creates the entries to be shown in the widget items list
 */
public final class HomeWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Guarded by its own monitor in getCount and onDataSetChanged.
     */
    private final List<FileItem> widgetItems = new ArrayList<FileItem>();
    /**
     * One Timer per factory; its background thread runs the delayed refresh tasks.
     */
    private final Timer refreshTimer = new Timer();
    /**
     * Read from the creating intent; it is INVALID_APPWIDGET_ID when the extra is absent.
     */
    private final int appWidgetId;
    /**
     * Set when the last reload doubled a short list, so that the next reload onto an empty list
     * fills it once and schedules nothing.
     */
    private boolean placeholderAdded = false;
    final Context        context;

    public HomeWidgetFactory(final Context context, final Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public final int getCount() {
        synchronized(widgetItems) {
            return widgetItems.size();
        }
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public final RemoteViews getViewAt(final int viewPosition) {
        int layoutId = ResourceIds.layoutId("home_widget_item");
        int itemPreviewId = ResourceIds.viewId("widget_item_preview");
        int itemNameId = ResourceIds.viewId("widget_item_text");
        int itemModifiedInfoId = ResourceIds.viewId("widget_item_modified_text");
        int pinClickViewId = ResourceIds.viewId("widget_item_pin_button");
        int previewClickViewId = ResourceIds.viewId("widget_item_icon");

        final RemoteViews item = new RemoteViews(context.getPackageName(), layoutId);
        // With an empty list the position is not used and a blank row is returned; a non-empty
        // list must contain viewPosition or get throws.
        final FileItem fileItem = widgetItems.size() == 0 ? null : widgetItems.get(viewPosition);
        // the list may be empty while it is being refreshed
        if (fileItem != null) {

            final String fileName = fileItem.name;
            final Long fileSize = fileItem.size;
            // The item's path is used as the mime type, both for the thumbnail lookup and in the
            // fill-in extras.
            final String fileMimeType = fileItem.path;
            final Uri fileUri = fileItem.uri;
            final String fileModifiedText = DateFormat.getMediumDateFormat(context).format(fileItem.modified)
                    + " " + DateFormat.getTimeFormat(context).format(fileItem.modified);
            // With no bitmap the row is returned with no views filled and no click intents.
            final Bitmap thumbnail = ThumbnailCache.loadThumbnailOrPlaceholder(fileUri, fileMimeType, context);
            if (thumbnail == null) {
                return item;
            }
            item.setImageViewBitmap(itemPreviewId, thumbnail);
            item.setTextViewText(itemNameId, fileName);
            item.setTextViewText(itemModifiedInfoId, fileModifiedText);
            // The pin button is hidden for selected items.
            item.setViewVisibility(pinClickViewId, fileItem.selected ? View.INVISIBLE : View.VISIBLE);
            final Bundle previewFillInIntentBundle = new Bundle();
            previewFillInIntentBundle.putInt("com.qo.android.widgets.homewidget.EXTRA_ITEM", viewPosition);
            // ACTION_SOURCE tells the click handler which view was tapped: 0 for the preview
            // image, 2 for the pin button, 1 for the item icon.
            previewFillInIntentBundle.putInt("com.qo.android.widgets.homewidget.ACTION_SOURCE", 0);
            previewFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_FILE_NAME", fileName);
            previewFillInIntentBundle.putLong("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", fileSize);
            previewFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_MIME_TYPE", fileMimeType);
            previewFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_FILE_URI", fileUri.toString());
            previewFillInIntentBundle.putLong("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", fileItem.size);
            previewFillInIntentBundle.putLong("com.qo.android.widgets.homewidget.EXTRA_FILE_MODIFIED", fileItem.modified.getTime());
            previewFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_PARENT_URI", fileItem.previewUri.toString());

            final Intent previewFillInIntent = new Intent();
            previewFillInIntent.putExtras(previewFillInIntentBundle);
            // The host merges fill-in intents into the widget's pending-intent template, so these
            // extras identify the tapped row.
            item.setOnClickFillInIntent(itemPreviewId, previewFillInIntent);

            // fill-in intent for the pin button
            final Bundle pinFillInIntentBundle = new Bundle();
            pinFillInIntentBundle.putInt("com.qo.android.widgets.homewidget.EXTRA_ITEM", viewPosition);
            pinFillInIntentBundle.putInt("com.qo.android.widgets.homewidget.ACTION_SOURCE", 2);
            pinFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_FILE_NAME", fileName);
            pinFillInIntentBundle.putLong("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", fileSize);
            pinFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_FILE_URI", fileUri.toString());

            final Intent fillInIntentPin = new Intent();
            fillInIntentPin.putExtras(pinFillInIntentBundle);
            item.setOnClickFillInIntent(pinClickViewId, fillInIntentPin);

            // fill-in intent for the item icon
            final Bundle leftIconFillInIntentBundle = new Bundle();
            leftIconFillInIntentBundle.putInt("com.qo.android.widgets.homewidget.EXTRA_ITEM", viewPosition);
            leftIconFillInIntentBundle.putInt("com.qo.android.widgets.homewidget.ACTION_SOURCE", 1);
            leftIconFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_FILE_NAME", fileName);
            leftIconFillInIntentBundle.putLong("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", fileSize);
            leftIconFillInIntentBundle.putString("com.qo.android.widgets.homewidget.EXTRA_FILE_URI", fileUri.toString());

            final Intent leftIconFillInIntent = new Intent();
            leftIconFillInIntent.putExtras(leftIconFillInIntentBundle);
            item.setOnClickFillInIntent(previewClickViewId, leftIconFillInIntent);

        }
        return item;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final void onCreate() {
        // Clearing first means a repeated onCreate does not add items on top of stale ones.
        widgetItems.clear();
        final List<FileItem> recentFiles = DialogFactory.loadRecentFiles(context);
        widgetItems.addAll(recentFiles);
    }

    /**
     * Trace with 5 recent files shown: the first call clears the list and schedules a refresh, and
     * the next call sees size 0 and newSize 5, fills the list and schedules nothing. With 1 file
     * shown: the list is cleared (refresh), then refilled with the file twice and placeholderAdded
     * set (refresh), then cleared again (refresh), then filled once with placeholderAdded reset
     * and no further refresh.
     */
    @Override
    public final void onDataSetChanged() {
        boolean triggerUIUpdate;
        synchronized(widgetItems) {
            // The load runs inside the lock, so getCount waits until the swap is finished.
            final List<FileItem> newItems = DialogFactory.loadRecentFiles(context);
            final int currentSize = widgetItems.size();
            final int newSize = newItems.size();
            // currentSize was taken before clearing, so the branches below still see the old size.
            if (currentSize != 0) {
                widgetItems.clear();
            }

            if (currentSize == 0) {
                if (placeholderAdded || newSize >= 2) {
                    widgetItems.addAll(newItems);
                    placeholderAdded = false;
                    triggerUIUpdate = false;
                } else {
                    // with fewer than two items the list is filled twice and refreshed again shortly after
                    widgetItems.addAll(newItems);
                    widgetItems.addAll(newItems);
                    placeholderAdded = true;
                    triggerUIUpdate = true;
                }
            }
            else {
                // the list was cleared; a delayed refresh fills it again
                triggerUIUpdate = true;
            }
        }
        // The refresh targets only this factory's widget.
        int[] appWidgetIds = new int[]{appWidgetId};
        if(triggerUIUpdate){
            final WidgetRefreshTask refreshTask = new WidgetRefreshTask(this, appWidgetIds);
            // The delay is in milliseconds, and the task runs on the Timer thread, not on the
            // caller's thread.
            refreshTimer.schedule(refreshTask, 700);
        }
    }

    @Override
    public void onDestroy() {
        widgetItems.clear();
    }

}
