/*
 * Holds the swatch colors and column count for a GridView of color cells whose adapter is built
 * with this view. SwatchColorPickerLayout sets its colors and columns, reads colors by index, and
 * sizes its marker from the first cached cell.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.TableRow;

import unnamed.SwatchPickerAdapter;

public class SwatchColorPickerView extends GridView {

    private int columnCount;
    /**
     * Starts as the shared PALETTE_COLORS array itself, so changing an element changes the default
     * for every instance.
     */
    public int colors[];
    private Context context;
    private SwatchPickerAdapter colorAdapter;
    public static int PALETTE_COLORS[] = { -1,
        -16449, -16511, -1344, -4194368, -8350209, -802817,
        -4210753, -32639, -24768, -2944, -8257663,
        -12558081, -1409025, -8355712, -131072, -33024,
        -5631, -16718336, -16766222, -2948867, -12566464,
        -4194304, -4300800, -4215039, -16072180, -16768832,
        -6356801, -16777216, -8388608, -8372224, -8358655,
        -16679167, -16771712, -9830272
    };

    public SwatchColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors = PALETTE_COLORS;
        columnCount = 7;
        init(context);
    }

    public SwatchColorPickerView(Context context) {
        super(context);
        colors = PALETTE_COLORS;
        columnCount = 7;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Full width, with height wrapped to the content.
        setLayoutParams(new TableRow.LayoutParams(-1, -2));
        setNumColumns(columnCount);
        setHorizontalSpacing(2);
        setVerticalSpacing(3);
        setBackgroundColor(0);
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A value with zero alpha bits leaves the pixel fully transparent, so the GridView's press
        // selector draws nothing visible.
        bitmap.setPixel(0, 0, 0xffffff);        
        setSelector(new BitmapDrawable(bitmap));
        colorAdapter = new SwatchPickerAdapter(this, context);
        setAdapter(colorAdapter);
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored count, which may have been changed by setColumnCount.
        setNumColumns(columnCount);
    }

    /**
     * Out-of-range indexes, including -1, return a fixed fallback color instead of throwing.
     */
    public final int getColor(int index) {
        if (index >= 0 && index < colors.length)
            return colors[index];
        else
            return -16777216;
    }

    public final int getCellWidth() {
        // Returns 0 until the adapter has cached its first cell, so a marker sized from it is 0
        // wide.
        return colorAdapter.getCachedView(0) != null ? colorAdapter.getCachedView(0).getWidth() : 0;
    }

    public final int getCellHeight() {
        return colorAdapter.getCachedView(0) != null ? colorAdapter.getCachedView(0).getHeight() : 0;
    }

    final void setColumnCount(int c) {
        columnCount = c;
        setNumColumns(columnCount);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public final void refreshColors() {
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }
        invalidate();
    }

    /**
     * A null array is ignored. A non-null array is stored by reference and the adapter is told to
     * refresh.
     */
    final void setColors(int newColors[]) {
        if (newColors != null) {
            colors = newColors;
            colorAdapter.notifyDataSetChanged();
        }
    }

	final int[] getColors() {
		return colors;
	}
}
