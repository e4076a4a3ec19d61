/*
 * Grid picker for choosing a table size by dragging: touch moves over a GridView of cells are
 * mapped to a column and row count, and the top-left block of that size is highlighted. The
 * constructor builds the grid through initViews. updateSelection and clampSelection change the
 * size and repaint through updateCells, and a NavigationListener receives onReset, onMove and
 * onFinish for down, move and up events. resetSelection shows a blinking 4 by 3 default until the
 * first real move.
 */
package com.qo.android.quickword.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import unnamed.AdjustmentWatcher;
import unnamed.NavigationListener;
import unnamed.ResourceIds;
import unnamed.TableCellView;
import unnamed.TableGridAdapter;
import unnamed.TableGridView;

public class QWInsertTableLayout extends FrameLayout implements AdjustmentWatcher {
    private static final int selectedColor = Color.rgb(76, 194, 255);
    private static final int hoverColor = Color.rgb(125, 160, 179);
    private static final int defaultColor = Color.rgb(148, 148, 148);

    /** The number of columns in the table */
    public int columnCount = 9;
    /** The number of rows in the table */
    protected int rowCount = 5;

    protected GridView gridView;
    protected TableGridAdapter adapter;
    public Drawable selectedMaskDrawable;
    public Drawable hoverMaskDrawable;
    public Drawable cellDrawable;

    private NavigationListener selectionListener;

    /**
     * Selection size counted from 1; touch input and clampSelection keep it within columnCount and
     * rowCount.
     */
    private int selectedColumns = 1;
    private int selectedRows = 1;
    /**
     * Stays true while the default from resetSelection is showing; it makes the corner cell blink
     * and forces the next updateSelection to repaint and notify even if the size is unchanged.
     */
    private boolean initialSelection = false;

    public QWInsertTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    /**
     * Runs from the constructor, so an override runs before subclass field initializers and
     * constructor bodies; the counts must be set before the adapter is created from them.
     */
    protected void initViews(Context context) {
        gridView = new TableGridView(this, context);
        gridView.setVerticalScrollBarEnabled(false);
        int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
            .getDisplayMetrics());
        int horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
            .getDisplayMetrics());

        gridView.setVerticalSpacing(verticalSpacing);
        gridView.setHorizontalSpacing(horizontalSpacing);
        adapter = new TableGridAdapter(this, columnCount, rowCount);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(columnCount);
        int cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
            .getDisplayMetrics());
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
            .getDisplayMetrics());
        gridView.setColumnWidth(cellWidth + cellHeight);

        addView(gridView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.CENTER));
        cellDrawable = getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_picker_cell"));
        // mutate() gives each mask its own state, so the two different color filters below do not
        // spill onto each other or onto other drawables from the same resource.
        selectedMaskDrawable = getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_picker_cell_mask"))
            .mutate();
        selectedMaskDrawable.clearColorFilter();
        selectedMaskDrawable.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
        hoverMaskDrawable = getContext().getResources().getDrawable(ResourceIds.drawableId("sm_tbox_color_picker_cell_mask"))
            .mutate();
        hoverMaskDrawable.clearColorFilter();
        hoverMaskDrawable.setColorFilter(hoverColor, PorterDuff.Mode.SRC_IN);
    }

    public static void setSelection(QWInsertTableLayout layout, int selectedColumns, int selectedRows) {
        layout.updateSelection(selectedColumns, selectedRows);
    }

    public final void resetSelection() {
        selectedColumns = 4;
        selectedRows = 3;
        initialSelection = true;
        updateCells();
    }

    /**
     * Limits the selection to the grid, so (12, 3) on 9 columns becomes (9, 3); it repaints but
     * does not notify the listener.
     */
    public final void clampSelection(int x, int y) {
        initialSelection = false;
        selectedColumns = Math.min(x, columnCount);
        selectedRows = Math.min(y, rowCount);
        updateCells();
    }

    private void updateCells() {
        // Cell i is at 1-based column i % columnCount + 1 and row i / columnCount + 1, so with 9
        // columns i = 20 is column 3, row 3; a cell is highlighted when it lies inside the
        // selected block.
        for (int i = 0; i < adapter.getCount(); i++) {
            int column = (i % columnCount) + 1;
            int row = (i / columnCount) + 1;

            TableCellView cellView = adapter.getCell(i);

            cellView.setHighlightVisible(((column <= selectedColumns) && (row <= selectedRows)));
            if (initialSelection && ((column == selectedColumns) && (row == selectedRows))) {
                cellView.startBlink();
            }
        }
    }

    private void updateSelection(int x, int y) {
        // The repaint and the onMove callback are skipped when a move lands on the same size,
        // except right after resetSelection.
        if (selectedColumns != x || selectedRows != y || initialSelection) {
            selectedColumns = x;
            selectedRows = y;
            initialSelection = false;
            updateCells();
            if (selectionListener != null) {
                selectionListener.onMove(selectedColumns, selectedRows);
            }
        }
        initialSelection = false;
    }

    public static int getSelectedColumns(QWInsertTableLayout checker) {
        return checker.selectedColumns;
    }

    public static int getSelectedRows(QWInsertTableLayout checker) {
        return checker.selectedRows;
    }

    public static boolean isInitialSelection(QWInsertTableLayout checker) {
        return checker.initialSelection;
    }

    public final void setSelectionListener(NavigationListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (selectionListener != null) {
                selectionListener.onReset();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = 1;
            int y = 1;

            float tx = event.getX();
            // Scans the first row from the right for the first cell whose left edge, shifted by
            // the grid's offset in this frame, is at or left of the touch; a touch left of every
            // cell keeps x at 1.
            for (int i = columnCount - 1; i >= 0; i--) {
                TableCellView cellView = adapter.getCell(i);
                int offset = gridView.getLeft();
                if (tx >= cellView.getLeft() + offset) {
                    x = i + 1;
                    break;
                }
            }

            float ty = event.getY();
            for (int i = rowCount - 1; i >= 0; i--) {
                // Rows are found the same way from the first cell of each row, at index i *
                // columnCount.
                TableCellView cellView = adapter.getCell(0 + i * columnCount);
                int offset = gridView.getTop();
                if (ty >= cellView.getTop() + offset) {
                    y = i + 1;
                    break;
                }
            }
            updateSelection(x, y);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (selectionListener != null) {
                selectionListener.onFinish();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
