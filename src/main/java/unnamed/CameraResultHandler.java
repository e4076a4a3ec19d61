/*
 * Handles the camera activity's result. On success it registers the photo with the media scanner,
 * then schedules a CameraRefreshTask, which reads photoFile from this handler to show the image.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.qo.android.quickword.Quickword;

import java.io.File;

public final class CameraResultHandler extends ActivityResultCallback {
	private CameraDocument document;

	final File photoFile;

    public CameraResultHandler(CameraDocument document, File photoFile) {
		this.document = document;
		this.photoFile = photoFile;
	}

	@Override
	public final void onFailed() {
		ToastUtils.makeToast(Quickword.getInstance(),
				Quickword.getInstance().getString(
						ResourceIds.stringId("camera_not_available")),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onResult(int resultCode, Intent intent, Context context) {
		// Result codes other than RESULT_OK do nothing.
		if(resultCode == Activity.RESULT_OK) {
			// A null MIME type lets the scanner infer the type from the file extension.
			MediaScannerConnection.scanFile(context, new String[]{photoFile.getAbsolutePath()}, new String[]{null}, null);
			Quickword.getInstance().getPageControl().postDelayed(new CameraRefreshTask(this), 500);
		}

	}
}
