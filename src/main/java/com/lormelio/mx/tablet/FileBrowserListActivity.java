/*
 * Lets the user browse folders to choose a destination for the files passed in the intent,
 * enabling the copy and move buttons only when the chosen folder can accept them. Each folder is
 * loaded asynchronously through the application's file service while progress dialog 0 is shown,
 * and the result arrives in onSuccess or onError. onSuccess lists only subfolders, with a null
 * first row that leads back up, and pushes the folder onto folderHistory, which onListItemClick
 * pops to go back. finishWithResult returns the current folder's URI and restrictions to the
 * caller.
 */
package com.lormelio.mx.tablet;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qo.android.R;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.MxFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;

import unnamed.AsyncCallback;
import unnamed.BitmapUtils;
import unnamed.Cancellable;
import unnamed.ErrorDialogs;
import unnamed.FileBrowserCancelListener;
import unnamed.FileBrowserDismissListener;
import unnamed.FileBrowserFirstButtonListener;
import unnamed.FileBrowserSecondButtonListener;
import unnamed.FileShareAdapter;
import unnamed.FileSystemManager;
import unnamed.FolderFirstComparator;
import unnamed.MxFileBuilder;
import unnamed.RecentDocsFileSystem;
import unnamed.ResourceIds;

public class FileBrowserListActivity extends ListActivity implements AsyncCallback {
	/**
	 * Restrictions from the intent; they apply only to the first folder listed.
	 */
	private String[] restrictions;
	private MxFile currentFolder;
	/**
	 * Files to be copied or moved, read from the intent in onCreate.
	 */
	private MxFile[] sourceFiles;
	/**
	 * Every entry of the current folder, files included, used in the copy overlap check.
	 */
	private MxFile[] listedFiles;
	/**
	 * Stack of folders shown so far; the top is the folder currently listed.
	 */
	private ArrayList folderHistory;
	private Button copyButton;
	private Button moveButton;
	/**
	 * Layout width of the root saved in onCreate, restored once the first listing arrives.
	 */
	private int originalWidth;
	/**
	 * Pending load, cancelled when another folder is opened or the activity pauses.
	 */
	private Cancellable currentLoad;
	
	private FileSystemManager getFileService() {
		Application app = this.getApplication();
		MxApplication mxApp = (MxApplication)app;
		return mxApp.getFileStore();
	}
	
	/**
	 * currentFolder changes at once, before the load finishes; a previous load is cancelled so
	 * only the newest can deliver a result. A null folder does nothing.
	 */
	private void openFolder(MxFile folder) {
		if (folder != null) {
			showDialog(0);
			if (currentLoad != null) {
				currentLoad.cancel();
			}
			currentFolder = folder;
			currentLoad = getFileService().openFile(folder.getUri(), this);
		}
	}
	
	public static void finishWithResult(FileBrowserListActivity activity, int result) {
		Intent data = new Intent(activity.getIntent());
		// Called only after a folder has been opened, since currentFolder must be set.
		data.setData(activity.currentFolder.getUri());
        if (activity.currentFolder.getRestrictions() != null) {
            data.putExtra("com.lormelio.android.Restrictions", activity.currentFolder.getRestrictions());
        }
		activity.setResult(result, data);
		activity.finish();
	}

	@Override
	public final void onSuccess(Object obj) {
		MxFile[] contents = (MxFile[])obj;
		dismissDialog(0);
		
		RelativeLayout toSize = (RelativeLayout)findViewById(ResourceIds.viewId("browser_root"));
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		// Height becomes two thirds of the smaller screen side in integer steps: for 800x1280, 800
		// / 3 = 266, giving 532.
		int minScreenDim = (metrics.widthPixels < metrics.heightPixels) ? metrics.widthPixels : metrics.heightPixels;
		toSize.getLayoutParams().width = originalWidth;
		toSize.getLayoutParams().height = (minScreenDim / 3) * 2;
		toSize.requestLayout();

		// Sorted before listedFiles is set, so the full list and the shown list share one order.
		Arrays.sort(contents, new FolderFirstComparator());
		listedFiles = contents;

		ArrayList invalidatedContents = new ArrayList(Arrays.asList(contents));
		// Walks backwards so that removing an entry does not shift those still to be checked.
		for (int i = invalidatedContents.size() - 1; i >= 0; i--) {
			MxFile child = (MxFile)invalidatedContents.get(i);
			if (!child.isDirectory()) {
				invalidatedContents.remove(i);
			}
		}
		if (folderHistory.size() > 0) {
			// The null row stands for going up; it is omitted for the first folder, which has
			// nowhere to go back to.
			invalidatedContents.add(0, null);
		}

		String currentRestrictions[] = null;
		// Subfolders use their own restrictions, while the first folder uses those passed in the
		// intent.
		if (folderHistory.size() > 0 && currentFolder != null) {
			currentRestrictions = currentFolder.getRestrictions();
		} else {
			currentRestrictions = restrictions;
		}
		boolean allDownloaded = FileManagerActivity.allReadable(sourceFiles);
		boolean canMoveFiles = FileManagerActivity.canMoveAll(sourceFiles, true, currentFolder.getUri(), currentRestrictions, getFileService());
		boolean canPasteFiles = FileManagerActivity.canPasteAll(sourceFiles, currentFolder.getUri(), currentRestrictions, false, false, getFileService());
		// Copying also requires that none of the source files already appear in the listed folder.
		boolean canCopyFiles = canPasteFiles & FileManagerActivity.hasNoOverlap(sourceFiles, listedFiles);
		// NOTE: move out of recent docs is not allowed
		Uri input =  getIntent().<Uri>getParcelableExtra("com.lormelio.android.SourceUri");
		canMoveFiles = canMoveFiles & !RecentDocsFileSystem.isRecentUri(input);
		if (copyButton != null) {
			copyButton.setEnabled(allDownloaded && canCopyFiles);
		}
		if (moveButton != null) {
			// Moving needs every copy condition as well as the move permission.
			moveButton.setEnabled(canMoveFiles && canCopyFiles);
		}

		this.setListAdapter(new FileShareAdapter(this, invalidatedContents));
		
		// Pushed only after a successful load, so a failed or cancelled load leaves the history
		// unchanged.
		folderHistory.add(currentFolder);
		this.setTitle(currentFolder.getName());
	}
	
	@Override
	public final void onError(Exception error) {
		dismissDialog(0);
		// A cancelled load closes the browser with no result set; any other error returns result
		// code 40 with the error message in the intent.
		if (!(error instanceof CancellationException)) {
	        // Send the error message back to the caller.
	        String errorMsg = ErrorDialogs.getErrorMessage(this, error, this.getString(ResourceIds.stringId("error_no_services_available")));
	        Intent returnData = new Intent(this.getIntent());
	        returnData.putExtra("com.lormelio.android.ErrorMsg", errorMsg);
	        this.setResult(40, returnData);
	        
			
		}
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		onCreateFileBrowserListActivity(icicle);
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
		return onCreateDialogFileBrowserListActivity(id);
	}
	/**
	 * Dialog 0 is the cancelable loading indicator shown by openFolder; dialog 1 is a generic
	 * error alert; other ids go to the platform.
	 */
	protected Dialog onCreateDialogFileBrowserListActivity(int id) {
		Dialog dialog = null;
		if (id == 0) {
			ProgressDialog progDialog = new ProgressDialog(this);
			dialog = progDialog;
			progDialog.setTitle("");
			progDialog.setMessage(this.getString(R.string.text_loading));
			progDialog.setCancelable(true);
			progDialog.setOnCancelListener(new FileBrowserCancelListener(this));
			progDialog.setOnKeyListener(BitmapUtils.getSearchKeyListener());
	        progDialog.setIndeterminate(true);
		} else if (id == 1) {
			// Error dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(R.string.dlg_title_generic_error);
			builder.setMessage(R.string.error_no_services_available);
			builder.setPositiveButton(android.R.string.ok, null);
			builder.setOnKeyListener(BitmapUtils.getSearchKeyListener());

	        AlertDialog ad = builder.create();
			ad.setOnDismissListener(new FileBrowserDismissListener(this));
			dialog = ad;
		} else {
			dialog = super.onCreateDialog(id);

		}
		return dialog;
	}

	protected void onCreateFileBrowserListActivity(Bundle icicle) {
		super.onCreate(icicle);
		folderHistory = new ArrayList();
		setContentView(ResourceIds.layoutId("tbl_filebrowser_list_activity"));
		RelativeLayout toSize = (RelativeLayout)findViewById(ResourceIds.viewId("browser_root"));
		// The root is shrunk to 10x10 until the first listing arrives, and its real width is kept
		// for onSuccess.
		originalWidth = toSize.getLayoutParams().width;
		toSize.getLayoutParams().height = 10;
		toSize.getLayoutParams().width = 10;
		toSize.requestLayout();
		copyButton = (Button)findViewById(ResourceIds.viewId("copy_button"));
		copyButton.setOnClickListener(new FileBrowserFirstButtonListener(this));
		moveButton = (Button)findViewById(ResourceIds.viewId("move_button"));
		moveButton.setOnClickListener(new FileBrowserSecondButtonListener(this));
		
		Intent intent = this.getIntent();
		Uri searchPath = intent.getData();
		String folderName = intent.getStringExtra("name");
		Serializable passedRestrictions = intent.getSerializableExtra("com.lormelio.android.Restrictions");
		if (passedRestrictions != null) {
			restrictions = (String[])passedRestrictions;
		}


		// The file list extra must be present: a missing extra makes toArray fail.
		ArrayList sourceList = (ArrayList)intent.getSerializableExtra("com.lormelio.android.Files");
		sourceFiles = (MxFile[])sourceList.toArray(new MxFile[sourceList.size()]);

		// The starting folder is built from the intent's URI and name and marked as a directory so
		// it can be opened like any other folder.
		MxFileBuilder folderBuilder = new MxFileBuilder();
		folderBuilder.name = folderName;
		folderBuilder.mimeType = "application/directory";
		folderBuilder.uri = searchPath;
		openFolder(folderBuilder.build());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A null item is the up row added in onSuccess.
		Object obj = l.getItemAtPosition(position);
		if (obj == null) {
			if (folderHistory.size() > 0) {
				// The current folder is popped, then its parent is popped too, because onSuccess
				// pushes the parent again once it reloads. Example: [root, A, B] becomes [root]
				// while A loads, then [root, A].
				folderHistory.remove(folderHistory.size() - 1);
				if (folderHistory.size() > 0) {
					MxFile old = (MxFile)folderHistory.get(folderHistory.size() - 1);
					folderHistory.remove(folderHistory.size() - 1);
					openFolder(old);
				}
			}
		} else {
			MxFile file = (MxFile)obj;
			openFolder(file);
		}
	}
	
	@Override
	public void onPause() {
		onPauseFileBrowserListActivity();
	}
	protected void onPauseFileBrowserListActivity() {
        try {
            // dismissDialog throws when that dialog was never shown; both cases are ignored so
            // pausing never fails.
            this.dismissDialog(0);
        } catch (Exception ex) {
        }
        try {
            this.dismissDialog(1);
        } catch (Exception ex) {
        }
        // Cancelling here stops a load that would otherwise finish while the activity is paused.
        if (currentLoad != null) {
        	currentLoad.cancel();
        }
		super.onPause();
	}
	@Override
	public void onDestroy() {
		onDestroyFileBrowserListActivity();
	}
	
	protected void onDestroyFileBrowserListActivity() {
			super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		// handled is always false, so every result goes to the default handling.
		if (!handled) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}

	/**
	 * Returning false keeps the search key from opening search while browsing.
	 */
	@Override
	public boolean onSearchRequested() {
		// disable search
		return false;
	}



}
