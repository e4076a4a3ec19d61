package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.DisplayMetrics;

import com.qo.android.quickword.Quickword;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIChart;
import org.apache.poi.xwpf.usermodel.XPicture;

/**
 * Loads bitmaps, pictures and charts as drawables while keeping memory use in check.<br><br>
 * 
 */
public final class ImageLoader
{
	/**
	 * A memory cache for storing and retrieving bitmaps that have been allocated.<br><br> 
	 */
	public static PageMemoryCache bitmapCache;
	
	/**
	 * One cache is shared by all loads; it is cleared whenever memory runs short.
	 */
	static
	{
		 bitmapCache = new PageMemoryCache();
	}

	/**
	 * Calculates the bitmap sample size to use for the given width and height values specified.<br><br>
	 * 
	 * Adjusts the sample size so that the required bitmap byte size stays 512 KB below the free memory.<br><br>
	 * 
	 * @param width
	 * 			Bitmap width.<br><br>
	 * 
	 * @param height
	 * 			Bitmap height.<br><br>
	 * 
	 * @return The sample size (e.g 1 = no scaling, 2 = reduced to half etc).<br><br>
	 */
	private static int calcSampleSize(final int width, final int height)
	{
		int result = 1;
		final Runtime rt = Runtime.getRuntime();

		final int minMem = 512 * 1024;
		// Four bytes per pixel, matching the ARGB_8888 decode. The int product overflows above
		// about 536 million pixels.
		int bytesReqd = 4 * width * height;
		
		// What the heap can still hand out: its growth room and the free space inside it, less
		// external allocations.
		long ramLeft = rt.maxMemory() - rt.totalMemory() + rt.freeMemory();
	    ramLeft -= VMRuntimeHelper.getExternalAllocatedBytes();

		// When memory is short the cache is emptied and a collection requested, then the free
		// memory is measured again.
		if (bytesReqd > ramLeft - minMem)
		{
			bitmapCache.clear();
			System.gc();
		}
	    ramLeft = rt.maxMemory() - rt.totalMemory() + rt.freeMemory();
	    ramLeft -= VMRuntimeHelper.getExternalAllocatedBytes();
		
		// We require an extra memory of minMem bytes to be free!
		while (bytesReqd > ramLeft - minMem)
		{
			result *= 2;
			bytesReqd /= 4;
		}
		
		return result;
	}
	
	/**
	 * Returns a bitmap representation of the given picture.<br><br>
	 * 
	 * @param pic
	 * 			The picture to represent.<br><br>
	 * 
	 * @param bounds
	 * 			The bitmap bounds.<br><br>
	 * 
	 * @return The bitmap representation of the given picture.<br><br>
	 */
	public static Bitmap pictureToBitmap(final Picture pic, final Rect bounds)
    {
        // The canvas is scaled by the inverse ratio so that the whole picture fits the bounds
        // exactly; empty bounds divide by zero.
        float scaleX = (float) pic.getWidth() / bounds.width();
        float scaleY = (float) pic.getHeight() / bounds.height();

        final Bitmap mBmp = Bitmap.createBitmap(bounds.width(), bounds.height(), 
        		Bitmap.Config.ARGB_8888);

        final Canvas mBmCv = new Canvas(mBmp);
        // The bitmap is filled opaque white first, so transparent parts of the picture show white.
        mBmCv.drawColor(0xFFFFFFFF);
        
        mBmCv.scale(1 / scaleX, 1 / scaleY);
        mBmCv.drawPicture(pic);

        return mBmp;
    }
	
	/**
	 * Decodes a bitmap from a file path.<br><br>
	 * 
	 * @param path
	 * 			The file path.<br><br>
	 * 
	 * @param widthlimit
	 * 			The requested width, or a negative value for the image width.<br><br>
	 * 
	 * @param heightlimit
	 * 			The requested height, or a negative value for the image height.<br><br>
	 * 
	 * @param initScale
	 * 			The initial scale.<br><br>
	 * 
	 * @return The decoded {@link Bitmap}, or {@code null} if decoding fails.<br><br>
	 */
	public static Bitmap decodeBitmap(final String path,
			float widthlimit, float heightlimit, final float initScale)
	{
		Bitmap bitmap = null;
		float scale = initScale;
		
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			// A bounds-only decode reads just the image size, without allocating pixels.
			BitmapFactory.decodeFile(path, options);

			float width = options.outWidth;
			float height = options.outHeight;

			if (widthlimit < 0)
				widthlimit = width;					
				
			if (heightlimit < 0)
				heightlimit = height;

			// The larger of the two ratios is used, so the limit that is less tight decides; the
			// scale is reduced only when both limits are smaller than the image.
			float zoom = Math.max(widthlimit / width, heightlimit / height);
			
			if (zoom < 1)
			{
				scale = zoom * scale;
			}
			
			// Calculate optimal sample size.
			int sampleSize = ImageLoader.calcSampleSize(options.outWidth, options.outHeight); 
			
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			DisplayMetrics metrics = new DisplayMetrics();
			Quickword.getInstance().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			options.inTargetDensity = metrics.densityDpi;
			
			// Scale with zoom
			if (scale < 1)
			{
				scale = 1;
			}

			if (scale < 1)
			{
				options.inDensity = (int) (options.inTargetDensity / scale);
				options.inScaled = true;
			}
			else
			{
				options.inDensity = options.inTargetDensity;
				options.inScaled = false;
			}
			
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			try 
			{
			    bitmap = BitmapFactory.decodeFile(path, options);
			} 
			catch (final OutOfMemoryError e) 
			{	
				// A single retry with the cache cleared and the sample size doubled; a second
				// OutOfMemoryError is caught by the outer handler, which returns null.
				bitmapCache.clear();
				System.gc();
				options.inSampleSize *= 2;
				bitmap = BitmapFactory.decodeFile(path, options);
			}

		}
		catch (final Throwable th)
		{
			AppLog.logError("loadBitmapFromFile: ", th);
		}
		
		return bitmap;
	}
	
	/**
	 * Return the picture which need to be drawn.<br><br>
	 * 
	 * @param in
	 * 			The picture.<br><br>
	 * 
	 * @param widthlimit
	 * 			The maximum allowed width in points.<br><br>
	 * 
	 * @param heightlimit
	 * 			The maximum allowed height in points.<br><br>
	 * 
	 * @return The picture.<br><br>
	 */
	public static Picture loadPicture(final InputStream in, 
			final float widthlimit, final float heightlimit)
	{
		Picture result = null;

		try
		{
			result = PathOps.readPicture(in,
				widthlimit, heightlimit);
		}
		catch (final Throwable th)
		{
			AppLog.logError("loadPictureFromFile: ", th);
		}
		
		return result;
	}

	/**
	 * Returns a drawable representation of the given PictureDrawable object.<br><br>
	 * 
	 * @param drawable
	 * 			The PictureDrawable object.<br><br>
	 * 
	 * @param resize - The re-sized image boundaries.<br><br>
	 * 
	 * @return The drawable representation of the Picture drawable object.<br><br>
	 */
	public static BitmapDrawable toBitmapDrawable(final PictureDrawable drawable, final Rect resize)
	{
		return new BitmapDrawable(null, pictureToBitmap(drawable.getPicture(), resize));
	}
	
	/**
	 * Returns a representation of an image in whatever format is required based on the content of the filepath string, which should contain the physical location of the corresponding file.<br><br>
	 * 
	 * @param xpic
	 * 			The {@link XPicture} object.<br><br>
	 * 
	 * @param picPath
	 * 			The physical location of the associated file.<br><br>
	 * 
	 * @param pageWidth
	 * 			The page width.<br><br>
	 * 
	 * @param pageHeight
	 * 			The page height.<br><br>
	 * 
	 * @param zoom
	 * 			The page zoom amount.<br><br>
	 * 
	 * @return The requested image representation.<br><br>
	 * 
	 */
	public static Drawable createDrawable(final XPicture xpic, String picPath, 
				float pageWidth, float pageHeight, float zoom)
	{
		Drawable drawable = null;

		if (picPath == null && xpic == null)
			return null;

		Worksheet chart = null;

		// Charts are cached in the record's tag after the first parse, so later calls skip the
		// file read.
		if (xpic != null && xpic.hasChartObject())
		{
			StyleRecord xoo = xpic.getChartObject();

			if (xoo.getTag() != null)
			{
				chart = (Worksheet) xoo.getTag();
			}
			else
			{
				try
				{
					ChartPart chartPart = new ChartPart(xoo.getName());
					// The guard never reports cancellation, so the chart parse always runs to
					// completion.
					ParserGuard.setGuard(new NeverCancelled());
					
					List<XPOIStubObject> lst = chartPart.parse(new FileInputStream(xoo
							.getLabel()));

					if ((lst == null) || (lst.size() == 0))
					{
						chart = null;

					}
					else
					{
						Object first = lst.get(0);
						XPOIChart chartData = (XPOIChart) ((XPOIStubObject) first)
								.getChild("chart");
						ChartFactory2.getInstance();
						chart = ChartFactory2.createChart(chartData, null);

						// Only charts of type Marker2 are kept; anything else falls back to
						// picture or bitmap loading from picPath.
						if ((chart == null) || !(chart instanceof Marker2))
						{
							chart = null;
						}
						else
						{
							String cash_key = ((XPOIStubObject) first).getChild("externalData")
									.getAttribute("id");

							xoo.setAlias(cash_key);
							xoo.setTag(chart);
						}
					}
				} catch (FileNotFoundException e)
				{
					AppLog.logError("can't find chart data", e);
					chart = null;
				}
			}
		}

		if (chart != null)
		{
			// Page width and height go into these setters before zoom is applied.
			chart.setFirstRow((int) pageWidth);
			chart.setColumnCount((int) pageHeight);

			Picture pictureRecord = new ChartPictureFactory(null).toPicture(chart);

			if (pictureRecord != null)
			{
				drawable = new PictureDrawable(pictureRecord);
			}
		}
		else
		{
			// Metafiles are chosen by file extension only; every other path is decoded as a
			// bitmap.
			if (isMetafile(picPath))
			{
				try
				{
					Picture mPicture = loadPicture(new FileInputStream(picPath), pageWidth,  pageHeight);
					if (mPicture != null)
					{
						drawable = new PictureDrawable(mPicture);
					}
				}
				catch (IOException e)
				{
					AppLog.logException(e);
				}
			}
			else
			{
				final Bitmap mBitmap = decodeBitmap(picPath, pageWidth,  pageHeight, zoom);
				if (mBitmap != null)
				{
					drawable = new BitmapDrawable(null, mBitmap);
				}
			}
		}
		
		// Bounds are in zoomed pixels, while the limits used for loading above are unzoomed.
		pageWidth *= zoom;
		pageHeight *= zoom;
		
		if (drawable != null)
		{
			drawable.setBounds(new Rect(0, 0, (int) pageWidth, (int) pageHeight));
		}
		
		return drawable;
	}
	
	/**
	 * Whether the image file at the given filepath is a *.wmf or *.emf file.<br><br>
	 * 
	 * @return Whether the image file at the given filepath is a *.wmf or *.emf file.<br><br>
	 */
	public static boolean isMetafile(final String picPath)
	{
		boolean result = false;
		
		if (picPath != null)
		{
			// The extension check ignores case, so ".WMF" and ".Emf" also match.
			final String extension = picPath.toLowerCase();
			
			if (extension.endsWith(".wmf") || extension.endsWith(".emf"))
			{
				result = true;
			}
		}
		
		return result;
	}
}
