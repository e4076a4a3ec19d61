/*
 * The render view's base edit mode, whose hooks all do nothing: getType returns 0 so isActive is
 * false, onTouchEvent consumes no touch and the draw hooks paint nothing. The state shared with
 * subclasses (state, modified, visibility) lives here, and setVisible, refresh and reset make the
 * view redraw. The helpers map a touch into page coordinates to test whether it lies off the page,
 * and compare moves against half the system touch slop.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * The render view's edit mode: what a touch on the page does and what is drawn over it. The plain
 * tool is the idle mode (type 0, nothing selected); the freehand pen and the handler of a selected
 * annotation extend it.
 */
public class DrawTool
{
    protected RenderView view;
    /** Touch state of the handler: 0 idle, bit 0 touched, bit 1 dragging, 4 hidden, 5 released. */
    public int state;
    /** What the view does once the touch ends (5: redraw and save). */
    protected int pendingAction;
    /** Set once the tool holds something not yet saved. */
    protected boolean modified;
    public int touchType;
    private boolean visible = true;

    public DrawTool(RenderView view)
    {
        this.view = view;
    }

    /** 0 idle, 3 freehand pen, 4 a selected annotation. */
    public int getType()
    {
        return 0;
    }

    public final boolean isActive()
    {
        // This depends only on getType, so a subclass becomes active just by returning a nonzero
        // type.
        return getType() != 0;
    }

    /** Called once the tool has been made the view's edit mode. */
    public void prepare()
    {
    }

    public void onConfigurationChanged(Configuration config)
    {
    }

    /** Drawn under the page's marks (selection frame). */
    public void drawBelow(Canvas canvas)
    {
    }

    /** Drawn over everything (handles, strokes in progress). */
    public void drawAbove(Canvas canvas)
    {
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

    public int getState()
    {
        return state;
    }

    /** True while no annotation is selected by the tool. */
    public boolean isPageMissing()
    {
        return true;
    }

    public boolean isIdle()
    {
        return true;
    }

    public boolean isAnimating()
    {
        return false;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
        // Invalidates at once so the change shows without waiting for another event.
        view.invalidate();
    }

    public final boolean isVisible()
    {
        return visible;
    }

    /** The selected annotation's look changed: redraw the page under it. */
    public void refresh()
    {
        view.refreshView();
    }

    /** Drops what the tool holds; with removeAnnot, the annotation it made too. */
    public void reset(boolean removeAnnot)
    {
        // The base clears only its own flags and never reads removeAnnot.
        modified = false;
        state = 0;
        view.invalidate();
    }

    public boolean isEmpty()
    {
        return true;
    }

    /** The current page's size in page units (device pixels of its display list). */
    public final Point getPageSize()
    {
        return view.getPageSize();
    }

    /** A touch off the current page. */
    protected final boolean isOutside(MotionEvent event)
    {
        // The touch is mapped into the current page's coordinates, and a point exactly on an edge
        // (x equal to the width) counts as inside.
        Point p = view.toPoint(view.getDocumentState().currentPage, event);
        Point size = getPageSize();
        return p.x < 0 || p.y < 0 || p.x > size.x || p.y > size.y;
    }

    /** Whether a move from (x0,y0) to (x1,y1) goes beyond the touch slop. */
    protected final boolean isMoved(float x0, float y0, float x1, float y1)
    {
        // Uses half the scaled slop: a slop of 16 px gives a threshold of 8, so a move of 9 px on
        // either axis counts and 8 does not. Integer division makes a slop of 15 give 7.
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() / 2;
        return Math.abs(x1 - x0) > slop || Math.abs(y1 - y0) > slop;
    }
}
