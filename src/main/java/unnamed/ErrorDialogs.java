/*
 * Turns exceptions into error text for the user and shows that text in alert dialogs titled with
 * the generic error string. getErrorMessage maps an exception to a string resource and falls back
 * to the caller's default; createErrorDialog and showErrorDialog both build on it.
 * createErrorDialog adds skip, cancel, overwrite or retry buttons and reports the user's choice to
 * an ErrorDialogCallback through the small listener classes. showMessageDialog shows only an OK
 * button and an optional dismiss listener. Each method creates and shows its dialog before
 * returning it, so callers receive a dialog that is already visible.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.R;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.SaveFileAsActivity;
import com.lormelio.mx.exceptions.ArchiveCreationException;
import com.lormelio.mx.exceptions.CopyIntoSelfException;
import com.lormelio.mx.exceptions.DeleteException;
import com.lormelio.mx.exceptions.DirectoryNotWritableException;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FileCreationException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.FolderCreationException;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;
import com.lormelio.mx.exceptions.NoDiskSpaceException;
import com.lormelio.mx.exceptions.RenameException;
import com.lormelio.mx.exceptions.UnreadableZipException;
import com.lormelio.mx.exceptions.UnsupportedActionException;
import com.lormelio.mx.exceptions.UnsupportedTypeException;

/**
 * Utility class for showing error dialogs.
 */
public class ErrorDialogs {

	/**
	 * Creates an error dialog for the given error.
	 * 
	 * @param context
	 *            the dialog's container
	 * @param exception
	 *            the error occurred
	 * @param defaultError
	 *            the default error message in case we cannot resolve it
	 * @param shouldAllowSkip
	 *            whether to allow skipping
	 * @param callback
	 *            the callback notified of the user's choice
	 * @return the shown alert dialog
	 */
	public static android.app.AlertDialog createErrorDialog(Context context,
			Exception exception, String defaultError, boolean shouldAllowSkip,
			ErrorDialogCallback callback) {
		// Retry is offered for an MxCommException, or for an MxServerException whose getCode() is
		// 1084. Any other server code, and any other exception, gets no retry button.
		boolean shouldAllowRetry = exception instanceof MxCommException
				|| (exception instanceof MxServerException && ((MxServerException) exception)
						.getCode() == 1084);
		boolean shouldAllowOverwrite = exception instanceof FileAlreadyExistsException;
		// This assert runs only when assertions are enabled. If both flags were ever true, the
		// if/else below would still show overwrite and drop retry.
		assert (!shouldAllowRetry || !shouldAllowOverwrite);

		// The message comes from getErrorMessage, so defaultError is shown whenever the exception
		// matches none of its branches or is null.
		String error = getErrorMessage(context, exception, defaultError);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context)
				.setTitle(R.string.dlg_title_generic_error).setMessage(error);

		// Should we allow the user to skip this one?
		if (shouldAllowSkip) {
			// Skip takes the neutral slot. This leaves the positive slot free for overwrite or
			// retry and the negative slot for cancel.
			builder.setNeutralButton(R.string.button_skip,
					new ErrorDialogSkipListener(callback));
		}

		// Always allow the activity to call it quits.
		builder.setNegativeButton(android.R.string.cancel,
				new ErrorDialogCancelListener(callback));

		// Offer overwriting an existing file, otherwise retrying a
		// transient error.
		if (shouldAllowOverwrite) {
			// There is at most one positive button: overwrite for a FileAlreadyExistsException,
			// otherwise retry. When neither applies, the dialog has no positive button, only
			// cancel and perhaps skip.
			builder.setPositiveButton(R.string.button_overwrite,
					new ErrorDialogOverwriteListener(callback));
		} else if (shouldAllowRetry) {
			builder.setPositiveButton(R.string.button_retry,
					new ErrorDialogRetryListener(callback));
		}

		// Cancelling the dialog without a button, for example with the back key, reaches
		// callback.onCancel just as the cancel button does. So the callback sees a cancel either
		// way.
		builder.setOnCancelListener(new ErrorDialogDismissListener(callback));

		builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());

		// The dialog is created and then shown here, so the returned dialog is already visible and
		// the caller can dismiss it.
		android.app.AlertDialog dlg = builder.create();
		dlg.show();
		return dlg;
	}

	/**
	 * Pops up an error dialog.
	 * 
	 * @param activity
	 *            the activity that requires an error dialog
	 * @param exception
	 *            the exception
	 * @param defaultError
	 *            the default error message in case we cannot resolve it
	 * @param listener
	 *            dismissal listener
	 * @return the error dialog, or null if the activity was finishing
	 */
	public static Dialog showErrorDialog(Context activity,
			Exception exception, String defaultError,
			DialogInterface.OnDismissListener listener) {
		// Only an Activity context can be checked for finishing. A finishing activity gets no
		// dialog and null is returned, so callers must allow for null; any other Context always
		// gets a dialog.
		if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
			return null;
		}

		String message = getErrorMessage(activity, exception, defaultError);

		// The dismiss listener is passed straight through and may be null.
		return showMessageDialog(activity, message, listener);
	}

	/**
	 * Shows a dialog with the given error.
	 * 
	 * @param activity
	 *            the activity that requires an error dialog
	 * @param errorMessage
	 *            the error message to display
	 * @param listener
	 *            a dismissal listener
	 * @return the dialog
	 */
	public static Dialog showMessageDialog(Context activity,
			String errorMessage, DialogInterface.OnDismissListener listener) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				activity);

		builder.setTitle(R.string.dlg_title_generic_error);
		builder.setMessage(errorMessage);
		// The OK button has no click listener, so pressing it simply dismisses the dialog. That
		// dismissal is when a listener given here fires.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());

		android.app.AlertDialog alert = builder.create();
		// The listener is set on the created dialog rather than the builder, and it fires on any
		// dismissal: OK, the back key or a dismiss() call. A null listener leaves the dialog
		// without one.
		if (listener != null) {
			alert.setOnDismissListener(listener);
		}
		alert.show();

		return alert;
	}

	/**
	 * Returns a adequate error message for the exception given.
	 * 
	 * @param context
	 *            the context the error will be displayed in
	 * @param e
	 *            the exception
	 * @param defaultMessage
	 *            the default message to return in case we cannot resolve it
	 * @return the error message
	 */
	public static String getErrorMessage(Context context, Exception e,
			String defaultMessage) {
		// The default is returned unchanged when no branch matches, which includes a null
		// exception because instanceof is false for null. Branches are tested top to bottom and
		// the first match wins, so an exception that passes two tests gets the earlier message.
		String errorMessage = defaultMessage;
		if (e instanceof UnreadableZipException) {
			UnreadableZipException unreadableZipException = (UnreadableZipException) e;
			errorMessage =

			context.getString(R.string.error_cannot_read_zip,
					unreadableZipException.getZipFileName());
		} else if (e instanceof UnsupportedActionException) {
			UnsupportedActionException unsupportedException = (UnsupportedActionException) e;
			errorMessage = context.getString(R.string.error_unsupported_action,
					unsupportedException.getRepositoryName());
		} else if (e instanceof ActivityNotFoundException) {
			errorMessage = context
					.getString(R.string.error_no_application_found);
		} else if (e instanceof InvalidNameException) {
			InvalidNameException invalidNameException = (InvalidNameException) e;
			errorMessage = context.getString(R.string.error_invalid_name,
					invalidNameException.getInvalidName());
		} else if (e instanceof CopyIntoSelfException) {
			errorMessage = context
					.getString(R.string.error_could_not_copy_move_folder_into_itself);
		} else if (e instanceof FolderCreationException) {
			FolderCreationException folderException = (FolderCreationException) e;
			errorMessage = context.getString(
					R.string.error_could_not_create_folder_format,
					folderException.getFolderName());
		} else if (e instanceof FileCreationException) {
			// For a FileCreationException the context chooses the text. A SaveFileAsActivity names
			// its own getFileName() instead of the exception's; PasteActivity and OpenActivity get
			// fixed messages with no name; any other context uses the file name the exception
			// carries.
			if (context instanceof SaveFileAsActivity) {
				errorMessage = context.getString(
						R.string.error_could_not_create_file_format,
						((SaveFileAsActivity) context).getFileName());
			} else if (context instanceof PasteActivity) {
				errorMessage = context.getString(R.string.error_copy_file_dlg_title);
			} else if (context instanceof OpenActivity) {
			  errorMessage = context.getString(R.string.document_cannot_be_opened);
			} else {
				FileCreationException fileCreationException = (FileCreationException) e;
				errorMessage = context.getString(
						R.string.error_could_not_create_file_format,
						fileCreationException.getFileName());
			}
		} else if (e instanceof ArchiveCreationException) {
			ArchiveCreationException archiveException = (ArchiveCreationException) e;
			errorMessage = context.getString(
					R.string.error_could_not_create_archive_format,
					archiveException.getArchiveName());
		} else if (e instanceof DirectoryNotWritableException) {
			DirectoryNotWritableException directoryNotWritableException = (DirectoryNotWritableException) e;
			errorMessage = context.getString(
					R.string.error_destination_directory_not_writable,
					directoryNotWritableException.getDirectoryName());
		} else if (e instanceof FileNotFoundException) {
			FileNotFoundException fileNotFoundException = (FileNotFoundException) e;
			errorMessage = context.getString(
					R.string.error_could_not_find_file_format,
					fileNotFoundException.getFileName());
		} else if (e instanceof RenameException) {
			RenameException renameException = (RenameException) e;
			errorMessage = context.getString(R.string.error_rename_failed,
					renameException.getOldName(), renameException.getNewName());
		} else if (e instanceof InvalidFileNameCharacterException) {
			InvalidFileNameCharacterException invalidFileNameCharacterException = (InvalidFileNameCharacterException) e;
			errorMessage = context
					.getString(R.string.error_name_contains_invalid_character,
							invalidFileNameCharacterException
									.getInvalidCharacter());
		} else if (e instanceof DeleteException) {
			DeleteException deleteException = (DeleteException) e;
			errorMessage = context.getString(
					R.string.error_could_not_delete_format,
					deleteException.getFileName());
		} else if (e instanceof FileAlreadyExistsException) {
			FileAlreadyExistsException fileAlreadyExistsException = (FileAlreadyExistsException) e;
			errorMessage = context.getString(
					R.string.error_file_already_exists_format,
					fileAlreadyExistsException.getFileName());
		} else if (e instanceof UnsupportedTypeException) {
			UnsupportedTypeException unsupportedTypeException = (UnsupportedTypeException) e;
			String typeString;
			// A non-empty file name yields a dot followed by MimeTypes.getExtension of that name.
			// An empty name falls back to the exception's MIME type string, and either form fills
			// the same slot beside the repository name.
			if (unsupportedTypeException.getFileName().length() > 0) {
				typeString = "." + MimeTypes.getExtension(unsupportedTypeException.getFileName());
			} else {
				typeString = unsupportedTypeException.getMimeType();
			}
			errorMessage = context.getString(R.string.error_unsupported_type,
					unsupportedTypeException.getRepositoryName(), typeString);
		} else if (e instanceof NoDiskSpaceException) {
			errorMessage = context.getString(R.string.error_no_disk_space);
		} else if (e instanceof MxCommException) {
			errorMessage = context.getString(R.string.error_could_not_connect);
		} else if (e instanceof MxServerException) {
			MxServerException mxServerException = (MxServerException) e;
			// A user message carried by the server exception takes precedence over any code
			// mapping and is shown as it is.
			if (mxServerException.getUserMessage() != null) {
				errorMessage = mxServerException.getUserMessage();
			} else {
				// Several codes share one message: one group of codes gives the API failure text,
				// another the login failure text, and two codes give the token text. Moving a code
				// between cases changes only which text it gets.
				switch (mxServerException.getCode()) {
				case 1001:
				case 1002:
				case 1008:
					errorMessage = context.getString(R.string.error_api_failure);
					break;
				case 1057:
				case 1058:
				case 1059:
				case 1016:
					errorMessage = context.getString(R.string.error_login_failure);
					break;
				case 1082:
				case 1083:
					errorMessage = context
							.getString(R.string.error_mx_call_requires_token);
					break;
				case 1007:
					errorMessage = context.getString(R.string.error_file_or_folder_not_found);
					break;
				case 5000:
					errorMessage = context.getString(R.string.error_action_not_supported);
					break;
				default:
					// An unmapped code is logged and keeps the default message that was passed in.
					AppLog.errorMessage("Got unmapped MxServerException: "
							+ mxServerException);
					break;
				}
			}
		}
		return errorMessage;
	}

}
