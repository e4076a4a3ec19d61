/*
 * Handles the gallery picker's result by resolving the returned Uri to a local file and offering
 * it in a resize dialog. A file Uri is used directly, a gallery content Uri is copied into the
 * writable temp directory, and any other Uri is looked up in MediaStore for a path.
 */
package unnamed;

import fileutil.FileTimes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.qo.android.quickword.Quickword;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public final class GalleryResultHandler extends ActivityResultCallback {
	private GalleryDocument document;

	public GalleryResultHandler(GalleryDocument document) {
		this.document = document;
	}

	/**
	 * Keeps only the last path segment, so "a/b.jpg" gives "b.jpg"; null stays null.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		return new File(name).getName();
	}

	@Override
	public final void onFailed() {
		Toast.makeText(Quickword.getInstance(),
				Quickword.getInstance().getString(
						ResourceIds.stringId("gallery_not_available")),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onResult(int resultCode, Intent intent, Context context) {
		if (resultCode == Activity.RESULT_OK) {
			try {
				Uri data = intent.getData();
				File file;
				if(data.getScheme().startsWith("file")) {
					String dataString = intent.getDataString();
					file = new File(URI.create(dataString));
				}
				else if(MediaFileUtils.isGalleryUri(data, context.getContentResolver() )) {
					
					File fileToProcess = new File(DiskCache.getWritableTempDir() + "/" + baseName(MediaFileUtils.getDisplayName(context, data)));
					// Rejects names whose canonical location leaves the temp directory; a display
					// name of ".." resolves to the temp directory's parent, so this parent check
					// fails.
					if (!fileToProcess.getCanonicalFile().getParentFile()
							.equals(fileToProcess.getParentFile().getCanonicalFile())) {
						throw new IOException("Invalid file name");
					}
				
					file = MediaFileUtils.copyStreamToFile(context, data, fileToProcess);
					
				}
				else {
		            Cursor cursor = context.getContentResolver().query(data, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		            // Only the first row's first column is read, which is the DATA path requested
		            // in the projection.
		            cursor.moveToFirst();
		            String pathAsString = cursor.getString(0);
		            file = new File(pathAsString);
				}
		        ResizeImageDialog dialog = null;
				// A null file, or a length of 0 or less, skips the dialog and goes to the toast.
				if (file != null && FileTimes.length(file) > 0) {
		            dialog = ImageUtils.createThumbnail(file);
		        }

		        if (dialog != null) {
		            dialog.show();
		        } else {
		            ToastUtils.makeToast(
		                    Quickword.getInstance(), 
		                    Quickword.getInstance().getString(ResourceIds
		                            .stringId("qw_toast_unable_to_paste_image"),
		                            file.getName()), Toast.LENGTH_LONG).show();
		        }
			} catch (Throwable e) {
				// Any failure, including a null Intent, Uri or cursor, ends in the generic
				// insert-image error toast.
				String message = context.getString(ResourceIds
                        .stringId("insert_image_error"));
				ToastUtils.makeToast(Quickword.getInstance(), message,Toast.LENGTH_LONG).show();
			}
		}
	}
}
