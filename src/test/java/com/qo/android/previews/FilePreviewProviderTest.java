/*
 * Round-trips a thumbnail through ThumbnailCache and checks that FilePreviewProvider refuses a
 * document with no saved preview.
 */
package com.qo.android.previews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.ThumbnailCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilePreviewProviderTest {

    @Test
    public void savedPreviewIsServedBackAndAnUnsavedOneIsNot() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Uri document = Uri.parse("file:///sdcard/Documents/report.docx");
        // A 40 by 30 bitmap filled blue, so the width and the colour at its centre (20, 15) show
        // that the served copy is the same image.
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.BLUE);

        ThumbnailCache.saveThumbnail(document, thumbnail, context);
        // Loaded back by the same document URI, together with that document's MIME type.
        Bitmap served = ThumbnailCache.loadThumbnail(document, "application/vnd.openxmlformats-officedocument.wordprocessingml.document", context);
        assertEquals(40, served.getWidth());
        assertEquals(Color.BLUE, served.getPixel(20, 15));

        try {
            // The provider's URI names the document in its file query parameter. Opening one that
            // was never saved must throw FileNotFoundException before fail is reached.
            context.getContentResolver().openInputStream(FilePreviewProvider.contentUri.buildUpon()
                .appendQueryParameter("file", "file:///sdcard/Documents/other.docx").build());
            fail("a document without a saved preview has none to serve");
        } catch (FileNotFoundException expected) {
        }
    }
}
