/*
 * Reads and writes file thumbnails through a preview content provider, keyed by a query parameter
 * holding the file's Uri. loadThumbnail first tries the stored preview. For file Uris it then
 * tries a MediaStore image thumbnail and then a video one. After that it picks an app icon from
 * the extension and finally from the MIME type. loadThumbnailOrPlaceholder skips MediaStore and
 * falls back to frame placeholders, which are decoded on first need and kept in static fields for
 * later calls. saveThumbnail writes a PNG under the same preview key that both loaders read.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import com.qo.android.previews.FilePreviewProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class used for loading cached file thumbnails.
 *
 * 此类，加载缓存的文件缩略图。
 */
public final class ThumbnailCache
{
	/** Placholder for PDF files. */
	public static Bitmap pdfPlaceholder;
	/** Placholder for spreadsheet files. */
	public static Bitmap sheetPlaceholder;
	/** Placholder for presentation files. */
	public static Bitmap pointPlaceholder;
	/** Placholder for word document files. */
	public static Bitmap wordPlaceholder;

	/**
	 * A frame for image MIME types, decoded lazily; only the MIME-type branch of
	 * loadThumbnailOrPlaceholder sets it.
	 */
	public static Bitmap imagePlaceholder;

	/**
	 * A frame for archive MIME types, decoded lazily; like the image frame, it is set only from
	 * the MIME-type branch.
	 */
	public static Bitmap zipPlaceholder;
	
	private static Uri thumbnailUri = Uri.parse ("filemanager://thumbnail");
	
	/**
	 * A fixed 226 by 171 pixel rectangle at the origin. getThumbnailBounds hands out this same
	 * Rect object, so any change a caller makes to it is seen by every other caller.
	 */
	private static final Rect thumbnailBounds = new Rect(0, 0, 226, 171);

	/**
	 * @param cr App's ContentResolver used to query for media.
	 * @param path String path to query for.
	 * @param uris Uris to query for media.
	 */
	private static long queryMediaId(ContentResolver cr, String path, Uri...uris)
	{
		// Only the _ID column is read. The path is bound as a selection argument against the DATA
		// column.
		final String[] cols = {MediaStore.MediaColumns._ID};
		final String[] args = {path};
		// Zero means no match, and it is what the method returns when no Uri has a row or uris is
		// empty.
		long          id = 0;

		for (Uri uri : uris)
		{
			final Cursor c = cr.query (uri, cols, MediaStore.MediaColumns.DATA + "=?", args, null);

			// When several rows share the path, only the first row's id is taken.
			if (c.moveToFirst())
			{
				id = c.getLong (0);
			}

			// Each cursor is closed before the next Uri is tried.
			c.close();
			// The loop stops at the first Uri that gives a nonzero id, so with the order
			// loadThumbnail passes, the external collection is preferred over the internal one.
			if (id != 0)
			{
				break;
			}
		}

		return id;
	}

	/**
	 * 加载缩略图。
	 * @param file 数据的uri
	 * @param mimeType mimeType 类型
	 * @param context application's context
	 * @return 返回一个bitmap 图片
	 */
	public static Bitmap loadThumbnail(Uri file, String mimeType, Context context)
	{
		Bitmap bitmap = null;

		// Starts from the given Uri so that it stays usable if extractUri throws.
		Uri thumbUri = file;
		try
		{
			thumbUri = ContentUriHelper.extractUri (thumbUri);
		}
		catch (Exception e)
		{               
		}

		// The key is built from the extracted Uri, matching the one saveThumbnail writes under.
		final Uri previewUri = buildPreviewUri (thumbUri);

		final ContentResolver resolver = context.getContentResolver();
		InputStream in = null;
		try
		{
			in = resolver.openInputStream (previewUri);
			try
			{
				// decodeStream returns null for data it cannot decode, which then falls through to
				// the later fallbacks just like a missing preview.
				bitmap = BitmapFactory.decodeStream (in);
			}
			finally
			{
				// The stream is closed even when decoding throws.
				in.close();
			}
		}
		catch (IOException e)
		{
			// NOP
			// 没有存在历史缩略图的情况
		}

		// Only file Uris have a path that can be matched against MediaStore DATA rows.
		if (bitmap == null && thumbUri.getScheme().equals ("file"))
		{
			final String path = thumbUri.getPath();
			final long id = queryMediaId (resolver, path, 
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			bitmap = MediaStore.Images.Thumbnails.getThumbnail (resolver, id,
					MediaStore.Images.Thumbnails.MINI_KIND, null);
			// Video thumbnails are tried only when the image lookup gave nothing.
			if (bitmap == null)
			{
				bitmap = MediaStore.Video.Thumbnails.getThumbnail (resolver,
						queryMediaId (resolver, path, 
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Video.Media.INTERNAL_CONTENT_URI),
						MediaStore.Video.Thumbnails.MINI_KIND, null);
			}
		}
		
		if (bitmap == null)
		{
			// Extension checks run before MIME checks. The four tests are separate ifs, so if
			// several matched, the last one to match would set the bitmap.
			String lastPathSegment = thumbUri.getLastPathSegment();
			final String extension = MediaFileUtils.getExtension(lastPathSegment);
			if (extension != null && extension.length() > 0)
			{
				boolean isPdf = MimeTypes.isPdfExtension (extension);
				if (isPdf)
				{
					// These icons are decoded again on every call; unlike the placeholders, they
					// are not cached.
					bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quickpdf"));
				}
				if (MimeTypes.isSpreadsheetExtension (extension))
				{
						bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quicksheet"));
				}
				if (MimeTypes.isPresentationExtension (extension))
				{
						bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quickpoint"));
				}
				if (MimeTypes.isWordExtension (extension))
				{
						bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quickword"));
				}
			}
		}
		
		// The MIME type is used only when nothing earlier produced a bitmap, for example when no
		// extension check accepted the extension.
		if (bitmap == null && mimeType != null && mimeType.length() > 0)
		{
			boolean isPdf = MimeTypes.isPdf (mimeType);
			if (isPdf)
			{
				bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quickpdf"));
			}
			if (MimeTypes.isSpreadsheet(mimeType))
			{
					bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quicksheet"));
			}
			if (MimeTypes.isPresentation (mimeType))
			{
					bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quickpoint"));
			}
			if (MimeTypes.isWordDocument (mimeType))
			{
					bitmap = BitmapFactory.decodeResource (context.getResources(), ResourceIds.drawableId ("icon_quickword"));
			}
		}
		
		// The result can still be null when no source and no icon applies.
		return bitmap;
	}

	public static Rect getThumbnailBounds()
	{
		return thumbnailBounds;
	}

	/**
	 * Puts the whole Uri string into the "file" query parameter of the provider's content Uri;
	 * appendQueryParameter encodes the value.
	 */
	private static Uri buildPreviewUri(Uri uri)
	{
		return FilePreviewProvider.contentUri.buildUpon()
				.appendQueryParameter("file", uri.toString())
				.build();
	}


	public static void saveThumbnail(Uri file, Bitmap thumb, Context context)
	{
		Uri thumbUri = file;
		try
		{
			thumbUri = ContentUriHelper.extractUri(thumbUri);
		}
		catch (Exception e)
		{
		}

		// Uses the same extract-then-build steps as the loaders, so the written entry is found
		// under the key they read.
		thumbUri = buildPreviewUri (thumbUri);

		final ContentResolver resolver = context.getContentResolver();
		try
		{
			final OutputStream out = resolver.openOutputStream (thumbUri);
			try
			{
				// With a null thumb, the stream is still opened and closed, but nothing is
				// written.
				if (thumb != null)
				{
					// PNG is lossless, so the quality value of 100 has no effect.
					thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
					// The bitmap is recycled after it is written, so callers must not use thumb
					// once this method returns.
					thumb.recycle();
				}
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			// Write failures are only logged, and the caller gets no signal.
			AppLog.logException (e);
		}
	}

	/**
	 * Same as loadThumbnail, but returns a placeholder if no thumbnail exists
	 * and doesn't check Gallery thumbnails.
	 */
	public static Bitmap loadThumbnailOrPlaceholder(Uri file, String mimeType, Context context)
	{
		Bitmap bitmap = null;

		Uri thumbUri = file;
		try
		{
			thumbUri = ContentUriHelper.extractUri(thumbUri);
		}
		catch (Exception e)
		{               
		}

		final Uri previewUri = buildPreviewUri(thumbUri);

		final ContentResolver resolver = context.getContentResolver();
		try
		{
			InputStream in = resolver.openInputStream(previewUri);
			try
			{
				bitmap = BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			// NOP - Non-existant thumbnails fall through to a placeholder
		}
		
		// Unlike loadThumbnail, there is no MediaStore lookup between the stored preview and the
		// placeholders.
		if (bitmap == null)
		{
			String lastPathSegment = thumbUri.getLastPathSegment();
			final String extension = MediaFileUtils.getExtension(lastPathSegment);
			if(extension != null && extension.length() > 0)
			{
				if (MimeTypes.isPdfExtension (extension))
				{
					// Each placeholder is decoded on first need and reused afterwards, so callers
					// share one Bitmap and must not recycle it.
					if (pdfPlaceholder == null)
					{
						pdfPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quickpdf_no_preview_frame_img"));
					}

					bitmap = pdfPlaceholder;
				}
				if (MimeTypes.isSpreadsheetExtension (extension))
				{
					if (sheetPlaceholder == null)
					{
						sheetPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quicksheet_no_preview_frame_img"));
					}

					bitmap = sheetPlaceholder;
				}
				if (MimeTypes.isPresentationExtension (extension))
				{
					if (pointPlaceholder == null)
					{
						pointPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quickpoint_no_preview_frame_img"));
					}

					bitmap = pointPlaceholder;
				}
				// Plain-text files share the word-document placeholder here.
				if (MimeTypes.isWordExtension (extension) || MimeTypes.isPlainTextExtension (extension))
				{
					if (wordPlaceholder == null)
					{
						wordPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quickword_no_preview_frame_img"));
					}

					bitmap = wordPlaceholder;
				}
			}
		}
		
		// The MIME fallback runs only when the extension gave nothing. It also covers images and
		// archives, which the extension checks do not.
		if (bitmap == null)
		{
			if(mimeType != null && mimeType.length() > 0)
			{
				if (MimeTypes.isPdf (mimeType))
				{
					if (pdfPlaceholder == null)
					{
						pdfPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quickpdf_no_preview_frame_img"));
					}

					bitmap = pdfPlaceholder;
				}
				if (MimeTypes.isSpreadsheet (mimeType))
				{
					if (sheetPlaceholder == null)
					{
						sheetPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quicksheet_no_preview_frame_img"));
					}

					bitmap = sheetPlaceholder;
				}
				if (MimeTypes.isPresentation (mimeType))
				{
					if (pointPlaceholder == null)
					{
						pointPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quickpoint_no_preview_frame_img"));
					}

					bitmap = pointPlaceholder;
				}
				if (MimeTypes.isWordDocument (mimeType) || MimeTypes.isPlainText (mimeType))
				{
					if (wordPlaceholder == null)
					{
						wordPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_quickword_no_preview_frame_img"));
					}

					bitmap = wordPlaceholder;
				}
				if(MimeTypes.isImage(mimeType))
				{
					if (imagePlaceholder == null)
					{
						imagePlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_image_no_preview_frame_img"));
					}

					bitmap = imagePlaceholder;
				}
				// An archive match comes last, so it overrides any earlier match for the same MIME
				// type.
				if(MimeTypes.isArchive(mimeType))
				{
					if (zipPlaceholder == null)
					{
						zipPlaceholder = BitmapFactory.decodeResource(context.getResources(), ResourceIds.drawableId("ged_widget_zip_no_preview_frame_img"));
					}

					bitmap = zipPlaceholder;

				}
			}
		}

		// The result is null when neither the preview, the extension nor the MIME type yields a
		// bitmap.
		return bitmap;
	}
}
