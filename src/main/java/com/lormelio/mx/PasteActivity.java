/*
 * Pastes the files on the shared clipboard into a destination URI passed as the string extra
 * "destination". start launches it with request code 10 and an optional restrictions array.
 * onCreate reads the clipboard's files and cut flag, shows a progress dialog titled for copying or
 * moving, and hands the work to the file store's copyFiles together with PasteCallback2 and a
 * ProgressController. The controller routes recoverable errors back to onRecoverableError, which
 * picks a dialog by exception type. Each button's listener gets the RecoverableError so it can
 * pass the user's choice back.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.RecoverableError;
import com.lormelio.mx.exceptions.CopyDueRestrictionException;
import com.lormelio.mx.exceptions.CopyDueServerErrorException;
import com.lormelio.mx.exceptions.CopyDueSizeRestrictionException;

import java.io.Serializable;

import unnamed.AppLog;
import unnamed.Cancellable;
import unnamed.ErrorDialogs;
import unnamed.PasteCallback2;
import unnamed.PasteCancelListener;
import unnamed.PasteDismissListener;
import unnamed.PasteErrorCancelListener;
import unnamed.PasteErrorContinueListener;
import unnamed.PasteErrorDismissListener;
import unnamed.PasteErrorRetryListener;
import unnamed.PasteErrorSkipListener;
import unnamed.ProgressBarDialog;
import unnamed.ProgressController;
import unnamed.RecoverableErrorCancelListener;
import unnamed.RecoverableErrorDialogHandler;
import unnamed.RecoverableErrorListener;

public class PasteActivity extends Activity implements RecoverableErrorListener {
	private static final String TAG = PasteActivity.class.getSimpleName();

	private MxFile[] files;
	private Uri destinationUri;
	private String[] restrictions;
	
	public static void handleError(PasteActivity activity, Exception e, String msg) {
		ErrorDialogs.showErrorDialog(activity, e, msg, new PasteDismissListener(activity));
	}
	
	/**
	 * The destination travels as a string and is parsed back in onCreate; the restrictions extra
	 * is added only when non-null.
	 */
	public static void start(Activity activity, Uri destinationUri, String [] restrictions) {
		final Intent intent = new Intent(activity, PasteActivity.class);	
		intent.putExtra("destination", destinationUri.toString());
		if (restrictions != null) {
			intent.putExtra("com.lormelio.android.Restrictions", restrictions);
		}
		activity.startActivityForResult(intent, 10);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreatePasteActivity(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}
	
	protected void onCreatePasteActivity(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		destinationUri = null;
		final String descUri = getIntent().getStringExtra("destination");
		if (null == descUri) {
			AppLog.reportError(TAG, "Must pass destination URI in String extra destination");
			// A missing destination is reported and the activity returns RESULT_CANCELED to its
			// caller.
			setResult(RESULT_CANCELED);
			finish();
		} else {
			Serializable restrictionsExtra = getIntent().getSerializableExtra("com.lormelio.android.Restrictions");
			if (restrictionsExtra != null) {
				// restrictions stays null when the extra is absent, and that null is passed on to
				// copyFiles.
				restrictions = (String[])restrictionsExtra;
			}
			destinationUri = Uri.parse(descUri);
		}
		
		Clipboard clipboard = ((MxApplication)getApplication()).getClipboard();
		
		// The file list is taken from the clipboard once, here. The cut flag read below chooses
		// between the copying and moving titles.
		this.files = clipboard.getFiles();
		clipboard.getSourceFolder();
		
		clipboard = ((MxApplication)getApplication()).getClipboard();
        clipboard.getSourceFolder();
		boolean isCut = clipboard.isCutting();
				
		int actionStringId = R.string.dlg_copying_file_format;
		if (isCut) {
			actionStringId = R.string.dlg_moving_file_format;
		}
		
		// The format's placeholder is filled with an empty string. The current file's name is
		// reported separately through onItemStarted.
		String message = String.format(getString(actionStringId), "");
		
		ProgressBarDialog dialog = new ProgressBarDialog(this);
		dialog.setTitle(message);
		
		PasteCallback2 callback = new PasteCallback2(this, dialog, clipboard);
		
		// Unlike OpenActivity, which passes null here, this activity passes itself as the last
		// argument, so recoverable errors reach onRecoverableError.
		ProgressController controller = new ProgressController(
				this, dialog,
				actionStringId, R.string.progress_format,
				R.string.error_paste_could_not_paste, R.string.progress_format_indeterminate, this);

		dialog.show();
			
		// copy process has been started. Notify the user
		if (files.length > 0) {
			controller.onProgress(-1L);
			controller.onItemStarted(files[0].getName(), 0L);
		}
			
		// The cut flag decides whether copyFiles moves or copies the files.
		Cancellable cancellable = ((MxApplication) getApplication()).getFileStore().copyFiles(this.files, destinationUri, restrictions, clipboard.isCutting(), callback, controller);
		
		// Cancelling the dialog hands the Cancellable from copyFiles to PasteCancelListener.
		dialog.setOnCancelListener(new PasteCancelListener(this, cancellable));
	}
	
	@Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }

	@Override
	public boolean onSearchRequested()
	{
		return false;
	}
	
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

	@Override
	public final void onRecoverableError(RecoverableError recoverableError) {
		Exception e = recoverableError.exception;
		// Server errors show the file name and the exception message. Each button and the
		// back-cancel gets its own listener holding recoverableError.
		if (e instanceof CopyDueServerErrorException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dlg_title_generic_error);
			
			String fileName = ((CopyDueServerErrorException) e).getFileName(); 
			String errorMessage = ((CopyDueServerErrorException) e).getMessage(); 
			builder.setMessage(String.format(
					getString(R.string.error_can_not_copy_due_server_error), 
						fileName, errorMessage));
			
			builder.setPositiveButton(R.string.button_skip, new PasteErrorRetryListener(this,
					recoverableError));
			builder.setNegativeButton(android.R.string.cancel, new PasteErrorDismissListener(this,
					recoverableError));
			builder.setOnCancelListener(new PasteErrorCancelListener(this,
					recoverableError));
			builder.show();
		} else if (e instanceof CopyDueRestrictionException || e instanceof CopyDueSizeRestrictionException) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.dlg_title_generic_error);
			
			// Cut versus copy, and path restriction versus size restriction, pick one of four
			// message formats, each filled with the offending file name.
			boolean isCutting = ((MxApplication) getApplication()).getClipboard().isCutting();
			
			String errorMessage;
			if (e instanceof CopyDueRestrictionException) {
				errorMessage = String.format(
					getString(isCutting?R.string.error_can_not_move_due_restriction_format:
						R.string.error_can_not_copy_due_restriction_format),
					((CopyDueRestrictionException) e).getFileName());
			} else {
				errorMessage = String.format(
					getString(isCutting?R.string.error_can_not_move_due_size_restriction_format:
						R.string.error_can_not_copy_due_size_restriction_format),
					((CopyDueSizeRestrictionException) e).getFileName());
			}
			builder.setMessage(errorMessage);
			
			builder.setPositiveButton(R.string.button_skip, new PasteErrorContinueListener(this,
					recoverableError));
			builder.setNegativeButton(android.R.string.cancel, new PasteErrorSkipListener(this,
					recoverableError));
			builder.setOnCancelListener(new RecoverableErrorCancelListener(this,
					recoverableError));
			builder.show();
		} else {
	        int actionStringId = R.string.progress_format;
	        // isMulti is true only when more than one file is being pasted, and is passed to the
	        // generic error dialog.
	        final boolean isMulti = files.length > 1;
	        
	        // Error while running copy or move action
	        ErrorDialogs.createErrorDialog(this, e, 
	        	getString(actionStringId), isMulti, 
	        		new RecoverableErrorDialogHandler(this, recoverableError));
		}	
	}
	
	public static String getTag() {
		return TAG;
	}
}
