package com.lormelio.mx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.home_screen.HomeActivity;
import com.lormelio.mx.tablet.FileManagerActivity;
import com.qo.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * On a large screen Browse opens the tablet file manager: the storage's folder opens as a column
 * beside the storage's own, the title shows the path, and a file in it is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class TabletFileManagerJobTest {

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ListView column(ViewGroup columns, int index) {
        return (ListView) columns.getChildAt(index).findViewById(R.id.files_list);
    }

    @Test
    public void folderOpensInANewColumnAndAFileIsOpened() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        Files.write(new File(docs, "report.txt").toPath(), "quarterly".getBytes(StandardCharsets.UTF_8));
        ((MxApplication) RuntimeEnvironment.getApplication()).getFileStore().refresh();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(0);
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), browse.getComponent().getClassName());
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, browse).setup().get();
        settle();

        ViewGroup columns = manager.findViewById(R.id.inner_layout);
        assertEquals("docs", ((MxFile) column(columns, 0).getAdapter().getItem(0)).getName());
        shadowOf(column(columns, 0)).performItemClick(0);
        settle();
        assertEquals(2, columns.getChildCount());
        assertEquals("Internal storage \\ docs", ((TextView) manager.findViewById(R.id.title)).getText().toString());

        ListView docsColumn = column(columns, 1);
        assertEquals("report.txt", ((MxFile) docsColumn.getAdapter().getItem(0)).getName());
        shadowOf(docsColumn).performItemClick(0);
        settle();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("report.txt", ((MxFile) open.getSerializableExtra("file")).getName());
    }
}
