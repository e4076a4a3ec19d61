/*
 * Loads a thumbnail for the properties activity's file from its URI and MIME type in
 * doInBackground, then shows it in the preview image view in onPostExecute.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qo.android.R;
import com.qo.android.quickcommon.AsyncTask;
import com.lormelio.mx.FilePropertiesActivity2;

public final class ThumbnailTask extends AsyncTask
{
    private FilePropertiesActivity2 activity;

    public ThumbnailTask(final FilePropertiesActivity2 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground()
    {
        return ThumbnailCache.loadThumbnail(FilePropertiesActivity2.getFile(activity).getUri(),
                FilePropertiesActivity2.getFile(activity).getMimeType(), this.activity);
    }

    @Override
    protected final void onPostExecute(final Object result)
    {
        final Bitmap thumb = (Bitmap) result;
        // A null result, when no thumbnail could be loaded, leaves the view's current image
        // unchanged.
        if (thumb != null)
        {
            ((ImageView) this.activity.findViewById(R.id.dlg_miscellaneous_file_preview)).setImageBitmap(thumb);
        }
    }
}
