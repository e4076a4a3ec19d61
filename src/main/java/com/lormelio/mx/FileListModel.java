package com.lormelio.mx;

import android.net.Uri;
import android.os.Bundle;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;

import unnamed.DateSortComparator;
import unnamed.FileSystemManager;
import unnamed.FolderFirstComparator;
import unnamed.ModelChangeListener;
import unnamed.NameComparator;
import unnamed.PathOps;
import unnamed.ReverseDateComparator;
import unnamed.SizeComparator;

public class FileListModel {
	/**
	 * Class-qualified key so the saved selection cannot clash with other Bundle entries.
	 */
	private static final String SELECTION_KEY = FileListModel.class.getName() + ".selection";

	public static enum SortBy { NAME, TYPE, SIZE, DATE, NONE }
	public static enum MultiselectMode { MULTISELECT_NONE, MULTISELECT_ALL, MULTISELECT_FILES_ONLY }
	/**
	 * Starts empty, not null, so loops over files do not need a null check.
	 */
	public MxFile[] files = new MxFile[0];
	private int selectedCount;
	public boolean dateDescending;

	private SortBy sortBy;
	private MultiselectMode multiselectMode;
	private ModelChangeListener listener;
	private ArrayList pendingSelection;
	private boolean hasSize;
	private boolean hasDate;

	/**
	 * Apply the given selection indices to the files and notify the listener,
	 * or keep them pending while there are no files.
	 *
	 * @param indicesList indices of the files to select, or null to clear the selection
	 */
	public void applySelectionIndices(ArrayList indicesList) {
		// With no files the indices are kept in pendingSelection and applied by the next setFiles
		// or setFilesQuietly.
		if (files != null && files.length > 0) {
			for (MxFile fl : files) {
				fl.setSelected(false);
			}

			selectedCount = 0;

			if (indicesList != null) {
				// Indices refer to the sorted order; an index past the end throws.
				for (Integer i : (ArrayList<Integer>) indicesList) {
					files[i].setSelected(true);
				}
				// Assumes indices are distinct; a duplicate would count one file twice.
				selectedCount = indicesList.size();
			}
			pendingSelection = null;
			notifyListener();
		} else {
			pendingSelection = indicesList;
		}
	}

	//--------------------------------------------------------------------------------------------
	//  Constructor
	//--------------------------------------------------------------------------------------------
	public FileListModel(MultiselectMode mode, SortBy sortByType) {
		multiselectMode = mode;
		selectedCount = 0;
		sortBy = sortByType;
		hasDate = false;
		hasSize = false;
	}

	//--------------------------------------------------------------------------------------------
	//  Getters
	//--------------------------------------------------------------------------------------------
	public final int getCount() {
		return (files == null) ? 0 : files.length;
	}

	public final int indexOfUri(Uri item) {
		for (int i = 0; i < files.length; i++) {
			if (PathOps.isSameUri(files[i].getUri(), item)) {
				return i;
			}
		}
		return -1;
	}

	public final MultiselectMode getMultiselectMode() {
		return multiselectMode;
	}

	public final SortBy getSortBy() {
		return sortBy;
	}

	public final MxFile getFile(int index) {
		MxFile file = null;

		if (files != null && index >= 0 && index < files.length) {
			file = files[index];
		}

		return file;
	}

	/** Returns all selected MxFile objects represented by the
	 * selection checkmarks.
	 * @return selected MxFile objects
	 */
	public final AbstractCollection getSelectedFiles() {
		// Result keeps the current sorted order of files.
		AbstractCollection column = new ArrayList<MxFile>();
		for (MxFile file : files) {
			if (file.isSelected()) {
				column.add(file);
			}
		}
		return column;
	}

	/** Returns all selected indices represented by the
	 * selection checkmarks.
	 * @return selected indices in order by numeric value,
	 *        suitable for use by {@link #applySelectionIndices}
	 */
	public final ArrayList getSelectedIndices() {
		ArrayList resultList = new ArrayList();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isSelected())
				resultList.add(new Integer(i));
		}
		return resultList;
	}

	/** Returns set of sort options that make sense to the current source of files.
	 * @return sort criteria set to which user can sort the files for best display
	 */
	public final EnumSet getAvailableSortOptions() {
		EnumSet sortOptions = EnumSet.of(SortBy.NAME, SortBy.TYPE);
		// Once found, hasSize and hasDate stay true for later file sets, so the scan runs only
		// until the first hit.
		if (!hasSize) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].getSizeLong() != null) {
					hasSize = true;
					break;
				}
			}
		}
		if (hasSize) {
			sortOptions.add(SortBy.SIZE);
		}

		if (!hasDate) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].getModified() != null) {
					hasDate = true;
					break;
				}
			}
		}
		if (hasDate) {
			sortOptions.add(SortBy.DATE);
		}

		return sortOptions;
	}

	/**
	 * Return an enum set of the intersection of the capabilities of the selected files.
	 *
	 * @param fileSystem For computing the capability.
	 * @return EnumSet containing capabilities of the selected files.
	 */
	public final EnumSet getCommonCapabilities(FileSystemManager fileSystem) {

		EnumSet<FileSystem.Capability> capabilities = EnumSet.allOf(FileSystem.Capability.class);

		// Iterate through the selected files
		for (MxFile mxf : (AbstractCollection<MxFile>) getSelectedFiles()) {

			// Removing the complement keeps only capabilities every selected file has; with no
			// selection all capabilities are returned.
			capabilities.removeAll(EnumSet.complementOf(
					fileSystem.getCapabilities(mxf.getUri())));
		}

		return capabilities;

	}

	//--------------------------------------------------------------------------------------------
	//  Selection handlers
	//--------------------------------------------------------------------------------------------
	public final void clearSelection() {
		if (files != null) {
			for (MxFile fl : files) {
				fl.setSelected(false);
			}
			selectedCount = 0;
		}
		pendingSelection = null;
		notifyListener();
	}

	public void toggleSelection(int index) {
		boolean isChecked = !files[index].isSelected();
		files[index].setSelected(isChecked);
		// Assumes index is valid; the count tracks flips rather than recounting.
		selectedCount += isChecked ? 1 : -1;
		notifyListener();
	}

	public void setSelected(int index, boolean isChecked) {
		// Only a real change updates the count and notifies, so repeated calls are harmless.
		if (files[index].isSelected() != isChecked) {
			files[index].setSelected(isChecked);
			selectedCount += isChecked ? 1 : -1;
			notifyListener();
		}
	}

	/**
	 * Remove all files whose uri starts with {@code uri} from the model.
	 *
	 * @param uri prefix of the uris of the files to remove
	 */
	public final void removeFilesUnderUri(Uri uri) {
		// Plain string prefix test, so "dir" also matches "dir2"; setFiles re-sorts and notifies.
		final String dirUriStr = uri.toString();
		ArrayList<MxFile> arr = new ArrayList(Arrays.asList(files));
		// Walks backwards so removing an entry does not shift ones not yet visited.
		for(int i = arr.size() - 1; i >= 0; i--) {
			MxFile file = arr.get(i);
			if(file.getUri().toString().startsWith(dirUriStr, 0)) {
				arr.remove(i);
			}
		}
		setFiles(arr.toArray(new MxFile[arr.size()]));
	}

	public final void saveState(Bundle outState) {
		// Selection is saved by uri, so restoreState works even if order or sort changes.
		HashSet<String> uris = new HashSet<String>();

		for (MxFile item : files) {
			if (item.isSelected()) {
				uris.add(item.getUri().toString());
			}
		}

		outState.putSerializable(SELECTION_KEY, uris);
	}

	public final void setMultiselectMode(MultiselectMode mulSelMode) {
		multiselectMode = mulSelMode;
	}

	public final void setSortBy(SortBy mSortBy) {
		if (!sortBy.equals(mSortBy)) {
			sortBy = mSortBy;
			sortFiles();
			notifyListener();
		}
	}

	public final void selectFile(MxFile file) {
		for (int i = 0; i < files.length; i++) {
			if (files[i].getUri().equals(file.getUri())) {
				FileListModel.this.setSelected(i, true);
				break;
			}
		}

		return;
	}

	/**
	 * Replace a file in the model. This method triggers a callback to
	 * the listener.
	 *
	 * @param oldFile the file to replace
	 * @param newFile the new file to put in its place
	 */
	public final void replaceFile(MxFile oldFile, MxFile newFile) {
		for (int i = 0; i < files.length; i++) {
			if (files[i].equals(oldFile)) {
				files[i] = newFile;
				sortFiles();
				break;
			}
		}
		notifyListener();
	}

	public final void setListener(ModelChangeListener aListener) {
		listener = aListener;
	}

	public final void removeFiles(Collection files_to_remove) {
		ArrayList<MxFile> files_arr = new ArrayList<MxFile>(Arrays.asList(files));
		files_arr.removeAll(files_to_remove);
		// Unlike setFiles, no re-sort or pending selection is applied here.
		files = files_arr.toArray(new MxFile[files_arr.size()]);
		notifyListener();
	}

	public final void setDateDescending(boolean isDateDescending) {
		this.dateDescending = isDateDescending;
	}

	/**
	 * Set files, sort them and apply any pending selection, then trigger a callback to the listener.
	 * @param filesList The files to set.
	 */
	public final void setFiles(MxFile[] filesList) {
		if (filesList != null) {
			files = filesList;
			sortFiles();
			// Sorting first makes pending indices refer to the sorted order.
			applySelectionIndices(pendingSelection);
		} else {
			this.files = new MxFile[0];
		}
		notifyListener();
	}

	public final MxFile[] getFiles() {
		return files;
	}

	public void sortFiles() {
		switch (sortBy) {
			case DATE:
				// dateDescending is read only here, so changing it takes effect at the next sort.
				if (dateDescending)
					Arrays.sort(files, new ReverseDateComparator());
				else
				Arrays.sort(files, new DateSortComparator());
				break;
			case SIZE:
				Arrays.sort(files, new SizeComparator());
				break;
			case TYPE:
				Arrays.sort(files, new NameComparator());
				break;
			case NAME:
				Arrays.sort(files, new FolderFirstComparator());
				break;
			case NONE:
				break;
		}
	}

	public final void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			HashSet<String> uris = (HashSet<String>) savedInstanceState.getSerializable(SELECTION_KEY);
			if (uris != null) {
				// Applies to the files present now; files set later are not restored from the
				// Bundle.
				for (MxFile item : files) {
					item.setSelected(uris.contains(item.getUri().toString()));
				}
			}
		}

	}

	/**
	 * Changes the sort key without re-sorting or notifying; the next sortFiles uses it.
	 */
	public final void setSortByQuietly(SortBy mSortBy) {
		if (!sortBy.equals(mSortBy)) {
			sortBy = mSortBy;
		}
	}

	/**
	 * Set files without callback. The files are sorted and any pending selection is applied.
	 * @param filesList The files to set.
	 */
	public final void setFilesQuietly(MxFile[] filesList) {
		if (filesList != null) {
			files = filesList;
			sortFiles();
			applySelectionIndices(pendingSelection);
		} else {
			this.files = new MxFile[0];
		}
	}

	final void notifyListener() {
		if (listener != null) {
			listener.onModelChanged();
		}
	}

	public final void selectFiles(MxFile[] filesToSelect) {
		if (filesToSelect != null) {
			boolean isChecked;

			for (MxFile file : files) {
				// Matching uses MxFile.equals; every file not listed is deselected, and
				// selectedCount is left unchanged.
				isChecked = (Arrays.asList(filesToSelect)).contains(file);
				file.setSelected(isChecked);
			}
		}

		return;
	}


}
