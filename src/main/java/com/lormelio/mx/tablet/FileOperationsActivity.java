/*
 * Hands file actions on to other screens: picking files, pasting from a URI and opening a file
 * each start another activity with this one as the context. onCreate caches the application's
 * clipboard and file store, so getClipboard and getFileCache return null until it has run.
 * getAccountManager instead asks the application on every call.
 */
package com.lormelio.mx.tablet;

import android.net.Uri;
import android.os.Bundle;

import com.lormelio.mx.Clipboard;
import com.lormelio.mx.MxActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.PickActivity;
import com.lormelio.mx.engine.MxFile;

import unnamed.FileSystemManager;
import unnamed.PathOps;
import unnamed.RecentDocsList;

public class FileOperationsActivity
	extends MxActivity
{

	@Override
	public final Clipboard getClipboard()
	{
		return this.clipboard;
	}

	@Override
	public final FileSystemManager getFileCache()
	{
		return this.fileEngine;
	}

	@Override
	public final RecentDocsList getAccountManager() {
		return ((MxApplication)this.getApplication()).getAccountManager();
	}

	@Override
	public void onItemSelected(
		int pos)
	{
	}
    
	public final void pickFiles(MxFile[] files)
	{
		PickActivity.start(this, files);
	}
	
	public final boolean isPickMode() 
	{
		return PathOps.isPick(this.getIntent());
	}

	public final void pasteFrom(Uri uri) 
	{
		PasteActivity.start(FileOperationsActivity.this, uri, null);
	}

	public final void openFile(MxFile file)
	{
    	// The update URL is read from this activity's own launching intent on each call, so it is
    	// null when that intent lacks the extra.
    	OpenActivity.launch(FileOperationsActivity.this, file, this.getIntent().getStringExtra("com.lormelio.android.UpdatesURL"), 14);
	}
        
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.clipboard = ((MxApplication)this.getApplication()).getClipboard();
        this.fileEngine = ((MxApplication)this.getApplication()).getFileStore();
        // Defaults to -1 when the launching intent carries no app_name_index extra.
        this.appNameIndex = this.getIntent().getIntExtra("app_name_index", -1);
	}

	private int appNameIndex;
	private Clipboard clipboard;
    public FileSystemManager fileEngine;
}
