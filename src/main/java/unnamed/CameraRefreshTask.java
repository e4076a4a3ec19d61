/*
 * Runs after a camera capture and turns the captured photo into an image dialog, or reports the
 * failure with a toast.
 */
package unnamed;

import android.widget.Toast;

import com.qo.android.quickword.Quickword;

final class CameraRefreshTask implements Runnable {
	private CameraResultHandler owner;

	CameraRefreshTask(CameraResultHandler resultHandler) {
		this.owner = resultHandler;
	}

	@Override
	public final void run() {
		ResizeImageDialog dialog = null;
		if(owner.photoFile != null) {
			// A null dialog falls through to the failure toast, whether photoFile was null or
			// createThumbnail returned null.
			dialog = ImageUtils.createThumbnail(owner.photoFile);
		}
		
        if (dialog != null) {
            dialog.show();
        } else {
            // The message shows the photo's file name, or an empty name when there is no photo
            // file.
            ToastUtils.makeToast(
                    Quickword.getInstance(), 
                    Quickword.getInstance().getString(
                            ResourceIds
                                    .stringId("qw_toast_unable_to_paste_image"),
                            (owner.photoFile != null ? owner.photoFile.getName()
                                    : "")), Toast.LENGTH_LONG).show();
        }
	}
}
