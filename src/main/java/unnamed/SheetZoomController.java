/*
 * Zoom controller for the sheet view, built on ZoomModel with a level table chosen from the
 * display size. Gesture updates schedule a panel invalidate, and the end of a gesture posts a
 * ZoomUpdateRunnable to the stored view to refresh layout state. A completed zoom change refreshes
 * the sheet session.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

public final class SheetZoomController extends ZoomModel {
    private static final float[] ZOOM_LEVELS_COMPACT = {0.9375f, 1.25f, 1.5625f, 1.875f, 2.5f, 3.125f, 3.75f};
    private static final float[] ZOOM_LEVELS_LARGE = {1.25f, 1.5625f, 1.875f, 2.5f, 3.125f, 3.75f, 4.375f};
    private static float[] defaultZoomLevels = {1.0f, 1.125f, 1.25f, 1.5f, 1.75f, 2.25f, 2.75f};
    private View view;
    Quicksheet quicksheet;

    public SheetZoomController(Quicksheet quicksheet) {
        // The level table is chosen from the activity's display metrics before the superclass is
        // constructed.
        super(quicksheet, pickZoomLevels(quicksheet), 3);
        this.quicksheet = quicksheet;
    }

    /**
     * This writes the same field as setView, so whichever is called last sets the view used when a
     * gesture ends.
     */
    public final void setGridView(View view) {
        this.view = view;
    }

    // Displays no larger than 500x500 pixels use the larger zoom steps
    private static float[] pickZoomLevels(Quicksheet quicksheet) {
        DisplayMetrics metrics = new DisplayMetrics();
        quicksheet.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int pixelWidth = metrics.widthPixels;
        int pixelHeight = metrics.heightPixels;
        // A 480x320 display has both sides at most 500, so it gets ZOOM_LEVELS_LARGE; a 720x1280
        // display gets defaultZoomLevels.
        return (pixelWidth > 500 || pixelHeight > 500) ? defaultZoomLevels : ZOOM_LEVELS_LARGE;
    }

    @Override
    public final void onZoomStart() {
    }

    @Override
    public final void onZoomUpdate() {
        // Each update only schedules an invalidate; the layout state is refreshed once, when the
        // gesture ends.
        this.quicksheet.getSheetPanel().scheduleInvalidate();
    }

    @Override
    public final void onZoomEnd() {
        // setGridView must be called before a zoom gesture ends, or view is null here.
        this.view.post(new ZoomUpdateRunnable(this));
    }

    @Override
    public final void onZoomChanged() {
        // A finished zoom change refreshes the whole sheet session, not just the panel.
        this.quicksheet.refreshSheetSession();
    }

    public final void setView(View view) {
        this.view = view;
    }
}
