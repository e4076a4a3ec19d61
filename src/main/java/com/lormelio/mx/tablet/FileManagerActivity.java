package com.lormelio.mx.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quickcommon.ui.NonExctractableEditText;
import com.qo.android.updates.CrossSellPageActivity;
import com.lormelio.mx.Clipboard;
import com.lormelio.mx.CreateArchiveActivity;
import com.lormelio.mx.CreateFolderActivity;
import com.lormelio.mx.DeleteActivity;
import com.lormelio.mx.FileListModel;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.OpenActivity;
import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.PickActivity;
import com.lormelio.mx.RenameActivity;
import com.lormelio.mx.SaveFileAsActivity;
import com.lormelio.mx.SendAttachmentActivity;
import com.lormelio.mx.coverflow.CoverFlowPanel;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;
import com.lormelio.mx.remote.RepositoryServiceListActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.CancellationException;

import unnamed.DialogFactory;
import unnamed.PathOps;
import unnamed.MediaFileUtils;
import unnamed.Refreshable;
import unnamed.ItemSelectionListener;
import unnamed.ToolboxPopup;
import unnamed.ToolboxLayout;
import unnamed.UpdateDialogHelper;
import unnamed.EditMode;
import unnamed.FeedbackDialog;
import unnamed.ToastUtils;
import unnamed.BitmapUtils;
import unnamed.VersionUtils;
import unnamed.MimeTypes;
import unnamed.AppLog;
import unnamed.ErrorDialogs;
import unnamed.SaveAsController;
import unnamed.RenameCallback;
import unnamed.ActionHandler;
import unnamed.CoverFlowAdapter;
import unnamed.ArchiveStreams;
import unnamed.UriListener;
import unnamed.LocalFileSystem;
import unnamed.StorageManager;
import unnamed.FileSystemManager;
import unnamed.Cancellable;
import unnamed.AsyncCallback;
import unnamed.SearchResultFileSystem;
import unnamed.RecentDocsFileSystem;
import unnamed.RecentDocsList;
import unnamed.ConfirmCallback;
import unnamed.FileListSource;
import unnamed.ActivityItemClickListener;
import unnamed.AccountRenameListener;
import unnamed.AccountRemoveListener;
import unnamed.FileSystemInfoComparator2;
import unnamed.HideProgressRunnable;
import unnamed.NoOpDismissListener;
import unnamed.SelectAndRestoreRunnable;
import unnamed.FileManagerOperationDialogListener;
import unnamed.ResultCancelOnDismissListener;
import unnamed.HideSearchBarClickListener;
import unnamed.ShowSearchBarClickListener;
import unnamed.ActionClickListener2;
import unnamed.CancelClickListener4;
import unnamed.FileItemPreviewListener;
import unnamed.ActivityIndexListener;
import unnamed.ActivityRefreshListener;
import unnamed.FileSystemListAdapter2;
import unnamed.UriLoadListener;
import unnamed.FileListCallback;
import unnamed.FileListLoader;
import unnamed.FolderListModel;
import unnamed.EscherShapeUtils;
import unnamed.ResourceIds;
import unnamed.AlertDialogBuilder;

public class FileManagerActivity
extends Activity
implements Refreshable, ItemSelectionListener, RenameCallback,
ActionHandler, UriListener, AsyncCallback, ConfirmCallback, UriLoadListener, FileListCallback {

    private static final String logTag =
        FileManagerActivity.class.getSimpleName();
    /**
     * Read from the app_name_index extra in onCreate, -1 when absent; onSuccess caps the recent
     * documents list at 20 entries only when this equals 5.
     */
    private int appNameIndex;
    /**
     * Popup built in handleMenuItem for the new-file item; null until first opened, and refresh,
     * onKeyDown and handleMenuItem check isShowing before touching it.
     */
    private ToolboxPopup newFileMenu;
    /**
     * Set by onLoaded and setPendingUri and cleared by onFailure; other classes read it through
     * getPendingUri.
     */
    private Uri pendingUri;
    private QOStaticActionBar actionBar;
    public CoverFlowPanel coverFlowPanel;
    /**
     * Root entry currently selected in the side list; null until the first navigation, and
     * isRootFolder and isRecentDocsFolder both test its URI.
     */
    private FileSystemInfo currentFolder;
    /**
     * Built in onCreate from the intent type and the filter extra; onSuccess keeps only files it
     * matches, apart from folders and local archives.
     */
    private MimeTypeFilter mimeTypeFilter;
    private ActionsView actionsView;
    private DnDListView listView;
    private FileHorizontalScrollView scrollView;
    private SaveAsController saveAsController;
    public CoverFlowAdapter coverFlowController;
    /**
     * Handle returned by openFile for the listing in flight; loadListing cancels it before
     * starting another, and the error callbacks set it to null.
     */
    private Cancellable browseTask;
    /**
     * Loader that restores saved panel paths; loadFolderContents and cancelPendingTasks cancel any
     * earlier one.
     */
    private FileListLoader fileLoadTask;
    /**
     * Model of the folder being listed; navigateTo resets it in place while loadListing replaces
     * it with the model passed in, so onSuccess fills whichever model was loaded last.
     */
    private FolderListModel listModel;
    /**
     * path.ser in the app files directory, holding the serialized panel URIs between pause and
     * resume; created empty in onCreate if missing.
     */
    private File lastPathFile;
    /**
     * Roots as last loaded by loadRoots, sorted in the same order as the side list adapter, so an
     * index into this list also names the matching list row.
     */
    private ArrayList rootFolders;
    /**
     * Set true in onCreate and cleared at the end of onActivityResultFileManagerActivity for every
     * result that does not return early; read through isReady.
     */
    private boolean ready;
    /**
     * Seeded from the tablet_search_text extra and set by startSearch; navigateTo clears it
     * whenever it opens a folder other than the search root, and loadRoots keeps remote roots only
     * while it is non-empty.
     */
    private String searchText;
    /**
     * Set when setName launches the save activity and cleared at the start of every activity
     * result.
     */
    private boolean saveAsStarted = false;

    /**
     * Static accessor giving other classes this activity's new-file popup; the static accessors
     * below follow the same pattern for other private fields and methods.
     */
    public static ToolboxPopup getNewFileMenu(FileManagerActivity activity) {
        return activity.newFileMenu;
    }

    public static Uri getPendingUri(FileManagerActivity activity) {
        return activity.pendingUri;
    }

    /**
     * Multiselect mode used for every model this class creates or resets.
     */
    public static FileListModel.MultiselectMode defaultMultiselectMode() {
        return FileListModel.MultiselectMode.MULTISELECT_NONE;
    }

    /**
     * Returns the entry at position 0 of the side list, which after loadRoots is the first sorted
     * root; callers rely on at least one root being listed.
     */
    private FileSystemInfo getFirstItem() {
        return (FileSystemInfo)listView.getItemAtPosition(0);
    }

    public static FileSystemInfo getCurrentFolder(FileManagerActivity activity) {
        return activity.currentFolder;
    }

    /**
     * Stores info as the current folder and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static FileSystemInfo setCurrentFolder(FileManagerActivity activity, FileSystemInfo info) {
        activity.currentFolder = info;
        return info;
    }

    public static DnDListView getListViewOf(FileManagerActivity activity) {
        return activity.listView;
    }

    public static FileHorizontalScrollView getScrollView(FileManagerActivity activity) {
        return activity.scrollView;
    }

    public static SaveAsController getSaveAsController(FileManagerActivity activity) {
        return activity.saveAsController;
    }

    private String buildBreadcrumb(FileListSource source) {
        StringBuilder builder = new StringBuilder();
        FileSystem system = getFileSystems().findFileSystem(source.getUri());
        builder.append(system.getTitle());
        // The root URI's string length is used as an offset, so the source URI is expected to
        // begin with the root URI of the file system found for it.
        String path = source.getUri().toString().substring(system.getRootUri().toString().length());
        if(path.length() > 0) {
            // StringTokenizer never returns empty tokens, so leading or doubled separators add no
            // empty segments.
            StringTokenizer folders = new StringTokenizer(path, File.separator);
            boolean isArchive = ArchiveStreams.hasArchiveParams(source.getUri());
            while(folders.hasMoreTokens()) {
                String name = folders.nextToken();
                if(name != null && !name.equals("")) {
                    // The file system title is appended first, so this separator normally precedes
                    // every segment, including the first.
                    if(builder.length() > 0) {
                        builder.append(" \\ ");
                    }
                    try {
                        // Percent escapes are decoded as UTF-8, so My%20Notes is shown as My
                        // Notes.
                        name = URLDecoder.decode(name, "utf-8");
                    } catch (Exception e) {
                        // keep the undecoded name
                    }
                    // Inside an archive the last part of the path is left out
                    if(isArchive && !folders.hasMoreTokens()) {
                        continue;
                    }
                    builder.append(name);
                }
            }
        }

        return builder.toString();
    }

    /**
     * Reads the list of URI strings written by storeLastPaths and parses each back into a Uri,
     * keeping their order. A missing file gives an empty list; a file that cannot be read as an
     * ArrayList of strings, including the empty file onCreate creates, is deleted, and whatever
     * was parsed before the failure is returned.
     */
    private ArrayList loadLastPaths() {
        ArrayList result = new ArrayList();
        if(lastPathFile.exists()) {
            FileInputStream fileStream = null;
            BufferedInputStream buffered =  null;
            ObjectInputStream objStream = null;
            try {
                fileStream = new FileInputStream(lastPathFile);
                buffered = new BufferedInputStream(fileStream, 8096);
                objStream = new ObjectInputStream(buffered);

                ArrayList temp = new ArrayList();
                // The stored object must be an ArrayList whose elements are strings; any other
                // shape throws inside this try and ends in the catch below.
                temp.addAll((ArrayList)objStream.readObject());
                Iterator i = temp.iterator();
                while(i.hasNext()) {
                    Uri aux = Uri.parse((String)i.next());
                    result.add(aux);
                }
            }
            catch(Exception e) {
                // A later storeLastPaths writes a new file, since FileOutputStream creates it when
                // missing.
                lastPathFile.delete();
            }
            finally {
                // Streams are closed from the outermost wrapper inward; any of them may still be
                // null if opening failed part way.
                EscherShapeUtils.closeInputStream(objStream);
                EscherShapeUtils.closeInputStream(buffered);
                EscherShapeUtils.closeInputStream(fileStream);
            }
        }
        return result;
    }

    /**
     * Switches the panels to a root: cancels outstanding loads, resets listModel to an empty
     * single-select model for the root's URI, display name, sort order and account exclusions,
     * shows it, and starts the listing through loadListing.
     */
    private void navigateTo(FileSystemInfo info) {
        // Must come first so a listing or path loader still running for the previous folder cannot
        // fill the reset model.
        cancelPendingTasks();
        // clearRecentPrefs runs while currentFolder still holds the previous folder, so the recent
        // sort preference is dropped only when leaving the recent folder for a different one.
        if(!info.equals(currentFolder)) {
            clearRecentPrefs();
        }
        currentFolder = info;
        // Any folder other than the search root ends a search: the text is cleared and the roots
        // are rebuilt with the search flag off, which also drops remote roots in loadRoots.
        if(!isRootFolder()) {
            searchText = null;
            reloadFileSystems(false);
            updateCoverFlowVisibility();
        }
        // Emptying the files first keeps entries of the previous folder from showing while the new
        // listing loads.
        listModel.setFiles(new MxFile[0]);
        listModel.setMultiselectMode(FileListModel.MultiselectMode.MULTISELECT_NONE);
        listModel.setSourceUri(info.m_uri);
        listModel.setDisplayName(info.getDisplayName(this));
        // Excluded names are only replaced when the root has an account.
        if(info.m_account != null) {
            listModel.setExcludedNames(info.m_account.getRootRestrictions());
        }
        scrollView.clearCache();
        listModel.setSortBy(getSortOrder());
        scrollView.showListing(this, listModel);
        // No parent folder is passed, so loadListing takes the add-folder permission from the root
        // restrictions held in rootFolders.
        loadListing(listModel, null);
    }

    public static void resetFileSystemsFor(FileManagerActivity activity){
        activity.resetFileSystems();
    }

    public static void selectItem(FileManagerActivity activity, int i){
        activity.openItem(i);
    }

    public static void selectUri(FileManagerActivity activity, Uri uri){
        activity.selectFolder(uri);
    }

    /**
     * Decides whether Save As may write into a folder: never inside a supported archive or archive
     * entry, otherwise only if the destination MIME type and size from the intent stay within the
     * file store's size limit and the restrictions allow explore_write. A null folder URI makes
     * the size check use listModel's URI, and null restrictions are looked up for listModel's URI
     * even when a folder URI is given.
     */
    private boolean canWriteTo(Uri currentFolderUri, String[] restrictions) {
        boolean result = false;
        if(currentFolderUri == null || !ArchiveStreams.isSupportedArchive(currentFolderUri) && !ArchiveStreams.hasArchiveParams(currentFolderUri)) {
            String mimeType = getIntent().getStringExtra("com.lormelio.android.DestinationMimeType");
            // A missing size extra defaults to 0 and is boxed into a Long for the limit check.
            long maxSize = getIntent().getLongExtra("com.lormelio.android.DestinationFileSize", 0L);
            boolean withinLimit = !getFileSystems().exceedsSizeLimitAt(mimeType, Long.valueOf(maxSize), currentFolderUri == null ? listModel.getUri() : currentFolderUri);
            if(restrictions == null) {
                restrictions = getRestrictions(listModel.getUri());
            }
            if(MxFile.isAllowed(Service.Action.explore_write, restrictions) && withinLimit) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Only transfers where both the source and the target folder lie under an account are checked;
     * any other pair is allowed. The source must be readable and either copyable, or both movable
     * and deletable. Example: a readable account file without copy rights that can move but not
     * delete gives false.
     */
    private static boolean canTransfer(MxFile sourceFile, Uri targetFolder, FileSystemManager fileSystems) {
        boolean result = true;
        boolean accountTransfer = fileSystems.isUnderAccount(sourceFile.getUri()) && fileSystems.isUnderAccount(targetFolder);
        if (accountTransfer) {
            boolean readable = sourceFile.canPerform(Service.Action.explore_read);
            if (!sourceFile.canPerform(Service.Action.explore_copy)
                    && (!sourceFile.canPerform(Service.Action.explore_move) || !sourceFile.canPerform(Service.Action.explore_delete))) {
                result = false;
            }
            // Readability is required on top of the copy or move rights checked above.
            result &= readable;
        }

        return result;
    }

    public static boolean isSaveAsStarted(FileManagerActivity activity) {
        return activity.saveAsStarted;
    }

    /**
     * True only for a non-empty array in which every file allows explore_read; null or empty
     * arrays give false, which keeps copy disabled with nothing selected. Stops at the first
     * unreadable file.
     */
    public static boolean allReadable(MxFile[] allowedFiles) {
        boolean result = allowedFiles != null && allowedFiles.length > 0;
        if (result) {
            for (MxFile file : allowedFiles) {
                result &= file.canPerform(Service.Action.explore_read);
                if (!result) {
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * True as soon as one clipboard file passes canTransfer; a null or empty array gives false.
     */
    public static boolean anyTransferable(MxFile[] clipboardFiles, Uri targetFolder, FileSystemManager fileSystems) {
        if (clipboardFiles == null) {
            return false;
        }
        for (MxFile file : clipboardFiles) {
            if (canTransfer(file, targetFolder, fileSystems)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used to enable paste. A null or empty clipboard never pastes, while null root restrictions
     * allow it with no per-file check. Otherwise the first file that passes every check makes the
     * result true: the target is not recent documents, not the search root and not inside an
     * archive, canTransfer holds, folders need explore_addFolder, a file from outside any account
     * going into an account must fit the size limit, and the restrictions allow explore_write but
     * not explore_write_locked.
     */
    public static boolean canPasteAll(MxFile[] clipboardFiles, Uri targetFolder, String[] rootRestrictions, boolean recentDocs, boolean inSearchFolder2, FileSystemManager fileSystems) {
        if (clipboardFiles == null || clipboardFiles.length == 0) {
            return false;
        }
        if (rootRestrictions == null) {
            return true;
        }
        // Pasting is possible as soon as one of the files can be saved
        for (MxFile clipboardFile : clipboardFiles) {
            boolean fileCanBeSaved = !recentDocs && !inSearchFolder2 && (targetFolder == null
                    || !ArchiveStreams.isSupportedArchive(targetFolder) && !ArchiveStreams.hasArchiveParams(targetFolder));
            fileCanBeSaved &= canTransfer(clipboardFile, targetFolder, fileSystems);
            if (clipboardFile.isDirectory()) {
                fileCanBeSaved &= MxFile.isAllowed(Service.Action.explore_addFolder, rootRestrictions);
            }

            // Size limits apply only to plain files coming from outside any account into an
            // account-backed folder.
            boolean accountTransfer = !clipboardFile.isDirectory() && !fileSystems.isUnderAccount(clipboardFile.getUri()) && fileSystems.isUnderAccount(targetFolder);
            if (accountTransfer) {
                fileCanBeSaved &= !fileSystems.exceedsSizeLimitAt(clipboardFile.getMimeType(), clipboardFile.getSizeLong(), targetFolder);
            }

            fileCanBeSaved &= MxFile.isAllowed(Service.Action.explore_write, rootRestrictions);
            fileCanBeSaved &= !MxFile.isAllowed(Service.Action.explore_write_locked, rootRestrictions);
            if (fileCanBeSaved) {
                return !recentDocs;
            }
        }
        return false;
    }

    /**
     * Decides whether the copy/move dialog offers Move. Never inside recent documents. For each
     * file, account-backed sources must allow read and delete; when the target lies under an
     * account its restrictions, if given, must allow read and write but not write_locked, and
     * account sources must also allow move. Stops at the first failure; an empty selection outside
     * recent documents gives true.
     */
    public static boolean canMoveAll(MxFile[] selectedFiles, boolean sourceUnderAccount, Uri currentFolder, String[] rootRestrictions, FileSystemManager fileSystems) {
        boolean result = false;
        if (!RecentDocsFileSystem.isRecentUri(currentFolder)) {
            result = true;
            for (MxFile file : selectedFiles) {
                if (sourceUnderAccount) {
                    result &= file.canPerform(Service.Action.explore_read);
                    result &= file.canPerform(Service.Action.explore_delete);
                }
                // Depends only on the target passed in as currentFolder, which showCopyMoveDialog
                // fills with its target folder, not on the file.
                boolean accountTransfer = fileSystems.isUnderAccount(currentFolder);
                if (accountTransfer) {
                    if (rootRestrictions != null) {
                        result &= MxFile.isAllowed(Service.Action.explore_read, rootRestrictions);
                        result &= MxFile.isAllowed(Service.Action.explore_write, rootRestrictions);
                        result &= !MxFile.isAllowed(Service.Action.explore_write_locked, rootRestrictions);
                    }
                    if (sourceUnderAccount) {
                        result &= file.canPerform(Service.Action.explore_move);
                    }
                }
                if(!result) break;
            }
        }
        return result;
    }

    /**
     * Compares clipboard files with the destination listing by name. One selected file passes when
     * no destination has its name or every same-named destination allows explore_delete; the
     * method returns true as soon as one selected file passes, false only if none does. Example:
     * clipboard a.doc and b.doc, destination holding an undeletable a.doc: a.doc fails, b.doc has
     * no clash, so the result is true. An empty selection also gives true.
     */
    public static boolean hasNoOverlap(MxFile[] selectedFiles, MxFile[] destinationFiles) {
        if (selectedFiles == null || destinationFiles == null) {
            // Nothing to replace
            return true;
        }
        boolean result = true;
        for (MxFile selectedFile : selectedFiles) {
            result = true;
            for (MxFile destinationFile : destinationFiles) {
                if (selectedFile.getName().equals(destinationFile.getName())) {
                    result = MxFile.isAllowed(Service.Action.explore_delete, destinationFile.getRestrictions());
                    if (!result) break;
                }
            }
            if (result) break;
        }
        return result;
    }

    /**
     * Returns the account path of the root whose URI equals uri exactly; any URI below a root or
     * absent from rootFolders gives null, and several callers then skip their restriction checks.
     */
    private String[] getRestrictions(Uri uri) {
        for(FileSystemInfo folder : (ArrayList<FileSystemInfo>)rootFolders) {
            if(folder.m_uri.equals(uri)) {
                return folder.getAccountPath();
            }
        }
        return null;
    }

    public static void refreshListing(FileManagerActivity activity) {
        activity.loadRoots(true);
    }

    /**
     * Starts a search only if at least one listed root has the SEARCH capability, otherwise shows
     * a message dialog. On success it rebuilds the roots with the search flag on, opens the search
     * root, runs the search in the scroll view with the current MIME filter and refreshes the
     * action bar and cover flow.
     */
    private void startSearch(String searchText) {
        Iterator iter = rootFolders.iterator();
        boolean hasSearch = false;
        while(iter.hasNext()) {
            FileSystemInfo info = (FileSystemInfo)iter.next();
            if(getFileSystems().getCapabilities(info.m_uri).contains(FileSystem.Capability.SEARCH)) {
                hasSearch = true;
                break;
            }
        }

        if(hasSearch == false) {
            new AlertDialog.Builder(this).
                    setMessage(ResourceIds.stringId("search_activity_empty_message")).
                    setPositiveButton(android.R.string.ok, null).
                    create().show();
        } else {
            // Must be set before reloadFileSystems so loadRoots sees search text and keeps remote
            // roots in the list.
            this.searchText = searchText;
            reloadFileSystems(true);
            selectFolder(SearchResultFileSystem.ROOT_URI);
            scrollView.startSearch(searchText, mimeTypeFilter);
            updateActionBarItems();
            updateCoverFlowVisibility();
        }
    }

    /**
     * Refreshes the action bar items unless called for settings; onStop2 passes true and so
     * changes nothing, while onEvent and onStart3 pass false.
     */
    private void refreshMenuIfVisible(boolean isSettings) {
        if (!isSettings) {
            updateActionBarItems();
        }
    }

    public static boolean isReady(FileManagerActivity activity) {
        return activity.ready;
    }

    /**
     * Navigates to the side-list row at position when it exists and holds a FileSystemInfo; an
     * empty list or a position past the end does nothing.
     */
    private void openItem(int position) {
        if(!listView.getAdapter().isEmpty() && position < listView.getAdapter().getCount()) {
            Object item = listView.getItemAtPosition(position);
            if(item instanceof FileSystemInfo) {
                FileSystemInfo folder = (FileSystemInfo)item;
                // The row is marked before navigateTo so the highlight matches the folder being
                // loaded.
                listView.setSelectedPosition(position);
                navigateTo(folder);
            }
        }
    }

    /**
     * Shows an error dialog for e together with the folder-not-found text, with a dismiss listener
     * bound to this activity.
     */
    private void showListingError(Exception e) {
        ErrorDialogs.showErrorDialog(this, e, getString(ResourceIds.stringId("error_folder_not_found")), new NoOpDismissListener(this));
    }

    private void setTitle(String text) {
        // The title is not changed in Save As mode
        if(actionBar != null && text != null && !PathOps.isSaveAs(getIntent())) {
            actionBar.setTitle(text);
        }
    }

    /**
     * Restores the panel path saved by storeLastPaths: marks actions busy with
     * setActionsEnabled(true), rebuilds the roots outside the search root, cancels any earlier
     * loader and starts a FileListLoader over the URIs with the MIME filter, sort order, file
     * store and the Save As state. savedUris must not be null.
     */
    final void loadFolderContents(ArrayList savedUris) {
        setActionsEnabled(true);
        if(!isRootFolder()) {
            reloadFileSystems(false);
        }
        if(fileLoadTask != null) {
            fileLoadTask.cancelLoad();
        }
        ArrayList uris = savedUris;
        if(PathOps.isSaveAs(getIntent())) {
            // In Save As mode the path is cut at the first archive
            int archiveIndex = -1;
            for(int i = 0; i < savedUris.size(); i++) {
                if(ArchiveStreams.isSupportedArchive((Uri)savedUris.get(i))) {
                    archiveIndex = i;
                    break;
                }
            }
            // Example: saved URIs [root, folder, archive.zip, entry] give archiveIndex 2, so the
            // loader receives [root, folder, Uri.EMPTY], the same marker onPause appends when no
            // file is selected.
            if(archiveIndex >= 0) {
                uris = new ArrayList(savedUris.subList(0, archiveIndex));
                uris.add(Uri.EMPTY);
            }
        }
        fileLoadTask = new FileListLoader(uris,
                this,
                mimeTypeFilter,
                getSortOrder(),
                FileListModel.MultiselectMode.MULTISELECT_NONE,
                getFileSystems(),
                PathOps.isSaveAs(getIntent()));
        fileLoadTask.execute(new Void[0]);
    }

    /**
     * Rebuilds rootFolders and the side list adapter from the application's file store. With the
     * SAVE extra or in Save As only roots with both GET_FILE and CREATE_FILE are listed; other
     * launches list every root. Remote roots are then removed in save mode, in Save As, or
     * whenever no search text is set, so they appear only during a search in normal mode. Sorting
     * happens before the adapter is built so list rows and rootFolders indices match.
     */
    private void loadRoots(boolean animate) {
        FileSystemManager manager = ((MxApplication)getApplication()).getFileStore();
        EnumSet requiredCapabilities;
        if(!getIntent().hasExtra("com.lormelio.SAVE") && !PathOps.isSaveAs(getIntent())) {
            requiredCapabilities = EnumSet.noneOf(FileSystem.Capability.class);
        } else {
            requiredCapabilities = EnumSet.of(FileSystem.Capability.GET_FILE, FileSystem.Capability.CREATE_FILE);
        }
        rootFolders = new ArrayList(Arrays.asList(manager.getFileSystemsWith(requiredCapabilities)));
        if(PathOps.isSaveMode(getIntent()) || PathOps.isSaveAs(getIntent()) || !hasSearchText()) {
            Iterator iter = rootFolders.iterator();
            while(iter.hasNext()) {
                FileSystemInfo currInfo = (FileSystemInfo)iter.next();
                if(currInfo.m_indexToSort == FileSystemInfo.TYPE_REMOTE) {
                    iter.remove();
                }
            }
        }
        Collections.sort(rootFolders, new FileSystemInfoComparator2(this));
        FileSystemListAdapter2 listAdapter = new FileSystemListAdapter2(manager, (FileSystemInfo[])rootFolders.toArray(new FileSystemInfo[rootFolders.size()]));
        listView.setAdapter(listAdapter);

        // With animate, rows fade in and slide down from one row height above over 100 ms, each
        // row starting half an animation duration after the previous one.
        if(animate) {
            AnimationSet set = new AnimationSet(true);
            Animation fadeAnim = new AlphaAnimation(0f, 1f);
            fadeAnim.setDuration(100);
            set.addAnimation(fadeAnim);

            Animation slideAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);

            slideAnim.setDuration(100);
            set.addAnimation(slideAnim);

            LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
            listView.setLayoutAnimation(controller);
        }
    }

    /**
     * Calls removePanelsAfter(0) and adds one panel listing the given files under the
     * search-result root URI, then hands the same list to the search model when one exists; used
     * to redraw search results after a rename or delete.
     */
    private void showSelection(ArrayList selectedFiles) {
        FolderListModel model = new FolderListModel(FileListModel.MultiselectMode.MULTISELECT_NONE, getSortOrder());
        model.setSourceUri(SearchResultFileSystem.ROOT_URI);
        model.setFilesQuietly((MxFile[])selectedFiles.toArray(new MxFile[selectedFiles.size()]));
        scrollView.removePanelsAfter(0);
        scrollView.addPanel(model, true, false, false);

        if(scrollView.getSearchModel() != null) {
            scrollView.getSearchModel().distributeResults(selectedFiles);
        }
    }

    /**
     * Stores the search flag in the application, refreshes the file store, rebuilds the side list
     * with animation and re-selects the row whose URI equals currentFolder's, then refreshes the
     * action bar. isSearchActive reads this flag back.
     */
    private void reloadFileSystems(boolean enableSearch) {
        ((MxApplication)getApplication()).setFlag(enableSearch);
        resetFileSystems();

        loadRoots(true);

        FileSystemInfo fileSystem[] = ((FileSystemListAdapter2)listView.getAdapter()).getFileSystems();
        for(int i = 0; i < fileSystem.length && currentFolder != null; i++) {
            if(fileSystem[i].m_uri.equals(currentFolder.m_uri)) {
                listView.setSelectedPosition(i);
                break;
            }
        }
        updateActionBarItems();
    }

    /**
     * Opens the root whose URI equals uri, or the first root through selectFirstFolder when none
     * matches. The index into rootFolders is used as a list position, which holds because
     * loadRoots builds the adapter from the same sorted list.
     */
    private void selectFolder(Uri uri) {
        boolean hadSelection = false;
        for(int i = 0; i < rootFolders.size(); i++) {
            if(((FileSystemInfo)rootFolders.get(i)).m_uri.equals(uri)) {
                openItem(i);
                hadSelection = true;
                break;
            }
        }
        if(!hadSelection) {
            selectFirstFolder();
        }
    }

    /**
     * In save mode, Save As or on the search root the cover flow and its button area are hidden;
     * elsewhere the button area is shown and the cover flow follows the saved CoverflowState
     * preference, visible by default.
     */
    private void updateCoverFlowVisibility()
    {
        if (PathOps.isSaveAs(getIntent()) || PathOps.isSaveMode(getIntent()) || isRootFolder()) {
            coverFlowPanel.setVisibility(View.GONE);
            findViewById(ResourceIds.viewId("buttons_area")).setVisibility(View.GONE);
        } else {
            SharedPreferences preferences = EscherShapeUtils.getPrefs(this, "QOPrefs");
            boolean isVisible = preferences.getBoolean("CoverflowState", true);
            coverFlowPanel.setVisibility(isVisible?View.VISIBLE : View.GONE);
            findViewById(ResourceIds.viewId("buttons_area")).setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when a folder is selected and its URI lies under an account; updateMenuState uses
     * it to turn compressing off there.
     */
    private boolean isCurrentFolderWritable() {
        return currentFolder != null && getFileSystems().isUnderAccount(currentFolder.m_uri);
    }

    /**
     * Sizes the root list to one panel width, both as its expand size and its layout width; called
     * on create and on every configuration change.
     */
    private void updateLayoutWidth() {
        RelativeLayoutExt root = (RelativeLayoutExt)findViewById(ResourceIds.viewId("root_list"));
        if(root != null) {
            int width = FileHorizontalScrollView.getPanelWidth(this);
            root.setExpandSize(width);

            ViewGroup.LayoutParams params = root.getLayoutParams();
            params.width = width;
            root.setLayoutParams(params);
        }
    }

    private boolean hasSearchText() {
        return searchText != null && searchText.length() > 0;
    }

    /**
     * Navigates to the first side-list entry and marks row 0; used when no saved path exists, when
     * selectFolder finds no match and after server error code 1016.
     */
    private void selectFirstFolder() {
        // currentFolder is set before navigateTo, so navigateTo sees an unchanged folder and does
        // not clear the recent sort preference.
        currentFolder = getFirstItem();
        navigateTo(currentFolder);
        listView.setSelectedPosition(0);
    }

    /**
     * Removes the recent-documents sort key when the current folder's URI scheme is exactly
     * recent, so getSortOrder falls back to DATE next time; commit writes the change immediately.
     */
    private void clearRecentPrefs() {
        if(currentFolder != null && currentFolder.m_uri.getScheme().equals("recent")) {
            SharedPreferences.Editor edit = EscherShapeUtils.getPrefs(this, "MXPreferences").edit();
            edit.remove(TableSortFilesActivity.SORT_BY_RD_EXTRA);
            edit.commit();
        }
    }

    /**
     * Opens the tablet search screen under request code 32, forwarding every extra of this
     * activity's intent; onActivityResultFileManagerActivity passes the returned text to
     * startSearch.
     */
    private void startSearchActivity() {
        Intent intent = new Intent(getBaseContext(), TabletSearchHomeActivity.class);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, 32);
    }

    /**
     * Asks the application's file store to refresh; callers rebuild the side list afterwards with
     * loadRoots.
     */
    private void resetFileSystems() {
        ((MxApplication)getApplication()).getFileStore().refresh();
    }

    /**
     * Opens the sort screen with the current order and whether recent documents are shown, under
     * request code 6; the chosen order comes back as the sort_order extra and goes to the scroll
     * view.
     */
    private void openSortDialog(){
        Intent intent = new Intent(getBaseContext(), TableSortFilesActivity.class);
        intent.putExtra("sort_order", getSortOrder());
        intent.putExtra("is_recent_docs_folder", isRecentDocsFolder());
        startActivityForResult(intent, 6);
    }

    /**
     * Cancels and forgets both the listing task and the path loader; a field that is already null
     * is skipped. Called before navigating and on destroy.
     */
    private void cancelPendingTasks() {
        if(browseTask != null) {
            browseTask.cancel();
            browseTask = null;
        }
        if(fileLoadTask != null) {
            fileLoadTask.cancelLoad();
            fileLoadTask = null;
        }
    }

    /**
     * Shows or hides action-bar items by mode. New folder is hidden on the search root, in save
     * mode and in recent documents; search, new account and new file are also hidden in Save As.
     * Compress is hidden only in recent documents, multi-document and check-for-updates are hidden
     * in every mode, and pin is always shown.
     */
    final void updateActionBarItems() {
        boolean showFolderData = isRootFolder() || PathOps.isSaveMode(getIntent()) || isRecentDocsFolder();
        boolean isSaveAs = PathOps.isSaveAs(getIntent());
        if(!isRecentDocsFolder()) {
            isCurrentFolderWritable();
        }

        actionBar.onSizeChanged(ResourceIds.viewId("menu_fm_new_folder"), showFolderData ? View.GONE : View.VISIBLE);
        actionBar.onSizeChanged(ResourceIds.viewId("menu_fm_search"), showFolderData || isSaveAs ? View.GONE : View.VISIBLE);
        actionBar.onSizeChanged(ResourceIds.viewId("menu_fm_new_account"), showFolderData || isSaveAs ? View.GONE : View.VISIBLE);
        actionBar.onSizeChanged(ResourceIds.viewId("menu_fm_new_file"), showFolderData || isSaveAs ? View.GONE : View.VISIBLE);
        actionBar.onSizeChanged(ResourceIds.viewId("menu_item_compress"), isRecentDocsFolder() ? View.GONE : View.VISIBLE);
        actionBar.onSizeChanged(ResourceIds.viewId("menu_multidoc"), View.GONE);
        actionBar.onSizeChanged(ResourceIds.viewId("menu_fm_check_for_updates"), View.GONE);
        actionBar.onSizeChanged(ResourceIds.viewId("menu_pin_favorites"), View.VISIBLE);
    }

    public final Clipboard getClipboard() {
        MxApplication app = (MxApplication)getApplication();
        return app.getClipboard();
    }

    /**
     * Reads the sort order name from MXPreferences under separate keys for recent documents
     * (default DATE) and other folders (default NAME) and converts it with valueOf, which throws
     * for a stored name that is not a SortBy constant.
     */
    public final FileListModel.SortBy getSortOrder() {
        SharedPreferences prefs = EscherShapeUtils.getPrefs(this, "MXPreferences");
        String sortByPref = isRecentDocsFolder()
                ? prefs.getString(TableSortFilesActivity.SORT_BY_RD_EXTRA, FileListModel.SortBy.DATE.name())
                : prefs.getString(TableSortFilesActivity.SORT_BY_EXTRA, FileListModel.SortBy.NAME.name());
        return FileListModel.SortBy.valueOf(sortByPref);
    }

    public final ActionsView getActionsView() {
        return actionsView;
    }

    public final DnDListView getListView() {
        return listView;
    }

    public final FileSystemManager getFileSystems() {
        return ((MxApplication)getApplication()).getFileStore();
    }

    public final RecentDocsList getFileHistory() {
        return ((MxApplication)getApplication()).getAccountManager();
    }

    /**
     * Opens the repository service list with full_screen false under request code 31; a RESULT_OK
     * return refreshes the file store, rebuilds the roots and reopens the current root.
     */
    @Override
    public final void onConfirm() {
        Intent intent = new Intent(getBaseContext(), TabletRepositoryServiceListActivity.class);
        intent.putExtra("full_screen", false);
        startActivityForResult(intent, 31);
    }

    /**
     * Handles a pick from the new-file popup. The SupportedNewDocuments extra holds pairs of a
     * type name and a MIME type, and handleMenuItem numbers the popup items from 16, so an id maps
     * back to one pair. The view intent goes to a fixed dispatcher class in the calling package
     * with the current folder URI as data, under request code 556 so the feedback check runs on
     * return.
     */
    @Override
    public final void onItemSelected(int pos) {
        String documentInfos[] = getIntent().getStringArrayExtra("com.lormelio.android.SupportedNewDocuments");
        if(documentInfos != null) {
            // New document entries use the ids after 15, two array entries each
            int maxSize = documentInfos.length / 2;
            if(pos > 15) {
                maxSize += 15;
                if(pos <= maxSize) {
                    // Example: with 6 array entries maxSize is 3 + 15 = 18; id 17 gives
                    // mimeTypePos (17 - 16) * 2 = 2, so entry 2 is the document type and entry 3
                    // the MIME type.
                    int mimeTypePos = (pos - 15 - 1) * 2;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setClassName(getIntent().getStringExtra("com.lormelio.mx.CallingPackage"), "com.qo.android.lormelio.LormelioDispatcher");
                    intent.setDataAndType(listModel.getUri(), documentInfos[mimeTypePos + 1]);
                    intent.putExtra("com.lormelio.android.NewDocumentType", documentInfos[mimeTypePos]);
                    FeedbackDialog.trackAppLaunch(this);
                    startActivityForResult(intent, 556);
                }
            }
        }
    }

    /**
     * Runs an action event on a selection. Event 0 deletes: for an account root it asks to confirm
     * removing the account, for files in recent documents it only drops them from the history and
     * reloads, elsewhere it starts DeleteActivity. Event 1 sends files as attachments, 2 renames
     * an account or a single file, and 3 opens the share list to copy files to another account.
     * The menu is refreshed after every event.
     */
    @Override
    public final void onEvent(int ev, Object data)
    {
        switch(ev) {
            case 0:
                if(data instanceof FileSystemInfo) {
                    FileSystemInfo info = (FileSystemInfo)data;
                    Account account = info.m_account;
                    // An empty stored account name falls back to the root's display name in the
                    // confirmation text.
                    String accName = "".equals(account.getStoredName(this)) ? info.getDisplayName(this) : account.getStoredName(this);
                    new AlertDialog.Builder(this).setTitle(ResourceIds.stringId("dlg_title_warning"))
                            .setMessage(getString(ResourceIds.stringId("dlg_confirm_delete_account"), accName))
                            .setOnKeyListener(BitmapUtils.getSearchKeyListener())
                            .setPositiveButton(android.R.string.ok, new AccountRemoveListener(this, account))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else if(data instanceof MxFile[]) {
                    MxFile list[] = (MxFile[])data;
                    if(isRecentDocsFolder()) {
                        getFileHistory().removeAll(list);
                        // navigateTo with the unchanged folder keeps the recent sort order and
                        // reloads the shortened history.
                        navigateTo(currentFolder);
                    } else {
                        DeleteActivity.startDelete(this, list);
                    }
                }
                break;
            case 1:
                SendAttachmentActivity.start(this, (MxFile[])data);
                break;
            case 2:
                if(data instanceof FileSystemInfo) // rename account
                {
                    Account account = ((FileSystemInfo)data).m_account;
                    if(account != null) {
                        View panel = LayoutInflater.from(this).inflate(ResourceIds.layoutId("dlg_rename_activity"), null);
                        EditText name = (EditText)panel.findViewById(ResourceIds.viewId("account_name"));
                        PathOps.createRenameDialog(this, account, panel, name, new AccountRenameListener(this, name, account, this)).show();
                    }
                } else if(data instanceof MxFile[] && ((MxFile[])data).length == 1) {
                    MxFile file = ((MxFile[])data)[0];
                    Intent intent = new Intent(getBaseContext(), RenameActivity.class);
                    intent.putExtra("file", file);
                    startActivityForResult(intent, 2);
                }
                break;
            case 3: // copy to another account
                if(data != null) {
                    // Copying into an ArrayList lets the files travel as a serializable extra; an
                    // empty array starts nothing.
                    ArrayList list = new ArrayList(Arrays.asList((MxFile[])data));
                    if(list.size() > 0) {
                        Intent intent = new Intent(getBaseContext(), TabletShareServiceListActivity.class);
                        intent.putExtra("full_screen", false);
                        intent.putExtra("com.lormelio.android.Files", list);
                        startActivityForResult(intent, 33);
                    }
                }
                break;
            default:
                break;
        }

        refreshMenuIfVisible(false);
    }

    /**
     * Rebuilds the roots and opens the root whose URI matches target, or the first root when none
     * does.
     */
    @Override
    public final void onStart2(Uri target) {
        loadRoots(true);
        selectFolder(target);
    }

    /**
     * Offers Copy, Move when allowed, and Cancel for files going to targetFolder. Move needs
     * canMoveAll, the DELETE capability at the source URI and a folder other than recent
     * documents; null root restrictions are first looked up for the target. canMove is also passed
     * to the listener, since item positions differ with and without the Move entry.
     */
    public final void showCopyMoveDialog(Uri uri, MxFile files[],
            Uri targetFolder, String folderName, String rootRestrictions[])
    {
        boolean hasDeleteCapability = getFileSystems().getCapabilities(uri).contains(FileSystem.Capability.DELETE);
        if(rootRestrictions == null) {
            rootRestrictions = getRestrictions(targetFolder);
        }
        boolean canMove = canMoveAll(files, getFileSystems().isUnderAccount(uri), targetFolder, rootRestrictions, getFileSystems())
                & hasDeleteCapability & !isRecentDocsFolder();
        ArrayList optionsList = new ArrayList();
        optionsList.add(getString(ResourceIds.stringId("copy_move_cancel_dlg_copy"), folderName));
        if(canMove) {
            optionsList.add(getString(ResourceIds.stringId("copy_move_cancel_dlg_move"), folderName));
        }
        optionsList.add(getString(ResourceIds.stringId("cancel")));
        String options[] = (String[])optionsList.toArray(new String[optionsList.size()]);
        new AlertDialog.Builder(this).setTitle(ResourceIds.stringId("copy_move_cancel_dlg_action")).
                setItems(options, new FileManagerOperationDialogListener(this, canMove, uri, files, targetFolder)).create().show();
    }

    /**
     * Shows a root in targetTable by reusing listModel rather than a new model. Unlike navigateTo
     * it leaves currentFolder, the path loader and the multiselect mode as they were; loadListing
     * still cancels the previous listing.
     */
    public final void selectFolderAt(FileSystemInfo fileSysInfo, int position, FileHorizontalScrollView targetTable) {
        FolderListModel newModel = listModel;
        newModel.setSourceUri(fileSysInfo.m_uri);
        newModel.setDisplayName(fileSysInfo.getDisplayName(this));
        if(fileSysInfo.m_account != null) {
            newModel.setExcludedNames(fileSysInfo.m_account.getRootRestrictions());
        }
        targetTable.showListing(this, newModel);
        listView.setSelectedPosition(position);

        loadListing(newModel, null);
    }

    /**
     * Copies a file's name into the Save As name field, ignoring null files and null or empty
     * names; saveAsController exists only in Save As mode.
     */
    public final void applyFileName(MxFile file){
        if (file != null){
            String fileName = file.getName();
            if (fileName != null && fileName.length()>0){
                saveAsController.setNameText(fileName);
            }
        }
    }

    /**
     * Selects or deselects a file in the scroll view's current source, which is cast to
     * FolderListModel without a check.
     */
    public final void setFileSelection(MxFile mxFile, boolean isSelected){
        scrollView.selectUriIn(mxFile.getUri(), (FolderListModel) scrollView.getListSource(), isSelected);
    }

    /**
     * Points the cover flow at model and resyncs its visibility and selected file, except on the
     * search root and in save modes, where updateCoverFlowVisibility keeps it hidden.
     */
    public final void updateCoverFlow(FolderListModel model) {
        if(!isRootFolder() && !PathOps.isSaveMode(getIntent()) && !PathOps.isSaveAs(getIntent())) {
            coverFlowPanel.unlockSelection();
            coverFlowController.setModel(model);
            coverFlowPanel.updateVisibility();
            coverFlowPanel.syncSelectedFile();
        }
    }

    /**
     * Starts listing model's folder: invalidates the file store's entry for its URI, makes it
     * listModel, cancels the previous listing and requests the new one with this activity as
     * callback. New folder is then enabled from the parent's explore_addFolder right, or from the
     * root restrictions when there is no parent, and in Save As the save button follows
     * canWriteTo.
     */
    public final void loadListing(FolderListModel model, MxFile parentFolder) {
        getFileSystems().invalidateUri(model.getUri());
        // Must be assigned before openFile, since onSuccess and onFailure write the result into
        // listModel.
        listModel = model;
        Uri uri = model.getUri();
        if(browseTask != null) {
            browseTask.cancel();
        }
        setActionsEnabled(true);
        browseTask = getFileSystems().openFile(uri, this);

        boolean addFolderEnabled = true;
        if(parentFolder != null) {
            addFolderEnabled = parentFolder.canPerform(Service.Action.explore_addFolder);
        } else {
            String restrictions[] = getRestrictions(listModel.getUri());
            // With no restrictions found for this URI, New folder stays enabled.
            if(restrictions != null) {
                addFolderEnabled = MxFile.isAllowed(Service.Action.explore_addFolder, restrictions);
            }
        }
        actionBar.onFlagChanged(ResourceIds.viewId("menu_fm_new_folder"), addFolderEnabled);

        if(PathOps.isSaveAs(getIntent())) {
            // Without a parent both arguments are null, so canWriteTo checks listModel's URI and
            // its root restrictions.
            saveAsController.setSaveEnabled(canWriteTo(parentFolder != null ? parentFolder.getUri() : null,
                                                        parentFolder != null ? parentFolder.getRestrictions() : null));
        }
    }

    /**
     * Handles a failed listing. Server code 1016 calls removePanelsAfter(-1) and opens the first
     * root, then still runs the handling below; code 1057 only empties the saved path and returns.
     * Communication errors also call removePanelsAfter(-1). Any failure but a cancellation resets
     * the title, logs, forgets browseTask, restarts a path loader from the scroll view's current
     * URIs and shows an error dialog.
     */
    @Override
    public final void onError(Exception e) {
        if(e instanceof MxServerException) {
            MxServerException mxInfo = (MxServerException)e;
            if(mxInfo.getCode() == 1016) {
                scrollView.removePanelsAfter(-1);
                selectFirstFolder();
            } else if(mxInfo.getCode() == 1057) {
                // the stored paths may lead to a locked service, so they are cleared
                storeLastPaths(new ArrayList());
                return;
            }
        }

        if(e instanceof MxCommException) {
            scrollView.removePanelsAfter(-1);
        }
        if(!(e instanceof CancellationException)) {
            setTitle("");
            setActionsEnabled(false);
            AppLog.logFailure(logTag, "Error requesting directory listing", e);
            browseTask = null;
            loadFolderContents(scrollView.getListUris());
            showListingError(e);
        }
    }

    /**
     * Handles a failed browse to a URI: unless cancelled, it logs, opens the root the file store
     * reports for backupUri, or the recent-documents root when none is found, and shows the error.
     */
    @Override
    public final void onError(Exception e, Uri backupUri) {
        if(!(e instanceof CancellationException)) {
            setActionsEnabled(false);
            AppLog.logFailure(logTag, "Error in Browse To", e);
            FileSystemInfo info = getFileSystems().getFileSystemInfo(backupUri);
            if(info != null) {
                selectFolder(info.m_uri);
            } else {
                selectFolder(RecentDocsFileSystem.ROOT_URI);
            }
            showListingError(e);
        }
    }

    /**
     * Receives a listing as an MxFile array. A null result hides the progress on the UI thread and
     * leaves the model empty. Files are kept when they are folders, local supported archives
     * outside Save As, or match the MIME filter; a null filter keeps all. The kept files go into
     * listModel, then the cover flow, busy state, empty message, menu state and layout are
     * updated.
     */
    @Override
    public final void onSuccess(Object data) {
        MxFile files[] = (MxFile[])data;

        if(files == null) {
            runOnUiThread(new HideProgressRunnable(this));
        }
        // Only the first 20 recent documents are listed for this app
        if(isRecentDocsFolder() && appNameIndex == 5 && files != null && files.length > 20) {
            // Example: 35 recent files with appNameIndex 5 keep entries 0 to 19.
            MxFile temp[] = new MxFile[20];
            System.arraycopy(files, 0, temp, 0, 20);
            files = temp;
        }

        ArrayList list = new ArrayList();
        if(files != null) {
            for(MxFile currFile : files) {
                // && binds tighter than ||, so the archive case needs all three of not Save As, a
                // supported archive and the file scheme.
                if(currFile.isDirectory()
                        || !PathOps.isSaveAs(getIntent()) && ArchiveStreams.isSupportedArchive(currFile.getUri())
                                && currFile.getUri().getScheme().equals("file")
                        || mimeTypeFilter == null || mimeTypeFilter.matches(currFile.getMimeType())) {
                    list.add(currFile);
                }
            }
        }
        listModel.setFiles((MxFile[])list.toArray(new MxFile[list.size()]));
        updateCoverFlow(listModel);
        // Passing false ends the busy state started in loadListing; in Save As it also
        // re-evaluates the save button.
        setActionsEnabled(false);
        if(listModel.getFiles().length == 0) {
            scrollView.showEmptyMessage();
        }
        updateMenuState(listModel);
        scrollView.scheduleLayout();
    }

    /**
     * Launches SaveFileAsActivity to write the intent's source URI under fileName into the folder
     * of the current list source, with the destination MIME type and the cookie extra (-1 when
     * absent), and marks Save As as started. Without a list source nothing happens.
     */
    @Override
    public final void setName(String fileName) {
        String mimeType = getIntent().getStringExtra("com.lormelio.android.DestinationMimeType");
        if(scrollView.getListSource() != null) {
            SaveFileAsActivity.launch(this, scrollView.getListSource().getUri(), getIntent().getStringExtra("com.lormelio.android.SourceUri"), fileName, mimeType, getIntent().getIntExtra("com.lormelio.mx.cookie", -1));
            saveAsStarted = true;
        }
    }

    /**
     * The restore of panels and selection is posted to the UI thread through
     * SelectAndRestoreRunnable with the saved URIs.
     */
    @Override
    public final void onComplete(ArrayList savedUris) {
        runOnUiThread(new SelectAndRestoreRunnable(this, savedUris));
    }

    /**
     * Starts loading the given saved URIs and keeps uri as the pending URI for getPendingUri.
     */
    @Override
    public final void onLoaded(ArrayList savedUris, Uri uri) {
        loadFolderContents(savedUris);
        pendingUri = uri;
    }

    /**
     * Forwards the flag to the action bar's enabled and visibility handlers. In Save As the save
     * button is enabled only when the flag is false and isNameValid holds, so it stays off while a
     * load is marked as running.
     */
    public final void setActionsEnabled(boolean enabled)
    {
        actionBar.onEnabledChanged(enabled);
        actionBar.onVisibilityChanged(enabled);

        // In Save As mode check whether the file can be saved to the current folder
        if(PathOps.isSaveAs(getIntent())) {
            View saveBtn = actionBar.findViewById(ResourceIds.viewId("save_btn"));
            if(saveBtn != null) {
                saveBtn.setEnabled(!enabled && isNameValid());
            }
        }
    }

    public final void pickFiles(MxFile selectedFiles[]) {
        PickActivity.start(this, selectedFiles);
    }

    /**
     * Opens the folder browser rooted at systemInfo with the root's restrictions, the files, both
     * source URIs and the root name, under request code 37; result codes 8 and 9 then become a
     * paste by copy or by cut.
     */
    public final void openFileBrowser(MxFile files[], Uri srcUri, FileSystemInfo systemInfo, Uri sourceUri) {
        Intent intent = new Intent(this, FileBrowserListActivity.class);
        intent.setData(systemInfo.m_uri);
        intent.putExtra("com.lormelio.android.Restrictions", systemInfo.getAccountPath());
        intent.putExtra("com.lormelio.android.Files", new ArrayList(Arrays.asList(files)));
        intent.putExtra("com.lormelio.android.SrcUri", srcUri);
        intent.putExtra("com.lormelio.android.SourceUri", sourceUri);
        intent.putExtra("name", systemInfo.m_name);
        startActivityForResult(intent, 37);
    }

    /**
     * Checks no name text: it reports whether the shown folder is writable. A FolderListModel
     * source supplies its URI and excluded names; any other or missing source falls back to
     * canWriteTo with nulls.
     */
    @Override
    public final boolean isNameValid()
    {
        FileListSource currentSource = scrollView.getListSource();
        return currentSource != null && (currentSource instanceof FolderListModel) ?
                canWriteTo(currentSource.getUri(), ((FolderListModel) currentSource).getExcludedNames()) :
                canWriteTo((Uri)null, (String[])null);
    }

    /**
     * Runs event eventID on the current source when it is a FolderListModel whose getMxFiles array
     * is non-empty, and reports whether it did.
     */
    @Override
    public final boolean canHandle(int eventID) {
        if (scrollView.getListSource() != null
                && scrollView.getListSource() instanceof FolderListModel) {
            MxFile[] files = ((FolderListModel) scrollView.getListSource()).getMxFiles();
            if (files != null && files.length > 0) {
                onEvent(eventID, files);
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether event may run on data; always false in save modes. For a root, events 0 and
     * 2 need an account. For files every file must pass: outside archive entries, and 0 needs the
     * DELETE capability or recent documents plus explore_delete, 1 a readable non-folder, 3 a
     * readable non-folder, 2 a single file outside recent documents with explore_rename, 5 a
     * non-folder. Other events pass each file; an empty array gives true.
     */
    @Override
    public final boolean handle(int event, Object data) {
        boolean result = false;
        if(!PathOps.isSaveMode(getIntent()) && !PathOps.isSaveAs(getIntent())) {
            if(data instanceof FileSystemInfo) {
                switch(event) {
                    case 0:
                    case 2:
                        result = ((FileSystemInfo)data).m_account != null;
                        break;
                    default:
                        break;
                }
            } else if(data instanceof MxFile[]) {
                MxFile files[] = (MxFile[])data;
                for(MxFile file : files) {
                    boolean allowed = !ArchiveStreams.hasArchiveParams(file.getUri());
                    if(event == 0) {
                        // In recent documents the DELETE capability is not required, since
                        // deleting there only edits the history in onEvent.
                        allowed &= isRecentDocsFolder() || getFileSystems().getUriCapabilities(file.getUri()).contains(FileSystem.Capability.DELETE);
                        allowed &= file.canPerform(Service.Action.explore_delete);
                    } else if(event == 1) {
                        allowed &= !file.isDirectory();
                        allowed &= file.canPerform(Service.Action.explore_read);
                    } else if(event == 3) {
                        // Plain assignment, not &=, so the archive-entry test above does not apply
                        // to sharing.
                        allowed = !file.isDirectory();
                        allowed &= file.canPerform(Service.Action.explore_read);
                    } else if(event == 2) {
                        // renaming works for a single file only
                        allowed = allowed & files.length == 1 & !isRecentDocsFolder();
                        allowed &= file.canPerform(Service.Action.explore_rename);
                    } else if(event == 5) {
                        allowed &= !file.isDirectory();
                    }
                    if(!allowed) {
                        return result;
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Fills missing restrictions from the target root, then applies canPasteAll with the current
     * recent-documents and search-root state.
     */
    public final boolean canPaste(MxFile sourceFiles[], Uri targetFolder, String rootRestrictions[])
    {
        if(rootRestrictions == null) {
            rootRestrictions = getRestrictions(targetFolder);
        }
        return canPasteAll(sourceFiles, targetFolder, rootRestrictions, isRecentDocsFolder(), isRootFolder(), getFileSystems());
    }

    /**
     * Checks whether source can be pasted at overwriteTarget's URI, using that file's own
     * restrictions.
     */
    public final boolean canMove(MxFile[] source, MxFile overwriteTarget) {
        return canPasteAll(source, overwriteTarget.getUri(), overwriteTarget.getRestrictions(), isRecentDocsFolder(), isRootFolder(), getFileSystems());
    }

    @Override
    public final void refresh() {
        if(newFileMenu != null && newFileMenu.isShowing()) {
            newFileMenu.relayout();
        }
    }

    /**
     * Dispatches an action-bar item id. An open new-file popup is dismissed first, and a tap on
     * the new-file item while it is open only closes it. All branches share one try, so an
     * exception is logged and the action dropped instead of ending the activity.
     */
    public final void handleMenuItem(int menuId) {
        try {
            if(newFileMenu != null && newFileMenu.isShowing()) {
                newFileMenu.dismiss2();
                if(menuId == ResourceIds.viewId("menu_fm_new_file")) {
                    return;
                }
            }
            if(menuId == ResourceIds.viewId("menu_fm_new_account")) {
                RepositoryServiceListActivity.checkUpgradeAccounts(this, this);
            } else if(menuId == ResourceIds.viewId("menu_fm_search")) {
                startSearchActivity();
            }
            else if(menuId == ResourceIds.viewId("menu_multidoc"))
            {
                // Start the Multi Document View
                Intent generalIntent = new Intent();
                generalIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                generalIntent.setClassName(this.getPackageName(), "com.qo.android.quickcommon.mdv.ui.MultiDocumentViewActivity");
                this.startActivity(generalIntent);
            }
            else if(menuId == ResourceIds.viewId("menu_fm_new_file"))
            {
                // Low storage shows an error dialog instead of the popup; its dismissal runs
                // ResultCancelOnDismissListener.
                if(MediaFileUtils.isLowStorage()) {
                    String message = getString(ResourceIds.stringId("error_no_memory"));
                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage((CharSequence) message);
                    Dialog dialog = builder.create();
                    dialog.setOnDismissListener(new ResultCancelOnDismissListener(this));
                    dialog.show();
                } else {
                    // The popup anchors to the new-file action item; each pair in the
                    // SupportedNewDocuments extra becomes one item titled by the string resource
                    // named in its first entry.
                    newFileMenu = new ToolboxPopup(actionBar.findItemView(ResourceIds.viewId("menu_fm_new_file")),
                            this, new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"), ResourceIds.layoutId("ged_actionbar_dd_item_layout"), ResourceIds.drawableId("ged_actionbar_devider"),
                                    ResourceIds.layoutId("sm_toolbar_custom_view"), ResourceIds.drawableId("ged_actionbar_dd_fm_arrow"), android.R.color.transparent),
                                            actionBar.findItemView(ResourceIds.viewId("menu_fm_new_file")));
                    newFileMenu.setScrollerBackground(ResourceIds.drawableId("ged_actionbar_dd_fm_background"));
                    String supportedFormatsList[] = getIntent().getStringArrayExtra("com.lormelio.android.SupportedNewDocuments");
                    int itemCount = 0;
                    for(int i = 0; i < supportedFormatsList.length; i += 2) {
                        String title = getString(ResourceIds.stringId(supportedFormatsList[i]));
                        int icon = ResourceIds.drawableId("cer_ic_app");
                        String mimeType = supportedFormatsList[i + 1];
                        // The icon follows the MIME type, falling back to the generic app icon.
                        if(MimeTypes.isWordDocument(mimeType)) {
                            icon = ResourceIds.drawableId("sm_toolbar_quickword");
                        } else if(MimeTypes.isPresentation(mimeType)) {
                            icon = ResourceIds.drawableId("sm_toolbar_quickpoint");
                        } else if(MimeTypes.isSpreadsheet(mimeType)) {
                            icon = ResourceIds.drawableId("sm_toolbar_quicksheet");
                        }
                        itemCount++;
                        // Ids start at 16 for the first pair, matching the arithmetic in
                        // onItemSelected.
                        newFileMenu.addItem(icon, title, itemCount + 15);
                    }
                    newFileMenu.show();
                }
            } else if(menuId == ResourceIds.viewId("menu_item_copy_multiple_selection")) {
                FileListSource m1 = scrollView.getListSource();
                if(m1 instanceof FolderListModel) {
                    // Copy stores the source URI and files in the shared clipboard, then clears
                    // the selection and recomputes the menu for the now empty selection.
                    getClipboard().set(m1.getUri(), ((FolderListModel)m1).getMxFiles());
                    int fileCount = ((FolderListModel)m1).getMxFiles().length;
                    String toastString;
                    if(fileCount>1){
                        // Example: 3 files use the plural format with 3; one file, and also zero
                        // files, use the single-file text.
                        toastString = String.format(getString(ResourceIds.stringId("toast_copied_x_files_format")), Integer.valueOf(fileCount));
                    }
                    else{
                        toastString = getString(ResourceIds.stringId("toast_file_copied"));
                    }

                    ToastUtils.makeToast(this, toastString, 0).show();
                    ((FolderListModel)m1).clearSelection();
                    updateMenuState((FolderListModel)m1);
                }
            }
            else if(menuId == ResourceIds.viewId("menu_pin_favorites"))
            {
                // Only document or text files are pinned, scanning from last to first; favorites
                // are saved whenever files were selected, while widgets update and the toast
                // appears only if at least one file was pinned.
                MxFile[] selectedFiles = ((FolderListModel)scrollView.getListSource()).getMxFiles();
                boolean needSave = false;
                if(selectedFiles != null && selectedFiles.length > 0)
                {
                    for(int i = selectedFiles.length - 1; i >= 0; i--)
                    {
                        MxFile file = selectedFiles[i];
                        if(MimeTypes.isDocumentOrText(file.getMimeType()))
                        {
                            PathOps.addFavorite(getBaseContext(), file);
                            needSave = true;
                        }
                    }

                    PathOps.saveFavorites(this);
                }
                if(needSave)
                {
                    PathOps.updateWidgets(this, null);
                    ToastUtils.makeToast(getBaseContext(), getBaseContext().getString(ResourceIds.stringId("documents_pinned")), 0).show();
                }
            } else if(menuId == ResourceIds.viewId("menu_item_cut_multiple_selection")) {
                FileListSource m1 = scrollView.getListSource();
                if(m1 instanceof FolderListModel) {
                    // Same flow as copy, but setCut marks the clipboard contents as cut.
                    getClipboard().setCut(m1.getUri(), ((FolderListModel)m1).getMxFiles());
                    int fileCount = ((FolderListModel)m1).getMxFiles().length;
                    String toastString;
                    if(fileCount>1){
                        toastString = String.format(getString(ResourceIds.stringId("toast_cut_x_files_format")), Integer.valueOf(fileCount));
                    } else{
                        toastString = getString(ResourceIds.stringId("toast_file_cut"));
                    }

                    ToastUtils.makeToast(this, toastString, 0).show();
                    ((FolderListModel)m1).clearSelection();
                    updateMenuState((FolderListModel)m1);
                }
            }
            else if(menuId == ResourceIds.viewId("menu_item_paste"))
            {
                // Pastes into the folder of the current list source, with no restrictions passed.
                PasteActivity.start(this, scrollView.getListSource().getUri(), null);
            }
            else if(menuId == ResourceIds.viewId("menu_fm_new_folder"))
            {
                // The folder is created in the last panel's folder; request code 3 needs no
                // handling on return.
                Uri currentFolder = scrollView.lastPanel().getDataSource().getUri();
                Intent intent = new Intent(getBaseContext(), CreateFolderActivity.class);
                intent.setData(currentFolder);
                startActivityForResult(intent, 3);
            }
            else if(menuId == ResourceIds.viewId("menu_fm_sort"))
            {
                openSortDialog();
            }
            else if(menuId == ResourceIds.viewId("menu_fm_help"))
            {
                ToastUtils.startActivitySafely(this, PathOps.createHelpIntent(this, getIntent()));
            }
            else if(menuId == ResourceIds.viewId("menu_fm_about"))
            {
                getIntent();
                DialogFactory.createAboutDialog(this).show();
            }
            else if(menuId == ResourceIds.viewId("menu_fm_check_for_updates"))
            {
                UpdateDialogHelper.checkForUpdates(null, this, false);
            }
            else if(menuId == ResourceIds.viewId("menu_item_compress"))
            {
                FileListSource scrSource = scrollView.getListSource();
                // Starts archive creation for the current source's files; the source is cast to
                // FolderListModel without a check.
                CreateArchiveActivity.start(this, scrSource.getUri(), ((FolderListModel)scrSource).getMxFiles());
            }
        } catch (Exception e) {
            AppLog.errorMessage("FileManagerActivity.handleOptionsItemSelected failed : ");
            AppLog.logException(e);
        }
    }

    /**
     * Rebuilds the roots and reopens the current root by its URI, if one is set.
     */
    @Override
    public final void onFinish(Uri folder) {
        loadRoots(true);
        if(currentFolder != null) {
            selectFolder(currentFolder.m_uri);
        }
    }

    /**
     * Clears the selection and opens file through OpenActivity with the updates URL extra. Types
     * accepted by FeedbackDialog use request code 556 and count as an app launch, so the feedback
     * check runs on return; others use 14, whose result clears the selection again.
     */
    public final void openFile(MxFile file){
        listModel.clearSelection();
        int requestCode = 14;
        if(FeedbackDialog.isAcceptedType(file.getMimeType())) {
            requestCode = 556;
            FeedbackDialog.trackAppLaunch(this);
        }
        OpenActivity.launch(this, file, getIntent().getStringExtra("com.lormelio.android.UpdatesURL"), requestCode);
        if(file != null && coverFlowPanel != null){
            coverFlowPanel.setFileUri(file.getUri());
        }
    }

    /**
     * Recomputes which actions are enabled for model. Copy needs a non-empty readable selection;
     * pin needs one document or text file and handle(5); paste needs a source that is neither
     * local nor accessible, a pasteable clipboard and hasNoOverlap; cut needs copy and delete;
     * compress needs copy outside accounts, recent documents, local or accessible sources and the
     * search root. With no selection rename, delete, send and share stay enabled.
     */
    public final void updateMenuState(FolderListModel model)
    {
        MxFile files[] = model.getMxFiles();
        boolean copyEnabled = allReadable(files);
        boolean pinEnabled = false;
        if(files != null)
        {
            for(MxFile currFile : files)
            {
                if(MimeTypes.isDocumentOrText(currFile.getMimeType()))
                {
                    pinEnabled = true;
                    break;
                }
            }
        }
        // recentDocs is passed as false here; the recent-documents rule is applied to pasteEnabled
        // further down.
        boolean canPasteHere = canPasteAll(getClipboard().getFiles(), model.getUri(), model.getExcludedNames(), false, isRootFolder(), getFileSystems());
        boolean pasteEnabled = (!model.isSourceLocal() && !model.isSourceAccessible()) & canPasteHere
                & hasNoOverlap(getClipboard().getFiles(), model.getFiles());
        boolean canRename;
        boolean canDelete;
        boolean canSend;
        boolean canShare;
        boolean cutEnabled;
        boolean canCompress;
        if(files != null)
        {
            // Example: selecting two files makes handle(2, files) false, so the rename button
            // turns off.
            canRename = files.length == 0 || handle(2, files);
            canDelete = files.length == 0 || handle(0, files);
            canSend = files.length == 0 || handle(1, files);
            canShare = files.length == 0 || handle(3, files);
            pinEnabled &= handle(5, files);
            cutEnabled = copyEnabled && canDelete && !isRecentDocsFolder();
            pasteEnabled = !isRecentDocsFolder() & pasteEnabled;
            canCompress = copyEnabled && !isCurrentFolderWritable() && !isRecentDocsFolder() && !model.isSourceLocal() && !model.isSourceAccessible() && !isRootFolder();
        } else {
            canShare = true;
            canRename = true;
            canSend = true;
            canDelete = true;
            canCompress = false;
            cutEnabled = false;
        }
        if(actionBar != null)
        {
            actionBar.onFlagChanged(ResourceIds.viewId("menu_item_copy_multiple_selection"), copyEnabled);
            actionBar.onFlagChanged(ResourceIds.viewId("menu_item_cut_multiple_selection"), cutEnabled);
            actionBar.onFlagChanged(ResourceIds.viewId("menu_item_paste"), pasteEnabled);
            actionBar.onFlagChanged(ResourceIds.viewId("menu_item_compress"), canCompress);
            actionBar.onFlagChanged(ResourceIds.viewId("menu_pin_favorites"), pinEnabled);
        }

        // Button indexes are the event numbers of handle and onEvent: 0 delete, 1 send, 2 rename,
        // 3 share.
        if (actionsView != null) {
            actionsView.setButtonEnabled(2, canRename);
            actionsView.setButtonEnabled(0, canDelete);
            actionsView.setButtonEnabled(1, canSend);
            actionsView.setButtonEnabled(3, canShare);
        }
    }

    /**
     * Unless cancelled, logs, forgets browseTask and shows an empty list in the panels and the
     * cover flow; the pending URI is cleared in every case.
     */
    @Override
    public final void onFailure(Exception e)
    {
        if(!(e instanceof CancellationException))
        {
            AppLog.logFailure(logTag, "Error requesting directory listing", e);
            browseTask = null;
            listModel.setFiles(new MxFile[0]);
            updateCoverFlow(listModel);
        }
        pendingUri = null;
    }

    /**
     * Writes the URIs as a serialized ArrayList of strings to path.ser, replacing its contents,
     * for loadLastPaths to parse back; a write failure is only logged.
     */
    public final void storeLastPaths(ArrayList savedUris) {
        ObjectOutputStream objectStream = null;

        try {
            objectStream = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(lastPathFile), 8096));

            ArrayList paths = new ArrayList(savedUris.size());
            Iterator iter = savedUris.iterator();
            while(iter.hasNext()) {
                paths.add(((Uri)iter.next()).toString());
            }
            objectStream.writeObject(paths);
        } catch(IOException e) {
            AppLog.logFailure(logTag, "Could not store the last path.", e);
        }
        finally {
            EscherShapeUtils.closeOutputStream(objectStream);
        }
    }

    /**
     * True only when a folder is selected and RecentDocsFileSystem recognises its URI.
     */
    public final boolean isRecentDocsFolder()
    {
        return currentFolder != null && RecentDocsFileSystem.isRecentUri(currentFolder.m_uri);
    }

    @Override
    public final void onStart3()
    {
        refreshMenuIfVisible(false);
    }

    public final void startPaste(Uri uri)
    {
        PasteActivity.start(this, uri, null);
    }

    /**
     * True when the current folder is the search-result root; many checks in this class use it to
     * detect the search-results view.
     */
    public final boolean isRootFolder()
    {
        return currentFolder != null && SearchResultFileSystem.isSearchUri(currentFolder.m_uri);
    }

    @Override
    public final void onStop2()
    {
        refreshMenuIfVisible(true);
    }

    public final void setPendingUri(Uri uri)
    {
        pendingUri = uri;
    }

    /**
     * Returns the application flag last written by reloadFileSystems.
     */
    public final boolean isSearchActive() {
        return ((MxApplication)getApplication()).isFlag();
    }

    /**
     * Stores whether the cover flow is visible under CoverflowState for updateCoverFlowVisibility;
     * called on every pause.
     */
    public final void saveCoverFlowState() {
        SharedPreferences.Editor prefs = EscherShapeUtils.getPrefs(this, "QOPrefs").edit();
        prefs.putBoolean("CoverflowState", coverFlowPanel.getVisibility()==View.VISIBLE);
        prefs.commit();
    }

    public final boolean isSaveMode() {
        return PathOps.isSaveMode(getIntent());
    }

    /**
     * Makes the Save As name field focusable and gives it focus; does nothing outside Save As.
     */
    public final void focusSaveName()
    {
        if(PathOps.isSaveAs(getIntent()))
        {
            NonExctractableEditText saveName = (NonExctractableEditText)actionBar.findViewById(ResourceIds.viewId("dlg_saveas_edit_field"));
            saveName.setFocusable(true);
            saveName.requestFocus();
        }
    }

    public final boolean isSaveAsMode()
    {
        return PathOps.isSaveAs(getIntent());
    }

    /**
     * Sets the title for the current source: a breadcrumb for local file systems, or the source's
     * path text when the file system is not local or building the breadcrumb throws. setTitle
     * leaves the title unchanged in Save As.
     */
    public final void openSelectedItem()
    {
        if(scrollView != null) {
            FileListSource source = scrollView.getListSource();
            if(getFileSystems().findFileSystem(source.getUri()) instanceof LocalFileSystem)
            {
                try
                {
                    setTitle(buildBreadcrumb(source));
                    return;
                }
                catch(Exception exception) {
                    // fall back to the plain name
                }
            }
            setTitle(source.getPath2());
        }
    }

    /**
     * Also refused on the search root and while the application search flag is set.
     */
    public final boolean canCreateNewFile(){
        // no new files while saving or in Save As mode
        return !PathOps.isSaveMode(getIntent()) && !PathOps.isSaveAs(getIntent()) && !isRootFolder() && !isSearchActive();
    }

    /**
     * Lifecycle and result callbacks delegate to protected methods with the class name appended,
     * which a subclass can override.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultFileManagerActivity(requestCode, resultCode, data);
    }

    /**
     * Handles results by request code. Each result first clears saveAsStarted and hides the Save
     * As keyboard. RESULT_OK is -1 and RESULT_CANCELED 0; the method ends by clearing ready,
     * except for the early returns in cases 32 and 37.
     */
    protected void onActivityResultFileManagerActivity(int requestCode, int resultCode, Intent data) {
        saveAsStarted = false;
        if(saveAsController != null) {
            saveAsController.hideKeyboard();
        }
        switch(requestCode) {
        case 1:
            // Request 1 finishes with the returned result when it is RESULT_OK or 2; a cancel
            // restores the Save As state from the returned intent, and any other code is ignored.
            if(resultCode != -1 && resultCode != 2) {
                if(resultCode == 0 && saveAsController != null) {
                    saveAsController.restoreFromIntent(data);
                }
                break;
            }
            setResult(resultCode, data);
            finish();
            break;
        // After a successful rename the old URI leaves the history and favorites and widgets
        // update; on the search root the renamed entry is swapped into the results, which are
        // redrawn, and the cover flow moves to the new file.
        case 2:
            if (resultCode == -1) {
                MxFile file = (MxFile) data.getSerializableExtra("oldFile");
                if (file != null) {
                    getFileHistory().removeUri(file.getUri());
                    PathOps.removeFavorite(getBaseContext(), file.getUri());
                    PathOps.updateWidgets(getBaseContext(), null);
                }
                if (isRootFolder() && scrollView.getSearchModel() != null) {
                    MxFile[] allSelected = scrollView.getSearchModel().getAllResults();
                    MxFile oldFile = (MxFile) data.getSerializableExtra("oldFile");
                    MxFile newFile = (MxFile) data.getSerializableExtra("newFile");
                    for (int i = 0; i < allSelected.length; i++) {
                        // Only the first result equal to the old file is replaced.
                        if (allSelected[i].equals(oldFile)) {
                            allSelected[i] = newFile;
                            break;
                        }
                    }
                    showSelection(new ArrayList(Arrays.asList(allSelected)));
                }

                MxFile file1 = (MxFile) data.getSerializableExtra("newFile");
                if (file1 != null && coverFlowPanel != null){
                    coverFlowPanel.setFileUri(file1.getUri());
                }
            }
            break;
        // Folder creation and request 39 need no follow-up here.
        case 3:
        case 39:
            break;
        // A successful request 4 passes its result and data up to the caller and closes.
        case 4:
            if(resultCode == -1) {
                setResult(resultCode, data);
                finish();
            }
            break;
        // A successful request 5 closes with RESULT_OK and no data.
        case 5:
            if(resultCode == -1) {
                setResult(-1);
                finish();
            }
            break;
        case 6:
            if(resultCode == -1 && data != null) {
                scrollView.setSortOrder((FileListModel.SortBy)data.getSerializableExtra("sort_order"));
            }
            break;
        case 10:
            // A cut is read from the returned cut extra, defaulting to the clipboard's own cut
            // state; moved files then leave the history and favorites.
            if (resultCode == -1 && data != null && data.getBooleanExtra("cut", getClipboard().isCutting())) {
                ArrayList<MxFile> selectedFiles = (ArrayList<MxFile>) data.getSerializableExtra("com.lormelio.android.Files");
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    for (MxFile file2 : selectedFiles) {
                        getFileHistory().removeUri(file2.getUri());
                        PathOps.removeFavorite(getBaseContext(), file2.getUri());
                    }
                    PathOps.updateWidgets(getBaseContext(), null);
                }
            }
            break;
        // After deletion the deleted files leave favorites, and in search results they are removed
        // from the shown list with an equals-based removeAll.
        case 11:
            if (resultCode == -1 && data != null) {
                ArrayList<MxFile> selectedFiles = (ArrayList<MxFile>) data.getSerializableExtra("files");
                if (selectedFiles != null){
                    for (MxFile currentFile : selectedFiles) {
                        PathOps.removeFavorite(getBaseContext(), currentFile.getUri());
                    }
                    PathOps.updateWidgets(getBaseContext(), null);
                }

                if (isRootFolder() && scrollView.getSearchModel() != null) {
                    MxFile[] allSelected = scrollView.getSearchModel().getAllResults();
                    ArrayList files = (ArrayList) data.getSerializableExtra("files");
                    ArrayList selectedList = new ArrayList(Arrays.asList(allSelected));
                    selectedList.removeAll(files);
                    showSelection(selectedList);
                }
            }
            break;
        // A successful request 12 closes with its result; a cancel puts the original name back in
        // the Save As field.
        case 12:
            if(resultCode == -1 && data != null) {
                setResult(resultCode, data);
                finish();
                break;
            }
            if(resultCode == 0 && saveAsController != null) {
                saveAsController.restoreOriginalName();
            }
            break;
        // Returning from a file opened with request 14 clears any selection in the current folder
        // model.
        case 14: {
            FileListSource source = scrollView.getListSource();
            if (source instanceof FolderListModel) {
                ((FolderListModel) source).clearSelection();
            }
            break;
        }
        // Accounts changed: refresh the file store, rebuild the roots and reopen the current root.
        case 31:
            if(resultCode == -1) {
                resetFileSystems();
                loadRoots(true);
                if(currentFolder != null) {
                    selectFolder(currentFolder.m_uri);
                }
            }
            break;
        // Result code 1 from the search screen carries the typed text; non-empty text starts the
        // search, and the return skips clearing ready.
        case 32:
            if(resultCode == 1) {
                String searchText = "";
                if(data != null)
                    searchText = data.getStringExtra("tablet_search_text");
                if(searchText.length() > 0)
                    startSearch(searchText);
                return;
            }
            break;
        // Clears the selection of the current folder model and recomputes the menu.
        case 34: {
            FileListSource source = scrollView.getListSource();
            if (source instanceof FolderListModel) {
                ((FolderListModel) source).clearSelection();
                updateMenuState((FolderListModel) source);
            }
            break;
        }
        // Only the action-bar visibility is recomputed for request 35.
        case 35:
            updateActionBarItems();
            break;
        // Result 40 shows the returned error message and returns. Otherwise, with data, result 8
        // copies and 9 cuts the returned files from their source URI into the clipboard and pastes
        // into the chosen target with its restrictions; without data the method returns early.
        case 37:
            if(resultCode == 40) {
                String message = data.getStringExtra("com.lormelio.android.ErrorMsg");
                if (message != null) {
                    ErrorDialogs.showMessageDialog(this, message, null);
                }
                return;
            }
            if (data != null) {
                Uri targetUri = data.getData();
                Serializable restrictionsObj = data.getSerializableExtra("com.lormelio.android.Restrictions");
                // Restrictions travel as a serializable String array; a missing extra gives null.
                String restrictions[] = restrictionsObj != null ? (String[])restrictionsObj : null;
                Parcelable uriParcelable = data.getParcelableExtra("com.lormelio.android.SrcUri");
                ArrayList files = (ArrayList)data.getSerializableExtra("com.lormelio.android.Files");
                if (uriParcelable != null && files != null) {
                    Uri srcUri = (Uri)uriParcelable;
                    MxFile sourceFiles[] = (MxFile[])files.toArray(new MxFile[files.size()]);
                    if (resultCode == 8) {
                        getClipboard().set(srcUri, sourceFiles);
                        PasteActivity.start(this, targetUri, restrictions);
                        break;
                    }
                    if (resultCode == 9) {
                        getClipboard().setCut(srcUri, sourceFiles);
                        PasteActivity.start(this, targetUri, restrictions);
                    }
                }
                break;
            }
            return;
        case 201:
            CrossSellPageActivity.showCrossSell(data, this);
            break;
        // Request 556 follows launches counted by FeedbackDialog.trackAppLaunch, so the feedback
        // prompt is checked on return.
        case 556:
            FeedbackDialog.showFeedbackIfNeeded(this);
            break;
        default:
            AppLog.warningWithTag(logTag, "Got unhandled activity result. requestCode=" + requestCode);
            break;
        }
        // Reached by every case that breaks rather than returns.
        ready = false;
    }

    /**
     * Widths are recomputed before the superclass call so the root list and panels are resized for
     * the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
        updateLayoutWidth();
        scrollView.updateWidths();

        super.onConfigurationChanged(conf);
    }

    @Override
    public void onCreate(Bundle bundle) {
        onCreateFileManagerActivity(bundle);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle arguments) {
        return super.onCreateDialog(id, arguments);
    }

    /**
     * Sets up the screen: the MIME filter from the intent, the action bar and its action buttons,
     * the path file, the side list of roots and a first listModel for the first root, the cover
     * flow, the storage listener and, in Save As, the name field. Search text in the launch intent
     * starts that search at the end.
     */
    protected void onCreateFileManagerActivity(Bundle bundle) {
        super.onCreate(bundle);
        EditMode.isLargeScreen(getResources());
        requestWindowFeature(1);
        Intent intent = getIntent();
        appNameIndex = intent.getIntExtra("app_name_index", -1);
        searchText = intent.getStringExtra("tablet_search_text");

        ArrayList mimeTypeList = null;
        // The intent type, when present, is the first accepted MIME type.
        String intentType = getIntent().getType();
        if(intentType != null) {
            mimeTypeList = new ArrayList();
            mimeTypeList.add(intentType);
        }

        if(getIntent().hasExtra("filter")) {
            if(mimeTypeList == null) {
                mimeTypeList = new ArrayList();
            }
            // Each entry is an extension with or without a leading dot, or * for all types; .doc
            // becomes doc and adds every MIME type MimeTypes lists as equivalent, while an
            // extension with none adds nothing.
            for(String filter : getIntent().getStringArrayExtra("filter")) {
                if(filter.equals("*")) {
                    mimeTypeList.add("*/*");
                } else {
                    if(filter.startsWith("."))
                        filter = filter.substring(1, filter.length());
                    Set filterMimeTypes = MimeTypes.getEquivalentMimeTypes(filter);
                    if(!filterMimeTypes.isEmpty()) {
                        mimeTypeList.addAll(filterMimeTypes);
                    }
                }
            }
        }
        // With neither a type nor a filter extra the filter is built from null rather than from an
        // empty array.
        mimeTypeFilter = mimeTypeList == null ? new MimeTypeFilter(null)
                : new MimeTypeFilter((String[])mimeTypeList.toArray(new String[mimeTypeList.size()]));
        ready = true;
        setContentView(ResourceIds.layoutId("tbl_file_manager"));
        if(VersionUtils.getSdkVersion() >= 11) {
            getWindow().setFlags(0x1000000, 0x1000000);
        }

        // Setup CoverFlow Panel
        this.coverFlowPanel = (CoverFlowPanel)findViewById(ResourceIds.viewId("coverflow_panel"));
        coverFlowPanel.bindViews(new FileItemPreviewListener(this));

        actionBar = (QOStaticActionBar) findViewById(ResourceIds.viewId("static_action_bar"));

        if(actionBar != null) {
            actionBar.addActionBarListener(this);
            actionBar.setAnchorView(findViewById(ResourceIds.viewId("rootlayout")));
            PathOps.inflateActionBar(this, this.actionBar, ResourceIds.layoutId("tbl_static_actionbar_content"));
            actionBar.setActionListener(new ActivityIndexListener(this));
            actionBar.setTrackListener(new ActivityRefreshListener(this));

            actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd_text"));
            actionBar.setToolbarBackground(ResourceIds.drawableId("ged_actionbar_background"));
            actionBar.setPopupTheme(ResourceIds.drawableId("ged_actionbar_dd_fm_background"));

            actionBar.setPopupFactory(new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"), ResourceIds.layoutId("ged_actionbar_dd_item_layout"), ResourceIds.drawableId("ged_actionbar_devider"),
                    ResourceIds.layoutId("sm_toolbar_custom_view"), ResourceIds.drawableId("ged_actionbar_dd_fm_arrow")));

            actionBar.setLeftIconEnabled(false);
            // currentFolder is still null here, so isRootFolder is false and only the save modes
            // leave actionsView unset.
            if (!isRootFolder() && !PathOps.isSaveAs(getIntent()) && !PathOps.isSaveMode(getIntent())) {
                actionsView = ActionsView.create(this.getBaseContext(), actionBar);
                this.actionsView.setListener(this);
                actionBar.addItem(actionsView, -1, ResourceIds.viewId("multidoc_group"));
            }
            actionBar.buildTracks();
            actionBar.setTitle(getString(ResourceIds.stringId("app_name1")));
            updateActionBarItems();
        }

        updateLayoutWidth();
        File appDataDir = getFilesDir();
        // path.ser is created empty if missing; loadLastPaths deletes it again when it cannot be
        // read.
        lastPathFile = new File(appDataDir, "path.ser");
        try {
            if(!lastPathFile.exists()) {
                lastPathFile.createNewFile();
            }
        } catch(IOException e) {
            e.printStackTrace();
        }

        scrollView = (FileHorizontalScrollView)findViewById(ResourceIds.viewId("file_scroll"));
        listView = (DnDListView)findViewById(ResourceIds.viewId("list"));
        listView.disableDragSelection();
        listView.setDragEnabled(true);
        listView.addDragListener(actionsView);
        // Roots load without animation; the getFirstItem calls below need the adapter filled with
        // at least one root to build the first listModel.
        loadRoots(false);
        FileListModel.MultiselectMode mode = FileListModel.MultiselectMode.MULTISELECT_NONE;
        FileListModel.SortBy sortBy = getSortOrder();
        Uri sourceUri = getFirstItem().m_uri;
        String displayName = getFirstItem().getDisplayName(this);
        getFileSystems().getCapabilities(getFirstItem().m_uri);
        listModel = new FolderListModel(mode, sortBy, sourceUri, displayName);

        listView.setItemClickListener(new ActivityItemClickListener(this));
        // The cover flow adapter is created once and bound to the first listModel; updateCoverFlow
        // later replaces its model.
        if (coverFlowController == null) {
            coverFlowController = new CoverFlowAdapter(this, listModel, true);
            coverFlowPanel.setFileAdapter(coverFlowController);
            coverFlowPanel.setFileManagerActivity(this);
        }

        Button showStandard = (Button)findViewById(ResourceIds.viewId("btn_standard_mode"));
        showStandard.setOnClickListener(new HideSearchBarClickListener(this));
        Button showCoverFlow = (Button)findViewById(ResourceIds.viewId("btn_coverflow_mode"));
        showCoverFlow.setOnClickListener(new ShowSearchBarClickListener(this));

        // Registered here and removed again in onDestroyFileManagerActivity.
        StorageManager.getInstance(this).addListener(this);

        // Save As replaces the action bar tracks with the name field layout and wires its save and
        // cancel buttons into SaveAsController.
        if (PathOps.isSaveAs(getIntent())) {
            actionBar.findViewById(ResourceIds.viewId("search_content")).setVisibility(View.VISIBLE);
            actionBar.findViewById(ResourceIds.viewId("tracks")).setVisibility(View.GONE);
            View container = View.inflate(this, ResourceIds.layoutId("tbl_tb_saveas"), null);
            ((ViewGroup) actionBar.findViewById(ResourceIds.viewId("search_content"))).addView(container);

            ActionClickListener2 saveAsActionListener = new ActionClickListener2(this);
            CancelClickListener4 saveAsCancelListener = new CancelClickListener4(this);

            EditText saveAsEdit = (EditText) actionBar.findViewById(ResourceIds.viewId("dlg_saveas_edit_field"));
            View saveAsImageButtonSave = actionBar.findViewById(ResourceIds.viewId("save_btn"));
            View saveAsImageButtonCancel = actionBar.findViewById(ResourceIds.viewId("cancel_btn"));
            saveAsController = new SaveAsController(this, saveAsActionListener, saveAsCancelListener, intent, this,
                    saveAsEdit, saveAsImageButtonSave, saveAsImageButtonCancel);
        }

        updateCoverFlowVisibility();
        // A search passed in the launch intent starts only after every view above exists.
        if(hasSearchText()) {
            startSearch(searchText);
        }
    }

    /**
     * Returning false keeps the platform options menu from showing; actions go through the static
     * action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onDestroy() {
        onDestroyFileManagerActivity();
    }

    /**
     * Frees cover flow bitmaps, cancels loads, drops the recent sort preference when in recent
     * documents and unregisters from storage events before the superclass destroy.
     */
    protected void onDestroyFileManagerActivity() {
        coverFlowController.getBitmapCache().clear();
        cancelPendingTasks();
        clearRecentPrefs();
        StorageManager.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    /**
     * Back first closes an open action-bar popup, then an open new-file popup; only when neither
     * is showing does it reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(actionBar != null && actionBar.isPopupShowing()) {
                actionBar.dismissPopup();
                return true;
            }
            if(newFileMenu != null && newFileMenu.isShowing()) {
                newFileMenu.dismiss2();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each id is checked on its own and true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(ResourceIds.viewId("check_for_updates") == item.getItemId()) {
            UpdateDialogHelper.checkForUpdates(null, this, false);
        }
        if(ResourceIds.viewId("menu_item_file_sort") == item.getItemId()){
            openSortDialog();
        }
        if (ResourceIds.viewId("menu_item_about") == item.getItemId()) {
            getIntent();
            DialogFactory.createAboutDialog(this).show();
        }
        return true;
    }

    @Override
    public void onPause() {
        onPauseFileManagerActivity();
    }

    /**
     * Saves the current place: outside the search root, recent documents and Save As, the panel
     * URIs plus the URI of the first file from getMxFiles, or Uri.EMPTY, go to path.ser. On the
     * search root or in recent documents the saved path is emptied, and in Save As it is left
     * untouched. The cover flow state is stored in each case.
     */
    protected void onPauseFileManagerActivity() {
        MxFile[] files = scrollView.getListSource() != null
                && scrollView.getListSource() instanceof FolderListModel ?
                        ((FolderListModel) scrollView.getListSource()).getMxFiles() : null;
        Uri currentFolderUri = files != null && files.length > 0 ? files[0].getUri() : null;
        if(!isRootFolder() && !isRecentDocsFolder() && !PathOps.isSaveAs(getIntent())) {
            ArrayList currentHistory = scrollView.getListUris();
            if(currentFolderUri != null) {
                currentHistory.add(currentFolderUri);
            } else {
                currentHistory.add(Uri.EMPTY);
            }
            storeLastPaths(currentHistory);
        } else if(!PathOps.isSaveAs(getIntent())) {
            storeLastPaths(new ArrayList());
        }
        saveCoverFlowState();
        super.onPause();
    }

    @Override
    public void onResume() {
        onResumeFileManagerActivity();
    }

    /**
     * Outside search and recent documents, restores the saved panels or, with nothing saved, opens
     * the first root; in recent documents it reloads that folder; on the search root it does
     * nothing.
     */
    protected void onResumeFileManagerActivity() {
        super.onResume();
        if(!isRecentDocsFolder() && !isRootFolder()) {
            ArrayList savedUris = loadLastPaths();
            if(savedUris.size() == 0) {
                selectFirstFolder();
            } else {
                loadFolderContents(savedUris);
            }
        } else if(isRecentDocsFolder()) {
            navigateTo(currentFolder);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        findViewById(ResourceIds.viewId("rootlayout"));
        super.onSaveInstanceState(bundle);
    }

    /**
     * The search key opens the search screen except in save modes, where returning false leaves
     * the request unhandled.
     */
    @Override
    public boolean onSearchRequested() {
        if(!PathOps.isSaveMode(getIntent()) && !PathOps.isSaveAs(getIntent())) {
            startSearchActivity();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
