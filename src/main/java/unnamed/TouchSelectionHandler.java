/*
 * Handles touches on a free-text annotation's selection in a RenderView through an EditorState.
 * While that editor is active, touches hit-test its handles, drags scroll the view, and the editor
 * draws in place of the base selection. Otherwise the SelectionHandler base class does the work.
 * Releasing after a second touch can show the editor at the release point. Configuration changes
 * show or release the editor and schedule a refresh, and detaching cancels touch handling until
 * the next stop or release.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.qo.android.am.pdflib.app.RenderView;

public final class TouchSelectionHandler extends SelectionHandler {
    /**
     * Raw screen coordinates of the last touch down or scroll step; drag deltas are taken against
     * them.
     */
    private PointF lastTouch;
    private RenderViewPageHandler host;
    /**
     * Counts touch downs, plus one when built in multiTouch mode; releaseTouch shows the editor
     * only once this exceeds 1.
     */
    private int touchCount;
    private boolean dragging;
    /**
     * Set by onDetach; while true, touches are ignored. Only stopDragging and releaseTouch clear
     * it.
     */
    private boolean cancelled;
    private int lastKeyboardHidden;
    int orientation;
    EditorState zoomController;

    TouchSelectionHandler(RenderViewPageHandler host, RenderView view, Annotation annotation, boolean multiTouch) {
        super(host, view, annotation);
        this.host = host;
        // The annotation must be a FreeTextAnnotation, or this cast throws.
        FreeTextAnnotation fset = (FreeTextAnnotation) annotation;

        zoomController = new EditorState(this, fset);
        lastTouch = new PointF();
        orientation = view.getContext().getResources().getConfiguration().orientation;

        if (multiTouch) {
            zoomController.show(0, 0);
            touchCount++;
        }
    }

    // ---- Protected method overrides ----

    @Override
    protected final int getBaseHandleCount() {
        // While the editor is active, its state value is the handle count; otherwise there are
        // none.
        return zoomController.isActive() ? zoomController.state : 0;
    }

    /**
     * A hard keyboard change shows the editor again at the caret when the keyboard is out (1);
     * otherwise an active editor is marked released (1 moves to 2).
     */
    @Override
    protected final void onConfigurationChanged(Configuration cfg) {
        if (zoomController.isActive()) {
            if (lastKeyboardHidden != cfg.hardKeyboardHidden) {
                if (cfg.hardKeyboardHidden == 1) {
                    zoomController.show(-1, -1);
                }
                else {
                    zoomController.state = zoomController.state == 1 ? 2 : zoomController.state;
                }
            }

            // An orientation change posts a DelayedRefresh 500 ms later, only while the editor is
            // active.
            if (orientation != cfg.orientation) {
                view.postDelayed(new DelayedRefresh(this), 500L);
            }
        }

        // Both values are stored every time, even with the editor inactive, so the next change is
        // compared against these.
        lastKeyboardHidden = cfg.hardKeyboardHidden;
        orientation = cfg.orientation;
    }

    @Override
    protected final void drawSelection(Canvas canvas) {
        if (!zoomController.isActive()) {
            super.drawSelection(canvas);
        }
    }

    @Override
    protected final boolean stopDragging() {
        // True only when a handle was held and touches were not cancelled; all drag state is then
        // reset.
        boolean modified = activeHandle != null && !cancelled;
        dragging = false;
        cancelled = false;
        activeHandle = null;
        zoomController.pendingScroll = 0;
        return modified;
    }

    @Override
    protected final boolean releaseTouch(Point point) {
        boolean modified = activeHandle != null && !cancelled;

        if (dragging) {
            // After a drag that leaves the current page out of view and differs from the sheet's
            // page, the editor is hidden and text mode ends.
            int td = view.getCurrentPage();

            if (!view.isPageShown(td, true)) {
                if (sheet.getPageIndex() != td) {
                    zoomController.hide();
                    view.exitTextMode();
                }
            }
        }
        else if (modified && activeHandle.handleIndex == 3) {
            // Handle index 3 refreshes the view's visible selectables for this sheet.
            view.getVisibleSelectables(sheet);
        }
        else if (modified && touchCount > 1 && (flatMode || activeHandle.handleIndex == 0 && activeHandle.handlePosition == 0)) {
            // The first touch makes the count 1, so no editor appears; the second makes it 2 and
            // shows it here, if flat mode is on or handle 0 is at position 0.
            zoomController.show(point.x, point.y);
            view.invalidate();
        }

        dragging = false;
        cancelled = false;
        activeHandle = null;
        zoomController.pendingScroll = 0;
        return modified;
    }

    @Override
    protected final boolean onTouchDown(Point point, android.view.MotionEvent motionevent) {
        boolean hit = false;

        // While cancelled, nothing is recorded and no hit is reported.
        if (!cancelled) {
            lastTouch.x = motionevent.getRawX();
            lastTouch.y = motionevent.getRawY();

            touchCount++;

            // With the editor active, only a handle hit test runs and the base touch-down is
            // skipped.
            if (zoomController.isActive()) {
                activeHandle = super.findHandle(point.x, point.y);
                hit = activeHandle != null;
            }
            else {
                hit = super.onTouchDown(point, motionevent);
            }
        }
        return hit;
    }

    @Override
    protected final void drawSelectionAndHandles(Canvas canvas) {
        if (zoomController.isActive()) {
            zoomController.draw(canvas);
            view.dismissPopup();
        }
        else {
            super.drawSelectionAndHandles(canvas);
        }
    }

    @Override
    public final boolean isScrollable() {
        return zoomController.isActive();
    }

    @Override
    protected final boolean onTouchMove(Point point, android.view.MotionEvent motionevent) {
        boolean moved = false;

        if (activeHandle != null && !cancelled) {
            // The delta is last minus current, so a finger moving from 200 to 230 gives -30 for
            // scrollAndRefresh.
            int dx = (int) (lastTouch.x - motionevent.getRawX());
            int dy = (int) (lastTouch.y - motionevent.getRawY());

            moved = !dragging;
            if (moved) {
                Context context = view.getContext();
                ViewConfiguration config = ViewConfiguration.get(context);
                int slop = config.getScaledTouchSlop();

                // Before a drag starts, movement within the touch slop counts as handled without
                // dragging. With a slop of 16, dx 5 and dy 3 stay a tap.
                moved = Math.abs(dx) < slop && Math.abs(dy) < slop;
            }
            if (!moved) {
                if (!zoomController.isActive()) {
                    dragging = true;
                    moved = super.onTouchMove(point, motionevent);
                }
                else {
                    dragging = true;
                    // With the editor active, a drag scrolls the view. lastTouch is then reset so
                    // each delta covers only the latest step.
                    view.scrollAndRefresh(dx, dy, 5);

                    lastTouch.x = motionevent.getRawX();
                    lastTouch.y = motionevent.getRawY();
                    lastPoint.x = point.x;
                    lastPoint.y = point.y;
                    moved = true;
                }
            }
            if (moved) {
                lastPoint.x = point.x;
                lastPoint.y = point.y;
            }
        }

        return moved;
    }

    @Override
    protected final void onAttach() {
        // Sets the host's touch type to 4 and always starts with the editor hidden.
        host.touchType = 4;
        zoomController.hide();
        super.onAttach();
    }

    @Override
    protected final void onDetach() {
        // Blocks touch handling until the next stopDragging or releaseTouch clears the flag.
        cancelled = true;
    }
}
