/*
 * Opens the single MxFile that is passed as the serializable "file" extra. Other screens call
 * launch, which may run an update check instead, or ask about restoring a backup before starting
 * this activity. onCreate refuses when storage is low, records the file in the recent-documents
 * list, and asks the file store for the file's details, with OpenFileCallback and a
 * ProgressController driving the progress dialog. The static accessors let helper listeners reach
 * private state such as the file and the dialog. resolveUri picks the URI to hand on, and
 * onDestroy removes the temporary APK copy once the activity is finishing.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qo.android.R;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.MxCommException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AlertDialogBuilder;
import unnamed.ActivityRunnable;
import unnamed.AppLog;
import unnamed.ArchiveStreams;
import unnamed.BackupManager;
import unnamed.BackupManagerHolder;
import unnamed.Cancellable;
import unnamed.EscherShapeUtils;
import unnamed.ErrorDialogs;
import unnamed.FeedbackDialog;
import unnamed.FileSystemManager;
import unnamed.FileTransferRequest;
import unnamed.IntentLaunchDialogListener;
import unnamed.MediaFileUtils;
import unnamed.MimeTypes;
import unnamed.OpenActivityCancelDismissListener;
import unnamed.OpenActivityCancelListener;
import unnamed.OpenActivityFinishDismissListener;
import unnamed.OpenFileCallback;
import unnamed.PathOps;
import unnamed.ProgressBarDialog;
import unnamed.ProgressController;
import unnamed.RestoreFile;
import unnamed.ResourceIds;

public class OpenActivity extends Activity {
	private static final String TAG = OpenActivity.class.getSimpleName();
    // A reference to the current context.
    public Context context;
    // the file to open
    private MxFile file;
    // Progress dialog
    private ProgressBarDialog progressDialog;

	/**
	 * Static bridge so code outside this class can reach the private resolveUri for a given
	 * activity.
	 */
	public static Uri resolveUriFor(OpenActivity openActivity, FileTransferRequest updateRequest) throws IOException {
		return openActivity.resolveUri(updateRequest);
	}
    
	/**
	 * Checked in order: a media-store URI for a local source wins; an APK with a local source is
	 * used as is; any other APK is copied into a temporary file; everything else uses the target
	 * URI unchanged.
	 */
	private Uri resolveUri(FileTransferRequest updateRequest) throws IOException {
		Uri resolvedUri;
		
		final MxFile file = updateRequest.target;
		final String mimeType = file.getMimeType();
		Uri targetUri = file.getUri();
		
		Uri sourceUri = updateRequest.source.getUri();
		if("file".equals(sourceUri.getScheme())) {
			// Only a non-null media-store match short-circuits; otherwise the mime-type checks
			// below still run.
			Uri mediaUri = MediaFileUtils.findMediaUri(this, sourceUri.getPath());
			if(mediaUri != null) {
				resolvedUri = mediaUri;
				return resolvedUri;
			}
		}

        if (mimeType.equalsIgnoreCase("application/vnd.android.package-archive"))
        {
            if(sourceUri.getScheme().equals("file")) {
                resolvedUri = sourceUri;
                return resolvedUri;
            }

            // Copy the apk to a temporary file and open that instead
            File apkFile = getTempApkFile();
            File dir = apkFile.getParentFile();
            // mkdirs returns false when the directory already exists, so isDirectory tells that
            // case apart from a real failure.
            if(!apkFile.getParentFile().mkdirs() && !dir.isDirectory()) {
                throw new IOException("Could not create directory " + dir);
            }

            InputStream is = null;
            FileOutputStream os = null;

            try {
                is = getContentResolver().openInputStream(targetUri);

                os = new FileOutputStream(apkFile);

                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                }
            }
            finally {
                // Runs even if the copy throws, closing the output stream before the input stream.
                EscherShapeUtils.closeOutputStream(os);
                EscherShapeUtils.closeInputStream(is);
            }

            // The directory is made searchable and the file readable by everyone, so processes
            // other than this app can open the copy.
            dir.setExecutable(true, false);
            apkFile.setReadable(true, false);
            resolvedUri = Uri.fromFile(apkFile);
            return resolvedUri;
        }
		else {
	        resolvedUri = targetUri;
	        return resolvedUri;
		}
	}

	public static MxFile getFile(OpenActivity openActivity) {
		return openActivity.file;
	}

	/**
	 * Only errors that are not MxCommException remove the file from the recent documents and
	 * favorites and refresh the widgets. Every error then shows a dialog whose dismiss listener
	 * finishes this activity.
	 */
	public static void handleError(OpenActivity openActivity, Exception e) {
		if ((!(e instanceof MxCommException)) && (openActivity.file != null)) {
			
			((MxApplication) openActivity.getApplication()).getAccountManager().removeUri(openActivity.file.getUri());
			PathOps.removeFavorite(openActivity.context, openActivity.file.getUri());

			PathOps.updateWidgets(openActivity.context, (int[]) null);
		}
    	
    	String msg = openActivity.getString(R.string.error_could_not_open_file);
		ErrorDialogs.showErrorDialog(openActivity, e, msg, new OpenActivityFinishDismissListener(openActivity));
	}
	
    public static void launch(Activity activity, MxFile file, String queryUrl, int requestCode) {
    	
    	boolean launchedUpdateDialog = false;
        // With an update URL and a known extension, only ActivityRunnable is posted to the UI
        // thread, and OpenActivity is not started from here.
        if (queryUrl != null && MimeTypes.isKnownExtension(MimeTypes.getExtension(file.getName()))) {
            activity.runOnUiThread(new ActivityRunnable(activity));
            launchedUpdateDialog = true;
        }
        if (!launchedUpdateDialog) {
            final Intent intent = new Intent(activity, OpenActivity.class);
            intent.putExtra("file", file);
            intent.putExtra("com.lormelio.android.UpdatesURL", queryUrl);
            
            String path = file.getUri().getPath();
            
            // The global BackupManager is pointed at this file's path before its restore state is
            // checked.
            BackupManager manager = BackupManagerHolder.instance;
            manager.restoreFile = new RestoreFile(path);
            manager.path = path;

            // Reads the same shared instance again, so the check applies to the RestoreFile built
            // just above.
            BackupManager currentManager = BackupManagerHolder.instance;
            boolean isRestorable = currentManager.restoreFile != null && currentManager.restoreFile.isRestorable();
            if (isRestorable) {
        		String fileName = file.getName();
				
	            // Options for the restore message dialog		
        		String[] restoreOptions = new String[2];
        		restoreOptions[0] = activity.getString(
        			ResourceIds.stringId("restore_failed_message"));
        		restoreOptions[1] = activity.getString(
        			ResourceIds.stringId("ignore"));
        	
        		// Title of restore message dialog
        		String dlgTitle = activity.getString(ResourceIds.stringId("restore_dlg_title"), fileName);
	           	// Single-choice dialog with the first option preselected.
	           	// IntentLaunchDialogListener holds the Intent and requestCode so it can start the
	           	// activity once the user chooses.
	           	new AlertDialog.Builder(activity)
	           	.setTitle(dlgTitle)
	           	.setSingleChoiceItems(restoreOptions, 0, new IntentLaunchDialogListener(intent, activity, requestCode))
	           	.create()
	           	.show();	
			
			} else {
		        // The result comes back to the calling activity under the caller's requestCode.
		        activity.startActivityForResult(intent, requestCode); 	
			}

        }
    } 		
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		onActivityResultOpenActivity(requestCode, resultCode, intent);
	}
	
	/**
	 * Only request code 101 is handled, by showing feedback if needed and then finishing; other
	 * results are ignored.
	 */
	protected void onActivityResultOpenActivity(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 101: {
			FeedbackDialog.showFeedbackIfNeeded(this);

			this.finish();
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        onCreateOpenActivity(savedInstanceState);
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
	}
	
	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
	}
	
	protected void onCreateOpenActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.context = this;
        
        // Without the extra the activity finishes at once, before any recent-documents or
        // file-store work.
        file = (MxFile) getIntent().getSerializableExtra("file");
        if (file == null) {
        	AppLog.reportError(TAG, "Must pass MxFile to open in serializable extra file");
        	finish();
        	return;
        }

		// On low storage only an OK dialog is shown, and dismissing it runs
		// OpenActivityCancelDismissListener; the file is neither recorded nor loaded.
		if (MediaFileUtils.isLowStorage()) {
			String message = getString(ResourceIds.stringId("error_no_memory"));

			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setPositiveButton(android.R.string.ok, null);
			builder.setMessage((CharSequence) message);
			
			Dialog dialog = builder.create();
			dialog.setOnDismissListener(new OpenActivityCancelDismissListener(this));
			dialog.show();
			
			return;
		}
        
        getIntent().getStringExtra("com.lormelio.android.UpdatesURL");
        
        boolean openedFromWidget = getIntent().getBooleanExtra("com.lormelio.android.openedFromWidget", false);
        // A widget launch uses addSilently and any other launch uses addAndNotify; either way the
        // file goes into the recent-documents list.
        if (openedFromWidget) {
        	// When selecting file from the widget, we should add the file to the top of recent docs list.
        	// When widget is shown again user can see the just-selected file.
        	((MxApplication) getApplication()).getAccountManager().addSilently(file);
        } else {
        	((MxApplication) getApplication()).getAccountManager().addAndNotify(file);
        }
        
        String message = getString(R.string.dlg_title_opening_file_format, file.getName());

		progressDialog = new ProgressBarDialog(this);
		progressDialog.setTitle(message);

		OpenFileCallback callback = new OpenFileCallback(this, openedFromWidget);
		
		ProgressController progressController = new ProgressController(
				this, progressDialog,
				R.string.dlg_title_opening_file_format, R.string.progress_format,
				R.string.error_could_not_open_file, R.string.progress_format_indeterminate, null);
		
		// The dialog is shown for non-file URIs and archive URIs. Plain local files open without
		// it, but it is still created so the listeners and onDestroy can use it.
		if (!"file".equals(file.getUri().getScheme()) || ArchiveStreams.hasArchiveParams(file.getUri())) {
			progressDialog.show();
		}

		FileSystemManager fileStore = ((MxApplication) getApplication()).getFileStore();
		// The returned Cancellable is wired to the dialog's cancel listener only after the request
		// has started.
		Cancellable cancellable = fileStore.getFileDetails(file, callback, progressController);
	
		progressDialog.setOnCancelListener(new OpenActivityCancelListener(this, cancellable));
	}

	@Override
	public void onDestroy() {
        onDestroyOpenActivity();
	}
	
	protected void onDestroyOpenActivity() {
		super.onDestroy();
		
		// Cleanup happens only when finishing, so a destroy caused by a configuration change keeps
		// the temporary APK.
		if (isFinishing()) {
			// getTempApkFile reads file, so a null file skips the lookup.
			File apkFile = file != null ? getTempApkFile() : null;
			if (apkFile != null && apkFile.exists()) {
				apkFile.delete();
				// Removes the per-file parent directory too; File.delete on a directory only
				// succeeds when it is empty.
				apkFile.getParentFile().delete();
			}
			
	        if (progressDialog != null && progressDialog.isShowing()) {
	        	progressDialog.dismiss();
	        }
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private File getTempApkFile() {
    	// Yields cacheDir/.mx-temp-apk-<encoded URI>/<encoded name>, so a file named "a b.apk"
    	// becomes "a%20b.apk" in its own directory for each source URI.
    	return new File(new File(getCacheDir(), ".mx-temp-apk-" + Uri.encode(file.getUri().toString())), Uri.encode(file.getName()));
	}
    
    public static ProgressBarDialog getProgressDialog(OpenActivity openActivity) {
		return openActivity.progressDialog;
	}

	public static String getTag() {
		return TAG;
	}
}
