/*
 * Handles the choice in a copy-or-move dialog for files going from a source URI to a target URI.
 * The dialog is always dismissed first. Item 0 puts the files on the clipboard as a copy and
 * pastes them into the target. Item 1 does the same as a cut, but only when moving is allowed. Any
 * other item, or a move that is not allowed, just closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileOperationsActivity;

public final class FileOperationsDialogListener implements DialogInterface.OnClickListener {
	private boolean moveAllowed;
	private Uri sourceUri;
	private MxFile[] files;
	private Uri targetUri;
	private FileOperationsActivity activity;

	public FileOperationsDialogListener(FileOperationsActivity activity, boolean moveAllowed, Uri sourceUri, MxFile[] files, Uri targetUri) {
		this.activity = activity;
		this.moveAllowed = moveAllowed;
		this.sourceUri = sourceUri;
		this.files = files;
		this.targetUri = targetUri;
	}

	@Override
	public final void onClick(DialogInterface dialog, int action) {
		dialog.dismiss();
		switch(action) {
		case 0:
			this.activity.getClipboard().set(sourceUri, files);
			this.activity.pasteFrom(targetUri);
			break;
		case 1:
			if (moveAllowed) {
				this.activity.getClipboard().setCut(sourceUri, files);
				this.activity.pasteFrom(targetUri);
			}
			break;
		}
	}
}
