package com.qo.android.widgets.homewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeWidgetTest {

    @Test
    public void pinnedDocumentIsListedByTheWidget() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File document = new File(context.getFilesDir(), "report.docx");
        FileOutputStream out = new FileOutputStream(document);
        out.write(new byte[] { 'P', 'K', 3, 4 });
        out.close();

        Intent pin = new Intent(context, WidgetFileActivity.class)
            .putExtra("com.lormelio.android.DestinationUri", Uri.fromFile(document))
            .putExtra("com.lormelio.android.DestinationName", "report.docx")
            .putExtra("com.lormelio.android.DestinationMimeType",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
            .putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", 4L);
        Robolectric.buildActivity(WidgetFileActivity.class, pin).create();

        RemoteViewsService.RemoteViewsFactory list = Robolectric.setupService(QOHomeWidgetService.class)
            .onGetViewFactory(new Intent());
        list.onCreate();
        assertEquals(1, list.getCount());

        View row = list.getViewAt(0).apply(context, new FrameLayout(context));
        assertEquals("report.docx", ((TextView) row.findViewById(ResourceIds.viewId("widget_item_text"))).getText().toString());
        assertTrue(row.findViewById(ResourceIds.viewId("widget_item_pin_button")).getVisibility() == View.VISIBLE);
    }
}
