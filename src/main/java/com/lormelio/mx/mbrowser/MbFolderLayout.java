/*
 * Ties a breadcrumb, an expander and a folder grid into one section that is identified by its
 * folder's Uri. The grid's adapter supplies the Uri and the file list; the section registers
 * itself as the adapter's observer when attached, and on a change it hands the grid the same
 * adapter again so the grid rebuilds its item views. refresh reloads at once, while
 * markRefreshNeeded defers the reload until the window next becomes visible.
 */
package com.lormelio.mx.mbrowser;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.FileListAdapter3;
import unnamed.FileListObserver;
import unnamed.ResourceIds;

/**
 * One folder section of the media browser's home screen: its breadcrumb, expander and the grid of
 * the folder's files. It stands for the folder's Uri (equals(Uri)), and reloads the files when told
 * to refresh, or when it is shown again after it was marked as needing a refresh.
 */
public class MbFolderLayout extends LinearLayout implements FileListObserver {
    private boolean refreshNeeded;

    public MbFolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GridControlExt getGrid() {
        // The grid is looked up by resource id on every call, and getUri, refresh and
        // onDataChanged all go through it.
        return (GridControlExt) findViewById(ResourceIds.viewId("grid_control"));
    }

    private FileListAdapter3 getListAdapter() {
        return (FileListAdapter3) getGrid().getAdapter();
    }

    public final Uri getUri() {
        return getListAdapter().getUri();
    }

    @Override
    public boolean equals(Object other) {
        // A section compares equal to the Uri of the folder it shows; everything else falls back
        // to identity.
        if (other instanceof Uri) {
            return other.equals(getUri());
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Stays identity-based, so hashing does not follow the Uri equality above.
        return super.hashCode();
    }

    /** Reloads the folder's files from the storage. */
    public final void refresh() {
        // The flag is cleared before reloading, so a visibility change during the reload does not
        // start another one.
        refreshNeeded = false;
        getListAdapter().refresh();
    }

    /** The files changed elsewhere: the next time the section shows, it reloads them. */
    public final void markRefreshNeeded() {
        refreshNeeded = true;
    }

    @Override
    public final void onDataChanged() {
        GridControlExt grid = getGrid();
        // Setting the same adapter again sets the grid's data-changed flag and requests a layout,
        // so every item view is rebuilt.
        grid.setAdapter(grid.getAdapter());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getListAdapter().addObserver(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Reloads only when the window becomes visible and a change was flagged while the section
        // was out of view.
        if (visibility == VISIBLE && refreshNeeded) {
            refresh();
        }
    }
}
