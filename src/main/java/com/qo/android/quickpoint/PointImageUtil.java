package com.qo.android.quickpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppLog;
import unnamed.BoundedBitmapDrawable;
import unnamed.EscherShapeUtils;
import unnamed.ImageLoadTask;
import unnamed.ImageLoaderThreadFactory;
import unnamed.ImageSource;
import unnamed.PathOps;
import unnamed.SizedBitmapDrawable;
import unnamed.StreamSource;
import unnamed.VMRuntimeHelper;

/**
 * This class provides access to images from an ImageSource.
 */
public final class PointImageUtil {

  /** Decodes images on a background thread. */
  private static ExecutorService executor =
      Executors.newSingleThreadExecutor(new ImageLoaderThreadFactory());

    /** Caches the drawables by image path, in access order. */
  private static final Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 0.75f, true));

  /** Placeholder returned when a bitmap cannot be decoded. */
  private static SizedBitmapDrawable emptyBitmap = new SizedBitmapDrawable(
        Bitmap.createBitmap(new int[] { 0 }, 1, 1, Bitmap.Config.ALPHA_8), 1, 1);

    /**
     * Returns the number of bytes used to store one pixel in the specified format.
     * 
     * @param config the bitmap format.
     * @return the number of bytes per pixel.
     */
    private static int bytesPerPixel(Bitmap.Config config) {
        // Unknown configs fall through to 4 bytes, the widest case, so estimates err on the high
        // side.
        switch (config) {
            case ALPHA_8:
                return 1;
            case ARGB_4444:
            case RGB_565:
                return 2;
            case ARGB_8888:
            default:
                return 4;
        }
    }

    /**
     * Returns an estimate of the number of bytes of memory available for bitmap allocation, less a
     * reserve of 512 KB.
     * 
     * @return the number of bytes of memory available.
     */
	private static long availableMemory() {
      long availMem;
      final Runtime runtime = Runtime.getRuntime();
      
      final long externalBytes = VMRuntimeHelper.getExternalAllocatedBytes(); 
      
      // When external allocations are reported, those bytes count against the heap limit along
      // with the whole current heap; otherwise only live heap use counts.
      if (externalBytes > 0) {
        availMem = runtime.maxMemory() - runtime.totalMemory() - externalBytes;
      } else {
        long used  = runtime.totalMemory() - runtime.freeMemory();
          availMem = runtime.maxMemory() - used;
      }

        // Availability can be negative
        return availMem - 524288L;
    }

    /**
     * Creates an empty bitmap of the specified size and format, optionally freeing some cached
     * bitmaps to create space for the new bitmap.
     * 
     * @param widthPix the requested width of the bitmap.
     * @param heightPix the requested height of the bitmap.
     * @param config the format of the bitmap; ARGB_8888, ARGB_4444, or RGB_565
     * @return the new bitmap or <code>null</code> if the bitmap could not be created.
     */
  public static Bitmap createBitmap(int widthPix, int heightPix, Bitmap.Config config) {
        if (widthPix < 0) {
            throw new IllegalArgumentException("requiredWidthPix: " + widthPix + " cannot be less than 0");
        }
        if (heightPix < 0) {
            throw new IllegalArgumentException("requiredHeightPix: " + heightPix + " cannot be less than 0");
        }

      // The int product can overflow for very large sizes, e.g. 32768 x 32768 x 4 exceeds
      // Integer.MAX_VALUE.
      final int requiredBytes = widthPix * heightPix * bytesPerPixel(config);
        if (requiredBytes > availableMemory()) {
            freeMemory(requiredBytes);
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(widthPix, heightPix, config);
        } catch (final OutOfMemoryError ex) {
            // After an OutOfMemoryError the cache is trimmed, but this call still returns null; a
            // caller must retry.
            freeMemory(requiredBytes);
        }

        return bitmap;
    }

    /**
     * Returns the bitmap in the specified path if it is in the image cache.
     * 
     * @param imagePath the image path of the bitmap to return.
     * @return a cached bitmap that matches the image path, or <code>null</code> if the bitmap is not
     *         present in the cache.
     */
    public static Bitmap getCachedBitmap(String imagePath) {
        // Only bounded bitmaps added through putBitmap are returned; sampled or picture entries
        // give null.
        return ((imagePath != null) && (cache.get(imagePath) instanceof BoundedBitmapDrawable))
                ? ((BoundedBitmapDrawable) cache.get(imagePath)).getBitmap() : null;
    }

    /**
     * Returns a BitmapFactory.Options instance with sizing information set, without writing
     * anything to the image cache.
     * 
     * @param provider contains a reference to the ImageProvider instance from which to read the image.
     * @throws IOException if the image cannot be read.
     * @return a BitmapFactory.Options object that is populated with the image's dimensions.
     */
    public static BitmapFactory.Options getBitmapOptions(StreamSource provider) throws IOException {
        return readBounds(provider);
    }

    /**
     * Reads the image and decodes it at a size that will be large enough for the specified
     * dimensions, potentially removing other bitmaps from the cache.
     * 
     * @param provider contains a reference to the ImageProvider instance from which to read the image.
     * @param requiredWidthPix the requested width of the bitmap.
     * @param requiredHeightPix the requested height of the bitmap.
     * @return the decoded bitmap, or the empty placeholder bitmap if it could not be decoded.
     */
    private static BitmapDrawable decodeSampled(final StreamSource provider,
            final int requiredWidthPix, final int requiredHeightPix) {

        if (requiredWidthPix < 0) {
            throw new IllegalArgumentException("requiredWidthPix: " + requiredWidthPix + " cannot be less than 0");
        }
        if (requiredHeightPix < 0) {
            throw new IllegalArgumentException("requiredHeightPix: " + requiredHeightPix + " cannot be less than 0");
        }

        int bitmapBytes = 0;

        try {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the stream is opened twice: once for
            // bounds and once for pixels.
            opts.inJustDecodeBounds = true;
            InputStream in = null;
            try {
                in = provider.open();
                BitmapFactory.decodeStream(in, null, opts);
            } finally {
                EscherShapeUtils.closeInputStream(in);
            }
            final int outWidth = opts.outWidth;
            final int outHeight = opts.outHeight;

            int sampleSize = 1;

            // Downsampling applies only when both required sizes are positive and smaller than the
            // source; a zero means full size.
            if ( (requiredWidthPix > 0) && (requiredHeightPix > 0) &&
                 (requiredWidthPix  < outWidth) && (requiredHeightPix < outHeight) ) {
              // The smaller of the two ratios is truncated, so the result stays at least as large
              // as requested, e.g. 1000x800 for 300x300 gives min(3.33, 2.67), which is 2.
              sampleSize = (int) Math.min((outWidth * 1f) / requiredWidthPix,
                      (outHeight * 1f) / requiredHeightPix);
            }

            // The estimate assumes 4 bytes per pixel whatever the decoded format.
            bitmapBytes = (outWidth / sampleSize) * (outHeight / sampleSize) * 4;

            if (bitmapBytes > availableMemory())
				freeMemory(bitmapBytes);

            // Raise the sample size until the decoded bitmap fits into the available memory.
            while (bitmapBytes > availableMemory()) {
                sampleSize++;

                // Beyond a sample size of 32 the image is given up and the placeholder is
                // returned.
                if (sampleSize > 32) {
                    return emptyBitmap;
                }

                bitmapBytes = (outWidth / sampleSize) * (outHeight / sampleSize) * 4;
            }

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = sampleSize;
            in = null;
            Bitmap bitmap = null;
            try {
                in = provider.open();
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                EscherShapeUtils.closeInputStream(in);
            }

            SizedBitmapDrawable bitmapDrawable = null;

            if (bitmap != null) {
                // The drawable keeps the undownsampled size so getCachedDrawable can tell when a
                // smaller bitmap is already full resolution.
                bitmapDrawable = new SizedBitmapDrawable(bitmap, outWidth, outHeight);
                return bitmapDrawable;
            }

        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the cache is trimmed by the last estimate, and the placeholder
            // is returned.
            freeMemory(bitmapBytes);
        
        } catch (Throwable t) {
            AppLog.logError("readBitmap() ", t);
        }

        return emptyBitmap;
    }

  /**
   * Returns a drawable that is at least as large as the specified width x height dimensions for the
   * image located at the specified path. If not cached, the drawable is loaded in the background,
   * or at once when synchronous loading is set.
   * 
   * @param provider contains a reference to the ImageProvider instance from which to read the image.
   * @param requiredWidthPix the minimum required width of the drawable, in pixels.
   * @param requiredHeightPix the minimum required height of the drawable, in pixels.
   * @return the cached drawable for the image, or <code>null</code> if none is cached.
   */
	public static Drawable getDrawable(ImageSource provider, int requiredWidthPix, int requiredHeightPix) {
    if (provider == null) {
      return null;
    }
    Drawable drawable = null;

    final String imagePath = provider.getImagePath();
        drawable = getCachedDrawable(imagePath, requiredWidthPix, requiredHeightPix);

        if (drawable == null) {
          // In synchronous mode the result is read back from the cache after decoding; it can
          // still be null if decoding failed or preloading is off.
          if (loadSynchronously) {
            decodeIntoCache(provider, requiredHeightPix, requiredWidthPix);
            drawable = (Drawable) cache.get(imagePath);
          } else {
            // In asynchronous mode a stale or undersized entry may be returned while the loader
            // task runs, and a task is queued on every miss.
            drawable = (Drawable) cache.get(imagePath);
            
            executor.execute(new ImageLoadTask(provider, requiredWidthPix, requiredHeightPix));
          }
        }
        return drawable;
    }

  /**
   * Returns the drawable that caches the bitmap data associated with the specified image path if it
   * has been loaded and its dimensions are at least as large as the specified width and height.
   * 
   * @param imagePath the image path of the drawable to return.
   * @param requiredWidthPix the minimum required width of the drawable, in pixels.
   * @param requiredHeightPix the minimum required height of the drawable, in pixels.
   * @return the drawable for the image path if it is cached and its size is at least as large as
   *         the specified dimensions, or <code>null</code> otherwise.
   */
	private static Drawable getCachedDrawable(final String imagePath, final int requiredWidthPix,
                                       final int requiredHeightPix) {

    Drawable drawable = (Drawable) cache.get(imagePath);

    if (drawable != null) {
      if (drawable instanceof SizedBitmapDrawable) {
        final SizedBitmapDrawable bitmapDrawable = (SizedBitmapDrawable) drawable;
        final Bitmap bitmap = bitmapDrawable.getBitmap();
        final int widthPix = bitmap.getWidth();
        final int heightPix = bitmap.getHeight();

        // A bitmap that is too small is still accepted when it already is the original size, since
        // a new decode could not produce a larger one.
        if ( (widthPix < requiredWidthPix) || (heightPix < requiredHeightPix) ) {
          if (  (widthPix != SizedBitmapDrawable.getOriginalWidth(bitmapDrawable) ||
                    heightPix != SizedBitmapDrawable.getOriginalHeight(bitmapDrawable)) ) {

            return null;
          }
        }
      }
      return drawable;
    }
        return null;
    }

    /** Placeholder returned when a metafile cannot be read. */
    private static PictureDrawable emptyPicture = new PictureDrawable(new Picture());

    /**
     * Reads the metafile from the specified provider into a picture drawable.
     * 
     * @param provider the source from which to read the metafile.
     * @return the picture drawable, or the empty placeholder picture if it could not be read.
     */
    private static PictureDrawable decodeMetafile(StreamSource provider) {
        InputStream in = null;
        try {
            in = provider.open();
            // The picture is read with both scale factors set to 12700.
            final Picture picture = PathOps.readPicture(in, 12700f, 12700f);
            // The stream is closed only on success; if reading throws, it is not closed here.
            in.close();
            return (picture == null) ? emptyPicture : new PictureDrawable(picture);
        } catch (Exception e) {
            AppLog.logError("Cannot read metafile from provider: ", e);
            return emptyPicture;
        } catch (OutOfMemoryError e) {
            AppLog.errorMessage("Cannot read metafile from provider");
            return emptyPicture;
        }
    }

    /**
     * Frees the specified number of bytes by removing bitmaps from the cache.
     * 
     * @param bytes the number of bytes of memory to reclaim.
     */
    @SuppressWarnings("unused")
	private static void freeMemory(final int bytes) {
        long freed = 0;

        while (bytes > freed) {
            // Iteration starts from the least recently accessed entry because the map is in access
            // order.
            final Iterator iterator = cache.keySet().iterator();

            if (iterator.hasNext()) {
                final String key = (String) iterator.next();
                final Drawable d = (Drawable) cache.remove(key);

                // Only bitmap drawables add to the freed count; other entries are removed without
                // counting, so the loop runs until enough is freed or the cache is empty.
                if (d instanceof BitmapDrawable) {
                    final Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                    // A drawable still cached under another key keeps its bitmap.
                    if (!cache.containsValue(d)) {
                        freed = freed
                                + (bitmap.getWidth() * bitmap.getHeight() * bytesPerPixel(bitmap.getConfig()));
                        // Recycling evicted bitmaps invalidates them for any view still drawing them.
                        bitmap.recycle();
                    }
                }

                VMRuntimeHelper.requestSoftReferenceGc();
                System.gc();

            } else {
                break;
            }
        }
    }

    /**
     * Removes the specified path from the cache.
     * 
     * @param path the path to remove from the cache.
     */
  public static void removeFromCache(String path) {
        cache.remove(path);
    }

    /**
     * Caches the specified bitmap under the specified path together with its bounds.
     * 
     * @param path the key under which to cache the bitmap.
     * @param bitmap the bitmap to cache.
     * @param cropRect the bounds of the bitmap.
     */
  public static void putBitmap(String path, Bitmap bitmap, RectF cropRect) {
        cache.put(path, new BoundedBitmapDrawable(bitmap, cropRect));
    }

    /**
     * Copies the entry in the cache mapped by <code>fromPath</code> and caches it with
     * <code>toPath</code> as the key.
     * 
     * @param fromPath the image path of the cached item to copy.
     * @param toPath the key under which to cache the bitmap.
     */
  public static void copyCacheEntry(String fromPath, String toPath) {
    // The target key is cleared first, so a missing source leaves no entry under the target.
    cache.remove(toPath);
        final Drawable drawable = (Drawable) cache.get(fromPath);
        if (drawable != null) {
            cache.put(toPath, drawable);
        }
    }

    private static boolean loadSynchronously;

    public static void setLoadSynchronously(boolean loadSync) {
        loadSynchronously = loadSync;
    }

    /**
     * Loads and decodes the bitmap data from the specified image provider into the cache. This
     * method should not be used when configuring an ImageView object for a particular image since
     * the actual image loading occurs on a background thread. Use the getDrawable() method to configure
     * an ImageView object instead.
     * 
     * @param provider contains a reference to the ImageProvider instance from which to read the image.
     * @param heightPix the requested height, in pixels, of the bitmap.
     * @param widthPix the requested width, in pixels, of the bitmap.
     * @return <code>true</code> if the bitmap was loaded; <code>false</code> otherwise.
     */
  public static boolean loadIntoCache(ImageSource provider, int heightPix, int widthPix) {
        return decodeIntoCache(provider, heightPix, widthPix);
    }

    /**
     * Returns <code>true</code> if the specified fileName is bound to a BoundedBitmapDrawable with the
     * specified bounds.
     * 
     * @param fileName The key to check in the cache.
     * @param bounds The bounds to check against.
     * @return <code>true</code> if the specified fileName is bound to a BoundedBitmapDrawable with the
     *         specified bounds.
     */
    public static boolean hasMatchingBitmap(String fileName, RectF bounds) {

        if (fileName != null && cache.get(fileName) instanceof BoundedBitmapDrawable) {
      BoundedBitmapDrawable bitmapDrawable = (BoundedBitmapDrawable) cache.get(fileName);
            // Bounds match when width and height each differ by less than half a unit.
            if((bitmapDrawable != null) &&
                    (Math.abs(BoundedBitmapDrawable.getBounds(bitmapDrawable).width() - bounds.width()) < 0.5f &&
                          Math.abs(BoundedBitmapDrawable.getBounds(bitmapDrawable).height() - bounds.height()) < 0.5f)){
                return true;
            }
        }
        return false;
    }

    /**
     * Populates a new BitmapFactory.Options with sizing information but does not decode the
     * bitmap.
     * 
     * @param provider contains a reference to the ImageProvider instance containing the image to be
     *            read.
     * @return the BitmapFactory.Options instance populated with the image's dimensions.
     * @throws IOException if the image data cannot be read.
     */
  private static BitmapFactory.Options readBounds(StreamSource provider)
      throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The caller-visible flag is restored after the bounds-only decode, leaving an options
        // object ready for a full decode.
        final boolean justDecodeBounds = options.inJustDecodeBounds;
        options.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = provider.open();
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            EscherShapeUtils.closeInputStream(in);
        }
        options.inJustDecodeBounds = justDecodeBounds;
        return options;
    }

    /**
     * Decodes the bitmap from the specified image provider into the image cache after reclaiming
     * resources if necessary.
     * 
     * @param provider contains a reference to the ImageProvider instance from which to read the image.
     * @param heightPix the requested height of the bitmap.
     * @param widthPix the requested width of the bitmap.
     * @return <code>true</code> if a drawable was put into the cache; <code>false</code> otherwise.
     */
    @SuppressWarnings("unused")
	private static boolean decodeIntoCache(ImageSource provider, int heightPix, int widthPix) {
        final String path = provider.getImagePath();
        Drawable drawable;
        // Nothing is decoded or cached while slide preloading is off.
        if (!Quickpoint.getInstance().isPreloadEnabled()) {
          return false;
        }
        
    if (getCachedDrawable(path, widthPix, heightPix) == null) {
            // Loaded sources decode as bitmaps and all others as metafiles.
            if (provider.isLoaded()) {
        drawable = decodeSampled(provider, widthPix, heightPix);
            } else {
        drawable = decodeMetafile(provider);
            }

            // Placeholders are never cached, so a failed image is tried again on the next request.
            if ( (drawable == emptyBitmap) || (drawable == emptyPicture) ) {
                return false;
            }
            cache.put(path, drawable);
            return true;
        }
        return false;
    }

  /** Enumerates the cache key postfixes for the reflection type. */
  public static enum CacheKeyPostfix {
        /** The cache key postfix for the shape reflection. */
        SHAPE_REFLECTION,
        /** The cache key postfix for the shape shadow reflection. */
        SHAPE_SHADOW_REFLECTION,
        /** The cache key postfix for the table reflection. */
        TABLE_REFLECTION,
        /** The cache key postfix for the table shadow reflection. */
        TABLE_SHADOW_REFLECTION,
    }

}
