/*
 * Wraps a bitmap as a drawable and carries an extra rectangle with it. The constructor stores the
 * given RectF reference, and the static getBounds returns that same reference.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public final class BoundedBitmapDrawable extends BitmapDrawable {

    private RectF bounds;

    public BoundedBitmapDrawable(final Bitmap bitmap, RectF bounds) {
        super(bitmap);
        this.bounds = bounds;
    }

    public static RectF getBounds(BoundedBitmapDrawable boundedBitmapDrawable) {
        return boundedBitmapDrawable.bounds;
    }


}
