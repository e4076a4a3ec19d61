package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public final class BitmapUtils {

    private static DialogInterface.OnKeyListener SEARCH_KEY_LISTENER = new SearchKeyListener4();

    /**
     * Calculate a reasonable sample size so that the image will be about the
     * right size for the preferred width. If width and height are -1, the
     * sample size is 1.
     *
     * @param options
     *            an options object with out* params already filled in
     * @param preferredWidth
     *            the minimal side length, can be -1 for unspecified width
     * @param preferredHeight
     *            the maximal number of pixels, can be -1 for unspecified
     * @return sample size that should be used to resizing the image
     */
    private static int computeInSampleSize(BitmapFactory.Options options, int preferredWidth,
            int preferredHeight) {
        double w = options.outWidth;
        double h = options.outHeight;

        // Lower bound keeps w*h/s^2 at or below preferredHeight pixels; 4000x3000 with 3,000,000
        // gives ceil(sqrt(4)) = 2.
        int sampleSizeLowerBound =
                preferredHeight == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / preferredHeight));
        // Upper bound keeps both sides at least preferredWidth; 4000x3000 with 1000 gives min(4,
        // 3) = 3.
        int sampleSizeUpperBound =
                preferredWidth == -1 ? 128 : (int) Math.min(Math.floor(w / preferredWidth),
                        Math.floor(h / preferredWidth));

        int initialSize;
        // The pixel limit wins over the side-length limit when they conflict.
        if (sampleSizeUpperBound < sampleSizeLowerBound) {
            initialSize = sampleSizeLowerBound;
        } else if (preferredHeight == -1 && preferredWidth == -1) {
            initialSize = 1;
        } else if (preferredWidth == -1) {
            initialSize = sampleSizeLowerBound;
        } else {
            initialSize = sampleSizeUpperBound;
        }

        int roundedSize;
        // Small sizes round up to a power of two (3 becomes 4); larger ones round up to a multiple
        // of 8 (10 becomes 16).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * @return The key listener that consumes the search key.
     */
    public static DialogInterface.OnKeyListener getSearchKeyListener() {
        return SEARCH_KEY_LISTENER;
    }

    /**
     * Reads the bitmap associated with the given file descriptor and closes
     * the descriptor.
     *
     * @return the decoded bitmap, or null
     */
    private static Bitmap decodeSampledDescriptor(int width, int height, ParcelFileDescriptor pfd) {

        Bitmap bitmap = null;

        // A null descriptor returns null; closeQuietly also ignores null.
        if (pfd == null) {
            closeQuietly(pfd);
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                FileDescriptor fd = pfd.getFileDescriptor();

                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                // The first pass reads only the bounds so the sample size can be computed before
                // allocating pixels.
                BitmapFactory.decodeFileDescriptor(fd, new Rect(), options);
                // Decoding stops if bounds could not be read or decoding was cancelled.
                if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {

                    options.inSampleSize = computeInSampleSize(options, width, height);

                    options.inJustDecodeBounds = false;
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, new Rect(), options);

                }
            } catch (OutOfMemoryError e) {
                AppLog.logFailure("db.Util", "Got oom exception ", e);
            } finally {
                closeQuietly(pfd);
            }
        }

        return bitmap;
    }

    /**
     * This method resamples a bitmap file to about the required width and height.
     * The bitmap won't be resized to meet exact width and height.
     *
     * @param reqWidth
     *            required width of sampled image
     * @param reqHeight
     *            required height of sampled image
     * @param file
     *            the image file
     * @return resampled image
     */
    public static Bitmap decodeSampledFile(int reqWidth, int reqHeight, File file) {
        // I/O errors return null. Closing twice is harmless because closeQuietly ignores failures.
        Bitmap bitmap = null;
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            bitmap = decodeSampledDescriptor(reqWidth, reqHeight, descriptor);
        } catch (IOException e) {
            // consume
        } finally {
            closeQuietly(descriptor);
        }

        return bitmap;
    }

    /**
     * Scales and crops a bitmap to the given target size. A bitmap smaller
     * than the target is centered on a new bitmap of the target size. The
     * given bitmap is recycled unless it is returned.
     *
     * @param bitmap
     *            the bitmap that should be resized.
     * @param width
     *            required output width.
     * @param height
     *            required output height.
     * @return resized bitmap.
     */
    public static Bitmap cropToFit(Bitmap bitmap, int width, int height) {
        // Recycles the input bitmap whenever a new bitmap is returned, so callers must not use it
        // afterwards.
        Bitmap result = null;

        if (bitmap == null) {
            result = null;
        } else {
            // compute initial scale to fit the smaller side
            float initialScale = 1.0f;
            // This first scale is replaced below when the bitmap covers the target, and is unused
            // otherwise.
            if (bitmap.getWidth() < bitmap.getHeight()) {
                initialScale = (float) width / bitmap.getWidth();
            } else {
                initialScale = (float) height / bitmap.getHeight();
            }

            // initialize the scale matrix
            Matrix sizeScaleMatrix = new Matrix();
            sizeScaleMatrix.setScale(initialScale, initialScale);

            // Taken only when the bitmap is at least as large as the target in both dimensions.
            if (bitmap.getWidth() - width >= 0 && bitmap.getHeight() - height >= 0) {
                // compute and apply final scale to fit bitmap into bounds
                float scale = width / (float) bitmap.getWidth();
                float bitmapAspect = bitmap.getWidth() / (float) bitmap.getHeight();
                float targetBitmapAspect = (float) width / height;
                // Scales by the side that leaves the other side overflowing, so the crop fills the
                // target fully.
                if (bitmapAspect > targetBitmapAspect) {
                    scale = height / (float) bitmap.getHeight();
                }

                float dstScale = 1f;
                // Scales between 0.9 and 1 are skipped to avoid a resample; the centre crop
                // absorbs the extra pixels.
                if (scale < 0.9f || scale > 1f) {
                    dstScale = scale;
                } else {
                    // we are already within margins => no more scaling
                    // necessary.
                    dstScale = 1f;
                }

                if (dstScale != 1f) {
                    sizeScaleMatrix.setScale(dstScale, dstScale);
                } else {
                    sizeScaleMatrix = null;
                }

                Bitmap scaledBitmap = bitmap;

                if (sizeScaleMatrix != null) {
                    // we have to resize the bitmap before we create the preview
                    // bitmap
                    scaledBitmap = Bitmap.createBitmap(bitmap, 0,
                                                       0,
                                                       bitmap.getWidth(),
                                                       bitmap.getHeight(),
                                                       sizeScaleMatrix,
                                                       true);
                }

                int x = Math.max(0, scaledBitmap.getWidth() - width);
                int y = Math.max(0, scaledBitmap.getHeight() - height);
                // Centre crop: a 120x100 image with a 100x100 target starts at x = 10.
                Bitmap clippedBitmap = Bitmap.createBitmap(scaledBitmap, x / 2, y / 2, width, height);
                if (scaledBitmap != bitmap && scaledBitmap != clippedBitmap) {
                    scaledBitmap.recycle();
                }

                result =  clippedBitmap;
            } else {
                // just extend bitmap to target size and center it;
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                int xSrcOffset = Math.max(0, (bitmap.getWidth() - width) / 2);
                int ySrcOffset = Math.max(0, (bitmap.getHeight() - height) / 2);

                Rect sRect = new Rect(xSrcOffset,
                                      ySrcOffset,
                                      xSrcOffset + Math.min(width, (int) bitmap.getWidth()),
                                      ySrcOffset + Math.min(height, (int) bitmap.getHeight()));
                int xTargetOffset = (width - sRect.width()) / 2;
                int yTargetOffset = (height - sRect.height()) / 2;

                canvas.drawBitmap(bitmap,
                                  sRect,
                                  new Rect(xTargetOffset,
                                           yTargetOffset,
                                           width - xTargetOffset,
                                           height - yTargetOffset),
                                  null);
            }
            if (result != bitmap) {
                bitmap.recycle();
            }
        }

        return result;
    }

    private static void closeQuietly(ParcelFileDescriptor fd) {
        if (fd != null) {
            try {
                fd.close();
            } catch (Throwable t) {
                // consume error
            }
        }
    }
}
