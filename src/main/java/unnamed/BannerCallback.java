/*
 * Receives a banner image from an asynchronous load and places it in the share screen's logo view.
 * Failures other than cancellation are only logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lormelio.mx.ShareFilesActivity;

import java.util.concurrent.CancellationException;

public final class BannerCallback implements AsyncCallback {

    private ShareFilesActivity activity;

    public BannerCallback(ShareFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception exception) {
        if (!(exception instanceof CancellationException)) {
            AppLog.logFailure(ShareFilesActivity.getTag(), "Error getting banner", exception);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        // The cast throws ClassCastException if the result is not a Bitmap.
        Bitmap banner = (Bitmap) data;

        ImageView imageView = (ImageView) activity.findViewById(ResourceIds.viewId("imageView_logo"));
        imageView.setImageBitmap(banner);
    }

}
