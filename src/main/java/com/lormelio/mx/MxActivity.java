/*
 * Base class for the file-browsing screens. It hands subclasses the clipboard, file store and
 * recent-documents list, which all live in MxApplication and are shared by every activity. It
 * builds a MimeTypeFilter from the Intent that launched the screen. It creates the locale date and
 * time formats lazily and keeps them, and it puts a single file on the shared clipboard as a copy
 * or a cut, with a toast. The integer viewMode chooses between list mode (0) and cover flow (1).
 */
package com.lormelio.mx;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.qo.android.R;
import com.lormelio.mx.coverflow.CoverFlowView;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;

import java.text.DateFormat;
import java.util.HashSet;
import java.util.Set;

import unnamed.FileSystemManager;
import unnamed.ItemSelectionListener;
import unnamed.MimeTypes;
import unnamed.PopupToolbar;
import unnamed.RecentDocsList;
import unnamed.ResourceIds;
import unnamed.AppLog;
import unnamed.ToastUtils;

/**
 * Abstract, so only concrete subclasses are started. Nothing here assigns the view fields or
 * viewMode apart from its initial value.
 */
public abstract class MxActivity extends Activity implements ItemSelectionListener {
	protected PopupToolbar engine;
	
	public CoverFlowView coverFlowView;
	public ListView fileList;
	protected ViewSwitcher viewSwitcher;
	/** The display mode, initialized to list mode (list view is the default view) */
	protected int viewMode = 0;
	
	/**
	 * The cast requires getApplication() to return an MxApplication; any other Application class
	 * makes this throw ClassCastException.
	 */
	protected Clipboard getClipboard() {
		return ((MxApplication) getApplication()).getClipboard();
	}
	
	/**
	 * Builds a MimeTypeFilter from the mime type and the "filter" extra of this activity's Intent.
	 * @return a MimeTypeFilter.
	 */
	protected final MimeTypeFilter getMimeTypeFilter() {
		// This stays null unless the Intent carries a type or a "filter" extra. In that case the
		// filter is built from null instead of an empty array.
		Set<String> mimeTypes = null;
		String mimeType = getIntent().getType();
		if (mimeType != null) {
			// A HashSet drops duplicates, so if the Intent's type also appears among a filter's
			// equivalents it is passed only once.
			mimeTypes = new HashSet<String>();
			mimeTypes.add(mimeType);
		}
		// "*" indicates that any mime type should be accepted.
		if (getIntent().hasExtra("filter")) {
			if (mimeTypes == null) {
				mimeTypes = new HashSet<String>();
			}
			// hasExtra only checks that the key is present. The extra must be a String array; a
			// value of another type comes back as null here and the loop then throws.
			String[] filters = getIntent().getStringArrayExtra("filter");
			for (String filter : filters) {
				if (filter.equals("*")) {
					mimeTypes.add("*/*");
				} else {
					// We map an extension (like doc) to a list of mime types
					mimeTypes.addAll(MimeTypes.getEquivalentMimeTypes(filter));
				}
			}
		}

		
		if (mimeTypes == null) {
			return new MimeTypeFilter(null);
		} else {
			return new MimeTypeFilter(mimeTypes.toArray(new String[mimeTypes.size()]));
		}
	}
	
	public FileSystemManager getFileCache() {
		return ((MxApplication) getApplication()).getFileStore();
	}

	public RecentDocsList getAccountManager() {
		return ((MxApplication) getApplication()).getAccountManager();
	}

	/** The Medium Date Format. */
	DateFormat mediumDateFormat;

	/** The Time Date Format. */
	DateFormat timeDateFormat;
	
	
	/**
	 * Returns the TimeFormat.
	 * @return the TimeFormat.
	 */
	public final DateFormat getTimeFormat() {
		// Built once for each activity instance from the user's locale and settings on first use.
		// A settings change while this instance lives is not seen.
		if (timeDateFormat == null) {
			timeDateFormat = android.text.format.DateFormat.getTimeFormat(this);
		}
		return timeDateFormat;
	}
	
	/**
	 * Copies the given file to the clipboard.
	 * @param fileToCopy The file to copy.
	 */
	protected final void copyFile(MxFile fileToCopy) {
		// Puts this one file on the application-wide clipboard in copy mode. PasteActivity later
		// reads the same clipboard's files and isCutting() to decide between copy and move.
		getClipboard().set(null, new MxFile[] {fileToCopy});

		// Although this method should only be called on a single file, continue to pass the array size. This statement is always
		// true, and properly pluralizes the text
		String msgFormat = getString(R.string.toast_file_copied);
		int fileCount = 1;
		String msg = String.format(msgFormat, fileCount);
		ToastUtils.makeToast(MxActivity.this, msg, Toast.LENGTH_SHORT).show();
		AppLog.verbose("TESTPOINT: File successfully copied");
	}
	
	
	
	/**
	 * Returns the MediumDateFormat.
	 * @return the MediumDateFormat.
	 */
	public final DateFormat getMediumDateFormat() {
		if (mediumDateFormat == null) {
			mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(this);
		}
		return mediumDateFormat;
	}
	
	/**
	 * Cuts the given file to the clipboard.
	 * @param fileToCut The file to cut.
	 */
	protected final void cutFile(MxFile fileToCut) {
		// Same as copyFile, but setCut marks the clipboard as a cut, so the next paste moves the
		// file instead of copying it.
		getClipboard().setCut(null, new MxFile[] {fileToCut});

		// Although this method should only be called on a single file, continue to pass the array size. This statement is always
		// true, and properly pluralizes the text
		String msgFormat = getString(R.string.toast_file_cut);
		int fileCount = 1;
		String msg = String.format(msgFormat, fileCount);
		ToastUtils.makeToast(MxActivity.this, msg, Toast.LENGTH_SHORT).show();
		AppLog.verbose("TESTPOINT: File successfully cut");
	}
	
	/**
	 * @return True if the current mode is cover flow.
	 */
	protected final boolean isCoverFlowMode() {
		// Any viewMode other than 0 or 1 makes both isCoverFlowMode and isListMode false.
		return viewMode == 1;
	}

	/**
	 * @return True if the current mode is list view.
	 */
	protected final boolean isListMode() {
		return viewMode == 0;
	}

	/**
	 * Returns whether the device is a tablet or a phone.
	 *
	 * @return True if the device is a tablet device, false otherwise.
	 */
	public final boolean isTablet( )
	{
		// The mask keeps only the screen-size bits. Large and extra-large layouts compare at or
		// above SCREENLAYOUT_SIZE_LARGE, so a normal-size phone returns false.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		return (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		findViewById(ResourceIds.viewId("rootlayout"));
		super.onSaveInstanceState(bundle);
	}
	
}
