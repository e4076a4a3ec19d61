/*
 * Runnable holding one activity and one bitmap; running it passes the bitmap to that activity's
 * saveBitmap, and the constructor only stores both.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Runnable that hands a bitmap to the activity
 * 
 */
public final class BitmapSetter implements Runnable {

    private OfficeActivity activity;

    private Bitmap bitmap;

    public BitmapSetter(OfficeActivity param1, Bitmap param2) {
        activity = param1;
        bitmap = param2;
    }

    @Override
    public final void run() {

        activity.saveBitmap(bitmap);
    }
}
