package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.qo.android.quickcommon.PdfActivity;

/**
 * Runnable that passes the bitmap of a document uri to the thumbnail cache
 * 
 */
public final class PdfBitmapSaver implements Runnable {

    private PdfActivity activity;

    private Uri uri;

    private Bitmap bitmap;

    public PdfBitmapSaver(PdfActivity pdfActivity, Uri param2, Bitmap param3) {
        activity = pdfActivity;
        uri = param2;
        bitmap = param3;
    }

    /**
     * Stores the bitmap under the uri in the thumbnail cache, with the activity as context.
     */
    @Override
    public final void run() {

        ThumbnailCache.saveThumbnail(uri, bitmap, activity);
    }
}
