package unnamed;

import fileutil.FileTimes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.actions.QPImageInsertAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageCopyTask extends AsyncTask
{
	private final Activity activity;
	private ImageInsertHelper callback;
	private Throwable error;
	private ProgressDialog progressDialog;
	
	public ImageCopyTask(Activity activity, ImageInsertHelper callback)
	{
		this.activity = activity;
		this.callback = callback;
	}
	
	/**
	 * Copies an image from <code>uri</code> to the temp directory as [timestamp].[ext].
	 *
	 * @param uri Content provider Uri.
	 * @return copied file
	 * @throws IOException 
	 * @throws UnsupportedOperationException
	 *             If uri is not an image.
	 */
	private File copyImage(Uri uri) throws IOException
	{
		InputStream in = null;
		ContentResolver cr = activity.getContentResolver();
		String type = cr.getType(uri);
		
		// With no provider type, the type is guessed from the file extension of the data path or
		// of the last path segment.
		if (type == null)
		{
			String dataPath = queryDataPath(uri, cr);
			if (dataPath == null)
			{
				dataPath = uri.getLastPathSegment();
			}
			String filename = PathUtil.getFileName(dataPath);
			type = MimeTypes.getMimeTypeForExtension(filename);
		}
		
		// A file is created for the starting type; GIF and BMP get a fresh jpeg file in its place.
		File file = ImageCopyTask.createTimestampedFile(DiskCache.getTempDirectory(), type);
		
		// Check for a values in the Media Store gallery
		if (MediaFileUtils.isGalleryUri(uri, cr))
		{
			file = MediaFileUtils.copyStreamToFile(activity, uri, file);
		}
		else
		{ 
			FileOutputStream out = null;
			try
			{
				in = cr.openInputStream(uri);

				// GIF and BMP images are converted to JPEG.
				if (type != null ? type.equals("image/gif") || type.equals("image/bmp") : false)
				{
					file = ImageCopyTask.createTimestampedFile(DiskCache.getTempDirectory(), "image/jpeg");
					out = new FileOutputStream(file);
					Bitmap bmp = BitmapFactory.decodeStream(in);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
					AppLog.warningWithTag("Gallery", bmp.toString());
				}
				else
				{
					// an unknown type is copied as is
					if (type != null && !(type.equals("image/bmp") || type.equals("image/gif") || type.equals("image/jpeg") || type.equals("image/png")))
					{
						throw new UnsupportedOperationException("Not an image");
					}

					out = new FileOutputStream(file);

					// Copying zero bytes counts as failure.
					if (EscherShapeUtils.copyStream(in, out) <= 0)
					{
						throw new IOException("Failed to copy image file");
					}
				}
			}
			finally
			{
				EscherShapeUtils.closeInputStream(in);
				EscherShapeUtils.closeOutputStream(out);
			}
		}

		return file;
	}

	/**
	 * 用时间来命名文件名称
	 * 
	 *
	 * @param directory 参数,文件夹名称
	 * @param mimeType the file's mimetype.
	 * @return 返回一个文件
	 */
	private static final File createTimestampedFile(String directory, String mimeType)
	{
		// Names use milliseconds, so two calls in the same millisecond give the same name.
		String timestamp = String.valueOf(System.currentTimeMillis());

		String filename;
		if (mimeType != null)
		{
			String extension = MimeTypes.getExtensionForMimeType(mimeType);
			filename = timestamp + "." + extension;
		}
		else
		{
			filename = timestamp;
		}

		return new File(directory, filename);
	}
	
	/**
	 * @see android.os.AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected final Object doInBackground(Object[] params)
	{
		// Only the first uri is copied.
		return copyImageSafely((Uri) params[0]);
	}

	/**
	 * @see android.os.AsyncTask#onPostExecute(Object)
	 */
	@Override
	protected final void onPostExecute(Object files)
	{
		// A failed copy has error set and file null.
		File file = (File) files;
		
		if (error == null)
		{
			try
			{
				PresentationModel controller = Quickpoint.getInstance().getPresentationModel();
				// Empty or missing files are skipped without showing an error.
				if (file != null && FileTimes.length(file) > 0L)
				{
					QPImageInsertAction.importImage(controller.getSlideAt(QPImageInsertAction.getSlideIndex(callback.action)),
							file, QPImageInsertAction.getShapeIndex(callback.action));
					Quickpoint.getInstance().setModified(true);
				}
			}
			catch (Throwable e)
			{
				callback.showInsertError(e);
			}
		}
		else
		{
			callback.showInsertError(error);
		}
		
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		progressDialog = ProgressDialog.show(activity, "", 
				activity.getString(ResourceIds.stringId("text_loading")), true, false);
	}

	/**
	 * Wrapper around copyImage that immediately catches the first thrown exception and
	 * stores it.
	 *
	 * @param uris
	 *            Content provider Uris.
	 */
	private File copyImageSafely(Uri... uris)
	{
		File file = null;
		
		// Retrieve the first image from the array of Uris
		Uri uri = uris[0];
		try
		{
			file = copyImage(uri);
		}
		catch (Throwable e)
		{
			error = e;
		}
		
		return file;
	}

	/**
	 * Queries the _data column of the given {@code Uri}.
	 *
	 * @param uri
	 *            A {@code content://} {@code Uri}.
	 * @param contentResolver
	 *            The instance of {@link ContentResolver} to be used for querying.
	 * @return The normalized path represented by the {@code Uri}, or {@code null} if nothing was found.
	 */
	private static final String queryDataPath(final Uri uri, final ContentResolver contentResolver)
	{
		Cursor cursor = null;
		try
		{
			cursor = contentResolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (null == cursor)
			{
				return null;
			}
			
			// Throws IllegalArgumentException if the provider has no such column.
			final int dataPathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.moveToFirst())
			{
				final String dataPath = cursor.getString(dataPathColumn);
				if (dataPath == null)
				{
					return null;
				}
				return PathUtil.normalizePath(dataPath);
			}
			else
			{
				return null;
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
}
