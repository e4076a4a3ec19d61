package com.lormelio.mx.mbrowser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormelio.mx.DeleteActivity;
import com.lormelio.mx.FileListModel;
import com.lormelio.mx.FilePropertiesActivity;
import com.lormelio.mx.RenameActivity;
import com.lormelio.mx.SendAttachmentActivity;
import com.lormelio.mx.SortFilesActivity;
import com.lormelio.mx.engine.FileSystem.Capability;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileOperationsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.StringTokenizer;

import unnamed.DialogFactory;
import unnamed.PathOps;
import unnamed.ToolboxPopup;
import unnamed.ToolboxLayout;
import unnamed.ToastUtils;
import unnamed.MimeTypes;
import unnamed.AppLog;
import unnamed.ActionHandler;
import unnamed.AdapterEventListener;
import unnamed.DragState;
import unnamed.UriListener;
import unnamed.StorageManager;
import unnamed.RecentDocsFileSystem;
import unnamed.FileScanTask;
import unnamed.ScanCallback;
import unnamed.DndViewHolder;
import unnamed.ItemViewBinder;
import unnamed.FileListAdapter3;
import unnamed.GridToggleClickListener;
import unnamed.FileItemClickListener2;
import unnamed.FileItemLongClickListener;
import unnamed.OpenFolderRunnable;
import unnamed.FileOperationsDialogListener;
import unnamed.ResourceIds;

/**
 * Home screen of the multiple files browser. Shows the folders that contain supported documents.
 */
public class MbHomeActivity extends FileOperationsActivity implements ActionHandler,
    AdapterEventListener, UriListener, ScanCallback, ItemViewBinder {
    /**
     * Logger
     */
    private static final String TAG = MbHomeActivity.class.getSimpleName();
    /**
     * Presentation file extensions
     */
    public static final String[] presentationExtensions = new String[] {".ppt", ".pptx",
        ".pptm", ".pps", ".ppsm", ".ppsx", ".pot", ".potx", ".potm", ".ppa",};
    /**
     * spreadsheet file extensions
     */
    public static final String[] spreadsheetExtensions = new String[] {".xls", ".xlsx", ".xlsm",
        ".xla", ".xlt", ".xlam", ".xltm", ".xltx",};
    /**
     * document file extensions
     */
    public static final String[] documentExtensions = new String[] {".doc", ".docx", ".docm",
        ".dot", ".dotm", ".dotx",};
    /**
     * text file extensions
     */
    public static final String[] textExtensions = new String[] {".txt",};
    /**
     * pdf file extensions
     */
    public static final String[] pdfExtensions = new String[] {".pdf",};
    
    /**
     * Supported activities extensions
     */
    @SuppressWarnings("rawtypes")
    public static ArrayList supportedExtensions;
    static {
        // Capacity is the sum of all five extension arrays, so the list never needs to grow while
        // it is filled.
        supportedExtensions = new ArrayList(presentationExtensions.length
            + pdfExtensions.length + spreadsheetExtensions.length + documentExtensions.length
            + textExtensions.length);
        // PDF extensions come first, then presentation, spreadsheet, document and text; anything
        // that scans this list in order sees them in that order.
        supportedExtensions.addAll(Arrays.asList(pdfExtensions));
        supportedExtensions.addAll(Arrays.asList(presentationExtensions));
        supportedExtensions.addAll(Arrays.asList(spreadsheetExtensions));
        supportedExtensions.addAll(Arrays.asList(documentExtensions));
        supportedExtensions.addAll(Arrays.asList(textExtensions));
    }
    /**
     * Main action bar
     */
    private DnDStaticActionBar actionBar;
    /**
     * Scroll
     */
    private MbScrollView foldersScrollView;
    /**
     * Container for folders
     */
    private LinearLayout foldersContainer;
    /**
     * Tool bar
     */
    private MbToolbar toolbar;
    /**
     * Empty view. It is shown when there are no files on external storage.
     */
    private LinearLayout noItemsView;
    /**
     * Page loading progress bar
     */
    private ProgressBar progressBar;
    /**
     * Loading task
     */
    private FileScanTask loadTask;
    /**
     * Counter used to number the created folders
     */
    private int folderCounter;
    /**
     * The actionbar dropdown to handle the create file different ways
     */
    private ToolboxPopup dropDownMenu;
    /**
     * The global sort order
     */
    private static FileListModel.SortBy sortOrder = FileListModel.SortBy.NAME;
    /**
     * Sort orders offered to the user
     */
    private static final EnumSet possibleSortOrders = EnumSet.of(FileListModel.SortBy.NAME,
        FileListModel.SortBy.TYPE, FileListModel.SortBy.SIZE, FileListModel.SortBy.DATE);
    /**
     * Set when a refresh of the folders was requested by the application itself
     */
    private boolean refreshPending;

    /**
     * @return next unique id for all created folders.
     */
    public static int nextFolderCounter(MbHomeActivity owner) {
        // Post-increment: the first call returns 0, the next 1, and so on. The counter is not
        // synchronized, so calls are expected from the UI thread.
        return owner.folderCounter++;
    }

    /**
     * @return sort order.
     */
    public static FileListModel.SortBy getSortOrder() {
        return sortOrder;
    }

    /**
     * Finds Folder UI component for given URI.
     * 
     * @param uri path to the folder.
     * @return Folder UI component.
     */
    private MbFolderLayout findFolderLayout(Uri uri) {
        for (int i = 0; i < foldersContainer.getChildCount(); i++ ) {
            // This compares a child View with a Uri, so a match depends on how MbFolderLayout
            // implements equals. Returns null when no child matches, and callers check for null.
            if (foldersContainer.getChildAt(i).equals(uri)) {
                return (MbFolderLayout) foldersContainer.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Finds Folder UI component for given URI in the given activity.
     */
    public static MbFolderLayout getFolderLayout(MbHomeActivity owner, Uri uri) {
        return owner.findFolderLayout(uri);
    }
    
    /**
     * Creates breadcrumb from one element
     * 
     * @param path path to process
     * @return breadcrumb
     */
    public static String formatBreadcrumb(MbHomeActivity owner, String path) {
        StringBuilder sb = new StringBuilder();
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Only a path under external storage gets the SD card label prefix. For example,
        // "<root>/Docs/Work" becomes "<label> / Docs / Work", while "/system/a" becomes "system /
        // a".
        if (path.startsWith(rootPath)) {
            path = path.substring(rootPath.length());
            sb.append(owner.getResources().getString(ResourceIds.stringId("text_sd_card")));
        }
        StringTokenizer tk = new StringTokenizer(path, File.separator);
        while (tk.hasMoreTokens()) {
            String one = tk.nextToken();
            // StringTokenizer never returns empty tokens, so repeated separators such as "a//b"
            // give just "a" and "b".
            if (one == null || one.equals("")) {
                continue;
            }
            // The separator goes only between parts, so the output never starts or ends with " /
            // ".
            if (sb.length() > 0)
                sb.append(" / ");
            sb.append(one);
        }
        return sb.toString();
    }
 
    /**
     * Initiates loading of folders
     */
    private void loadFolders() {
        // Shows the folder list and hides the empty view before scanning. The empty view returns
        // only when a scan finds no folder with files, or when onFinish is called.
        setLoadingState(false);
        toolbar.setProgressVisible(true);
        // A new scan task is created on every call. The previous loadTask reference is overwritten
        // without being cancelled, so onResume and onStart2 can each start a scan of their
        // own.
        loadTask = new FileScanTask(this);
        loadTask.execute(new Void[0]);
    }

    /**
     * Opens properties activity.
     * 
     * @param file to show properties for
     */
    public static void showFileProperties(MbHomeActivity owner, MxFile file) {
        if (file != null) {
            Intent propertiesIntent = new Intent(owner.getBaseContext(),
                FilePropertiesActivity.class);
            propertiesIntent.putExtra("file", file);
            owner.startActivity(propertiesIntent);
        }
    }

    /**
     * Inflates one folder section and wires its grid to the scroll view and the action bar for
     * drag and drop, then appends it to the container. It must run on the UI thread, which is why
     * it is reached through postFolderToUiThread.
     */
    public static void addFolderView(MbHomeActivity owner, String path, ListAdapter adapter) {
        MbFolderLayout folderView = (MbFolderLayout) LayoutInflater.from(owner).inflate(
            ResourceIds.layoutId("mb_folder_view"), null);
        TextView pathView = (TextView) folderView.findViewById(ResourceIds.viewId("folder_path"));
        pathView.setText(path);
        GridControlExtDnD gc = (GridControlExtDnD) folderView
            .findViewById(ResourceIds.viewId("grid_control"));

        View expander = folderView.findViewById(ResourceIds.viewId("expander"));
        expander.setOnClickListener(new GridToggleClickListener(owner, gc));
        
        // The scroll view is both the drag listener and a drop target, so a drag near the top or
        // bottom edge auto-scrolls, and a drop on another folder reaches bindView.
        gc.setDragListener(owner.foldersScrollView);
        gc.addDropTarget(owner);
        gc.setActionHandler(owner.actionBar);
        gc.addDropTarget(owner.foldersScrollView);
        ImageView expanderImage = (ImageView) folderView.findViewById(ResourceIds
            .viewId("expander_img"));
        TextView expanderLabel = (TextView) folderView.findViewById(ResourceIds
            .viewId("expander_label"));
        
        gc.setListAdapter(adapter);
        gc.setMode(1);
        gc.setExpandListener(new DndViewHolder(owner, gc, expanderLabel, expanderImage, expander));
        gc.setOnItemClickListener(new FileItemClickListener2(owner));
        // gc was cast to GridControlExtDnD above, so this check is false for any non-null gc and
        // the long-click listener is never attached here.
        if (!(gc instanceof GridControlExtDnD)) {
            gc.setOnItemLongClickListener(new FileItemLongClickListener(owner));
        }
        owner.foldersContainer.addView(folderView);
    }

    /**
     * @return if True refreshing was initiate by internal processes.
     */
    public static boolean isRefreshPending(MbHomeActivity owner) {
        return owner.refreshPending;
    }

    /**
     * Adds new folder into UI on the UI thread.
     * 
     * @param path to folder
     * @param adapter containing files for folder
     */
    private synchronized void postFolderToUiThread(File path, FileListAdapter3 adapter) {
        String strpath = path.getAbsolutePath();
        // onFolderFound is called by the scan task, possibly off the UI thread, so adding the view
        // is handed to the UI thread.
        runOnUiThread(new OpenFolderRunnable(this, path, strpath, adapter));
    }

    /**
     * Updates actionbar
     */
    private void updateActionBarItems(boolean dragStarted) {
        // Drag mode shows the delete and send drop targets and hides create and more; outside drag
        // mode it is the reverse.
        if (actionBar != null) {
            actionBar.onSizeChanged(ResourceIds.viewId("menu_item_delete_multiple_selection"),
                (dragStarted ? View.VISIBLE : View.GONE));
            actionBar.onSizeChanged(ResourceIds.viewId("menu_item_send_multiple_selection"),
                (dragStarted ? View.VISIBLE : View.GONE));
            actionBar.onSizeChanged(ResourceIds.viewId("menu_item_create_file"),
                (dragStarted ? View.GONE : View.VISIBLE));
            actionBar.onSizeChanged(ResourceIds.viewId("menu_item_more"),
                (!dragStarted ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * Marks that a refresh of the folders was requested by the application itself.
     * 
     * @param mb_home_activity MbHomeActivity instance.
     * @return always true
     */
    public static boolean markRefreshPending(MbHomeActivity mb_home_activity) {
        mb_home_activity.refreshPending = true;
        return true;
    }

    /**
     * Switches between the folders view and the empty view.
     * 
     * @param state true to show the empty view.
     */
    private void setLoadingState(boolean state) {
        // Only one of the two views is visible at a time. INVISIBLE is used rather than GONE, so
        // both views keep their layout space.
        foldersScrollView.setVisibility(state ? View.INVISIBLE : View.VISIBLE);
        noItemsView.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Cancels loading operations
     */
    private void cancelLoad() {
        // Setting loadTask to null makes a repeat call harmless; onScanFinished also calls this
        // after every scan.
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    /**
     * Creates screen
     */
    public void onCreateMbHomeActivity(Bundle savedInstanceState) {
        // Registers for storage changes; onStart2 clears and reloads the folders when the
        // storage root changes.
        super.onCreate(savedInstanceState);
        StorageManager.getInstance(this).addListener(this);

        setContentView(ResourceIds.layoutId("mb_home_screen_activity"));

        this.foldersContainer = (LinearLayout) findViewById(ResourceIds.viewId("folders_container"));
        this.noItemsView = (LinearLayout) findViewById(ResourceIds.viewId("noitems_view"));
        this.foldersScrollView = (MbScrollView) this
            .findViewById(ResourceIds.viewId("folders_scrollview"));

        // get reference to action bar placeholder and adjust state
        this.progressBar = (ProgressBar) findViewById(ResourceIds.viewId("actionbar_progress"));
        this.actionBar = (DnDStaticActionBar) findViewById(ResourceIds.viewId("static_actionbar"));
        this.actionBar.setAnchorView((View) findViewById(ResourceIds.viewId("root_layout")));
        this.actionBar.setListener(this);

        // initialize screen title bar
        this.toolbar = (MbToolbar) findViewById(ResourceIds.viewId("toolbar"));
        this.toolbar.setTitle(ResourceIds.stringId("home_screen_qo_label"));
        this.actionBar.setVisibility(View.VISIBLE);
        // The static action bar replaces the toolbar as the visible title bar, but the toolbar
        // still shows scan progress through setProgressVisible.
        this.toolbar.setVisibility(View.GONE);

        // style actionbar
        PathOps.inflateActionBar(this, actionBar, ResourceIds.menuId("mb_static_actionbar"));
        actionBar.setActionListener(this);
        actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_products_icon"));
        actionBar.setToolbarBackground(ResourceIds.drawableId("ged_actionbar_products_background"));
        actionBar.setPopupTheme(ResourceIds.drawableId("ged_actionbar_dd_fm_background"));
        actionBar.setPopupBackground(ResourceIds.drawableId("FM_static_actionbar_dd_triangle"));
        actionBar.setPopupFactory(new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"),
            ResourceIds.layoutId("ged_actionbar_dd_item_layout"), ResourceIds
                .drawableId("ged_actionbar_devider"), ResourceIds.layoutId("sm_toolbar_custom_view")));
        actionBar.setTitle(getResources().getString(ResourceIds.stringId("home_screen_qo_label")));

        actionBar.setBarBackground(ResourceIds.drawableId("FM_toolbox_background"));
        actionBar.setShowSeparators(false);
        // Starts in non-drag mode. The visibility of the items is set before buildTracks lays them
        // out.
        updateActionBarItems(false);
        actionBar.buildTracks();

        foldersScrollView.setListener(this);

        loadFolders();
    }

    protected void onActivityResultMbHomeActivity(int requestCode, int resultCode, Intent data) {
        // Request 4 passes its OK result straight through to this activity's caller and closes the
        // home screen.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
        else if (requestCode == 6) {// sort activity returns this
            if (resultCode == RESULT_OK) {
                FileListModel.SortBy newSortOrder = (FileListModel.SortBy) data
                    .getSerializableExtra("sort_order");
                // Only a changed order marks every folder as needing refresh; choosing the same
                // order again costs nothing. The new order is stored in a static, so it is shared
                // by all instances.
                if (newSortOrder != sortOrder) {
                    sortOrder = newSortOrder;
                    for (int i = 0; i < this.foldersContainer.getChildCount(); i++ ) {
                        MbFolderLayout l = (MbFolderLayout) this.foldersContainer.getChildAt(i);
                        l.markRefreshNeeded();
                    }
                }
            }
        }
        else {
            AppLog.warningWithTag(TAG, "Got unhandled activity result. requestCode=" + requestCode);
        }
    }
    
    protected void onResumeMbHomeActivity() {
        super.onResume();
        loadFolders();
        // Cleared only after loadFolders starts, so a refresh marked earlier does not carry over
        // to the next resume.
        refreshPending = false;
    }

    protected void onDestroyMbHomeActivity() {
        super.onDestroy();
        cancelLoad();
    }

    @Override
    public final boolean canHandle(int actionId) {
        return false;
    }

    @Override
    public final boolean handle(int actionId, Object data) {
        return true;
    }

    /****************************** CODE FOR MODULE ACTIONBAR *********************************/
    @Override
    public final void onItemSelected(int itemId) {
        // get the number of supported (and installed) new document app types
        Intent intent = getIntent();
        String[] newDocExtraString = intent.getStringArrayExtra("com.lormelio.android.SupportedNewDocuments");
        // The extra is an array of pairs of strings describing the installed QO apps
        // Element Zero is a string label resource name and element One is the document type
        int numSupportedNewDocuments = 0;
        // Without the extra, the count stays 0, so no id can fall in the new-document range
        // handled below.
        if (newDocExtraString != null) {
            // the array is [label, type] * number of types supported
            numSupportedNewDocuments = newDocExtraString.length / 2;
        }
        if (itemId == ResourceIds.viewId("menu_item_create_file")) {
            dropDownMenu = new ToolboxPopup(actionBar.findItemView(itemId), this, actionBar
                .findItemView(itemId));
            dropDownMenu.setScrollerBackground(ResourceIds.drawableId("ged_actionbar_dd_fm_background"));
            dropDownMenu.setArrowDrawable(ResourceIds.drawableId("FM_static_actionbar_dd_triangle"));
            if (newDocExtraString != null) {
                // extra exists so populate the menu
                int index = 0;
                for (int i = 0; i < newDocExtraString.length; i += 2) { // advance by two elements
                    String title = getString(ResourceIds.stringId(newDocExtraString[i])); // labels are resource names
                    int which = ResourceIds.drawableId("cer_ic_app"); // Default is main qo icon
                    String type = newDocExtraString[i + 1]; // type is a string
                    if (MimeTypes.isWordDocument(type)) {
                        which = ResourceIds.drawableId("sm_toolbar_quickword"); // use qw image
                    }
                    else if (MimeTypes.isPresentation(type)) {
                        which = ResourceIds.drawableId("sm_toolbar_quickpoint"); // use qp image
                    }
                    else if (MimeTypes.isSpreadsheet(type)) {
                        which = ResourceIds.drawableId("sm_toolbar_quicksheet"); // use qs image
                    }
                    // Add the item to the drop down using the index as the id
                    dropDownMenu.addItem(which, title, 1862270976 + ++index);
                }
            }
            dropDownMenu.show();
        }
        else if (itemId == ResourceIds.viewId("menu_item_file_sort")) {
            Intent pickSort = new Intent(getBaseContext(),
                SortFilesActivity.class);
            pickSort.putExtra("sort_order", MbHomeActivity.sortOrder);
            pickSort.putExtra("save_settings", true);
            // show all the possible sort orders
            pickSort.putExtra("possible_sort_orders", possibleSortOrders);
            // Request code 6 is the one onActivityResultMbHomeActivity expects for the sort
            // result.
            startActivityForResult(pickSort, 6);
        }
        else if (itemId == ResourceIds.viewId("menu_item_about")) {
            getIntent();
            Dialog dialogAbout = DialogFactory.createAboutDialog(this);
            dialogAbout.show();
        }
        else if (itemId == ResourceIds.viewId("menu_item_help")) {
            Intent intentHelp = PathOps.createHelpIntent(this, getIntent());
            ToastUtils.startActivitySafely(this, intentHelp);
        }
        // ids above the base belong to the new document items of the drop down
        else if (itemId > 1862270976 && 
                 itemId<=numSupportedNewDocuments+1862270976) {
            // the menu item was a new document so start an intent with the data info

            int which = (itemId - 1862270976 -1) * 2; // skip for labels

            Intent newDocIntent = new Intent();
            newDocIntent.setAction(Intent.ACTION_VIEW);
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "New Documents";
            String callingPackage = getIntent().getStringExtra("com.lormelio.mx.CallingPackage");
            newDocIntent.setClassName(callingPackage, "com.qo.android.lormelio.LormelioDispatcher"); // dispatch activity
            File file = new File(path);
            // mkdirs failing is not checked; the intent is sent with the folder URI whether or not
            // it exists.
            if (!file.exists()) {
                file.mkdirs();
            }
            newDocIntent.setDataAndType(Uri.fromFile(file), newDocExtraString[which + 1]);
            newDocIntent.putExtra("com.lormelio.android.NewDocumentType", 
                                   newDocExtraString[which]);
            startActivity(newDocIntent);
        }
    }

    @Override
    public final void onNothingSelected() {
    }

    /**
     * @param dragStarted - id of the action the file was dropped on
     * @param filesToAction - file
     */
    @Override
    public final void onEvent(int dragStarted, Object filesToAction) {
        // The drop payload is always treated as a single MxFile and is wrapped into a one-element
        // array for the bulk actions.
        MxFile files[] = new MxFile[] { (MxFile) filesToAction };
        if (dragStarted == ResourceIds.viewId("menu_item_delete_multiple_selection")) {
            DeleteActivity.startDelete(this, files);
            // The source folder is marked for refresh so it drops the deleted file the next time
            // it refreshes.
            MbFolderLayout folderLayout = findFolderLayout(files[0].getParentUri());
            if (folderLayout != null) {
                folderLayout.markRefreshNeeded();
            }
        }
        else if (dragStarted == ResourceIds.viewId("menu_item_send_multiple_selection")) {
            SendAttachmentActivity.start(this, files);
        }
        else if (dragStarted == ResourceIds.viewId("menu_item_rename_file")) {
            Intent intent = new Intent(getBaseContext(), RenameActivity.class);
            intent.putExtra("file", (MxFile) filesToAction);
            startActivityForResult(intent, 2);
        }
    }

    // end actionbar referenced callbacks
    /****************************** CODE FOR MODULE ACTIONBAR *********************************/

    @Override
    public final void onStart3() {
    }

    /**
     * @param root - uri
     */
    @Override
    public final void onStart2(Uri root) {
        if (this.foldersContainer != null) {
            this.foldersContainer.removeAllViews();
        }
        this.loadFolders();
    }

    @Override
    public final void onFinish(Uri uri) {
        // Called when the storage reports that it finished, and shows the empty view.
        setLoadingState(true);
    }

    @Override
    public final void onItemSelected(AdapterView adapter, int pos) {

    }

    @Override
    public final boolean onItemLongClick(AdapterView adapter, int position,
        int x, int y) {
        updateActionBarItems(false);
        return false;
    }

    @Override
    public final void onStop2() {
    }

    @Override
    public final boolean onDrag(AdapterView adapter, int position, DragState dragState) {
        updateActionBarItems(true);
        return false;
    }

    @Override
    public final boolean onDragMoved(int x, int y) {
        return false;
    }

    @Override
    public final void onFolderFound(File folder, FileListAdapter3 adapter) {
        postFolderToUiThread(folder, adapter);
    }

    @Override
    public void bindView(Object element, View gc) {
        // Called by MbScrollView when a dragged file is dropped onto a folder section. A drop into
        // the file's own folder does nothing.
        if (gc != null && gc instanceof MbFolderLayout) {
            MxFile movingFile = (MxFile) element;
            Uri folderUri = ((MbFolderLayout) gc).getUri();
            Uri parentUri = movingFile.getParentUri();
            if (!parentUri.equals(folderUri)) {
                File folderFile = new File(folderUri.getPath());
                final MxFile files[] = new MxFile[] { movingFile };
                final String folderName = folderFile.getName();
                boolean canDelete = this.fileEngine.getUriCapabilities(parentUri).contains(
                    Capability.DELETE);
                CharSequence items[] = null;
                final ArrayList<String> dialogItems = new ArrayList<String>();

                dialogItems.add(getString(ResourceIds.stringId("copy_move_cancel_dlg_copy"), folderName));
                // Move is offered only when the source can delete and neither folder is the recent
                // documents list. Non-short-circuit & evaluates all three checks.
                boolean canMove = canDelete & !RecentDocsFileSystem.isRecentUri(parentUri)
                & !RecentDocsFileSystem.isRecentUri(folderUri);
                if (canMove) {
                    dialogItems.add(getString(ResourceIds.stringId("copy_move_cancel_dlg_move"), folderName));
                }
                //Add the cancel button text
                dialogItems.add(getString(ResourceIds.stringId("copy_move_cancel_dlg_cancel")));
                // The order of dialogItems is copy, then move (if allowed), then cancel. The
                // listener gets canMove so it can map the selected index to an action.
                items = dialogItems.toArray(new String[dialogItems.size()]);

                AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
                    ResourceIds.stringId("copy_move_cancel_dlg_action")).setSingleChoiceItems(
                    items, 0,
                    new FileOperationsDialogListener(this, canMove, parentUri, files, folderUri))
                    .create();
                dialog.show();
                ((MbFolderLayout) gc).markRefreshNeeded();
                MbFolderLayout folderLayout = this.findFolderLayout(movingFile.getParentUri());
                if (folderLayout != null) {
                    folderLayout.markRefreshNeeded();
                }
            }
        }
    }

    @Override
    public final void onScanFinished(boolean hasData) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        this.toolbar.setProgressVisible(false);
        // A scan that found no folder with files shows the empty view; otherwise the folder list
        // stays visible.
        this.setLoadingState(!hasData);
        cancelLoad();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The condition is always true, so every result goes to the handler.
        if (0 == 0) {
            onActivityResultMbHomeActivity(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateMbHomeActivity(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return 0 != 0 ? null : super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        return 0 != 0 ? null : super.onCreateDialog(id, args);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.menuId("mb_browser_menu"), menu);
        return true;
    }

    @Override
    public void onDestroy() {
        onDestroyMbHomeActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ResourceIds.viewId("menu_item_about") == item.getItemId()) {
            getIntent();
            Dialog dialogAbout = DialogFactory.createAboutDialog(this);
            dialogAbout.show();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        onResumeMbHomeActivity();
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

}
