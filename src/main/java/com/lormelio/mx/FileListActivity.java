/*
 * Browses one folder through the file cache and drives the file operations offered on its entries.
 * Each resume calls reloadListing, which asks getFileCache().openFile for the folder and hands
 * this activity in as the callback. onSuccess or onError then fills or empties the FileListModel,
 * reapplies any remembered selection and refreshes the toolbox flags in updateMenu. Toolbox,
 * dropdown and context menu choices are routed through onItemSelected and onContextItemSelected,
 * and many of them launch child activities with request codes. onActivityResultFileListActivity
 * interprets those codes. Launches go through a guarded startActivityForResult that lets one
 * activity start per resume, and the listing can be shown as a list or as a cover flow inside a
 * ViewSwitcher.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.qo.android.R;
import com.lormelio.mx.coverflow.CoverFlowView;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystem.Capability;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.engine.remote.Service.Action;
import com.lormelio.mx.exceptions.MxServerException;
import com.lormelio.mx.remote.ShareServiceListActivity;
import com.lormelio.mx.tablet.TabletShareServiceListActivity;
import com.lormelio.mx.tablet.FileManagerActivity;
import com.qo.android.updates.CrossSellPageActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

import unnamed.DialogFactory;
import unnamed.PathOps;
import unnamed.BitmapUtils;
import unnamed.Callback2;
import unnamed.ItemSelectionListener;
import unnamed.ToolboxPopup;
import unnamed.EditMode;
import unnamed.FeedbackDialog;
import unnamed.ToastUtils;
import unnamed.MimeTypes;
import unnamed.AppLog;
import unnamed.ErrorDialogs;
import unnamed.FileListActionClickListener;
import unnamed.FileListSpinnerListener;
import unnamed.FileListItemClickListener;
import unnamed.FileListCancelListener;
import unnamed.FolderTitleCallback;
import unnamed.DragTouchListener;
import unnamed.ResultCancelDismissListener;
import unnamed.FinishOnDismissListener;
import unnamed.ParentLookupCallback;
import unnamed.TaskCancelListener2;
import unnamed.FileItemClickListener;
import unnamed.FileListAdapter;
import unnamed.SaveAsController;
import unnamed.RenameCallback;
import unnamed.CoverFlowAdapter;
import unnamed.ArchiveStreams;
import unnamed.UriListener;
import unnamed.StorageManager;
import unnamed.EscherShapeUtils;
import unnamed.FileSystemManager;
import unnamed.Cancellable;
import unnamed.AsyncCallback;
import unnamed.RecentDocsFileSystem;
import unnamed.ResourceIds;
import unnamed.PopupToolbar;
import unnamed.ToolbarItem;

/**
 * Browses the contents of a folder and offers the file operations on them.
 */
public class FileListActivity extends MxActivity implements Callback2, ItemSelectionListener, RenameCallback, UriListener, AsyncCallback {
    /**
     * Tag for the log calls in this class; getLogTag hands it to helper classes.
     */
    private static final String TAG = FileListActivity.class.getSimpleName();
    /** A dropdown menu */
    private ToolboxPopup dropdownMenu;
    /** The folderUri of the folder we are browsing */
    private Uri folderUri;
    /**
     * Bundle kept by onRestoreInstanceState until the next listing arrives; onSuccess restores it
     * into the model and clears it, so the saved selection is applied to real files and applied
     * once.
     */
    private Bundle savedState;
    /**
     * Holds the listed files, their selection and the sort order; whichever adapter is set as its
     * listener redraws from it.
     */
    private FileListModel model;
    /**
     * Parcelable filter taken from the intent; when null, onSuccess keeps every listed file.
     */
    private MimeTypeFilter mimeFilter;
    /** The adapter listing the files */
    private FileListAdapter listAdapter;
    /**
     * Assigned only in the save-as branch of onCreateFileListActivity, so the null checks on it
     * elsewhere tell save-as mode apart from plain browsing.
     */
    private SaveAsController saveAsPanel;
    /** An adapter around the CoverFlow */
    private CoverFlowAdapter carouselAdapter;
    /** The request to get the directory listing */
    private Cancellable listingRequest;
    /**
     * These track what files we want to select once they appear
     */
    private MxFile[] pendingFiles;
    /**
     * Resolved lazily in the first onSuccess, from the "folder_restrictions" extra or else the
     * account path of the file system info; it stays null until then and is passed to
     * MxFile.isAllowed as it is.
     */
    private String[] folderRestrictions;
    /** The index of the application which started the browsing */
    private int appNameIndex;
    /**
     * URI to highlight once it shows up in the listing; set from rename and create-folder results
     * and consumed by selectPendingUri.
     */
    private Uri pendingSelectUri;
    /** The request to navigate somewhere else */
    private Cancellable browseRequest;
    /**
     * Set once selectPendingUri has moved the cursor; onPause clears it so a later resume can
     * select again.
     */
    private boolean selectionDone = false;
    /**
     * Guard read and set by startActivityForResult and cleared in onResume, so a second launch
     * request before the next resume is ignored.
     */
    private volatile boolean startingActivity = false;

    /**
     * Static accessors such as this one let the helper listener classes reach the private state of
     * the activity.
     */
    public static ToolboxPopup getDropdownMenu(FileListActivity activity) {
        return activity.dropdownMenu;
    }

    public static Uri getFolderUri(FileListActivity activity) {
        return activity.folderUri;
    }

    /**
     * Returns its argument so the caller can use the assignment as an expression.
     */
    public static Uri setPendingSelectUri(FileListActivity activity, Uri pendingSelectUri) {
        activity.pendingSelectUri = pendingSelectUri;
        return pendingSelectUri;
    }

    /**
     * @return How the files of the listing may be selected
     */
    private FileListModel.MultiselectMode getMultiselectMode() {
        final Intent intent = getIntent();
        if (PathOps.isSaveAs(intent)) {
            return FileListModel.MultiselectMode.MULTISELECT_NONE;
        }
        // getIntExtra is only consulted after hasExtra, so its default of 0 never stands in for a
        // missing extra.
        if (RecentDocsFileSystem.isRecentUri(folderUri) || intent.hasExtra("com.lormelio.SAVE")
                || (intent.hasExtra("selectionType") && intent.getIntExtra("selectionType", 0) == 0)) {
            return FileListModel.MultiselectMode.MULTISELECT_NONE;
        }
        if (intent.hasExtra("selectionType") && intent.getIntExtra("selectionType", 0) == 1) {
            return FileListModel.MultiselectMode.MULTISELECT_FILES_ONLY;
        }
        return PathOps.isPick(intent) ? FileListModel.MultiselectMode.MULTISELECT_NONE
                : FileListModel.MultiselectMode.MULTISELECT_ALL;
    }

    /**
     * @return The sort order of the model, else the stored one
     */
    private FileListModel.SortBy getSortBy() {
        // Preferences are read first, but the model's own order wins whenever one is set; during
        // onCreateFileListActivity the model field is still null, so the stored or default order
        // is used.
        SharedPreferences preferences = EscherShapeUtils.getPrefs(this, "MXPreferences");
        if (model != null && model.getSortBy() != null) {
            return model.getSortBy();
        }
        // Recent documents are sorted by date unless told otherwise
        final String defaultOrder = RecentDocsFileSystem.isRecentUri(folderUri)
                ? FileListModel.SortBy.DATE.name()
                : FileListModel.SortBy.NAME.name();
        // valueOf throws IllegalArgumentException when the stored string is not the name of a
        // SortBy constant.
        return FileListModel.SortBy.valueOf(preferences.getString(SortFilesActivity.sortByKey, defaultOrder));
    }

    public static FileListModel getModel(FileListActivity activity) {
        return activity.model;
    }

    public static SaveAsController getSaveAsPanel(FileListActivity activity) {
        return activity.saveAsPanel;
    }

    /**
     * Returns null so a caller can clear the field inside an expression.
     */
    public static Cancellable clearBrowseRequest(FileListActivity activity) {
        activity.browseRequest = null;
        return null;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Two paths: when the current intent has extras the child browser gets a copy of this intent
     * with the new data and name (keeping pick, save and save-as extras) under request code 1,
     * whose result case forwards OK or 2 and finishes, unwinding the stack of nested browsers.
     * Without extras a fresh browser is started under request code 13, which has no case in
     * onActivityResultFileListActivity and ends in its default log line.
     */
    private void openFolder(final Uri folderUri, final String title) {
        // Clearing the selection first means onPause stores an empty pendingFiles, so returning to
        // this folder starts with nothing selected.
        resetSelection();
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Browse on with the same request
            final Intent intent = new Intent(getIntent());
            intent.setData(folderUri);
            intent.putExtra("name", title);

            // Copies what the save-as panel holds into the child intent; a cancelled child hands
            // it back through case 1 and restoreFromIntent.
            if (saveAsPanel != null) {
                saveAsPanel.writeToIntent(intent);
            }

            final int CHILD_ACTIVITY_CODE = 1;
            startActivityForResult(intent, CHILD_ACTIVITY_CODE);
        } else {
            // The context we will operate in
            final Context context = getBaseContext();

            final int NEW_BROWSER_CODE = 13;
            final Intent intent = new Intent(context, FileListActivity.class);
            intent.setData(folderUri);
            intent.putExtra("name", title);

            startActivityForResult(intent, NEW_BROWSER_CODE);
        }
    }

    /**
     * Creates the popup menu offering the new document types
     */
    private void setupNewDocumentMenu(final View anchor) {
        // Builds the new-document dropdown under toolbox item 15 from the "SupportedNewDocuments"
        // extra, which holds pairs of document type name and mime type. Pair k (counting from 0)
        // gets item id 16 + k, and onItemSelected maps the id back with offset 2 * (id - 16):
        // three pairs give ids 16, 17 and 18, and id 17 reads entries 2 and 3.
        this.dropdownMenu = new ToolboxPopup(this.engine.getItemView(15), this, anchor);
        String[] possibleDocs = getIntent().getStringArrayExtra("com.lormelio.android.SupportedNewDocuments");

        int menuId = 15;
        for (int i = 0; i < possibleDocs.length; i += 2) {
            int typeId = ResourceIds.stringId(possibleDocs[i]);
            String menuName = getString(typeId);

            // Generic icon, replaced when the mime type is a word processing, presentation or
            // spreadsheet type.
            int icon = ResourceIds.drawableId("cer_ic_app");
            String mimeType = possibleDocs[i + 1];
            if (MimeTypes.isWordDocument(mimeType)) {
                icon = ResourceIds.drawableId("sm_toolbar_quickword");
            } else if (MimeTypes.isPresentation(mimeType)) {
                icon = ResourceIds.drawableId("sm_toolbar_quickpoint");
            } else if (MimeTypes.isSpreadsheet(mimeType)) {
                icon = ResourceIds.drawableId("sm_toolbar_quicksheet");
            }
            // Incremented before addItem, so the first entry is 16 and id 15 stays with the
            // toolbox item that opens the dropdown.
            ++menuId;

            this.dropdownMenu.addItem(icon, menuName, menuId);
        }

        dropdownMenu.show();
    }

    /**
     * Static bridges that let helper classes trigger private behaviour of the activity.
     */
    public static void refreshListing(FileListActivity activity) {
        activity.reloadListing();
    }

    public static void browseTo(FileListActivity activity, Uri uri) {
        activity.openFolder(uri, null);
    }

    /**
     * Opens a folder, passing its restrictions on to the browser
     */
    public static void openFileFolder(FileListActivity activity, final MxFile file) {
        // A null restriction list becomes an empty array so the extra is always present; it is
        // stored in this activity's own intent because openFolder copies getIntent for the child,
        // whose onSuccess reads it back.
        String[] restrictions = file.getRestrictions();
        String[] folderRestrictions = restrictions == null ? new String[0] : restrictions;
        // Adding the extra also makes getIntent().getExtras() non-null, so openFolder takes the
        // copied-intent branch with request code 1.
        activity.getIntent().putExtra("folder_restrictions", folderRestrictions);
        activity.openFolder(file.getUri(), file.getName());
    }

    /**
     * Launches the pick activity
     */
    public static void pickFiles(FileListActivity activity, final MxFile[] files) {
        PickActivity.start(activity, files);
    }

    /**
     * Shows or hides the loading indicator
     */
    private void setLoading(boolean loading) {

        if (loading) {
            ((TextView) findViewById(R.id.empty_file_list_textview)).setText(R.string.text_loading);
            ((ProgressBar) findViewById(R.id.file_list_progress)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.empty_file_list_textview)).setText(R.string.text_file_list_directory_empty);
            ((ProgressBar) findViewById(R.id.file_list_progress)).setVisibility(View.GONE);
            if (viewSwitcher != null) {
                viewSwitcher.getCurrentView().requestFocus();
            } else {
                this.fileList.requestFocus();
            }
        }
    }

    /**
     * The archive is created by CreateArchiveActivity for the given files of the current folder.
     */
    private void createArchive(final MxFile[] files) {
        CreateArchiveActivity.start(this, folderUri, files);

    }

    /**
     * An archive counts as selectable in a pick request that is not marked as an internal pick.
     */
    public static boolean isSelectableArchive(FileListActivity fileListActivity, MxFile rf) {
        return !fileListActivity.getIntent().getBooleanExtra("internal.pick.action", false)
                && MimeTypes.isArchive(rf.getMimeType()) && PathOps.isPick(fileListActivity.getIntent());
    }

    /**
     * A plain file is neither a directory nor addressed with archive parameters in its URI, so
     * entries inside an archive do not count.
     */
    private static boolean isRegularFile(MxFile file) {
        return !file.isDirectory() && !ArchiveStreams.hasArchiveParams(file.getUri());
    }

    /**
     * True when the file permits every listed action; an empty action array gives true.
     */
    private static boolean hasAllActions(final MxFile file, final Action[] actions) {
        boolean hasAllActions = true;
        for (Action action : actions) {
            if (!file.canPerform(action)) {
                hasAllActions = false;
                break;
            }
        }

        return hasAllActions;
    }

    /**
     * True as soon as one file permits all the actions; an empty collection gives false, so the
     * delete, copy and cut flags built on it stay off when nothing is selected.
     */
    private static boolean anyHasActions(final AbstractCollection getSelectedFiles, final Action[] actions) {
        boolean anyHasActions = false;
        for (MxFile f : (AbstractCollection<MxFile>) getSelectedFiles) {
            if (hasAllActions(f, actions)) {
                anyHasActions = true;
                break;
            }
        }
        return anyHasActions;
    }

    /**
     * @return An array of the files which are selected
     */
    private MxFile[] getSelectedFiles() {
        // Get the selected files
        final MxFile empty[] = new MxFile[0];
        // Passing a zero-length array makes toArray allocate an array of the selection's size.
        final MxFile[] selectedFiles = (MxFile[]) (this.model.getSelectedFiles().toArray(empty));
        return selectedFiles;
    }

    public static void refreshMenu(FileListActivity activity) {
        activity.updateMenu();
    }

    /**
     * Creates the toolbox fitting the way the browser was started
     */
    private void setupToolbox() {
        // Returns early when the layout has no toolbox placement, leaving engine as it was;
        // updateMenu returns at once while engine is null. The menu resource is chosen in this
        // order: save-as, search results, save, pick, recent documents, then the default menu. The
        // default one also gets the new-document item when the folder can create files and the
        // extra holds a non-empty, even-length list of pairs.
        final FrameLayout placement = (FrameLayout) findViewById(ResourceIds.viewId("toolbox_placement"));
        if (placement == null) {
            return;
        }
        engine = new PopupToolbar(placement, this);
        // Touches on the toolbar's scroller are handled by DragTouchListener.
        engine.scroller.setOnTouchListener(new DragTouchListener(this));
        if (PathOps.isSaveAs(getIntent())) {
            engine.loadMenuXml(R.menu.file_list_menu_save_file_as_action);
        } else if (getIntent().hasExtra("com.lormelio.SEARCH_RESULTS")) {
            engine.loadMenuXml(R.menu.search_results_activity_menu);
        } else if (getIntent().hasExtra("com.lormelio.SAVE")) {
            engine.loadMenuXml(R.menu.file_list_menu_save_files_action);
        } else if (PathOps.isPick(getIntent())) {
            engine.loadMenuXml(R.menu.file_list_menu_pick_action);
        } else if (RecentDocsFileSystem.isRecentUri(folderUri)) {
            engine.loadMenuXml(R.menu.file_list_menu_recent_documents);
        } else {
            engine.loadMenuXml(R.menu.file_list_menu);
            if (getIntent().hasExtra("com.lormelio.android.SupportedNewDocuments")) {
                final String[] possibleDocs = getIntent()
                        .getStringArrayExtra("com.lormelio.android.SupportedNewDocuments");
                // The list holds pairs of document type and mime type
                if (getFileCache().getCapabilities(folderUri).contains(Capability.CREATE_FILE)
                        && possibleDocs != null && possibleDocs.length != 0 && possibleDocs.length % 2 == 0) {
                    engine.addBackItem(R.drawable.sm_toolbar_newfile);
                    engine.setBackTitle(getString(ResourceIds.stringId("new_doc")));
                }
            }
        }
        // Removed after the XML is loaded and before updateMenu sets flags, whichever menu was
        // chosen.
        engine.removeItem(R.id.check_for_updates);
        engine.removeItem(R.id.menu_item_change_view_mode);
        updateMenu();
        final View toolboxView = engine.show();
        // Builds a string such as "[Copy;Paste;]" of the item titles for the verbose log line
        // below.
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        final Iterator iterator = engine.getItems().iterator();
        while (iterator.hasNext()) {
            builder.append(((ToolbarItem) iterator.next()).title + ";");
        }
        AppLog.verbose("TESTPOINT: FM menu created. " + builder.append("]") + " height:"
                + (toolboxView == null ? "null" : String.valueOf(toolboxView.getMeasuredHeight())));
        // Without a toolbox view the placement is hidden.
        if (toolboxView != null) {
            placement.addView(toolboxView);
        } else {
            placement.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the single file so DeleteActivity takes the same array form as a multiple selection.
     */
    private void deleteFile(final MxFile file) {
        DeleteActivity.startDelete(this, new MxFile[]{file});
    }

    /**
     * Updates the flags and the state of the menu
     */
    private void updateMenu() {
        if (null == engine) {
            return;
        }

        // Local files for reuse
        final EnumSet<Capability> capabilities = getFileCache().getCapabilities(folderUri);

        // Most actions wait until the listing has arrived
        boolean isListingDone = listingRequest == null;

        // Item 15 is the button that opens the new-document dropdown.
        this.engine.onFlagChanged(15, isListingDone);
        this.engine.onFlagChanged(R.id.menu_item_search, isListingDone);
        this.engine.onFlagChanged(R.id.menu_fs_info, isListingDone);
        boolean canSaveFile = getIntent().hasExtra("com.lormelio.SAVE");
        boolean isForSaveAs = PathOps.isSaveAs(getIntent());

        if (canSaveFile) {
            this.engine.onFlagChanged(R.id.menu_item_save_files, capabilities.contains(Capability.CREATE_FILE));
        }
        // Computed before the early return because the save and save-as modes also gate folder
        // creation on it.
        boolean isAllowedNewFolder = MxFile.isAllowed(Action.explore_addFolder,
                this.folderRestrictions)
                && (isListingDone);

        if (canSaveFile || isForSaveAs) {
            this.engine.onFlagChanged(R.id.menu_item_create_folder, capabilities.contains(Capability.CREATE_FOLDER) && isAllowedNewFolder);
            return;
        }

        if (RecentDocsFileSystem.isRecentUri(folderUri)) {
            // Sorting needs at least two entries; clearing the recent list needs at least one.
            this.engine.onFlagChanged(R.id.menu_item_file_sort, model.getCount() >= 2);
            this.engine.onFlagChanged(R.id.menu_item_clear_recent, model.getCount() != 0);
            return;
        }

        final AbstractCollection<MxFile> getSelectedFiles = this.model.getSelectedFiles();
        final boolean hasSelection = !getSelectedFiles.isEmpty();
        final boolean isOneSelected = getSelectedFiles.size() == 1;
        final boolean hasItem = this.model.getCount() != 0;

        // New files need write permission while write_locked is not granted, and the listing must
        // have finished.
        boolean isNewFileAllowed = MxFile.isAllowed(Action.explore_write, this.folderRestrictions)
                && !MxFile.isAllowed(Action.explore_write_locked, this.folderRestrictions)
                && (isListingDone);

        // Paste needs clipboard files that do not overlap the current listing; the
        // non-short-circuit & evaluates both sides.
        boolean canPaste = FileManagerActivity.hasNoOverlap(getClipboard().getFiles(), this.model.getFiles())
                & isNewFileAllowed;
        // While the clipboard holds a cut, a folder that refuses adding folders refuses the paste
        // as well.
        if (!MxFile.isAllowed(Action.explore_addFolder, this.folderRestrictions)
                && ((MxApplication) getApplication()).getClipboard().isCutting()) {
            canPaste = false;
        }
        // Within an account at least one clipboard file has to be allowed here
        if (canPaste && getClipboard().getFiles().length > 0
                && getFileCache().isUnderAccount(folderUri)) {
            boolean anyPastable = false;
            for (MxFile file : getClipboard().getFiles()) {
                // A clipboard file is pastable when it is not a folder, or does not come from an
                // account, or permits copying; and also when it is a folder, or comes from an
                // account, or its size fits the limit of this folder. A local file whose size
                // exceeds the limit fails the second part, while a local folder passes it.
                if ((!file.isDirectory() || !getFileCache().isUnderAccount(file.getUri())
                        || file.canPerform(Action.explore_copy))
                        && (file.isDirectory() || getFileCache().isUnderAccount(file.getUri())
                        || !getFileCache().exceedsSizeLimitAt(file.getMimeType(), file.getSize(), folderUri))) {
                    anyPastable = true;
                    break;
                }
            }
            // With no pastable file left, the paste item is turned off.
            canPaste = anyPastable & canPaste;
        }
        this.engine.onFlagChanged(R.id.menu_item_paste, getClipboard().hasFiles()
                && capabilities.contains(Capability.CREATE_FILE)
                && canPaste);
        // Delete needs the DELETE capability, a selection in list mode or any item in cover flow
        // mode, at least one selected file that permits deletion, and a finished listing.
        this.engine.onFlagChanged(R.id.menu_item_delete_multiple_selection, capabilities.contains(Capability.DELETE)
                && ((hasSelection && isListMode()) || (hasItem && isCoverFlowMode()))
                && anyHasActions(getSelectedFiles,
                        new Action[]{Action.explore_delete})
                && (isListingDone));
        this.engine.onFlagChanged(R.id.menu_item_copy_multiple_selection, capabilities.contains(Capability.GET_FILE)
                && ((hasSelection && isListMode()) || (hasItem && isCoverFlowMode()))
                && anyHasActions(getSelectedFiles,
                        new Action[]{Action.explore_read})
                && (isListingDone));
        // Cut needs both GET_FILE and DELETE capabilities and a selected file that permits both
        // delete and read.
        this.engine.onFlagChanged(R.id.menu_item_cut_multiple_selection, capabilities.containsAll(EnumSet.of(Capability.GET_FILE, Capability.DELETE))
                && ((hasSelection && isListMode()) || (hasItem && isCoverFlowMode()))
                && anyHasActions(getSelectedFiles,
                        new Action[]{Action.explore_delete, Action.explore_read})
                && (isListingDone));
        // The first element of the selection is the one checked for the rename permission.
        MxFile entryToCheck = null;
        if (getSelectedFiles.size() > 0) {
            // The 1st selected file decides whether rename is available
            entryToCheck = (MxFile) getSelectedFiles.toArray(new MxFile[getSelectedFiles.size()])[0];
        }
        // Rename is offered for exactly one selection in list mode or for any item in cover flow
        // mode.
        this.engine.onFlagChanged(R.id.menu_item_rename_file, capabilities.contains(Capability.RENAME)
                && ((isOneSelected && isListMode()) || (hasItem && isCoverFlowMode()))
                && entryToCheck != null && entryToCheck.canPerform(Action.explore_rename)
                && (isListingDone));

        // Only files can be shared
        boolean canShare = false;
        // Sharing stays off while loading or with an empty selection, and any selected folder
        // turns it off.
        if (isListingDone && getSelectedFiles.size() != 0) {
            canShare = true;
            for (MxFile f : getSelectedFiles) {
                if (f.isDirectory()) {
                    canShare = false;
                    break;
                }
            }
        }
        this.engine.onFlagChanged(R.id.menu_item_share, canShare);
        // Properties follow the same rule as rename, minus the capability and permission checks.
        this.engine.onFlagChanged(R.id.menu_item_file_properties, (isListMode() && isOneSelected)
                || (isCoverFlowMode() && hasItem));
        this.engine.onFlagChanged(R.id.menu_item_create_folder, capabilities.contains(Capability.CREATE_FOLDER)
                && isAllowedNewFolder);
        this.engine.onFlagChanged(R.id.menu_item_file_sort, this.model.getCount() >= 2);
        // Compressing is offered for a selection outside accounts and outside archives, whether
        // the folder URI is an archive or carries archive parameters.
        this.engine.onFlagChanged(R.id.menu_item_compress, hasSelection
                && !getFileCache().isUnderAccount(folderUri) && !ArchiveStreams.isSupportedArchive(folderUri)
                && !ArchiveStreams.hasArchiveParams(folderUri));
        // Files only
        boolean isAllSendable = true;
        // An empty selection leaves isAllSendable true, so the list-mode test below also needs
        // hasSelection.
        for (MxFile f : getSelectedFiles) {
            if (!isRegularFile(f)) {
                isAllSendable = false;
                break;
            }
        }
        isAllSendable = isAllSendable & isListingDone;
        // In cover flow mode sending depends on the centred view, whose tag holds its MxFile,
        // being a file and not a folder.
        this.engine.onFlagChanged(R.id.menu_item_send_multiple_selection,
                (isListMode() && hasSelection && isAllSendable)
                || (isCoverFlowMode() && hasItem
                && coverFlowView.getSelectedView() != null
                && !((MxFile) coverFlowView.getSelectedView().getTag()).isDirectory()));
        // Switching between list and carousel is offered outside the save and save-as modes.
        this.engine.onFlagChanged(R.id.menu_item_change_view_mode, !canSaveFile && !isForSaveAs);
    }

    /**
     * Shows the properties of the file
     */
    private void showProperties(final MxFile file) {
        // A null file, such as currentFile outside cover flow mode, is ignored.
        if (file != null) {
            FilePropertiesActivity.start(this, file);
        }
    }

    /**
     * Selects the file for which we have a remembered uri
     */
    private synchronized void selectPendingUri() {
        // Nothing to do without a pending URI or once a selection has been made since the last
        // pause.
        if (pendingSelectUri == null || selectionDone) {
            return;
        }

        final Uri uriToSelect = pendingSelectUri;
        pendingSelectUri = null;

        final int selection = model.indexOfUri(uriToSelect);
        if (selection != -1) {
            // The save-as layout has no ViewSwitcher, so the cursor is moved on fileList directly.
            if (PathOps.isSaveAs(getIntent())) {
                fileList.setSelection(selection);
            } else {
                // The current child of the switcher is the list or the cover flow, whichever mode
                // is showing.
                AdapterView cv = (AdapterView) viewSwitcher.getCurrentView();
                if (cv != null) {
                    cv.setSelection(selection);
                }
            }
            selectionDone = true;
        }
    }

    /**
     * Renames an existing file
     */
    private void renameFile(final MxFile file) {
        // Request code 2; on RESULT_OK the result handler reads the "newFile" extra and sets
        // pendingSelectUri, which the next listing turns into a selection.
        final Intent intent = new Intent(getBaseContext(), RenameActivity.class);
        intent.putExtra("file", file);
        final int RENAME_FILE_CODE = 2;
        startActivityForResult(intent, RENAME_FILE_CODE);
    }

    /**
     * Empties the model and shows the loading state before the request starts, so stale entries
     * are never listed during the reload. Storing the request makes listingRequest non-null, which
     * updateMenu reads as "listing not done" and uses to disable the listing-dependent items until
     * onSuccess or onError clears it.
     */
    private void reloadListing() {
        // Reset everything
        setLoading(true);
        model.setFiles(new MxFile[0]);

        // Obtain the listing
        listingRequest = getFileCache().openFile(folderUri, this);
        this.updateMenu();

        if (PathOps.isSaveAs(getIntent())) {
            AppLog.verbose("TESTPOINT: filelist refreshed for saving");
        } else {
            AppLog.verbose("TESTPOINT: filelist refreshed.");
        }
    }

    /**
     * Creates a list view for the file list
     */
    private void setupListView() {
        // fileList is looked up again each time; the empty layout is shown by the ListView
        // whenever the model has no entries.
        this.fileList = (ListView) findViewById(R.id.file_list);
        fileList.setEmptyView(findViewById(R.id.empty_file_list_layout));
        // The context we will operate in
        final Context context = getBaseContext();
        // Item clicks go to FileItemClickListener with the base context.
        this.fileList.setOnItemClickListener(new FileItemClickListener(this, context));
    }

    /** Handles an item of the toolbox or of the dropdown menu */
    @Override
    public final void onItemSelected(int id) {

        // Track the dropdownmenu showing
        if (dropdownMenu != null && dropdownMenu.isShowing()) {
            dropdownMenu.dismiss2();

            // A second press on the same item only closes the menu
            if (id == R.id.menu_fs_info ? engine.getItemView(R.id.menu_fs_info).getId()
                    == dropdownMenu.getAnchor().getId()
                    : id == 15 && engine.getItemView(15).getId() == dropdownMenu.getAnchor().getId()) {
                return;
            }
        }
        // A current file exists only in cover flow mode with a non-empty model and a centred view;
        // list-mode branches use getSelectedFiles instead.
        final MxFile currentFile = (isCoverFlowMode() && model.getCount() != 0 && coverFlowView.getSelectedView() != null)
                ? (MxFile) coverFlowView.getSelectedView().getTag()
                : null;

        // Check if we should handle a new document
        String[] possibleDocs = getIntent().getStringArrayExtra("com.lormelio.android.SupportedNewDocuments");
        if (possibleDocs != null) {
            // With three pairs, end is 18 and ids 16 to 18 are new-document entries; id 17 gives
            // offset 2 * (17 - 15 - 1) = 2.
            final int end = 15 + (possibleDocs.length / 2);
            if (id > 15 && id <= end) {
                int offset = 2 * (id - 15 - 1);
                // Create a new document
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                final String packageName = getIntent().getStringExtra("com.lormelio.mx.CallingPackage");
                // The dispatcher class is addressed inside the package named by the
                // "CallingPackage" extra.
                intent.setClassName(packageName, "com.qo.android.lormelio.LormelioDispatcher");
                // The new document is created in this folder with the mime type of the chosen
                // pair, and its type name goes along as an extra.
                intent.setDataAndType(folderUri, possibleDocs[offset + 1]);
                intent.putExtra("com.lormelio.android.NewDocumentType", possibleDocs[offset]);
                startActivity(intent);
                FeedbackDialog.trackAppLaunch(this);
                startActivityForResult(intent, 556);
                return;
            }
        }

        // Item 15 opens the dropdown of new document types anchored at its own toolbox view.
        if (id == 15) {
            setupNewDocumentMenu(this.engine.getItemView(15));
        } // Delete the file
        else if (id == R.id.menu_item_delete_multiple_selection) {
            if (isListMode()) {
                final MxFile[] selectedFiles = getSelectedFiles();

                DeleteActivity.startDelete(this, selectedFiles);
            } else {
                deleteFile(currentFile);
            }
        } // Copy the selected files onto the clipboard
        else if (id == R.id.menu_item_copy_multiple_selection) {
            if (isListMode()) {
                final MxFile[] filesToCopy = getSelectedFiles();

                // The source folder is stored with the files; the toast uses the count format for
                // more than one file, for example "3" for three files.
                getClipboard().set(this.folderUri, filesToCopy);
                String msg = (filesToCopy.length > 1)
                        ? String.format(getString(R.string.toast_copied_x_files_format), filesToCopy.length)
                        : getString(R.string.toast_file_copied);
                ToastUtils.makeToast(this, msg, Toast.LENGTH_SHORT).show();
                AppLog.verbose("TESTPOINT: File successfully copied");
                // The selection is cleared after copying so the next action starts from nothing
                // selected.
                this.resetSelection();
            } else {
                copyFile(currentFile);
            }
        } // Cut the selected files onto the clipboard
        else if (id == R.id.menu_item_cut_multiple_selection) {
            if (isListMode()) {
                final MxFile[] filesToCut = getSelectedFiles();

                // setCut marks the clipboard as cutting, which updateMenu and the context menu
                // check before offering paste.
                getClipboard().setCut(this.folderUri, filesToCut);
                String msg = (filesToCut.length > 1)
                        ? String.format(getString(R.string.toast_cut_x_files_format), filesToCut.length)
                        : getString(R.string.toast_file_cut);
                ToastUtils.makeToast(this, msg, Toast.LENGTH_SHORT).show();
                AppLog.verbose("TESTPOINT: File successfully cut");

                // Clear up the selection
                this.resetSelection();
            } else {
                cutFile(currentFile);
            }
        } else if (id == R.id.menu_item_share) {
            // The selection is sent as a Serializable ArrayList extra; request 33 resets the
            // selection when the service list returns RESULT_OK.
            final ArrayList<MxFile> selected = (ArrayList<MxFile>) model.getSelectedFiles();
            if (selected.size() > 0) {
                // Large screens get the tablet service list, started with "full_screen" set to
                // false.
                final boolean isLarge = EditMode.isLargeScreen(getResources());
                final Class activity = isLarge ? TabletShareServiceListActivity.class
                        : ShareServiceListActivity.class;
                final Intent intent = new Intent(getBaseContext(), activity);
                if (isLarge) {
                    intent.putExtra("full_screen", false);
                }
                intent.putExtra("com.lormelio.android.Files", selected);
                final int SHOW_SERVICES = 33;
                startActivityForResult(intent, SHOW_SERVICES);
            }
        }
        // Paste the clipboard files into this folder
        else if (id == R.id.menu_item_paste) {
            // For a single clipboard file, the first listed entry with the same name and kind
            // (both folders or both files) is checked: if it refuses writing, an error dialog is
            // shown and the paste stops; otherwise the loop breaks and PasteActivity starts.
            if (getClipboard().getFiles().length == 1) {
                MxFile file = getClipboard().getFiles()[0];
                for (final MxFile f : model.getFiles()) {
                    if (f.getName().equals(file.getName())
                            && ((f.isDirectory() && file.isDirectory())
                            || (!f.isDirectory() && !file.isDirectory()))) {
                        if (!f.canPerform(Action.explore_write)) {
                            int cannotPaste = f.isDirectory()
                                    ? ResourceIds.stringId("error_can_not_paste_folder_due_restriction_format")
                                    : ResourceIds.stringId("error_can_not_paste_file_due_restriction_format");
                            AlertDialog ad = new AlertDialog.Builder(this)
                                    .setTitle(R.string.dlg_title_generic_error)
                                    .setMessage(cannotPaste)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .create();
                            ad.show();
                            return;
                        }
                        break;
                    }
                }
            }
            // Pastes the clipboard into the current folder.
            PasteActivity.start(this, folderUri, null);
        } // Sort the file list
        else if (id == R.id.menu_item_file_sort) {
            // SortFilesActivity gets the current order, whether to store the choice (not for
            // recent documents) and the orders the model offers; request 6 applies the returned
            // order to the model.
            final Intent intent = new Intent(getBaseContext(), SortFilesActivity.class);
            intent.putExtra("sort_order", model.getSortBy());
            intent.putExtra("save_settings", !RecentDocsFileSystem.isRecentUri(folderUri));
            intent.putExtra("possible_sort_orders", model.getAvailableSortOptions());
            final int SHOW_SORT = 6;
            startActivityForResult(intent, SHOW_SORT);
        } else if (id == R.id.menu_item_clear_recent) {
            // Index 5 clears the whole recent list; any other index, 4 by default, clears that
            // type alone.
            int appNameIndex = getIntent().getIntExtra("app_name_index", 4);
            if (appNameIndex != 5) {
                getAccountManager().clearType(appNameIndex);
            } else {
                getAccountManager().clear();
            }
            // Reloads so the emptied recent list is shown at once.
            reloadListing();
        } // Create a new folder within this directory
        else if (id == R.id.menu_item_create_folder) {
            final Context context = getBaseContext();
            final Intent intent = new Intent(context, CreateFolderActivity.class);
            intent.setData(folderUri);
            // Request 3 stores the new folder's URI as pendingSelectUri when the result is
            // RESULT_OK.
            final int CREATE_FOLDER_CODE = 3;
            startActivityForResult(intent, CREATE_FOLDER_CODE);
        } // Launch the rename file dialog
        else if (id == R.id.menu_item_rename_file) {
            // In list mode the first selected file is renamed; updateMenu offers rename there for
            // a selection of one.
            if (isListMode()) {
                final MxFile[] filesToRename = getSelectedFiles();
                if (filesToRename.length > 0) {
                    renameFile(filesToRename[0]);
                }
            } else {
                renameFile(currentFile);
            }
        } // Allow search of the system
        else if (id == R.id.menu_item_search) {
            onSearchRequested();
        } // Show the properties of the file
        else if (id == R.id.menu_item_file_properties) {
            if (isListMode()) {
                final MxFile[] selectedFiles = getSelectedFiles();
                if (selectedFiles.length > 0) {
                    showProperties(selectedFiles[0]);
                }
            } else {
                showProperties(currentFile);
            }
        } // Switches view between list and carousel view
        else if (id == R.id.menu_item_change_view_mode) {
            // viewMode 0 is the list and 1 the carousel. Each branch builds its view and adapter
            // lazily, then makes its adapter the model listener and notifies it so the newly shown
            // view reflects the current files. showNext then flips the switcher to its other
            // child.
            switch (this.viewMode) {
                case 0: // list mode
                    this.viewMode = 1;
                    setupCoverFlowView();
                    break;
                case 1: // carousel mode
                    this.viewMode = 0;
                    if (fileList == null) {
                        setupListView();
                        registerForContextMenu(fileList);
                    }
                    if (listAdapter == null) {
                        listAdapter = new FileListAdapter(this, model, RecentDocsFileSystem.isRecentUri(folderUri));
                        fileList.setAdapter(listAdapter);
                    }
                    model.setListener(listAdapter);
                    model.notifyListener();
                    break;
                default:
                    // Any other viewMode value is rejected with an exception.
                    throw new IllegalStateException("The mode should be set: LIST_MODE or CAROUSEL_MODE");
            }
            viewSwitcher.showNext();
            updateMenu();
        } // Show the about dialog
        else if (id == R.id.menu_item_about) {
            final Intent intent = getIntent();
            final AlertDialog dialog = DialogFactory.createAboutDialog(this);
            dialog.show();
        } else if (id == 13) {
            // Id 13 is the Help entry that the fs-info dropdown adds.
            ToastUtils.startActivitySafely(this, PathOps.createHelpIntent(this, getIntent()));
        } else if (id == R.id.menu_fs_info) {
            // The fs-info dropdown is anchored at its own toolbar view and offers About and Help;
            // id 13 is removed from the toolbar first, so Help appears in the dropdown.
            dropdownMenu = new ToolboxPopup(this.engine.getItemView(R.id.menu_fs_info), this, this.engine.getItemView(R.id.menu_fs_info));
            dropdownMenu.addItem(ResourceIds.drawableId("sm_toolbar_dd_about"), getString(ResourceIds.stringId("About")), R.id.menu_item_about);
            engine.removeItem(13);
            dropdownMenu.addItem(ResourceIds.drawableId("sm_toolbar_dd_help"), getString(ResourceIds.stringId("Help")), 13);
            dropdownMenu.show();
        } else if (id == R.id.menu_item_save_files) {
            // The files named by the SAVE extra are saved into this folder through SaveActivity.
            final String[] filesToSave = getIntent().getStringArrayExtra("com.lormelio.SAVE");
            SaveActivity.start(this, folderUri, filesToSave);
        } else if (id == R.id.menu_item_send_multiple_selection) {
            if (isListMode()) {
                SendAttachmentActivity.start(this, getSelectedFiles());
            } else {
                SendAttachmentActivity.start(this, new MxFile[]{currentFile});
            }

        } else if (id == R.id.menu_item_compress) {
            // List mode archives the selection; cover flow mode archives the centred file.
            if (isListMode()) {
                createArchive(getSelectedFiles());
            } else {
                createArchive(new MxFile[]{currentFile});
            }
        }
    }

    //
    // Feedback
    //
    @Override
    public final void onStart2(Uri uri) {
    }

    /**
     * Called when the directory listing failed
     */
    @Override
    public final void onError(Exception err) {
        listingRequest = null;

        setLoading(false);

        if (err instanceof CancellationException) {
            finish();
            return;
        }

        if (err instanceof MxServerException
                && ((MxServerException) err).getCode() == 1057) {
            // Get the default root we have
            final FileSystem fs = getFileCache().getDefaultFileSystem();
            if (fs != null) {
                folderUri = fs.getRootUri();
            }
            setResult(4);
            finish();
        } else {
            AppLog.logFailure(TAG, "Error requesting directory listing", err);
            setLoading(false);
            model.setFiles(new MxFile[0]);
            ErrorDialogs.showErrorDialog(this, err, getString(R.string.error_folder_not_found),
                    new ResultCancelDismissListener(this));
        }
    }

    /**
     * Called once the directory listing has arrived
     */
    @Override
    public final void onSuccess(Object file) {
        MxFile[] files = (MxFile[]) file;
        this.listingRequest = null;
        // The intent extra takes precedence over the account path from the file system info, and
        // both are read only while the field is still null.
        if (this.folderRestrictions == null) {
            this.folderRestrictions = (String[]) getIntent().getSerializableExtra("folder_restrictions");
            if (this.folderRestrictions == null) {
                FileSystemInfo fsi = getFileCache().getFileSystemInfo(folderUri);
                if (fsi != null) {
                    this.folderRestrictions = fsi.getAccountPath();
                }
            }
        }

        // Save-as is enabled when writing is allowed here and the destination file fits the size
        // limit; a missing size extra counts as 0.
        if (saveAsPanel != null) {
            final String mimeType = getIntent().getStringExtra("com.lormelio.android.DestinationMimeType");
            final long srcSize = getIntent().getLongExtra("com.lormelio.android.DestinationFileSize", 0L);
            final boolean hasSpace = !getFileCache().exceedsSizeLimitAt(mimeType, Long.valueOf(srcSize), folderUri);
            saveAsPanel.setSaveEnabled((!MxFile.isAllowed(Action.explore_write,
                    this.folderRestrictions) || !hasSpace) ? false : true);
        }

        // With app index 5 the recent list keeps its first 20 entries: 35 returned files become
        // files 0 to 19.
        if (RecentDocsFileSystem.isRecentUri(folderUri)
                && appNameIndex == 5
                && files != null && files.length > 20) {
            // need to cut off recent docs info
            final MxFile[] cutRecentList = new MxFile[20];
            System.arraycopy(files, 0, cutRecentList, 0, 20);
            files = cutRecentList;
        }

        final ArrayList<MxFile> filteredFiles = new ArrayList<MxFile>();
        for (final MxFile file2 : files) {
            // Don't apply filtering for folders.
            // Don't apply filtering for .zip
            if (file2.isDirectory() || mimeFilter == null
                    || mimeFilter.matches(file2.getMimeType())
                    || file2.getMimeType().equalsIgnoreCase(MimeTypes.getMimeTypeForExtension(".zip"))) {
                filteredFiles.add(file2);
            }
        }

        // getSortBy returns the model's own order once one is set, so the stored preference
        // applies only while the model has none.
        this.model.setSortBy(getSortBy());
        this.model.setFiles(filteredFiles.toArray(new MxFile[filteredFiles.size()]));

        final String rootPath = getIntent().getStringExtra("name");
        final FileSystemInfo info = getFileCache().getFileSystemInfo(folderUri);
        Account filesAccount = info.m_account;
        String accountId;
        String fileSystemName;
        // Missing account values are logged as the text "null" so the log line keeps its shape.
        if (filesAccount == null) {
            accountId = "null";
            fileSystemName = "null";
        } else {
            accountId = filesAccount.getAccountId() == null
                    ? "null"
                    : filesAccount.getAccountId();
            fileSystemName = info.m_name == null
                    ? "null"
                    : info.m_name;
        }
        AppLog.verbose("TESTPOINT: filelist started:[rootPath:" + rootPath + "]"
                + " [fileSystem:" + fileSystemName + "]"
                + " [accountId:" + accountId + "]");
        for (final MxFile f : model.getFiles()) {
            AppLog.verbose("TESTPOINT: filelist file:"
                    + "[path:" + f.getName() + "]"
                    + " [isDirectory:" + f.isDirectory() + "]");
        }
        AppLog.verbose("TESTPOINT: filelist created");
        AppLog.verbose("TESTPOINT: remote filelist refreshed.");

        // Restores the state saved before recreation once, now that files exist to restore into.
        if (this.savedState != null) {
            model.restoreState(savedState);
            this.savedState = null;
        }

        // Initial selection
        if (pendingFiles != null) {
            model.selectFiles(pendingFiles);
            pendingFiles = null;
        }

        // Flags are updated before the pending URI is selected, and setLoading(false) comes last
        // because it moves focus onto the current view.
        this.updateMenu();
        selectPendingUri();

        this.setLoading(false);
    }

    @Override
    public final void setName(String name) {
        String destMimeType = getIntent().getStringExtra("com.lormelio.android.DestinationMimeType");
        SaveFileAsActivity.launch(this, folderUri, getIntent().getStringExtra("com.lormelio.android.SourceUri"), name, destMimeType, getIntent().getIntExtra("com.lormelio.mx.cookie", -1));
    }

    @Override
    public final boolean isNameValid() {
        // Every name is accepted here.
        return true;
    }

    /**
     * Also clears pendingFiles so a later onSuccess does not bring back the old selection.
     */
    public final void resetSelection() {
        this.pendingFiles = null;
        this.model.clearSelection();
    }

    @Override
    public final void onFinish(Uri uriPath) {
        final Uri externalRoot = getFileCache().getRootUri(folderUri);
        if (externalRoot != null && !PathOps.isSameUri(externalRoot, uriPath)) {
            return;
        }

        if (this.hasWindowFocus()) {
            // Tell the user that the storage went away
            final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dlg_title_generic_error).setMessage(
                    R.string.error_sd_card_removed_while_browsing).setPositiveButton(android.R.string.ok, null).setOnKeyListener(
                            BitmapUtils.getSearchKeyListener()).create();
            dialog.setOnDismissListener(new FinishOnDismissListener(this));
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public final void onEvent() {
        this.updateMenu();
    }

    //
    // Input Events
    //
    /** Key picking for the doc selection */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int selected = (PathOps.isSaveAs(getIntent()))
                ? fileList.getSelectedItemPosition()
                : ((AdapterView) viewSwitcher.getCurrentView()).getSelectedItemPosition();

        // Log the entry the cursor moved onto
        if (selected != -1 && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
                && event.getAction() == KeyEvent.ACTION_UP) {
            final MxFile file = this.model.getFile(selected);

            if (file != null && !getIntent().hasExtra("com.lormelio.SAVE") && !PathOps.isSaveAs(getIntent())) {
                AppLog.verbose("TESTPOINT: File is armed; path:" + file.getUri().getPath());
                AppLog.verbose("TESTPOINT: Remote file is armed;"
                        + " [fileName:" + file.getName() + "]"
                        + " [mimeType:" + file.getMimeType() + "]"
                );
            }
        }

        // Space toggles the selection of the current entry
        if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE
                && event.getAction() == KeyEvent.ACTION_DOWN
                && selected != -1) {
            model.toggleSelection(selected);
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dropdownMenu != null
                && dropdownMenu.isShowing()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dropdownMenu != null
                && dropdownMenu.isShowing()
                && event.getAction() == KeyEvent.ACTION_UP) {
            dropdownMenu.dismiss2();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && PathOps.isSaveAs(getIntent())
            && event.getAction() == KeyEvent.ACTION_DOWN) {
            final Intent intent = new Intent();
            // The cancelled result carries the panel's state, which a parent browser restores in
            // its case 1.
            saveAsPanel.writeToIntent(intent);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
                && dropdownMenu != null
                && dropdownMenu.isShowing()) {
            dropdownMenu.dismiss2();
        }

        return super.dispatchKeyEvent(event);
    }

    //
    // Activity Overrides
    //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handled in onActivityResultFileListActivity.
        onActivityResultFileListActivity(requestCode, resultCode, data);
    }

    /**
     * Maps each request code to its follow-up: results of nested browsers are forwarded, rename
     * and create-folder results queue a URI to select, the sort result sets the model's order,
     * share results clear the selection, and unknown codes are logged as warnings.
     */
    protected void onActivityResultFileListActivity(int requestCode, int resultCode, Intent data) {
        // Hide soft keyboard if any
        if (saveAsPanel != null) {
            saveAsPanel.hideKeyboard();
        }

        switch (requestCode) {

            // Code 1 is a nested browser started by openFolder: RESULT_OK or 2 is passed up and
            // this activity finishes, so the whole chain unwinds; a cancel in save-as mode
            // restores the panel from the returned intent.
            case 1:
                if (resultCode == Activity.RESULT_OK || resultCode == 2) {
                    // Forward result
                    setResult(resultCode, data);
                    finish();
                } else if (resultCode == Activity.RESULT_CANCELED && saveAsPanel != null) {
                    // Carry on saving activity
                    saveAsPanel.restoreFromIntent(data);
                }

                break;
            case 2:
                // Rename result: the renamed file's URI becomes pendingSelectUri and is selected
                // after the next listing.
                if (resultCode == Activity.RESULT_OK) {
                    // Check for a resulting file name
                    final MxFile newFile = (MxFile) data.getSerializableExtra("newFile");
                    if (newFile != null) {
                        pendingSelectUri = newFile.getUri();
                    }
                }
                break;
            // Create Folder
            case 3:
                if (resultCode == Activity.RESULT_OK) {

                    // The folder path
                    pendingSelectUri = data.getData();
                }
                break;
            // Codes 4 and 5 finish with RESULT_OK when the child succeeded; code 4 also forwards
            // its data.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(resultCode, data);
                    finish();
                }
                break;

            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            // Sort
            case 6:
                // The new order is applied to the model directly; getSortBy later returns it in
                // preference to the stored one.
                if (resultCode == Activity.RESULT_OK) {
                    model.setSortBy((FileListModel.SortBy) data.getSerializableExtra("sort_order"));
                }
                break;
            case 556:
                FeedbackDialog.showFeedbackIfNeeded(this);
                break;
            // Paste results are only logged.
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    AppLog.verbose("TESTPOINT: Paste complete");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    AppLog.verbose("TESTPOINT: Paste canceled");
                }
                break;
            // Code 12 is forwarded only when it succeeded and came with data.
            case 12:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setResult(resultCode, data);
                    finish();
                }
                break;
            // Codes 33 and 34 clear the selection after a successful result.
            case 33:
            case 34:
                if (resultCode == Activity.RESULT_OK) {
                    this.resetSelection();
                }
                break;
            case 201:
                CrossSellPageActivity.showCrossSell(data, this);
                break;
            default:
                AppLog.warningWithTag(TAG, "Got unhandled activity result. requestCode=" + requestCode);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Sets the collator locale from the new configuration and shows the toolbox again when it
        // was shown; an open dropdown is dismissed.
        super.onConfigurationChanged(newConfig);
        getFileCache();
        FileSystemManager.setCollatorLocale(newConfig.locale);

        if (engine != null && engine.shown) {
            engine.show();
        }
        if (dropdownMenu != null && dropdownMenu.isShowing()) {
            dropdownMenu.dismiss2();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu's adapter position maps straight to the model index.
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        final MxFile file = this.model.getFile(menuInfo.position);
        if (file == null) {
            return false;
        }

        // The finally block refreshes the toolbox flags after every branch, including the returns
        // and the superclass call.
        try {
            if (item.getItemId() == R.id.menu_item_check_file) {
                // Toggles the selection, then redraws whichever adapter the current mode uses.
                this.model.setSelected(menuInfo.position, !file.isSelected());

                if (isListMode()) {
                    ((FileListAdapter) fileList.getAdapter()).notifyDataSetChanged();
                } else {
                    ((CoverFlowAdapter) coverFlowView.getAdapter()).onModelChanged();
                }
            } else if (item.getItemId() == R.id.menu_item_rename_file) {
                renameFile(file);
                return true;
            } else if (item.getItemId() == R.id.menu_item_delete_file) {
                deleteFile(file);
                return true;
            } else if (item.getItemId() == R.id.menu_item_paste_into) {
                PasteActivity.start(this, file.getUri(), null);
                return true;
            } else if (item.getItemId() == R.id.menu_item_copy_file) {
                copyFile(file);
                return true;
            } else if (item.getItemId() == R.id.menu_item_cut_file) {
                cutFile(file);
                return true;
            } else if (item.getItemId() == R.id.menu_item_file_properties) {
                showProperties(file);
                return true;
            } else if (item.getItemId() == R.id.menu_item_remove_from_recent_docs) {
                // Removes the entry from the recent list and reloads so it disappears.
                getAccountManager().removeUri(file.getUri());
                reloadListing();
                return true;
            } else if (item.getItemId() == R.id.menu_item_browse_to) {
                // Look up the folder of the file
                final Uri parentDir = file.getUri();
                final ProgressDialog dialog = ProgressDialog.show(this, null,
                        getString(R.string.progress_finding_parent), true, true);
                final Cancellable requestId = getFileCache().loadFileInfo(parentDir,
                        new ParentLookupCallback(this, dialog, parentDir));
                dialog.setOnCancelListener(new TaskCancelListener2(this, requestId));
                this.browseRequest = requestId;
                return true;
            } else if (item.getItemId() == R.id.menu_item_send_file) {
                SendAttachmentActivity.start(this, new MxFile[]{file});
                return true;
            } else {
                return super.onContextItemSelected(item);
            }
        } finally {
            updateMenu();
        }

        // Reached when the check-file branch leaves the try block without returning.
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        onCreateFileListActivity(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
            ContextMenu.ContextMenuInfo menuInfo) {
        // No menu for positions outside the model or in pick and save-as requests.
        final int pos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        if (pos < 0 || pos >= this.model.getCount()
                || PathOps.isPick(getIntent())
                || PathOps.isSaveAs(getIntent())) {
            return;
        }

        final MxFile file = this.model.getFile(pos);

        // Recent documents use their own context menu, with none of the checks below.
        if (RecentDocsFileSystem.isRecentUri(folderUri)) {
            getMenuInflater().inflate(R.menu.recent_docs_context_menu, menu);
            menu.setHeaderTitle(file.getName());
            return;
        }

        // Standard menu calls
        getMenuInflater().inflate(R.menu.file_context_menu, menu);
        menu.setHeaderTitle(file.getName());

        // The check item stays for every entry in MULTISELECT_ALL, for files in
        // MULTISELECT_FILES_ONLY and for none in MULTISELECT_NONE.
        switch (getMultiselectMode()) {
            case MULTISELECT_FILES_ONLY:
                // Disable selection for folders
                if (file.isDirectory()) {
                    menu.removeItem(R.id.menu_item_check_file);
                }
                break;
            case MULTISELECT_ALL:
                break; // Do nothing

            case MULTISELECT_NONE:
                menu.removeItem(R.id.menu_item_check_file);
        }

        // Enable only allowed options
        final EnumSet<Capability> fileCaps = getFileCache().getUriCapabilities(file.getUri());
        final EnumSet<Capability> capabilities = getFileCache().getCapabilities(file.getUri());

        // No selection in the carousel
        if (isCoverFlowMode()) {
            menu.removeItem(R.id.menu_item_check_file);
        }

        if (!fileCaps.contains(Capability.RENAME)
                || !file.canPerform(Action.explore_rename)) {
            menu.removeItem(R.id.menu_item_rename_file);
        }

        if (!fileCaps.contains(Capability.DELETE)
                || !hasAllActions(file, new Action[]{Action.explore_delete})) {
            menu.removeItem(R.id.menu_item_delete_file);
        }

        // Conditionally show the paste into
        boolean canPaste = getClipboard().hasFiles()
                && file.isDirectory()
                && capabilities.contains(Capability.CREATE_FILE);
        // Writing is refused when the file grants both write_locked and write; otherwise it starts
        // as allowed.
        boolean canWrite = !hasAllActions(file, new Action[]{Action.explore_write_locked, Action.explore_write});
        if (!MxFile.isAllowed(Action.explore_addFolder, folderRestrictions)
                && ((MxApplication) getApplication()).getClipboard().isCutting()) {
            canWrite = false;
        }
        // check file sizes
        if (getClipboard().getFiles().length == 1 && file.isDirectory()
                && getFileCache().isUnderAccount(file.getUri())) {
            MxFile fileToPaste = getClipboard().getFiles()[0];
            if (!fileToPaste.isDirectory() && !getFileCache().isUnderAccount(fileToPaste.getUri())
                    && getFileCache().exceedsSizeLimitAt(fileToPaste.getMimeType(), fileToPaste.getSize(), file.getUri())) {
                canWrite = false;
            }
        }
        if (!canWrite || !canPaste) {
            menu.removeItem(R.id.menu_item_paste_into);
        }

        final boolean canCopy = hasAllActions(file, new Action[]{Action.explore_read});
        if (!fileCaps.contains(Capability.GET_FILE) || !canCopy) {
            menu.removeItem(R.id.menu_item_copy_file);
        }

        final boolean canCut = hasAllActions(file, new Action[]{Action.explore_delete, Action.explore_read});
        if (!fileCaps.containsAll(EnumSet.of(Capability.GET_FILE, Capability.DELETE))
                || !canCut) {
            menu.removeItem(R.id.menu_item_cut_file);
        }

        if (!isRegularFile(file)) {
            // Files only
            menu.removeItem(R.id.menu_item_send_file);
        }

        // The check item's title switches to deselect for an entry that is already selected.
        MenuItem checkItem = menu.findItem(R.id.menu_item_check_file);
        if (null != checkItem) {
            if (file.isSelected()) {
                checkItem.setTitle(R.string.menu_item_deselect_file);
            }
        }
        // Collects the remaining item titles, for example "Rename,Delete,", for the verbose log.
        String str = "";
        for (int i = 0; i < menu.size(); i++) {
            str += menu.getItem(i).getTitle() + ",";
        }
        AppLog.verbose("TESTPOINT: Long-press menu is shown [" + str + "]");
    }

    @Override
    public Dialog onCreateDialog(final int id) {
        // Both overloads hand every dialog id to the superclass.
        if (false) {
            return null;
        } else {
            return super.onCreateDialog(id);
        }
    }

    @Override
    public Dialog onCreateDialog(final int id, final Bundle args) {
        if (false) {
            return null;
        } else {
            return super.onCreateDialog(id, args);
        }
    }

    /**
     * The superclass is created first; an intent without data, or with a URI the file cache has no
     * file system info for, is reported and the activity finishes. Save-as requests build a
     * SaveAsController with its own layout; otherwise the list layout, the switcher and the title
     * are set up. The model, the list view with its adapter and the toolbox follow. Loading the
     * listing is left to onResume.
     */
    public void onCreateFileListActivity(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        folderUri = intent.getData();
        appNameIndex = intent.getIntExtra("app_name_index", 4);

        // Both checks are needed because the getFileSystemInfo calls below are made without a null
        // check.
        if (folderUri == null || getFileCache().getFileSystemInfo(folderUri) == null) {
            AppLog.reportError(TAG, "No URI provided in intent data. Finishing.");
            finish();
            return;
        }
        mimeFilter = (MimeTypeFilter) intent.getParcelableExtra("com.lormelio.mx.MimeTypeFilter");

        if (PathOps.isSaveAs(intent)) {
            FileListActionClickListener buttonsListener = new FileListActionClickListener(this);
            FileListCancelListener renameCancel = new FileListCancelListener(this);
            // Create the save file panel
            saveAsPanel = new SaveAsController(this, R.layout.filelist_save_file_as, buttonsListener, renameCancel, intent, this, true);
        } else {
            setContentView(R.layout.filelist);

            viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
            final String rootDisplayName = getFileCache().getFileSystemInfo(folderUri).getDisplayName(this);

            final String intentName = getIntent().getStringExtra("name");
            if (intentName != null) {
                 // With a "name" extra the title is "root > name"; otherwise FolderTitleCallback
                 // sets it once the folder's info has loaded.
                 setTitle(rootDisplayName + " > " + intentName);
            } else {
                 // load requested folder name
                 getFileCache().loadFileInfo(folderUri, new FolderTitleCallback(this, rootDisplayName));
            }
        }

        // Set the way of selection in model
        FileListModel.MultiselectMode multiselectMode = getMultiselectMode();
        // model is still null here, so getSortBy falls back to the stored preference or its
        // default.
        this.model = new FileListModel(multiselectMode, getSortBy());
        if (RecentDocsFileSystem.isRecentUri(this.folderUri)) {
            // Recent documents are listed newest first.
            this.model.setDateDescending(true);
        }

        // Create the list view with the model
        this.setupListView();
        this.listAdapter = new FileListAdapter(this, this.model, RecentDocsFileSystem.isRecentUri(this.folderUri));
        this.fileList.setAdapter(listAdapter);
        // Adapter events reach onEvent, which refreshes the toolbox flags.
        this.listAdapter.setListener(this);
        registerForContextMenu(fileList);

        // Invalidate the previous listing
        getFileCache().invalidateUri(this.folderUri);
        setupToolbox();

        // Registered for storage events here and removed in onDestroy, so onFinish runs while the
        // activity exists.
        StorageManager.getInstance((Context) this).addListener((UriListener) this);
    }

    @Override
    public void onDestroy() {
        onDestroyFileListActivity();
    }

    /**
     * Cancels any listing or parent lookup still running and unregisters from storage events.
     */
    public void onDestroyFileListActivity() {
        super.onDestroy();
        if (isListMode() && fileList != null) {
            this.fileList.getAdapter();
            FileListAdapter.noOp();
        }
        // Cancel all requests
        if (listingRequest != null) {
            listingRequest.cancel();
        }
        if (browseRequest != null) {
            browseRequest.cancel();
        }

        StorageManager.getInstance((Context) this).removeListener(this);
    }

    @Override
    public void onPause() {
        onPauseFileListActivity();
    }

    /**
     * Keeps a copy of the selection so the listing reloaded on resume can reselect it in
     * onSuccess; clearing selectionDone lets a pending URI be selected again.
     */
    protected void onPauseFileListActivity() {
        this.pendingFiles = (MxFile[]) model.getSelectedFiles().toArray(
                new MxFile[model.getSelectedFiles().size()]);

        selectionDone = false;

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Kept until onSuccess, because the model has no files to restore into yet.
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        onResumeFileListActivity();
    }

    /**
     * Clears the launch guard so activities can be started again, resets the date format fields,
     * and reloads the listing on every resume.
     */
    protected void onResumeFileListActivity() {
        super.onResume();

        startingActivity = false;
        mediumDateFormat = null;
        timeDateFormat = null;

        // Load the folder list
        reloadListing();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.debugWithTag(TAG, "onSaveInstanceState uri=" + folderUri);

        // Save the selected files in the bundle
        this.model.saveState(outState);
    }

    @Override
    public boolean onSearchRequested() {
        boolean searchRequested = false;
        if (!PathOps.isSaveAs(getIntent())) {
            final Bundle b = new Bundle();
            b.putParcelable("com.lormelio.mx.MimeTypeFilter", getMimeTypeFilter());
            this.startSearch(null, false, b, false);
            searchRequested = true;
        }

        return searchRequested;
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
    public void startActivity(final Intent intent) {
        // Routes through the guarded startActivityForResult with request code -1, so no result is
        // delivered.
        startActivityForResult(intent, -1);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Only the first request after a resume is started; later ones are dropped until onResume
        // clears the flag.
        if (!startingActivity) {
            startingActivity = true;
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Configures the cover flow view and its adapter the first time they are needed, then makes
     * the carousel adapter the model listener and notifies it so it shows the current files.
     */
    private void setupCoverFlowView() {
        if (coverFlowView == null) {
            coverFlowView = (CoverFlowView) findViewById(R.id.carousel);
            coverFlowView.setEmptyView(findViewById(R.id.empty_file_list_layout));
            coverFlowView.setOnItemSelectedListener(new FileListSpinnerListener(this));
            final Context context = getBaseContext();
            coverFlowView.setOnItemClickListener(new FileListItemClickListener(this, context));
            registerForContextMenu(coverFlowView);
        }
        if (carouselAdapter == null) {
            carouselAdapter = new CoverFlowAdapter(this, model, isTablet());
            coverFlowView.setAdapter(carouselAdapter);
        }
        model.setListener(carouselAdapter);
        model.notifyListener();
    }
}
