/*
 * Keeps an image both as compressed bytes and as a decoded RGB_565 bitmap, and can rebuild the
 * bitmap at another sample size. Both constructors store the encoded bytes and then call redecode.
 * Redecode decodes them through decodeBitmap and recycles the bitmap it replaces. recycle frees
 * the bitmap and drops the bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public final class EncodedImage
{

	public int decodedWidth;
	public int decodedHeight;
	public Bitmap bitmap;
	public ColorScheme colorKey;
	private byte encodedData[];
	public int width;
	private int height;

	/**
	 * The sample size starts at the larger of the two requests and is capped at 24. Each
	 * bounds-only pass raises it until the reported size is at most maxPixels, so a 4000x3000
	 * image keeps growing it until the result is 2,500,000 pixels or fewer. An OutOfMemoryError
	 * halves that budget and retries the whole decode. Any other exception ends the loop and
	 * leaves bitmap null.
	 */
	private void decodeBitmap(byte[] data, int len, int sampleSize1, int sampleSize2, boolean shared)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
		options.inSampleSize = Math.max(sampleSize1, sampleSize2);
		if(options.inSampleSize >= 25)
			options.inSampleSize = 24;
		bitmap = null;
		int maxPixels = 2500000;
		boolean retry = true;
		// Raise the sample size until the image fits; halve the pixel budget after running out of memory
		do
		{
			if(!retry || options.inSampleSize >= 25)
				break;
			retry = false;
			try
			{
				options.inJustDecodeBounds = true;
				boolean fits;
				for(fits = false; !fits;)
				{
					BitmapFactory.decodeByteArray(data, 0, len, options);
					if(options.outWidth * options.outHeight > maxPixels)
						options.inSampleSize++;
					else
						fits = true;
				}

				// Only the redecode path asks for purgeable, input-shareable bitmaps.
				if(shared)
				{
					options.inInputShareable = true;
					options.inPurgeable = true;
				}
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeByteArray(data, 0, len, options);
				decodedWidth = options.outWidth;
				decodedHeight = options.outHeight;
			}
			catch(Exception e) { }
			catch(OutOfMemoryError e)
			{
				maxPixels /= 2;
				retry = true;
			}
		} while(true);
	}

	public EncodedImage(Bitmap source, android.graphics.Bitmap.CompressFormat format, int i, int j, int k, int l, int i1, boolean recycleSource)
	{
		colorKey = new ColorScheme();
		if(source != null)
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			if(source.compress(format, i, stream))
			{
				if(recycleSource)
					source.recycle();
				encodedData = stream.toByteArray();
				width = j;
				height = k;
				redecode(l, i1);
			}
		}
	}

	/**
	 * When keepData is false, the bytes are decoded at full size and re-encoded as PNG, and width
	 * and height come from that decode. If the decode fails, encodedData stays null and the final
	 * redecode does nothing.
	 */
	public EncodedImage(byte[] data, int i, int j, int k, int l, boolean keepData)
	{
		colorKey = new ColorScheme();
		if(!keepData)
		{
			decodeBitmap(data, data.length, 1, 1, false);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			if(bitmap != null && bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 80, stream))
			{
				encodedData = stream.toByteArray();
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				synchronized(bitmap)
				{
					bitmap.recycle();
					bitmap = null;
				}
			}
		} else
		{
			encodedData = data;
			width = i;
			height = j;
		}
		redecode(k, l);
	}

	public final int getDataSize()
	{
		return encodedData != null ? encodedData.length : 0;
	}

	public final void recycle()
	{
		if(bitmap != null)
			synchronized(bitmap)
			{
				bitmap.recycle();
				bitmap = null;
			}
		encodedData = null;
	}

	public final void redecode(int i, int j)
	{
		if(encodedData != null)
		{
			// decodeBitmap nulls the field first, so the old bitmap is held here and recycled only
			// after the new one is in place.
			Bitmap previous = bitmap;
			decodeBitmap(encodedData, encodedData.length, i, j, true);
			if(previous != null)
				synchronized(previous)
				{
					previous.recycle();
				}
		}
	}
}
