/*
 * Builds thumbnails for local files only. Image MIME types are decoded and cropped to the
 * requested size. Office Open XML documents, workbooks, presentations and templates listed in
 * THUMBNAIL_TYPES are opened as zip packages, and their docProps/thumbnail.jpeg entry is decoded
 * at one eighth scale. All other types, URIs that are not file URIs, URIs with archive parameters,
 * and any read or decode failure give null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.lormelio.mx.engine.MxFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ThumbnailLoader {
	private static final String TAG = ThumbnailLoader.class.getSimpleName();
	
	// MIME types read as zip packages that may carry an embedded thumbnail
	private static final HashSet THUMBNAIL_TYPES = new HashSet(Arrays.asList(new String[] {
			"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
			"application/vnd.openxmlformats-officedocument.wordprocessingml.template",
			"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
			"application/vnd.openxmlformats-officedocument.spreadsheetml.template",
			"application/vnd.openxmlformats-officedocument.presentationml.presentation",
			"application/vnd.openxmlformats-officedocument.presentationml.slideshow",
			"application/vnd.openxmlformats-officedocument.presentationml.template" })); 
	
	public static Bitmap getThumbnail(MxFile file, int thumbnailWidth, int thumbnailHeight) {
		Uri fileUri = file.getUri();
		Bitmap bitmap = null;
		// Content inside an archive, or any URI that is not a file URI, cannot be read as a plain
		// path, so no thumbnail is attempted.
		if (!fileUri.getScheme().equals("file") || ArchiveStreams.hasArchiveParams(fileUri)) {
			return null;
		}
		final String mimeType = file.getMimeType();
		if (mimeType.startsWith("image/")) {
			File imageFile = new File(fileUri.getPath());
			// The first argument is the larger side and the second the pixel count; a 96x64
			// request passes 96 and 6144.
			bitmap = BitmapUtils.decodeSampledFile(Math.max(thumbnailWidth, thumbnailHeight), thumbnailWidth * thumbnailHeight, imageFile);
			if (bitmap != null) {
				// Cropping runs only after a successful decode; a null decode is returned as null.
				bitmap = BitmapUtils.cropToFit(bitmap, thumbnailWidth, thumbnailHeight);
			}
		} else if (THUMBNAIL_TYPES.contains(mimeType)) {
			bitmap = loadZipThumbnail(file);
		}
		return bitmap;
	}
	
	private static Bitmap loadZipThumbnail(MxFile file) {
		// A fixed entry path inside the package; a package without this entry gives no thumbnail.
		String docProps = "docProps/thumbnail.jpeg"; //$NON-NLS-1$
		InputStream imageStream = null;
		ZipFile zip = null;
		Bitmap bitmap = null;
		try {
			zip = new ZipFile(file.getUri().getPath());
			ZipEntry thumbnail = zip.getEntry(docProps);
			if (thumbnail != null) {
				imageStream = zip.getInputStream(thumbnail);
				if (imageStream != null) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// inSampleSize 8 decodes one pixel in eight along each side, so a 256x192
					// embedded image becomes 32x24.
					int scale = 8;
					opts.inSampleSize = scale;
					opts.inDither = false;
					opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Rect rect = new Rect();
					bitmap = BitmapFactory.decodeStream(imageStream, rect, opts);
				}
			}
		} catch (ZipException e) {
			// An open or read failure is logged, and the method returns the bitmap as it stands,
			// which is null if decoding never completed.
			AppLog.logFailure(TAG, "Could not open ZipFile " + file.getUri(), e); //$NON-NLS-1$
		} catch (IOException e) {
			AppLog.logFailure(TAG, "Could not open ZipFile " + file.getUri(), e); //$NON-NLS-1$
		} finally {
			// Cleanup runs on every path, including success, so the entry stream and the zip file
			// are both released; an error while closing the zip is ignored.
			EscherShapeUtils.closeInputStream(imageStream);
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					// no-op
				}
			}
		}
		// The result is null when the entry is missing, when the zip cannot be read, or when
		// BitmapFactory cannot decode the stream.
		return bitmap;
	}
}
