/*
 * Holds screen and spacing measurements shared by the SizeSpec objects, which keep a reference to
 * this instance and reread its fields on every call, so any change here alters their next results.
 * shortSide and longSide are the smaller and larger display dimensions in pixels. readScreenSize
 * refills them, and the constructor calls it once after building the specs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class LayoutMetrics {

    public Rect padding;

    public Rect margins;

    public float density;

    public SizeSpec linearSpec;

    private SizeSpec rowSpec;

    private SizeSpec singleSpec;

    public SizeSpec gridSpec;

    int longSide;

    int shortSide;

    /**
     * Difference between a screen side and a view dimension, set by computeGap and subtracted by
     * several cross-size formulas.
     */
    int gap;

    private int minCellSize;

    public int maxSize;

    public int fixedSize;

    public int leftPadding;

    public int rightPadding;

    public LayoutMetrics(final Context context) {
        super();
        this.padding = new Rect();
        this.margins = new Rect();
        this.linearSpec = new CellSizeSpec(this, (byte) 0);
        this.rowSpec = new LinearSizeSpec(this, (byte) 0);
        this.singleSpec = new SingleSizeSpec(this, (byte) 0);
        this.gridSpec = new GridSizeSpec(this, (byte) 0);
        this.readScreenSize(context);
        this.minCellSize = (int) (0.0f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int getLinearHeight() {
        return this.linearSpec.getCrossSize(0);
    }

    // The gap is measured against whichever screen side the larger dimension does not fill
    public final void computeGap(final int width, final int height) {
        // Example: with sides of 1920 and 1080, a 1080 by 1800 view gives a gap of 120 from the
        // long side. A 1920 by 1000 view matches the long side and gives 80 from the short side.
        final int max = Math.max(width, height);
        final int min = Math.min(width, height);
        if (max != this.longSide) {
            this.gap = this.longSide - max;
        } else {
            this.gap = this.shortSide - min;
        }
    }

    public final void readScreenSize(final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.longSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public final int getLinearWidth() {
        return this.linearSpec.getMainSize(0);
    }

}
