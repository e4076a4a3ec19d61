package com.qo.android.am.pdflib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ColorScheme;
import unnamed.DocumentRenderer;
import unnamed.ResourceIds;

/** The outline of src/test/resources/pdf/simple.pdf listed by the bookmarks screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarksScreenTest {

    @Test
    public void listsOutlineEntries() throws Exception {
        File f = File.createTempFile("pdfbookmarks", ".pdf");
        f.deleteOnExit();
        InputStream in = BookmarksScreenTest.class.getResourceAsStream("/pdf/simple.pdf");
        FileOutputStream out = new FileOutputStream(f);
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        out.close();
        in.close();
        DocumentRenderer doc = new DocumentRenderer(0, 0, true, new ColorScheme());
        doc.open(f.getPath(), "", null);
        BookmarksScreen.setDocument(doc);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("docTitle", "Test document");
        BookmarksScreen screen = Robolectric.buildActivity(BookmarksScreen.class, intent).setup().get();
        ListView list = screen.getListView();
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        TextView name = (TextView) row.findViewById(ResourceIds.viewId("cer_name"));
        assertNotNull(name);
        assertEquals("Second page", name.getText().toString());
    }
}
