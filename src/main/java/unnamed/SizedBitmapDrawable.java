/*
 * Bitmap drawable that also stores a width and height supplied by the caller, kept separately from
 * the bitmap's own dimensions. The static getters return those two values unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class SizedBitmapDrawable extends BitmapDrawable {

    private int originalWidth;

    private int originalHeight;

    public SizedBitmapDrawable(final Bitmap bitmap, final int originalWidth, final int originalHeight) {
        super(bitmap);
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    public static int getOriginalWidth(final SizedBitmapDrawable sizedBitmapDrawable) {
        return sizedBitmapDrawable.originalWidth;
    }

    public static int getOriginalHeight(final SizedBitmapDrawable sizedBitmapDrawable) {
        return sizedBitmapDrawable.originalHeight;
    }
}
