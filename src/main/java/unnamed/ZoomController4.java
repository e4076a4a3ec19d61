/*
 * Zoom model for the page view with two sets of steps, fit steps and print levels, chosen by the
 * constructor flag. setPrintZoomMode switches between them. It saves the current index, previous
 * index and default zoom of the mode being left, and restores those of the other mode. Zoom start
 * and finish are reported through PageControl. The end of a zoom posts a runnable that clears the
 * pressed view state.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class ZoomController4 extends ZoomModel {
    private static float[] ZOOM_STEPS_FIT =
    {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private static int DEFAULT_ZOOM_INDEX = 2;
    public static final float[] ZOOM_LEVELS_PRINT =
    {0.35f, 0.5f, 0.75f, 1.0f, 1.5f, 2.0f, 4.0f};
    /**
     * Only stored and returned by setZoomLocked and isZoomLocked.
     */
    private boolean zoomLocked2;
    /**
     * While print levels are in use, zoomIndex, defaultZoomIndex and zoomValue hold fit mode's
     * index, previous index and default zoom. While fit steps are in use, savedZoomIndex,
     * savedZoomSpare and zoomStep hold print mode's.
     */
    private int zoomIndex;
    private int defaultZoomIndex;
    private int savedZoomIndex;
    private int savedZoomSpare;
    private float zoomValue;
    private float zoomStep;
    Quickword quickword;
    private PageControl pageControl;

    public ZoomController4(Quickword quickword, PageControl pageControl, boolean z) {
        super(quickword, z ? ZOOM_LEVELS_PRINT : ZOOM_STEPS_FIT, z ? 0 : DEFAULT_ZOOM_INDEX);
        zoomLocked2 = false;
        zoomIndex = DEFAULT_ZOOM_INDEX;
        defaultZoomIndex = DEFAULT_ZOOM_INDEX;
        savedZoomIndex = 0;
        savedZoomSpare = 0;
        // The start values give fit mode a default of 1.0 and print mode a default of 0.35, with
        // saved print indices of 0.
        zoomValue = ZOOM_STEPS_FIT[DEFAULT_ZOOM_INDEX];
        zoomStep = ZOOM_LEVELS_PRINT[0];
        this.quickword = quickword;
        this.pageControl = pageControl;
    }

    /**
     * The largest print level, 4.0.
     */
    public static float getMaxZoom2() {
        return ZOOM_LEVELS_PRINT[ZOOM_LEVELS_PRINT.length - 1];
    }

    /**
     * The smallest print level, 0.35.
     */
    public static float getMinZoom() {
        return ZOOM_LEVELS_PRINT[0];
    }

    @Override
    public final int getLevelIndex() {
        int level;
        // Outside page mode this is the zoom step index. In page mode it is the current page
        // index, or 0 when there is no layout.
        if (!pageControl.isPageMode())
            level = super.getLevelIndex();
        else {
            if (pageControl.getLayout() != null)
                level = ((DocumentView) pageControl.getLayout()).getCurrentPageIndex();
            else
                level = 0;
        }
        return level;
    }

    @Override
    public final void onZoomChanged() {
        pageControl.finishZoom();
        PageControl.notifyZoomFinished();
    }

    public final void setPrintZoomMode(boolean print) {
        if (print) {
            // Calls super because this class's override returns a page index in page mode.
            zoomIndex = super.getLevelIndex();
            defaultZoomIndex = previousIndex;
            zoomValue = defaultZoom;
            setLevelIndex(savedZoomIndex);
            setPreviousIndex(savedZoomSpare);
            defaultZoom = zoomStep;
            setZoomLevels(ZOOM_LEVELS_PRINT);
            initialIndex = 0;
        }
        else {
            // Calls super here too, so the saved print index is a zoom index and not a page index.
            savedZoomIndex = super.getLevelIndex();
            savedZoomSpare = previousIndex;
            zoomStep = defaultZoom;
            setLevelIndex(zoomIndex);
            setPreviousIndex(defaultZoomIndex);
            defaultZoom = zoomValue;
            setZoomLevels(ZOOM_STEPS_FIT);
            initialIndex = DEFAULT_ZOOM_INDEX;
        }
    }

    @Override
    public final void onZoomStart() {
        PageControl.notifyZoomStarted();
    }

    @Override
    public final void onZoomUpdate() {
    }

    public final void setZoomLocked(boolean locked) {
        zoomLocked2 = locked;
    }

    public final boolean isZoomLocked() {
        return zoomLocked2;
    }

    @Override
    public final void onZoomEnd() {
        // The pressed state is cleared later, when the posted runnable runs on the view, not
        // inside this callback.
        pageControl.post(new ZoomRefreshRunnable(this));
    }
}
