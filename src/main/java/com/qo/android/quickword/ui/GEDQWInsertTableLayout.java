/*
 * Variant of the insert-table grid picker that overrides only initViews, which the parent
 * constructor calls, to build a 9 by 6 grid with 2dp horizontal spacing and plain color drawables
 * instead of tinted resource masks. Selection, touch tracking and cell highlighting stay in the
 * parent, which reads the counts and drawables set here.
 */
package com.qo.android.quickword.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import unnamed.TableGridAdapter;
import unnamed.TableGridView;

public class GEDQWInsertTableLayout extends QWInsertTableLayout {
    public GEDQWInsertTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final int selectedColor;
    static {
        selectedColor = Color.rgb(76, 194, 255);
    }

    private static final int hoverColor2;
    static {
        hoverColor2 = Color.rgb(190, 221, 237);
    }

    @Override
    protected final void initViews(Context context) {
        // These assignments run inside the parent constructor and before the adapter is built
        // below, so the adapter and the parent's cell loops see 6 rows rather than the parent's
        // default of 5.
        columnCount = 9;
        rowCount = 6;
        
        gridView = new TableGridView(this, context);
        gridView.setVerticalScrollBarEnabled(false);
        int verticalSpacing = (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        int horizontalSpacing = (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

        gridView.setVerticalSpacing(verticalSpacing);
        gridView.setHorizontalSpacing(horizontalSpacing);
        adapter = new TableGridAdapter(this, columnCount, rowCount);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(columnCount);
        // The column width is 3dp plus 30dp, so each cell is 33dp wide.
        int cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        gridView.setColumnWidth(cellWidth + cellHeight);

        addView(gridView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        cellDrawable = new ColorDrawable(Color.rgb(229, 229, 229));
        selectedMaskDrawable = new ColorDrawable(selectedColor);
        hoverMaskDrawable = new ColorDrawable(hoverColor2);
    }
}
