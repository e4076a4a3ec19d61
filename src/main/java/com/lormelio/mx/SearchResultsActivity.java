/*
 * Shows the files a search produced, read from the application's selected-files list, in a list or
 * a carousel, and lets the user act on them through a toolbar, a popup menu and per-item context
 * menus. All views and adapters share fileListModel: the adapters listen to it, and
 * updateMenuState recomputes the toolbar flags from its selection and capabilities whenever
 * onEvent fires. Rename, sort and selection screens report back through onActivityResult, which
 * updates the model. The activity registers with StorageManager in onCreate and unregisters in
 * onDestroy. In between, onFinish drops results under a finished Uri and closes the screen once
 * none remain.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.qo.android.R;
import com.lormelio.mx.coverflow.CoverFlowView;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import unnamed.AppLog;
import unnamed.ArchiveStreams;
import unnamed.Callback2;
import unnamed.Cancellable;
import unnamed.CoverFlowAdapter;
import unnamed.DialogFactory;
import unnamed.PathOps;
import unnamed.EscherShapeUtils;
import unnamed.FeedbackDialog;
import unnamed.ItemSelectionListener;
import unnamed.ParentLookupCallback3;
import unnamed.PopupToolbar;
import unnamed.ResourceIds;
import unnamed.SearchCancelListener2;
import unnamed.SearchItemSelectedListener;
import unnamed.SearchResultClickListener2;
import unnamed.SearchResultsAdapter;
import unnamed.StorageManager;
import unnamed.SummaryItemClickListener;
import unnamed.ToastUtils;
import unnamed.ToolboxPopup;
import unnamed.UriListener;

public class SearchResultsActivity
        extends MxActivity
        implements Callback2, ItemSelectionListener, UriListener {
    private static String searchResultsKey = SearchResultsActivity.class.getName() + ".searchResults";
    /**
     * Extra copied from the launching intent into the result intent in finish, so the caller gets
     * the same value back.
     */
    public static final String fileSystemKey =
            SearchResultsActivity.class.getName() + ".fileSystem";
    private static final String logTag = SearchResultsActivity.class.getSimpleName();
    /**
     * Holds the results, their selection and sort order; created in onCreate and shared by both
     * adapters, with its listener moved to whichever adapter is visible.
     */
    private FileListModel fileListModel;
    /**
     * Set to null while the carousel is shown, and rebuilt when switching back to the list.
     */
    private SearchResultsAdapter listAdapter;
    /**
     * Created lazily on the first switch to carousel mode and reused after that.
     */
    private CoverFlowAdapter carouselAdapter;
    private boolean loading;
    /**
     * Rebuilt each time the file-system info item is chosen; dismissed on the next item selection
     * or on a configuration change.
     */
    private ToolboxPopup popupMenu;
    /**
     * Stays null when the layout has no toolbox placement, in which case updateMenuState does
     * nothing.
     */
    private PopupToolbar toolbar;
    /**
     * Pending parent lookup started by "browse to"; cancelled in onDestroy if still set.
     */
    private Cancellable browseTask;
    private boolean selectionActive = false;

    // Accessors used by the listener classes created by this activity
    public static FileListModel getFileListModel(SearchResultsActivity activity) {
        return activity.fileListModel;
    }

    /**
     * Drops the reference so onDestroy will not cancel a finished lookup; always returns null.
     */
    public static Cancellable clearBrowseTask(SearchResultsActivity activity) {
        activity.browseTask = null;
        return null;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void refreshMenuState(SearchResultsActivity activity) {
        activity.updateMenuState();
    }

    /**
     * Copies the model's selection into an array in its iteration order; an empty selection gives
     * an empty array.
     */
    private MxFile[] getSelectedFiles() {
        List<MxFile> files = new ArrayList<MxFile>(fileListModel.getSelectedFiles());
        return files.toArray(new MxFile[0]);
    }

    /**
     * An action is enabled only if every selected file shares the needed capability, via
     * getCommonCapabilities, and there is a target. In list mode the target is the selection; in
     * carousel mode the centred item is the target, so any non-empty list counts. Example: two
     * files are selected in list mode and both allow RENAME; rename stays disabled because it
     * needs exactly one selection.
     */
    private void updateMenuState() {
        if (toolbar == null) {
            return;
        }
        EnumSet<FileSystem.Capability> capabilities =
                fileListModel.getCommonCapabilities(getFileCache());

        boolean haveSelection = fileListModel.getSelectedFiles().size() > 0;
        boolean haveSingleSelection = fileListModel.getSelectedFiles().size() == 1;
        boolean haveFiles = fileListModel.getCount() != 0;

        toolbar.onFlagChanged(R.id.menu_item_delete_multiple_selection,
                capabilities.contains(FileSystem.Capability.DELETE) &&
                        (haveSelection && isListMode() || haveFiles && isCoverFlowMode()));
        toolbar.onFlagChanged(R.id.menu_item_copy_multiple_selection,
                capabilities.contains(FileSystem.Capability.GET_FILE) &&
                        (haveSelection && isListMode() || haveFiles && isCoverFlowMode()));
        // Cut needs both GET_FILE and DELETE, the same rule the context menu applies.
        toolbar.onFlagChanged(R.id.menu_item_cut_multiple_selection,
                capabilities.containsAll(EnumSet.of(FileSystem.Capability.GET_FILE,
                        FileSystem.Capability.DELETE)) &&
                        (haveSelection && isListMode() || haveFiles && isCoverFlowMode()));
        toolbar.onFlagChanged(R.id.menu_item_rename_file,
                capabilities.contains(FileSystem.Capability.RENAME) &&
                        (haveSingleSelection && isListMode() || haveFiles && isCoverFlowMode()));
        // Properties needs no capability, only a single target.
        toolbar.onFlagChanged(R.id.menu_item_file_properties,
                isListMode() && haveSingleSelection || isCoverFlowMode() && haveFiles);

        // Only plain files outside archives can be sent
        boolean hasNoFileSystemSelected = true;
        // Any directory or entry inside an archive disables sending; an empty selection leaves the
        // flag true, but haveSelection still gates it.
        for (MxFile f : (Collection<MxFile>) fileListModel.getSelectedFiles()) {
            boolean isFile = !f.isDirectory();
            boolean isArchiveStream = ArchiveStreams.hasArchiveParams(f.getUri());
            if (!isFile || isArchiveStream) {
                hasNoFileSystemSelected = false;
                break;
            }
        }

        // Short-circuit order matters: isCoverFlowMode guards the possibly null coverFlowView, and
        // haveFiles is checked before getSelectedView is used.
        boolean sendMultipleSelectionFlag =
                isListMode() && haveSelection && hasNoFileSystemSelected
                        || isCoverFlowMode() && haveFiles
                        && !((MxFile) coverFlowView.getSelectedView().getTag()).isDirectory();

        toolbar.onFlagChanged(R.id.menu_item_send_multiple_selection, sendMultipleSelectionFlag);
    }

    private void initFileList() {
        fileList = (ListView) findViewById(R.id.file_list);
        // The empty view makes the no-matches layout appear whenever the adapter has no rows.
        fileList.setEmptyView(findViewById(R.id.empty_file_list_layout));
        fileList.setOnItemClickListener(new SummaryItemClickListener(this));
    }

    private void deleteFile(final MxFile f) {
        DeleteActivity.startDelete(this, new MxFile[]{f});
    }

    private void renameFile(final MxFile f) {
        final Intent intent = new Intent(getBaseContext(), RenameActivity.class);
        intent.putExtra("file", f);
        // Request code 2 is handled in onActivityResultSearchResultsActivity, which swaps the old
        // entry for the renamed file.
        startActivityForResult(intent, 2);
    }

    private void showFileProperties(final MxFile f) {
        if (f != null) {
            FilePropertiesActivity.start(this, f);
        }
    }

    @Override
    public final void onItemSelected(final int itemId) {
        MxFile f = null;
        if (isCoverFlowMode() && fileListModel.getCount() != 0) {
            f = (MxFile) coverFlowView.getSelectedView().getTag();
        }

        // Dismiss popup menu if showing
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            // Choosing the info item while its popup is open only closes it, so the item acts as a
            // toggle.
            if (itemId == R.id.menu_fs_info) {
                return;
            }
        }
        if (itemId == R.id.menu_item_delete_multiple_selection) {
            if (isListMode()) {
                DeleteActivity.startDelete(this, getSelectedFiles());
            } else {
                deleteFile(f);
            }
        } else if (itemId == R.id.menu_item_copy_multiple_selection) {
            if (isListMode()) {
                final MxFile[] selectedFiles = getSelectedFiles();
                getClipboard().set(null, selectedFiles);
                final String copy = getString(R.string.toast_copied_x_files_format);
                ToastUtils.makeToast(this, String.format(copy, selectedFiles.length), Toast.LENGTH_SHORT).show();
                // The selection is cleared once the files are on the clipboard; cut below does the
                // same.
                fileListModel.clearSelection();
            } else {
                copyFile(f);
            }
        } else if (itemId == R.id.menu_item_cut_multiple_selection) {
            if (isListMode()) {
                final MxFile[] selectedFiles = getSelectedFiles();
                getClipboard().setCut(null, selectedFiles);
                final String cut = getString(R.string.toast_cut_x_files_format);
                ToastUtils.makeToast(this, String.format(cut, selectedFiles.length), Toast.LENGTH_SHORT)
                        .show();
                fileListModel.clearSelection();
            } else {
                cutFile(f);
            }
        } else if (itemId == R.id.menu_item_file_sort) {
            final Intent intent = new Intent(getBaseContext(), SortFilesActivity.class);
            intent.putExtra("sort_order", fileListModel.getSortBy());
            intent.putExtra("possible_sort_orders", fileListModel.getAvailableSortOptions());
            // Request code 6 brings back the chosen sort order.
            startActivityForResult(intent, 6);
        } else if (itemId == R.id.menu_item_rename_file) {
            if (isListMode()) {
                final MxFile[] files = getSelectedFiles();
                // Only the first selected file is renamed; the toolbar enables rename only for a
                // single selection.
                if (files.length > 0) {
                    renameFile(files[0]);
                }
            } else {
                renameFile(f);
            }
        } else if (itemId == R.id.menu_item_file_properties) {
            // 0 is the list mode
            if (viewMode == 0) {
                final MxFile[] files = getSelectedFiles();
                if (files.length > 0) {
                    showFileProperties(files[0]);
                }
            } else {
                showFileProperties(f);
            }
        } else if (itemId == R.id.menu_item_about) {
            getIntent();
            DialogFactory.createAboutDialog(this).show();
        } else if (itemId == 14) {
            ToastUtils.startActivitySafely(this, PathOps.createHelpIntent(this, getIntent()));
        } else if (itemId == R.id.menu_fs_info) {
            // The popup is anchored on the toolbar's view for the info item.
            popupMenu = new ToolboxPopup(toolbar.getItemView(itemId), this, toolbar.getItemView(itemId));
            popupMenu.addItem(ResourceIds.viewId("sm_toolbar_dd_about"),
                    getString(ResourceIds.stringId("About")), R.id.menu_item_about);
            popupMenu.addItem(ResourceIds.viewId("sm_toolbar_dd_help"),
                    getString(ResourceIds.stringId("Help")), 14);
            popupMenu.show();
        } else if (itemId == R.id.menu_item_send_multiple_selection) {
            if (isListMode()) {
                SendAttachmentActivity.start(this, getSelectedFiles());
            } else {
                SendAttachmentActivity.start(this, new MxFile[]{f});
            }
        } else if (itemId == R.id.menu_item_change_view_mode) {
            // 0 is the list mode, 1 the carousel mode
            switch (viewMode) {
                case 0: {
                    // The carousel view and adapter are built once and reused. The model's
                    // listener moves to the carousel adapter, and the list adapter is dropped and
                    // detached so only the visible view receives updates.
                    viewMode = 1;
                    if (coverFlowView == null) {
                        coverFlowView = (CoverFlowView) findViewById(R.id.carousel);
                        coverFlowView.setEmptyView(findViewById(R.id.empty_file_list_layout));
                        coverFlowView.setOnItemSelectedListener(new SearchItemSelectedListener(this));
                        coverFlowView.setOnItemClickListener(new SearchResultClickListener2(this));
                        registerForContextMenu(coverFlowView);
                    }
                    if (carouselAdapter == null) {
                        carouselAdapter = new CoverFlowAdapter(this, fileListModel, isTablet());
                        coverFlowView.setAdapter(carouselAdapter);
                    }
                    fileListModel.setListener(carouselAdapter);
                    listAdapter = null;
                    fileList.setAdapter(null);
                    break;
                }
                case 1: {
                    // fileList normally exists from onCreate, so usually only the adapter is
                    // recreated here.
                    viewMode = 0;
                    if (fileList == null) {
                        initFileList();
                        registerForContextMenu(fileList);
                    }
                    if (listAdapter == null) {
                        listAdapter = new SearchResultsAdapter(this, getFileCache(), fileListModel);
                        fileList.setAdapter(listAdapter);
                    }
                    fileListModel.setListener(listAdapter);
                    break;
                }
                default:
                    // Reached only if viewMode holds a value other than 0 or 1.
                    throw new IllegalStateException("The mode should be set: LIST_MODE or CAROUSEL_MODE");
            }
            // The switcher flips after viewMode changes, so getCurrentView matches the mode used
            // by the context menu and result handling.
            viewSwitcher.showNext();
        }
    }

    @Override
    public final void onStart2(final Uri uri) {
        // Ignore
    }

    @Override
    public final void onFinish(final Uri uri) {
        // Results under the finished Uri are removed; if none remain, finish sends the empty list
        // back to the caller.
        fileListModel.removeFilesUnderUri(uri);
        if (fileListModel.getCount() == 0) {
            finish();
        }
    }

    @Override
    public final void onEvent() {
        // Called through the adapter listener set in onCreate, so selection changes refresh the
        // toolbar flags.
        updateMenuState();
    }

    @Override
    public void finish() {
        // The remaining files are copied before being stored, so later changes to the model do not
        // reach the application's list.
        final List<MxFile> files = new ArrayList<MxFile>(Arrays.asList(fileListModel.getFiles()));
        final Intent intent = new Intent();
        if (getIntent().hasExtra(fileSystemKey)) {
            intent.putExtra(fileSystemKey, getIntent().getSerializableExtra(fileSystemKey));
        }
        // The search screen takes the remaining files as this file system's results.
        ((MxApplication) getApplication()).setSelectedFiles(new ArrayList<MxFile>(files));
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestcode, int resultcode, Intent intent) {
        // handled is never set, so every result is delegated.
        boolean handled = false;
        if (!handled) {
            onActivityResultSearchResultsActivity(requestcode, resultcode, intent);
        }
    }

    protected void onActivityResultSearchResultsActivity(int requestcode,
                                                         int resultcode,
                                                         Intent intent) {
        // Request codes: 2 rename, 6 sort, 7 feedback, 11 selection indices; 39 is accepted and
        // ignored, and anything else is only logged.
        switch (requestcode) {
            case 2: {
                if (resultcode == Activity.RESULT_OK) {
                    MxFile oldFile = (MxFile) intent.getSerializableExtra("oldFile");
                    MxFile newFile = (MxFile) intent.getSerializableExtra("newFile");
                    fileListModel.replaceFile(oldFile, newFile);

                    // The index is looked up after the replacement rather than reused from before,
                    // so the renamed file is selected in whichever view is showing.
                    int index = fileListModel.indexOfUri(newFile.getUri());
                    AdapterView adapterView = (AdapterView) viewSwitcher.getCurrentView();
                    adapterView.setSelection(index);
                }
                break;
            }
            case 6: {
                if (resultcode == Activity.RESULT_OK) {
                    final FileListModel.SortBy sortOrder = (FileListModel.SortBy) intent.getSerializableExtra("sort_order");
                    fileListModel.setSortBy(sortOrder);
                }
                break;
            }
            case 7:
                // Runs whatever the result code is.
                FeedbackDialog.showFeedbackIfNeeded(this);
                break;
            case 11: {
                if (resultcode == Activity.RESULT_OK) {
                    final ArrayList fileIndices = (ArrayList) intent.getSerializableExtra("files");
                    fileListModel.applySelectionIndices(fileIndices);
                }
                break;
            }
            case 39:
                break;
            default:
                AppLog.warningWithTag(logTag, "Got unhandled activity result. requestCode=" + requestcode);
                break;
        }

        // After any result, an empty model shows the no-matches text and hides the progress bar.
        if (fileListModel.getCount() == 0) {
            final TextView emptyMsg = (TextView) findViewById(R.id.empty_file_list_textview);
            emptyMsg.setVisibility(View.VISIBLE);
            emptyMsg.setText(R.string.text_search_status_no_matches);
            findViewById(R.id.file_list_progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (toolbar != null && toolbar.shown) {
            toolbar.onReset();
        }

        // Dismiss popup menu if showing.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final ContextMenu.ContextMenuInfo contextInfo = item.getMenuInfo();
        final int position = ((AdapterView.AdapterContextMenuInfo) contextInfo).position;
        final AdapterView adapterView = (AdapterView) viewSwitcher.getCurrentView();
        // The item comes from the visible view's adapter, so the position means the same thing in
        // list and carousel mode.
        final MxFile f = (MxFile) adapterView.getAdapter().getItem(position);
        if (f == null) {
            return false;
        } else {
            return contextMenuItemSelected(item, position, f);
        }
    }

    /**
     * Returns true for handled items; unknown ids go to the superclass.
     */
    private boolean contextMenuItemSelected(MenuItem item, int position, final MxFile f) {
        if (item.getItemId() == R.id.menu_item_check_file) {
            // Only reachable in list mode, because onCreateContextMenu removes this item in
            // carousel mode.
            fileListModel.toggleSelection(position);
        } else if (item.getItemId() == R.id.menu_item_browse_to) {
            final Uri uri = f.getUri();
            // The dialog is cancelable, and cancelling it cancels the lookup through
            // SearchCancelListener2. browseTask keeps the handle so onDestroy can cancel it too.
            final ProgressDialog progressDialog =
                    ProgressDialog.show(this, null, getString(R.string.progress_finding_parent), true, true);
            final Cancellable cancellable =
                    getFileCache().loadFileInfo(uri, new ParentLookupCallback3(this, progressDialog, uri));
            progressDialog.setOnCancelListener(new SearchCancelListener2(this, cancellable));
            browseTask = cancellable;
        } else if (item.getItemId() == R.id.menu_item_rename_file) {
            renameFile(f);
        } else if (item.getItemId() == R.id.menu_item_delete_file) {
            deleteFile(f);
        } else if (item.getItemId() == R.id.menu_item_copy_file) {
            copyFile(f);
        } else if (item.getItemId() == R.id.menu_item_cut_file) {
            cutFile(f);
        } else if (item.getItemId() == R.id.menu_item_send_file) {
            SendAttachmentActivity.start(this, new MxFile[]{f});
        } else if (item.getItemId() == R.id.menu_item_file_properties) {
            showFileProperties(f);
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        onCreateSearchResultsActivity(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // No menu is shown for out-of-range positions or in save-as and pick flows.
        final int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        if ((position >= 0) && (position < fileListModel.getCount()) &&
                !PathOps.isSaveAs(getIntent()) && !PathOps.isPick(getIntent())) {
            final MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.search_results_activity_context_menu, menu);
            final int position1 = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
            final AdapterView adapterView = (AdapterView) viewSwitcher.getCurrentView();
            MxFile f = (MxFile) adapterView.getAdapter().getItem(position1);
            menu.setHeaderTitle(f.getName());
            EnumSet<FileSystem.Capability> capabilities = getFileCache().getCapabilities(f.getUri());

            // Items are removed according to this one file's capabilities; cut below needs both
            // GET_FILE and DELETE.
            if (!capabilities.contains(FileSystem.Capability.RENAME)) {
                menu.removeItem(R.id.menu_item_rename_file);
            }
            if (!capabilities.contains(FileSystem.Capability.DELETE)) {
                menu.removeItem(R.id.menu_item_delete_file);
            }
            if (!capabilities.contains(FileSystem.Capability.GET_FILE)) {
                menu.removeItem(R.id.menu_item_copy_file);
            }
            if (!capabilities.containsAll(EnumSet.of(FileSystem.Capability.GET_FILE,
                    FileSystem.Capability.DELETE))) {
                menu.removeItem(R.id.menu_item_cut_file);
            }
            if (isCoverFlowMode()) {
                menu.removeItem(R.id.menu_item_check_file);
            }

            MenuItem checked = menu.findItem(R.id.menu_item_check_file);
            // Reads the file by the same position from the model to decide whether the toggle
            // should say "deselect".
            MxFile file = fileListModel.getFile(position);
            if (checked != null && file.isSelected()) {
                checked.setTitle(R.string.menu_item_deselect_file);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(final int dialogId) {
        Dialog dlg = null;
        // handled is never set, so the superclass always builds the dialog; the same holds for the
        // overload below.
        boolean handled = false;
        if (!handled) {
            dlg = super.onCreateDialog(dialogId);
        }
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(final int dialogId, final Bundle extras) {
        Dialog dlg = null;
        boolean handled = false;
        if (!handled) {
            dlg = super.onCreateDialog(dialogId, extras);
        }
        return dlg;
    }

    /**
     * Order matters: the layout and switcher come first, then the model, which is built before the
     * adapter that reads it. Files are loaded before the empty message is chosen, and the toolbar
     * is created last so updateMenuState sees the loaded model.
     */
    protected void onCreateSearchResultsActivity(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filelist);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);

        final SharedPreferences prefs = EscherShapeUtils.getPrefs(this, "MXPreferences");
        // The sort order saved by the sort screen is used, defaulting to NAME.
        final String sortByStr = prefs.getString(SortFilesActivity.sortByKey, FileListModel.SortBy.NAME.name());

        // valueOf throws IllegalArgumentException if the stored string is not a SortBy constant.
        final FileListModel.SortBy sortBy = FileListModel.SortBy.valueOf(sortByStr);

        FileListModel.MultiselectMode multiselect;
        // A selectionType of 1 limits selection to files; otherwise pick flows allow no
        // multiselect and all others allow everything.
        if (getIntent().hasExtra("selectionType")
                && getIntent().getIntExtra("selectionType", 0) == 1) {
            multiselect = FileListModel.MultiselectMode.MULTISELECT_FILES_ONLY;
        } else {
            multiselect = PathOps.isPick(getIntent())
                    ? FileListModel.MultiselectMode.MULTISELECT_NONE
                    : FileListModel.MultiselectMode.MULTISELECT_ALL;
        }

        fileListModel = new FileListModel(multiselect, sortBy);

        initFileList();

        listAdapter = new SearchResultsAdapter(this, getFileCache(), fileListModel);
        // The adapter reports back to this activity, which triggers onEvent.
        listAdapter.setListener(this);
        fileList.setAdapter(listAdapter);
        registerForContextMenu(fileList);

        // Paired with removeListener in onDestroySearchResultsActivity.
        StorageManager.getInstance((Context) this).addListener((UriListener) this);

        final MxApplication app = (MxApplication) getApplication();
        final ArrayList<MxFile> files = app.getSelectedFiles();
        // A missing list leaves the model empty, so the no-matches text is shown.
        if (files != null) {
            fileListModel.setFiles(files.toArray(new MxFile[files.size()]));
        }

        final TextView emptyMsg = (TextView) findViewById(R.id.empty_file_list_textview);

        if (fileListModel.getCount() == 0) {
            emptyMsg.setText(R.string.text_search_status_no_matches);
        } else {
            emptyMsg.setVisibility(View.GONE);
        }

        // Hide the progress bar
        findViewById(R.id.file_list_progress).setVisibility(View.GONE);

        viewSwitcher.getCurrentView().requestFocus();
        loading = false;

        FrameLayout toolboxPlacement = (FrameLayout) findViewById(ResourceIds.viewId("toolbox_placement"));
        if (toolboxPlacement != null) {
            toolbar = new PopupToolbar(toolboxPlacement, this);
            toolbar.loadMenuXml(R.menu.search_results_activity_menu);
            // The update-check and view-mode items are removed, so the toolbar offers no mode
            // switch here.
            toolbar.removeItem(R.id.check_for_updates);
            toolbar.removeItem(R.id.menu_item_change_view_mode);
            // Flags are set before show so the toolbar first appears with the correct enabled
            // state.
            updateMenuState();
            View toolboxView = toolbar.show();
            if (toolboxView != null) {
                toolboxPlacement.addView(toolboxView);
            } else {
                // The placement is hidden when the toolbar produces no view.
                toolboxPlacement.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        onDestroySearchResultsActivity();
    }

    public void onDestroySearchResultsActivity() {
        super.onDestroy();
        // Stops a parent lookup still running from "browse to".
        if (browseTask != null) {
            browseTask.cancel();
        }
        StorageManager.getInstance((Context) this).removeListener(this);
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
        // Returning false keeps the search request from starting on this screen.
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
}
