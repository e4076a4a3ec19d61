/*
 * Robolectric tests that drive the home-screen widget through its pin activity, its list service
 * and its broadcast provider, checking each by the intents it starts or the rows it lists. The
 * first test pins a small file through WidgetFileActivity, reads it back from
 * QOHomeWidgetService's factory, sends a source-2 WIDGET_ACTION broadcast and expects the list to
 * be empty. The second sends FM_ACTION and expects the home screen to start. The third runs under
 * MxApplication and follows a source-0 WIDGET_ACTION through OpenActivity and LormelioDispatcher
 * to the text editor.
 */
package com.qo.android.widgets.homewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.OpenActivity;
import com.qo.android.lormelio.LormelioDispatcher;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import android.os.Environment;

import unnamed.ResourceIds;

/**
 * A plain Application is the default here, and only the last test swaps in MxApplication through
 * its own Config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeWidgetTest {

    @Test
    public void pinnedDocumentIsListedAndUnpinnedByTheWidget() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File document = new File(context.getFilesDir(), "report.docx");
        FileOutputStream out = new FileOutputStream(document);
        // These four bytes are the ZIP local-header signature that a .docx container starts with,
        // and the size extra of 4 below matches them.
        out.write(new byte[] { 'P', 'K', 3, 4 });
        out.close();

        Intent pin = new Intent(context, WidgetFileActivity.class)
            .putExtra("com.lormelio.android.DestinationUri", Uri.fromFile(document))
            .putExtra("com.lormelio.android.DestinationName", "report.docx")
            .putExtra("com.lormelio.android.DestinationMimeType",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", 4L);
        // Only create() is run, so the pin has to be stored during onCreate for the service below
        // to see it.
        Robolectric.buildActivity(WidgetFileActivity.class, pin).create();

        RemoteViewsService.RemoteViewsFactory list = Robolectric.setupService(QOHomeWidgetService.class)
            .onGetViewFactory(new Intent());
        // onCreate is called before getCount, as a widget host would, so the factory can load its
        // entries first.
        list.onCreate();
        assertEquals(1, list.getCount());

        // apply inflates the RemoteViews into a real View under a throwaway parent, so its child
        // views can be found by id.
        View row = list.getViewAt(0).apply(context, new FrameLayout(context));
        assertEquals("report.docx", ((TextView) row.findViewById(ResourceIds.viewId("widget_item_text"))).getText().toString());
        assertTrue(row.findViewById(ResourceIds.viewId("widget_item_pin_button")).getVisibility() == View.VISIBLE);

        // createWidget registers a widget instance with the shadow manager, so the broadcast below
        // carries an id that exists.
        int widget = shadowOf(AppWidgetManager.getInstance(context)).createWidget(QOHomeWidgetProvider.class,
            ResourceIds.layoutId("home_widget_layout"));
        context.sendBroadcast(new Intent("com.qo.android.widgets.homewidget.WIDGET_ACTION")
            .setClass(context, QOHomeWidgetProvider.class)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)
            .putExtra("com.qo.android.widgets.homewidget.ACTION_SOURCE", 2)
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_URI", Uri.fromFile(document).toString()));
        // sendBroadcast only queues delivery on the main looper, so it has to be idled before the
        // provider has handled the unpin.
        ShadowLooper.idleMainLooper();
        // A fresh factory is built and created, so the count is read again from stored state
        // rather than from the earlier instance.
        list = Robolectric.setupService(QOHomeWidgetService.class).onGetViewFactory(new Intent());
        list.onCreate();
        assertEquals(0, list.getCount());
    }

    /** The widget's home button (its intent as onUpdate sets it): the home screen opens. */
    @Test
    public void theWidgetsHomeButtonOpensTheHomeScreen() {
        Application context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.qo.android.widgets.homewidget.FM_ACTION").setClass(context, QOHomeWidgetProvider.class)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(context).getNextStartedActivity();
        // The null check makes a missing start fail as an assertion mismatch rather than a
        // NullPointerException.
        assertEquals("com.lormelio.mx.home_screen.HomeActivity", home == null ? null : home.getComponent().getClassName());
    }

    @Test
    @Config(application = MxApplication.class)
    public void tappingAPinnedDocumentOpensItInItsEditor() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Registers 100000 total blocks with 50000 free and available for the data directory, so
        // storage queries on it report free space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        File document = new File(context.getFilesDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(document);
        out.write("Shopping list\n".getBytes("US-ASCII"));
        out.close();
        // The extras a row of the widget's list fills into the list's tap intent (HomeWidgetFactory).
        context.sendBroadcast(new Intent("com.qo.android.widgets.homewidget.WIDGET_ACTION")
            .setClass(context, QOHomeWidgetProvider.class)
            .putExtra("com.qo.android.widgets.homewidget.ACTION_SOURCE", 0)
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_URI", Uri.fromFile(document).toString())
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_NAME", "notes.txt")
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_MIME_TYPE", "text/plain")
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", document.length())
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_PARENT_URI", Uri.fromFile(context.getFilesDir()).toString()));
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(context).getNextStartedActivity();
        // Opening from the widget goes through OpenActivity with the openedFromWidget flag set,
        // not straight to an editor.
        assertEquals("com.lormelio.mx.OpenActivity", open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("com.lormelio.android.openedFromWidget", false));

        Activity opener = Robolectric.buildActivity(OpenActivity.class, open).setup().get();
        Intent dispatch = null;
        // Polls up to 100 times with a 20 ms sleep each (about two seconds), idling the looper
        // each time so work posted back from other threads can start the next activity.
        for (int i = 0; i < 100 && dispatch == null; i++) {
            ShadowLooper.idleMainLooper();
            dispatch = shadowOf(opener).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals("com.qo.android.lormelio.LormelioDispatcher", dispatch.getComponent().getClassName());
        // Only create() is run, and the dispatcher is expected to pick the editor for text/plain
        // there.
        Activity dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, dispatch)
            .create().get();
        ShadowLooper.idleMainLooper();
        assertEquals("com.qo.android.quickword.Quickword", shadowOf(dispatcher).getNextStartedActivity().getComponent().getClassName());
    }
}
