/*
 * Holds one shared 256x512 RGB_565 bitmap. allocateBitmap creates it and recycleBitmap frees it,
 * and each does so only when VMRuntimeHelper reports a nonzero count of external allocated bytes.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapCache
{

    private static Bitmap bitmap = null;

    public static void allocateBitmap()
    {
        if (VMRuntimeHelper.getExternalAllocatedBytes() != 0L)
        {
            try
            {
                bitmap = Bitmap.createBitmap(256, 512, Bitmap.Config.RGB_565);
            }
            catch (OutOfMemoryError outofmemoryerror)
            {
                // The field is cleared before the error is rethrown, so a later recycleBitmap sees
                // null and skips the recycle.
                bitmap = null;
                throw outofmemoryerror;
            }
        }
    }

    public static void recycleBitmap()
    {
        if (VMRuntimeHelper.getExternalAllocatedBytes() != 0L && bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }
}
