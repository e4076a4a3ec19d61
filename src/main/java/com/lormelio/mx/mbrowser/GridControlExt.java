/*
 * Lays a ListAdapter's item views out as a grid of equal cells. onMeasure rebuilds the child views
 * whenever the adapter reports a change, measures them to find the widest and tallest cell,
 * derives the column count from the width, and then resolves the applied mode; onLayout places the
 * children by that column count and row height. The data-changed flag, column count and applied
 * mode are shared between measuring, layout and the touch code, so setMode and invalidateLayout
 * take effect only on the next measure.
 */
package com.lormelio.mx.mbrowser;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import unnamed.DndViewHolder;
import unnamed.GridLayoutRunnable;
import unnamed.ResourceIds;

/**
 * The grid of one folder section on the multiple files browser's home (MbHomeActivity): the
 * adapter's item views in rows of equal cells, as many columns as fit the width. Mode 1 shows the
 * first row only, mode 0 every row; the expander row (a DndViewHolder) shows which one applies and
 * is hidden while everything fits in one row. A tap on an item reaches the item click listener.
 */
public class GridControlExt extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int mode;
    /**
     * -1 means no measure has applied a mode yet; after a measure it is 0 (every row) or 1 (first
     * row only).
     */
    private int appliedMode = -1;
    private int columns;
    private int rowHeight;
    private DndViewHolder expandListener;
    /**
     * Set by setAdapter and by the adapter's change callback; the next onMeasure throws away every
     * child view and asks the adapter for new ones.
     */
    private boolean dataChanged;
    /**
     * Only onChanged is overridden, so an invalidated adapter does not trigger a rebuild here.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }
    };

    public GridControlExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Forgets the column count and the applied mode, so the next layout works both out anew. */
    public static void invalidateLayout(GridControlExt grid) {
        // With columns at 0, isExpandable is false until the next measure works the count out
        // again.
        grid.columns = 0;
        grid.appliedMode = -1;
    }

    public final void setListAdapter(ListAdapter listAdapter) {
        setAdapter(listAdapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The old adapter is unregistered first, so its changes no longer rebuild this grid.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public final void setMode(int newMode) {
        mode = newMode;
        // Only the requested mode is stored here; applyMode, run from onMeasure, decides what is
        // actually applied.
        post(new GridLayoutRunnable(this));
    }

    public final int getAppliedMode() {
        return appliedMode;
    }

    /** True when the items take more than one row, so collapsing hides some. */
    public final boolean isExpandable() {
        // For example, 7 items in 3 columns give true and 3 items in 3 columns give false; before
        // the first measure columns is 0, so the answer is false.
        return adapter != null && columns > 0 && adapter.getCount() > columns;
    }

    public final void setExpandListener(DndViewHolder holder) {
        expandListener = holder;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = adapter == null ? 0 : adapter.getCount();
        // Views are rebuilt when flagged or when the child count no longer matches the adapter.
        // getView gets no convertView, so every view is new, and child index i always matches
        // adapter position i.
        if (dataChanged || getChildCount() != count) {
            dataChanged = false;
            removeAllViewsInLayout();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        // Starting at 1 keeps the division by cellWidth below safe when there are no items or
        // every child measures 0 wide.
        int cellWidth = 1;
        int cellHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        // For example, a width of 720 with a widest cell of 200 gives 3 columns; a width narrower
        // than one cell still gives 1.
        columns = Math.max(1, width / cellWidth);
        rowHeight = cellHeight;
        applyMode();
        // For example, 7 items in 3 columns give (7 + 2) / 3 = 3 rows in mode 0, but 1 row in mode
        // 1.
        int rows = count == 0 ? 0 : appliedMode == 1 ? 1 : (count + columns - 1) / columns;
        setMeasuredDimension(width, rows * cellHeight);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Applies the mode asked for (collapsing needs more than one row) and shows it on the expander. */
    private void applyMode() {
        // Mode 1 is kept only when the items spill past one row; otherwise every row is shown.
        appliedMode = isExpandable() ? mode : 0;
        if (expandListener != null) {
            expandListener.rootView.setVisibility(isExpandable() ? View.VISIBLE : View.GONE);
            // The label names the action still open: a collapsed grid (1) shows the "mb_expand"
            // text and an expanded one shows "mb_collapse".
            expandListener.text.setText(ResourceIds.stringId(appliedMode == 1 ? "mb_expand" : "mb_collapse"));
            expandListener.icon.setSelected(appliedMode == 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each column gets an equal share of the width; a child keeps its measured size and sits
        // at its cell's left edge.
        int cellWidth = columns == 0 ? 0 : (right - left) / columns;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / Math.max(1, columns);
            // In collapsed mode, items past the first row get an empty frame, so they take no
            // space and pointToPosition skips them.
            if (appliedMode == 1 && row > 0) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int x = (i % Math.max(1, columns)) * cellWidth;
            int y = row * rowHeight;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    /** The position of the item shown under the point (in this view's coordinates), or INVALID_POSITION. */
    protected final int pointToPosition(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The zero-width test skips the items hidden by the collapsed mode.
            if (child.getWidth() > 0 && x >= child.getLeft() && x < child.getRight() && y >= child.getTop()
                && y < child.getBottom()) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is acted on, and true is always returned so the grid keeps receiving the
        // whole gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION) {
                playSoundEffect(0);
                // Works because child index and adapter position are the same, as onMeasure keeps
                // them.
                performItemClick(getChildAt(position), position, adapter.getItemId(position));
            }
        }
        return true;
    }
}
