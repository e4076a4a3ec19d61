/*
 * Shows a row of file-list panels side by side and lets files be dragged between them and onto the
 * activity's main list. Each panel is a RelativeLayout inflated from "tbl_panel_list" that holds a
 * DnDListView, and it is added to the inner LinearLayout by addPanel, trimmed by
 * removePanelsAfter, or replaced by a single search panel. A drag starts when onDrag accepts it
 * and records the files and the DragState. onTouchEvent then moves the drag image and passes each
 * move to the drag-state listeners' onDragMoved. That method highlights targets, posts delayed
 * open requests (codes 1000 and 1001) to the handler and runs auto-scroll timers. On release,
 * onItemLongClick picks a destination and asks the activity for the copy/move dialog.
 */
package com.lormelio.mx.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormelio.mx.FileListModel;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MimeTypeFilter;
import com.lormelio.mx.engine.MxFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ArchiveStreams;
import unnamed.AdapterEventListener;
import unnamed.BooleanStateListener;
import unnamed.DragState;
import unnamed.DraggingListener;
import unnamed.FileAdapter;
import unnamed.FileListResultCallback;
import unnamed.FileListSource;
import unnamed.FileScrollHandler;
import unnamed.FileSystemListAdapter2;
import unnamed.FileSystemManager;
import unnamed.FolderListModel;
import unnamed.HorizontalItemClickListener;
import unnamed.ListItemClickListener;
import unnamed.LocalFileSystem;
import unnamed.ModelUpdater;
import unnamed.Pair2;
import unnamed.ResourceIds;
import unnamed.ScrollLeftTask;
import unnamed.ScrollRightTask;
import unnamed.ScrollToEndRunnable;
import unnamed.SearchResultsModel;
import unnamed.SearchStateListener;
import unnamed.SearchSummaryAdapter2;
import unnamed.UriListTask;
import unnamed.UriLoadListener;

public class FileHorizontalScrollView extends HorizontalScrollView implements SearchStateListener, DraggingListener, AdapterEventListener, BooleanStateListener, UriLoadListener {
    /**
     * Static, so it is shared by every instance. It maps a panel position (Integer) to a width in
     * pixels, recorded in onDraggingChanged and read by addPanel for the position a new panel will
     * take; clearCache and updateWidths empty it.
     */
    private static HashMap widthCache = new HashMap();
    private FileManagerActivity activity;
    private FileListSource listSource;
    private LinearLayout innerLayout;
    /**
     * Current auto-scroll task. onDragMoved cancels it on every move before it may schedule a new
     * one.
     */
    private TimerTask scrollTask;
    /**
     * Replaced by a new Timer after each cancel in onDragMoved, because a cancelled
     * java.util.Timer rejects any further schedule call.
     */
    private Timer scrollTimer;
    /**
     * Kept so loadUri can cancel the previous load before starting another.
     */
    private UriListTask loadTask;
    private SearchResultsModel searchModel = null;
    private View searchPanel = null;
    /**
     * Set by onDrag and cleared at the end of a handled drop in onItemLongClick.
     */
    private MxFile[] draggedFiles;
    /**
     * The Pair2 most recently posted with message 1000 or 1001. It stops the same hover target
     * from being posted again on every move and is cleared by cancelPending or clearPending.
     */
    private Object pendingItem;
    /**
     * True from an accepted onDrag until touch up or cancel. While set, onInterceptTouchEvent
     * takes every event so the drag reaches onTouchEvent.
     */
    private boolean dragMode;
    /**
     * Set by onDraggingChanged; while true, the HorizontalScrollView's own interception is
     * skipped.
     */
    private boolean interceptBlocked;
    /**
     * First point of the current drag. onItemLongClick treats a release within 5 px of it on both
     * axes as no drag at all.
     */
    private Point downPoint = null;
    private Point lastTouch;
    private DragState dragState;
    private final Handler handler = new FileScrollHandler(this);
    /**
     * While true, onDragMoved does not start edge auto-scroll tasks; it is set through
     * setScrollPaused.
     */
    private boolean scrollPaused = false;

    @Override public final void onError(Exception e, Uri uri) {}
    /**
     * Only folder-model sources record the selected file; other sources ignore selection.
     */
    @Override public final void onItemSelected(AdapterView view, int position) {
        if (this.listSource instanceof FolderListModel)
            ((FolderListModel) this.listSource).selectFile((MxFile) view.getItemAtPosition(position));
    }
    @Override public final void onNothingSelected() {}

    public FileHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The timer exists from construction, so the first drag move or drop can cancel it without a
     * null check.
     */
    public FileHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.scrollTimer = new Timer();
    }

    /**
     * Returns the first direct child of the i-th panel that is a DnDListView, or null. With no
     * panels, lastPanel passes -1; that is not >= 0, and ViewGroup.getChildAt(-1) returns null, so
     * this returns null. Each inner child is cast to RelativeLayout.
     */
    private DnDListView getListAt(int i) {
        if (i >= this.innerLayout.getChildCount())
            return null;
        final RelativeLayout layout = (RelativeLayout) this.innerLayout.getChildAt(i);
        if (layout == null)
            return null;
        for (int child = 0; child < layout.getChildCount(); ++child) {
            if (layout.getChildAt(child) instanceof DnDListView)
                return (DnDListView) layout.getChildAt(child);
        }
        return null;
    }

    /**
     * Replaces every panel with a single panel for the source, without scrolling to the end and
     * without the empty-folder text.
     */
    public final void showListing(FileManagerActivity fileActivity, FileListSource source) {
        clearPanels();
        activity = fileActivity;
        addPanel(source, false, false);
    }
    
    private void clearPanels() {
        // removeAllViewsInLayout does not request a layout by itself, so the layout is marked as
        // needing one on the next line.
        innerLayout.removeAllViewsInLayout();
        innerLayout.forceLayout();
    }

    public final void addPanel(FileListSource source, boolean scrollToEnd, boolean showEmptyText) {
        // Panels allow dragging only when the activity reports that new files can be created.
        addPanel(source, scrollToEnd, showEmptyText, activity.canCreateNewFile());
    }

    /**
     * Builds one panel for the source, wires it to this view and to the activity, and appends it
     * after the existing panels. The newest panel's source becomes listSource.
     */
    public final void addPanel(FileListSource source, boolean scrollToEnd, boolean showEmptyText,
            boolean canEdit) {
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourceIds.layoutId("tbl_panel_list"), null);
        // Registers this view for resize callbacks from extended layouts; onDraggingChanged is the
        // only handler here that records panel widths.
        if (view instanceof RelativeLayoutExt) {
            ((RelativeLayoutExt) view).setResizeListener(this);
        }
        final DnDListView list = (DnDListView) view.findViewById(ResourceIds.viewId("files_list"));
        list.setDragEnabled(canEdit);
        // Drags from this list are reported both to the activity's actions view and to this view.
        list.addDragListener(activity.getActionsView());
        list.addDragListener(this);
        list.setEmptyView(view.findViewById(android.R.id.empty));

        final FileSystemManager fileSystems = activity.getFileSystems();
        // The adapter shows the source-index highlight only for folder models whose source is
        // accessible.
        final boolean showSourceIndex = (source instanceof FolderListModel) && ((FolderListModel) source).isSourceAccessible();
        FileAdapter adapter = new FileAdapter(activity, fileSystems, source, showSourceIndex, this);

        // A folder panel gets the adapter and a ModelUpdater as listeners and full multiselect.
        // Every older folder panel then loses its selection and multiselect, so only the newest
        // panel can hold a selection.
        if (source instanceof FolderListModel) {
            ((FolderListModel) source).setListener(adapter);
            ((FolderListModel) source).setListener(new ModelUpdater(this));
            ((FolderListModel) source).setMultiselectMode(FileListModel.MultiselectMode.MULTISELECT_ALL);

            int childCount = this.innerLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                DnDListView neighborView = this.getListAt(i);
                if (neighborView != null && neighborView.getAdapter() instanceof FileAdapter
                        && neighborView.getDataSource() != null
                        && neighborView.getDataSource() instanceof FolderListModel) {
                    final FolderListModel model = (FolderListModel) neighborView.getDataSource();
                    model.clearSelection();
                    model.setMultiselectMode(FileListModel.MultiselectMode.MULTISELECT_NONE);
                    ((FileAdapter) neighborView.getAdapter()).notifyDataSetChanged();
                }
            }

            // Skipped while a drag is in progress.
            if (this.dragMode == false) {
                this.activity.updateMenuState((FolderListModel) source);
            }
        }
        list.setAdapter(adapter);

        // The empty-folder text is set only when the caller asks for it and the source has no
        // files.
        if (showEmptyText == true && source.getFiles().length == 0) {
            ((TextView) list.getEmptyView().findViewById(android.R.id.empty))
                    .setText(ResourceIds.stringId("tbl_no_items_in_this_folder"));
        }

        // The root URI's row is both marked as selected and scrolled into view; this is skipped if
        // the source does not contain it.
        if (source.getRootUri() != null) {
            int sourceIndex = source.indexOfUri(source.getRootUri());
            if (sourceIndex >= 0) {
                list.setSelectedPosition(sourceIndex);
                list.setSelection(sourceIndex);
            }
        }

        list.setItemClickListener(new HorizontalItemClickListener(this, source, fileSystems));

        listSource = source;
        // Appending at the end always uses the computed panel width and then posts the
        // ScrollToEndRunnable.
        if (scrollToEnd) {
            innerLayout.addView(view, 
                    new FrameLayout.LayoutParams(FileHorizontalScrollView.getPanelWidth(activity), 
                            FrameLayout.LayoutParams.FILL_PARENT));
            view.forceLayout();
            scheduleLayout();
        } else {
            // Otherwise the width cached for the position the new panel will occupy (the current
            // child count) is used, falling back to getPanelWidth. For example, with two panels
            // present and a cache of {2: 400}, the third panel is 400 px wide; with an empty cache
            // on a 1080-px portrait screen it is 540 px.
            int panelWidth = -1;
            int count = innerLayout.getChildCount();
            Integer cachedWidth = FileHorizontalScrollView.widthCache != null ? (Integer) FileHorizontalScrollView.widthCache.get(new Integer(count)) : null;
            if (cachedWidth != null) {
              panelWidth = cachedWidth.intValue();
            }
            if (panelWidth == -1) {
                panelWidth = FileHorizontalScrollView.getPanelWidth(activity);
            }
            innerLayout.addView(view, 
                    new FrameLayout.LayoutParams(panelWidth, 
                            FrameLayout.LayoutParams.FILL_PARENT));
            view.forceLayout();
        }

        // The cover flow is refreshed only for a folder that has at least one item.
        if (((FolderListModel) source).getCount() > 0) {
            activity.updateCoverFlow((FolderListModel) source);
        }

        activity.updateActionBarItems();
    }

    /**
     * Appends Uri.EMPTY as the last entry of the caller's list before handing it to the activity,
     * so the passed list is changed.
     */
    @Override
    public final void onLoaded(ArrayList files, Uri uri) {
        files.add(Uri.EMPTY);
        activity.loadFolderContents(files);
    }

    /**
     * Starts a new search that replaces all panels with one search-results panel. The model
     * reports back to onResult and onFinished because this view is set as its listener.
     */
    public final void startSearch(String query, MimeTypeFilter filter) {
        searchPanel = null;
        searchModel = new SearchResultsModel(activity.getFileSystems(), 
                filter, getContext());
        searchModel.setListener(this);

        searchPanel = LayoutInflater.from(activity).inflate(ResourceIds.layoutId("tbl_panel_list"), null);
        final DnDListView list = (DnDListView) searchPanel.findViewById(ResourceIds.viewId("files_list"));
        list.setEmptyView(searchPanel.findViewById(android.R.id.empty));
        // Search results cannot be dragged from.
        list.setDragEnabled(false);
        if (searchPanel instanceof RelativeLayoutExt) {
            ((RelativeLayoutExt) searchPanel).setResizeListener(this);
        }
        list.setAdapter(new SearchSummaryAdapter2(activity, searchModel, this));
        list.setItemClickListener(new ListItemClickListener(this, list));

        // The panel is installed before the search starts, so early results already have a list to
        // update.
        addSearchPanel();
        searchModel.search(query);
    }

    /**
     * Refreshes the search panel's adapter when new results arrive.
     */
    @Override
    public final void onResult(boolean hasFiles) {
        DnDListView list = (DnDListView) this.searchPanel.findViewById(ResourceIds.viewId("files_list"));
        SearchSummaryAdapter2 adapter;
        // A ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers,
        // so the SearchSummaryAdapter2 is unwrapped in that case.
        if (list.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list.getAdapter();
            adapter = (SearchSummaryAdapter2) wrapper.getWrappedAdapter();
        } else {
            adapter = (SearchSummaryAdapter2) list.getAdapter();
        }
        adapter.refresh(hasFiles);
    }

    @Override
    public final void onFinished() {}
    
    /**
     * Compares by identity and returns -1 when the list is not one of the panels.
     */
    public final int indexOfPanel(DnDListView panel) {
        for (int i = 0, numChildren = innerLayout.getChildCount(); i < numChildren; i++)
            if (getListAt(i) == panel)
                return i;
        return -1;
    }

    /**
     * Keeps panels 0 to panelIndex and removes the rest. With 5 panels and panelIndex 1, count is
     * 3 and panels 2, 3 and 4 go. A panelIndex at or past the last panel removes nothing; -1
     * removes every panel.
     */
    public final void removePanelsAfter(int panelIndex) {
        int count = innerLayout.getChildCount() - (panelIndex + 1);
        if (count > 0) {
            innerLayout.removeViews(panelIndex + 1, count);
            innerLayout.forceLayout();
        }
    }

    /**
     * Acts on the last panel only. It does nothing when there are no panels, when either argument
     * is null, or when the folder does not contain the URI.
     */
    public final void selectUriIn(Uri uri, FolderListModel folder, boolean isHierarchicalNavigation) {
        if (innerLayout.getChildCount() > 0) {
            final DnDListView list = (DnDListView) lastPanel();
            if (uri == null || folder == null)
                return;
            int uriIndex = folder.indexOfUri(uri);
            if (uriIndex != -1) {
                list.setSelectedPosition(folder.indexOfUri(uri));
                // Only hierarchical navigation also scrolls the list to the row.
                if (isHierarchicalNavigation)
                    list.setSelection(uriIndex);
                folder.setUri(uri);
            }
        }
    }

    final DnDListView lastPanel() {
        return getListAt(innerLayout.getChildCount() - 1);
    }

    public final SearchResultsModel getSearchModel() {
        return searchModel;
    }

    /**
     * Rebuilds the panels from the saved folders in order, with the empty-folder text enabled. It
     * then selects the URI in the last folder without scrolling and returns that folder, or null
     * for an empty list.
     */
    public final FolderListModel restoreFolders(ArrayList folders, FileManagerActivity fileActivity, boolean scrollTo, 
            Uri uri) {
        clearPanels();
        activity = fileActivity;

        Iterator i = folders.iterator();
        while (i.hasNext()) {
            FolderListModel folder = (FolderListModel) i.next();
            addPanel(folder, scrollTo, true);
        }

        FolderListModel folder = null;
        if (folders.size() > 0) {
            folder = (FolderListModel) folders.get(folders.size() - 1);
        }
        selectUriIn(uri, folder, false);

        return folder;
    } 

    /**
     * Clears the drop-target highlight (source index -1) on every folder panel.
     */
    private void refreshPanels() {
        for (int i = 0, numChildren = innerLayout.getChildCount(); i < numChildren; i++) {
            DnDListView list = this.getListAt(i);
            if (list == null) {
                continue;
            }

            if (list.getDataSource() instanceof FolderListModel) {
                clearSourceIndex(list);
            }
        }
    }

    /**
     * Assumes the list's source is a FolderListModel and its adapter a FileAdapter.
     */
    private static void clearSourceIndex(DnDListView list) {
        ((FolderListModel) list.getDataSource()).setSourceIndex(-1);
        ((FileAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Clears the open-index highlight in the activity's main list, whose adapter must be a
     * FileSystemListAdapter2.
     */
    private void clearOpenIndex() {
        final FileSystemListAdapter2 adapter = (FileSystemListAdapter2) activity.getListView().getAdapter();
        adapter.setOpenIndex(-1);
    }

    /**
     * Drops both delayed open requests, 1000 for panel items and 1001 for main-list entries, and
     * forgets pendingItem so the next hover can post again.
     */
    private void cancelPending() {
        handler.removeMessages(1000);
        handler.removeMessages(1001);
        pendingItem = null;
    }

    /**
     * Handles one drag move at raw screen coordinates and always returns false. If the point falls
     * in the main list's vertically extended area, main-list handling runs and returns early.
     * Otherwise an edge zone starts auto-scroll, or each folder panel under the point is checked
     * as a drop target.
     */
    @Override
    public final boolean onDragMoved(int x, int y) {
        if (this.downPoint == null) {
            downPoint = new Point(x, y);
        }
        // A move of more than 5 px on either axis cancels the pending open, so a hover must stay
        // still for the 900 ms delay. From (100,200) to (104,207), y changes by 7, so the open is
        // cancelled.
        if (this.dragMode) {
            if (lastTouch != null && (Math.abs(lastTouch.x - x) > 5 || Math.abs(lastTouch.y - y) > 5)) {
                cancelPending();
            }
            lastTouch = new Point(x, y);
        }

        if (this.scrollTask != null) {
            this.scrollTask.cancel();
        }
        // Each move replaces the timer, because the cancelled one cannot schedule the next
        // auto-scroll task.
        if (this.scrollTimer != null) {
            this.scrollTimer.cancel();
            this.scrollTimer.purge();
            this.scrollTimer = new Timer();
        }

        Rect bounds = new Rect();
        this.getGlobalVisibleRect(bounds);

        dragState.showOriginal();
        final DnDListView mainList = activity.getListView();

        // The main list's rectangle is stretched up and down by the gap between this view's bottom
        // and the list's bottom. With this view's bottom at 1000 and the list's at 900, the gap is
        // 100, so the test rectangle grows 100 px at top and bottom.
        if (mainList != null) {
            Rect mainListRect = new Rect();
            mainList.getGlobalVisibleRect(mainListRect);
            int bottomOffset = bounds.bottom - mainListRect.bottom;
            mainListRect.top -= bottomOffset;
            mainListRect.bottom += bottomOffset;
            if (mainListRect.contains(x, y)) {
                this.refreshPanels();
                dragState.showOriginal();

                FileSystemInfo item = null;
                int panelIndex = 0;
                Rect viewRect = new Rect();
                mainList.getGlobalVisibleRect(viewRect);
                // The item hit test uses the unstretched rectangle. panelIndex becomes the adapter
                // position, the visible child index plus the first visible position.
                if (viewRect.contains(x, y)) {
                    Rect childRect = new Rect();
                    for (int i = 0; i < mainList.getChildCount(); i++) {
                        View child = mainList.getChildAt(i);
                        if (child != null)
                            child.getGlobalVisibleRect(childRect);
                        if (childRect.contains(x, y)) {
                            item = (FileSystemInfo) mainList.getItemAtPosition(mainList.getPositionForView(child));
                            panelIndex = i + mainList.getFirstVisiblePosition();
                            break;
                        }
                    }
                }

                // When the main-list entry allows a transfer (isTransferAllowed), the original
                // image is shown; otherwise the drag bitmap is shown.
                if (item != null) {
                    clearOpenIndex();
                    if (isTransferAllowed(draggedFiles, item.m_uri))
                        dragState.showOriginal();
                    else
                        dragState.showDragBitmap();

                    final FileSystemListAdapter2 adapter = (FileSystemListAdapter2) activity.getListView().getAdapter();
                    adapter.setOpenIndex(panelIndex);
                    // Only file-scheme entries, outside the recent-documents folder, get a delayed
                    // open. Message 1001 carries Pair2(item, position) and fires after 900 ms,
                    // unless one is already queued, the same pair is pending, or the entry is the
                    // current listSource's URI.
                    if (LocalFileSystem.isFileScheme(item.m_uri) && !activity.isRecentDocsFolder()) {
                        adapter.setOpenIndex(panelIndex);

                        // A queued panel-item open (1000) is dropped so it cannot fire while the
                        // pointer is over the main list.
                        handler.removeMessages(1000);
                        Pair2 openPair = new Pair2(item, panelIndex);

                        if (!handler.hasMessages(1001)
                                && (pendingItem == null || !pendingItem.equals(openPair))
                                && !listSource.getUri().equals(item.m_uri)) {
                            handler.removeMessages(1001);
                            Message message = handler.obtainMessage(1001, openPair);
                            pendingItem = openPair;
                            handler.sendMessageDelayed(message, 900L);
                        }
                    }
                } else {
                    clearOpenIndex();
                }

                Timer timer = scrollTimer;
                TimerTask task = scrollTask;
                // The main list auto-scrolls on the fresh timer, and the early return skips the
                // panel checks below.
                mainList.scheduleAutoScroll(timer, bounds, y);

                return false;
            }
        }

        clearOpenIndex();

        // A pointer within 30 px of this view's left edge (0 < x - left <= 30) starts
        // ScrollLeftTask after 10 ms and then every 100 ms. Within 30 px of the right edge, and
        // not over the actions view, it starts ScrollRightTask instead. With bounds.right 1200 and
        // x 1185 the distance is 15, so it scrolls right.
        if (x - bounds.left > 0 && x - bounds.left <= 30) {
            if (!scrollPaused) {
                scrollTask = new ScrollLeftTask(this);
                scrollTimer.schedule(scrollTask, 10L, 100L);
            }
        } else if (bounds.right - x <= 30
                && !this.activity.getActionsView().containsPoint(x, y)) {
            if (!scrollPaused) {
                scrollTask = new ScrollRightTask(this);
                scrollTimer.schedule(scrollTask, 10L, 100L);
            }
        } else {
            clearOpenIndex();

            // Checks each folder panel whose vertically stretched rectangle, computed the same way
            // as the main list's, contains the point. The drag image reflects whether the files
            // can be pasted into that panel's folder.
            for (int listIndex = 0, numLists = this.innerLayout.getChildCount(); listIndex < numLists; listIndex++) {
                DnDListView list = this.getListAt(listIndex);

                if (list == null || !(list.getDataSource() instanceof FolderListModel)) {
                    continue;
                }

                boolean denyTransfer = !this.activity.canPaste(this.draggedFiles, 
                        list.getDataSource().getUri(), ((FolderListModel) list.getDataSource()).getExcludedNames());
                Rect listRect = new Rect();
                list.getGlobalVisibleRect(listRect);
                int bottomOffset = bounds.bottom - listRect.bottom;
                listRect.top -= bottomOffset;
                listRect.bottom += bottomOffset;

                if (!listRect.contains(x, y)) {
                    continue;
                }

                if (denyTransfer)
                    this.dragState.showDragBitmap();
                else
                    this.dragState.showOriginal();

                // Only an accessible item that is not a supported archive becomes a target. If the
                // files can be moved onto it, its row is highlighted through the source index;
                // otherwise the bitmap is shown and the highlight cleared.
                MxFile target = (MxFile) list.getItemAt(x, y);
                if (target != null && this.activity.getFileSystems().isAccessible(target)
                        && !ArchiveStreams.isSupportedArchive(target.getUri())) {
                    this.refreshPanels();
                    if (this.activity.canMove(this.draggedFiles, target)) {
                        this.dragState.showOriginal();
                        ((FolderListModel) list.getDataSource()).setSourceIndex(
                                list.getDataSource().indexOfUri(target.getUri()));
                        ((FileAdapter) list.getAdapter()).notifyDataSetChanged();
                    } else {
                        this.dragState.showDragBitmap();
                        clearSourceIndex(list);
                    }

                    // A main-list open (1001) is dropped, and message 1000 with Pair2(list,
                    // target) is posted for 900 ms later. The same guards as for the main list
                    // apply: nothing queued, a different pair, and a target other than
                    // listSource's URI.
                    handler.removeMessages(1001);
                    Pair2 sourcePair = new Pair2(list, target);
                    if (!handler.hasMessages(1000)
                            && (this.pendingItem == null || !this.pendingItem.equals(sourcePair))
                            && !this.listSource.getUri().equals(target.getUri())) {
                        handler.removeMessages(1000);
                        Message message = handler.obtainMessage(1000,
                                sourcePair);
                        this.pendingItem = sourcePair;
                        handler.sendMessageDelayed(message, 900L);
                    }
                }
                // Each panel under the pointer auto-scrolls unless the pointer is over the actions
                // view.
                if (!this.activity.getActionsView().containsPoint(x, y)) {
                    Timer timer = this.scrollTimer;
                    TimerTask task = this.scrollTask;
                    list.scheduleAutoScroll(timer, bounds, y);
                }
            }
        }

        return false;
    }

    /**
     * True only when FileManagerActivity.anyTransferable accepts the files for the destination and
     * the file systems' canPasteAll rejects them.
     */
    private boolean isTransferAllowed(MxFile[] files, Uri destination) {
        return (FileManagerActivity.anyTransferable(
                files, destination, this.activity.getFileSystems())
                && !this.activity.getFileSystems().canPasteAll(files, destination));
    }

    /**
     * Handles the drop at raw coordinates and returns true once a destination has been handled. A
     * release within 5 px of downPoint counts as a tap and returns false without clearing
     * draggedFiles. The main list is tried first, then each panel in order until one handles the
     * drop.
     */
    @Override
    public final boolean onItemLongClick(AdapterView adapterView, int position, int x, int y) {
        if (this.draggedFiles.length == 0)
            return false;
        boolean completed = false;
        // The parent folder of the first dragged file is used as the move source for every file.
        final Uri moveSource = this.draggedFiles[0].getParentUri();

        cancelPending();
        // The auto-scroll timer is cancelled but kept; the next onDragMoved replaces it because it
        // is not null.
        this.scrollTimer.cancel();
        this.scrollTimer.purge();

        if (this.downPoint != null) {
            if (Math.abs(downPoint.y - y) < 5
                    && Math.abs(downPoint.x - x) < 5) {
                downPoint = null;
                return false;
            } else {
                downPoint = null;
            }
        }

        this.refreshPanels();
        this.clearOpenIndex();

        if (this.activity.getListView() != null) {
            FileSystemInfo item = (FileSystemInfo) activity.getListView().getItemAt(x, y);
            boolean transferAllowed = item != null && item.m_account != null
                    && isTransferAllowed(this.draggedFiles, item.m_uri);

            // A main-list entry with an account that allows a transfer opens a file browser for
            // the choice. Any other entry found under the point gets the transfer into its URI
            // directly.
            if (transferAllowed) {
                this.activity.openFileBrowser(this.draggedFiles, moveSource, item, this.listSource.getUri());
                completed = true;
            } else if (item != null) {
                transferSelected(moveSource, this.draggedFiles, item.m_uri, item.getDisplayName(activity),
                        item.getAccountPath());
                completed = true;
            }
        }

        boolean inBlankArea = false;
        // Panels are checked only while no destination has been handled yet.
        for (int i = 0; i < this.innerLayout.getChildCount() && !completed; i++) {
            DnDListView list = this.getListAt(i);
            Rect queryRect = new Rect();
            String exclusions[] = new String[0];
            if (list.getDataSource() instanceof FolderListModel) {
                exclusions = ((FolderListModel) list.getDataSource()).getExcludedNames();
            }
            list.getGlobalVisibleRect(queryRect);

            // A list with an empty visible rectangle shows no rows. In that case the hit test uses
            // its parent panel, and a drop there goes into the panel's folder.
            if (queryRect.equals(new Rect(0, 0, 0, 0))) {
                Rect parentRect = new Rect();
                ((View) list.getParent()).getGlobalVisibleRect(parentRect);
                inBlankArea = parentRect.contains(x, y);
            }

            if (queryRect.contains(x, y)) {
                MxFile target = (MxFile) list.getItemAt(x, y);
                // A directory under the pointer receives the files with its own restrictions. Any
                // other drop goes into the panel's folder with the panel's excluded names.
                if (target != null && target.isDirectory()) {
                    transferSelected(moveSource, this.draggedFiles, target.getUri(), target.getName(),
                            target.getRestrictions());
                } else {
                    Uri destination = list.getDataSource().getUri();
                    String destinationDisplay = list.getDataSource().getPath2();
                    transferSelected(moveSource, this.draggedFiles, destination, destinationDisplay, exclusions);
                }
                completed = true;
            } else if (inBlankArea) {
                Uri destination = list.getDataSource().getUri();
                String destinationDisplay = list.getDataSource().getPath2();
                transferSelected(moveSource, this.draggedFiles, destination, destinationDisplay, exclusions);
                completed = true;
            }
        }

        this.draggedFiles = null;
        return completed;
    }

    /**
     * Cancels pending opens and shows the copy/move dialog only when the activity allows pasting
     * the files into the destination.
     */
    private void transferSelected(Uri source, MxFile[] files, Uri destination, String displayPath,
            String[] exclusions) {
        cancelPending();
        if (!this.activity.canPaste(files, destination, exclusions)) {
            return;
        }
        this.activity.showCopyMoveDialog(source, files, destination, displayPath, exclusions);
    }

    public static void resetSource(DnDListView list) {
        clearSourceIndex(list);
    }

    /**
     * Returns whether a drag starts. It is refused when the activity cannot create files. For
     * FileAdapter lists, the dragged files are the folder's getMxFiles result, or just the pressed
     * row when that is null or empty. Any other adapter leaves dragMode as it was, although
     * dragState is still replaced.
     */
    @Override
    public final boolean onDrag(AdapterView adapterView, int position, DragState dragState) {
        if (!this.activity.canCreateNewFile()) {
            this.dragMode = false;
            return dragMode;
        }
        this.dragState = dragState;
        if (adapterView.getAdapter() != null && adapterView.getAdapter() instanceof FileAdapter) {
            FolderListModel folder = (FolderListModel) ((FileAdapter) adapterView.getAdapter()).getDataSource();
            this.draggedFiles = folder.getMxFiles();
            if (this.draggedFiles == null || this.draggedFiles.length == 0) {
                this.draggedFiles = new MxFile[] {(MxFile) adapterView.getItemAtPosition(position)};
            }
            this.dragMode = true;
            return dragMode;
        } else
            return dragMode;
    }

    /**
     * Resorts every folder panel and refreshes the cover flow for each one. Its selection ends at
     * the index of the last folder panel.
     */
    public final void setSortOrder(FileListModel.SortBy order) {
        for (int i = 0, childCount = this.innerLayout.getChildCount(); i < childCount; i++) {
            DnDListView list = this.getListAt(i);
            if (list != null && list.getDataSource() instanceof FolderListModel) {
                ((FolderListModel) list.getDataSource()).setSortBy(order);
                this.activity.updateCoverFlow((FolderListModel) list.getDataSource());
                this.activity.coverFlowPanel.getCoverFlowView().setSelection(i, true);
            }
        }
    }

    /**
     * One URI per panel that has a list, in panel order.
     */
    public final ArrayList getListUris() {
        final int childCount = this.innerLayout.getChildCount();
        ArrayList<Uri> uris = new ArrayList<Uri>(childCount);

        for (int i = 0; i < childCount; i++) {
            DnDListView list = this.getListAt(i);
            if (list != null) {
                uris.add(list.getDataSource().getUri());
            }
        }

        return uris;
    }

    /**
     * A third of the screen width in landscape and a half otherwise, with integer division. For
     * example, 1920 in landscape gives 640 and 800 in portrait gives 400.
     */
    public static int getPanelWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width /= 3;
        } else {
            width /= 2;
        }
        return width;
    }

    /**
     * Same split as getPanelWidth, applied to the screen height.
     */
    public static int getPanelHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height /= 3;
        } else {
            height /= 2;
        }
        return height;
    }

    @Override
    public final void onStateChanged(boolean dragActive) {
        dragMode = dragActive;
    }

    /**
     * Static accessors expose private state to code that holds a reference to the view.
     */
    public static boolean isDragging(FileHorizontalScrollView view) {
        return view.dragMode;
    }

    public static LinearLayout getInnerLayout(FileHorizontalScrollView view) {
        return view.innerLayout;
    }

    public static FileManagerActivity activityOf(FileHorizontalScrollView view) {
        return view.activity;
    }

    public static SearchResultsModel searchModelOf(FileHorizontalScrollView view) {
        return view.searchModel;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setScrollPaused(FileHorizontalScrollView view, boolean paused) {
        view.scrollPaused = paused;
        return paused;
    }

    /**
     * Always returns null after forgetting the pending open.
     */
    public static Object clearPending(FileHorizontalScrollView view) {
        view.pendingItem = null;
        return null;
    }

    public static void refreshPanelsOf(FileHorizontalScrollView view) {
        view.refreshPanels();
    }

    public static void resetOpenIndex(FileHorizontalScrollView view) {
        view.clearOpenIndex();
    }

    public static FileListSource setListSource(FileHorizontalScrollView fhsv, 
            FileListSource newSource) {
        fhsv.listSource = newSource;
        return newSource;
    }

    public final FileListSource getListSource() {
        return listSource;
    }

    /**
     * Builds a folder model for the directory, has the activity load its listing and appends it as
     * a new panel that is scrolled to.
     */
    public static void openFolder(FileHorizontalScrollView view, MxFile file) {
        FileListModel.MultiselectMode multiselectMode = FileManagerActivity.defaultMultiselectMode();
        FileListModel.SortBy sortOrder = view.activity.getSortOrder();
        Uri uri = file.getUri();
        String name = file.getName();
        view.activity.getFileSystems().getUriCapabilities(file.getUri());
        FolderListModel folder = new FolderListModel(multiselectMode, sortOrder, uri, name);
        folder.setExcludedNames(file.getRestrictions());
        view.activity.loadListing(folder, file);
        view.addPanel(folder, true, false);
    }

    /**
     * Points the search model at the directory and drops the panels after fileIndex. The folder
     * model then goes to the file systems' openFile through a FileListResultCallback rather than
     * being added as a panel here.
     */
    public static void openFolderAt(FileHorizontalScrollView view, 
            MxFile file, int fileIndex) {
        view.searchModel.setUri(file.getUri());
        view.removePanelsAfter(fileIndex);

        FileListModel.MultiselectMode multiselectMode = FileManagerActivity.defaultMultiselectMode();
        FileListModel.SortBy sortOrder = view.activity.getSortOrder();
        Uri uri = file.getUri();
        String name = file.getName();
        view.activity.getFileSystems().getUriCapabilities(file.getUri());
        FolderListModel folder = new FolderListModel(multiselectMode, sortOrder, uri, name);
        folder.setExcludedNames(file.getRestrictions());
        view.activity.setActionsEnabled(true);
        view.activity.getFileSystems().openFile(file.getUri(), new FileListResultCallback(
                view, folder));
    }

    /**
     * Points the given source at the directory and drops the panels after fileIndex. It then loads
     * the new folder and appends it without scrolling to the end.
     */
    public static void openFolderInto(FileHorizontalScrollView view, MxFile file, 
            int fileIndex, FileListSource source) {
        source.setUri(file.getUri());
        view.removePanelsAfter(fileIndex);

        FileListModel.MultiselectMode multiselectMode = FileManagerActivity.defaultMultiselectMode();
        FileListModel.SortBy sortOrder = view.activity.getSortOrder();
        Uri uri = file.getUri();
        String name = file.getName();
        view.activity.getFileSystems().getUriCapabilities(file.getUri());
        FolderListModel folder = new FolderListModel(multiselectMode, sortOrder, uri, name);
        view.activity.loadListing(folder, file);
        folder.setExcludedNames(file.getRestrictions());
        view.addPanel(folder, false, false);
    }

    /**
     * Cancels any running load before starting a new UriListTask for the URI; the task is given
     * this view.
     */
    public static void loadUri(FileHorizontalScrollView view, Uri listUri) {
        if (view.loadTask != null) {
            view.loadTask.cancelLoading();
        }
        view.loadTask = new UriListTask(view, listUri, 
                view.activity.getFileSystems());
        view.loadTask.execute(new Void[0]);
    }

    /**
     * Sets the empty-folder text on the last panel, if one exists.
     */
    public final void showEmptyMessage() {
        DnDListView panel = lastPanel();
        if (panel != null)
            ((TextView) panel.getEmptyView().findViewById(android.R.id.empty))
                    .setText(ResourceIds.stringId("tbl_no_items_in_this_folder"));
    }

    /**
     * When interception is unblocked again, each extended panel's current width is cached under
     * its index so a later addPanel at that index reuses it. Widths of 0 are not stored.
     */
    @Override
    public final void onDraggingChanged(boolean blocked) {
        this.interceptBlocked = blocked;
        if (!this.interceptBlocked) {
            for (int i = 0; i < this.innerLayout.getChildCount(); i++) {
                View view = this.innerLayout.getChildAt(i);
                if (!(view instanceof RelativeLayoutExt))
                    continue;
                int panelWidth = view.getWidth();
                if (panelWidth > 0 && widthCache != null)
                    widthCache.put(i, panelWidth);
            }
        }
    }

    /**
     * Besides the widths, it forgets the current list source.
     */
    public final void clearCache() {
        if (widthCache != null) {
            widthCache.clear();
        }
        listSource = null;
    }

    /**
     * Replaces every panel with the search panel. Before any startSearch the row is simply left
     * empty. A new adapter is built from the current search model each time.
     */
    public final void addSearchPanel() {
        clearPanels();
        if (this.searchPanel == null)
            return;
        DnDListView list = (DnDListView) this.searchPanel.findViewById(ResourceIds.viewId("files_list"));
        list.setAdapter(new SearchSummaryAdapter2(this.activity, this.searchModel, this));
        this.innerLayout.addView(this.searchPanel, new FrameLayout.LayoutParams(
                FileHorizontalScrollView.getPanelWidth(this.activity), 
                        FrameLayout.LayoutParams.FILL_PARENT));
        this.searchPanel.forceLayout();
        this.searchPanel.requestLayout();
        scheduleLayout();
    }

    /**
     * Discards the cached widths and resets every panel to the computed panel width. A
     * ScrollToEndRunnable is posted once per panel.
     */
    public final void updateWidths() {
        if (widthCache != null) {
            widthCache.clear();
        }
        for (int i = 0; i < this.innerLayout.getChildCount(); i++) {
            View view = this.innerLayout.getChildAt(i);
            if (view instanceof RelativeLayoutExt)
                ((RelativeLayoutExt) view).setExpandSize(FileHorizontalScrollView.getPanelWidth(this.activity));
            ViewGroup.LayoutParams layout = view.getLayoutParams();
            layout.width = FileHorizontalScrollView.getPanelWidth(this.activity);
            view.setLayoutParams(layout);
            this.innerLayout.forceLayout();
            scheduleLayout();
        }
    }

    /**
     * Posts the ScrollToEndRunnable 10 ms later, so it runs after the pending layout pass.
     */
    protected final void scheduleLayout() {
        postDelayed(new ScrollToEndRunnable(this), 10L);
    }

    /**
     * innerLayout is found only after inflation, so panel methods need the inflated view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        innerLayout = (LinearLayout) findViewById(ResourceIds.viewId("inner_layout"));
    }

    /**
     * Always intercepts while dragging so moves reach onTouchEvent. Otherwise it defers to
     * HorizontalScrollView unless interception is blocked; any exception from it yields false.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result;
        try {
            if (dragMode
                    || (!interceptBlocked && super.onInterceptTouchEvent(event))) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * The action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel. While dragging, other
     * actions return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (dragMode) {
            switch (action) {
            case 0:
                break;
            case 1: // fall through
            // Up or cancel ends the drag, removes the floating image and offers the drop to each
            // drag-state listener in turn. After that, dragMode is false, so the scroll view
            // handles the event.
            case 3: {
                dragMode = false;
                DragState state = this.dragState;
                if (state.listView != null) {
                    state.listView.clearDragging();
                }
                if (state.dragImage != null) {
                    state.windowManager.removeView(state.dragImage);
                    state.dragImage = null;
                }
                this.dragState.cancelPending();
                DragState dropState = this.dragState;
                if (dropState.items.size() > 0) {
                    // stop at the first listener that accepts the drop
                    Iterator iterator = dropState.items.iterator();
                    while (iterator.hasNext() && !((AdapterEventListener) iterator.next())
                            .onItemLongClick(dropState.adapterView, dropState.position,
                                    (int) event.getRawX(), (int) event.getRawY())) {}
                }
                return !dragMode && super.onTouchEvent(event);
            }
            // A move cancels the drag state's pending work; down and move both go on to reposition
            // the image.
            case 2:
                this.dragState.cancelPending();
                break;
            default:
                return !dragMode && super.onTouchEvent(event);
            } 

            DragState state = this.dragState;
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // 0 is View.VISIBLE. The image is placed at the raw pointer minus the touch offset:
            // pointer (500,300) with touchPoint (40,20) puts it at (460,280).
            state.dragImage.setVisibility(0);
            state.layoutParams.x = x - state.touchPoint.x;
            state.layoutParams.y = y - state.touchPoint.y;
            state.windowManager.updateViewLayout(state.dragImage, state.layoutParams);
            // Every drag-state listener receives the move, not just the first.
            if (state.items.size() > 0) {
                for (AdapterEventListener listener : (List<AdapterEventListener>) state.items) {
                    AdapterView sourceView = state.adapterView;
                    int sourcePosition = state.position;
                    listener.onDragMoved(x, y);
                }
            }
            return true;
        }
        return !dragMode && super.onTouchEvent(event);
    }
}
