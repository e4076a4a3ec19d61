/*
 * Reports whether some installed activity can handle a gallery pick of images.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Whether an app on the device can pick a picture from the gallery, as the presentation's insert
 * picture from gallery asks it to.
 */
public final class GalleryChecker {

    private GalleryChecker() {
    }

    public static boolean isGalleryAvailable(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        // resolveActivity returns null when no activity handles the intent, so no activity is ever
        // started here.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
