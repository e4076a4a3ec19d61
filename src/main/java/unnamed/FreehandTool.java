/*
 * Records freehand ink from touch events as page-coordinate points and draws it over the page. A
 * press starts a new point list in points, and each later event appends to it. On release the list
 * is moved into strokes, and a very small stroke is first replaced by a dot pattern. drawAbove
 * maps the points to view coordinates and draws each finished stroke as a smoothed curve. It draws
 * the stroke still in progress as straight segments.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;

import com.qo.android.am.pdflib.app.RenderView;

import java.util.Iterator;
import java.util.Vector;

/**
 * The Class FreehandTool.
 */
public final class FreehandTool extends DrawTool
{

    /** The strokes. */
    public Vector strokes = new Vector();
    
    /** The points. */
    private Vector points; //Vector<Point6>

    /**
 * Instantiates a new freehand tool.
 * 
 * @param view the view
 */
public FreehandTool(RenderView view)
    {
        super(view);
    }

    @Override
    public int getType()
    {
        return 3;
    }

    @Override
    public void drawAbove(Canvas c)
    {
        if (!strokes.isEmpty() || (points != null))
        {
            DocumentState state = view.getDocumentState();

            final Path path = new Path();
            final Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(DialogFactory.getCommentColor(view.getContext(), 18));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Width scales with zoom over 72, e.g. a width of 2 at zoomLevel 144 draws 4 pixels
            // wide.
            paint.setStrokeWidth(DialogFactory.getCommentWidth(view.getContext(), 18)
                    * state.zoomLevel / 72f);

            for (Iterator iter = strokes.iterator(); iter.hasNext();)
            {
                // This local shadows the field; after the loop, points again means the stroke in
                // progress.
                Vector<Point6> points = (Vector<Point6>) iter.next();
                int size = points.size();

                // Start off in a new location.
                Point6 p = (Point6) points.elementAt(0);
                // Strokes added by onTouchEvent always hold at least one point, so element 0
                // exists.
                Point start = view.mapPointToView(state.currentPage,
                        p.x, p.y);
                Point mid = new Point();

                path.moveTo(start.x, start.y);
                Point end = null;

                // Add each point to the path.
                for (int k = 1; k < size; ++k)
                {
                    p = (Point6) points.elementAt(k);
                    end = view.mapPointToView(state.currentPage,
                            p.x, p.y);

                    // Each point after the first adds a curve controlled by the previous point and
                    // ending at their midpoint. For (0,0),(10,0),(10,10) that gives
                    // quadTo(0,0,5,0), then quadTo(10,0,10,5), and the lineTo below reaches
                    // (10,10).
                    mid.x = (start.x + end.x) / 2;
                    mid.y = (start.y + end.y) / 2;

                    path.quadTo(start.x, start.y, mid.x, mid.y);

                    start = end;
                }

                // A one-point stroke only moves the path, so this final segment is skipped.
                if (end != null)
                {
                    path.lineTo(end.x, end.y);
                }

                c.drawPath(path, paint);

                // Start over for the next line.
                path.rewind();
            }

            // Draw the current line in case the user is dragging
            // right now.
            if (points != null)
            {
                boolean first = true;

                for (Iterator i = points.iterator(); i.hasNext();)
                {
                    Point6 p = (Point6) i.next();
                    Point pt = view.mapPointToView(state.currentPage,
                            p.x, p.y);

                    if (first)
                    {
                        path.moveTo(pt.x, pt.y);
                        first = false;
                    }
                    else
                    {
                        path.lineTo(pt.x, pt.y);
                    }
                }

                c.drawPath(path, paint);
            }
        }
    }

    @Override
    public void reset(boolean removeAnnot)
    {
        strokes.clear();
        points = null;

        super.reset(removeAnnot);
    }

    @Override
    public boolean isEmpty()
    {
        // True only when there are no stored strokes and no stroke in progress.
        return points == null && strokes.isEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            points = new Vector();
            modified = true;
        }

        // Events that arrive without a preceding ACTION_DOWN add nothing but are still consumed by
        // returning true.
        if (points != null)
        {
            DocumentState state = view.getDocumentState();
            Point pt = view.toPoint(
                    state.currentPage, event);

            Point6 p = new Point6(pt.x, pt.y);
            // The down, every move and the up event each add a point.
            points.addElement(p);

            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                modified = true;
                Rect3 rc = getBounds();
                
                if (rc != null)
                {
                    // Do we have a dot? Or a line?
                    if (rc.width < 9 && rc.height < 9)
                    {
                        // Create a dot.
                        points.clear();
                        int x = rc.x + rc.width / 2;
                        int y = rc.y + rc.height / 2;
                        // Traces the corners and edge midpoints of a 6x6 square around the centre,
                        // goes half way round again, then steps into the centre.
                        points.addElement(new Point6(x, y + 3));
                        points.addElement(new Point6(x + 3, y + 3));
                        points.addElement(new Point6(x + 3, y));
                        points.addElement(new Point6(x + 3, y - 3));
                        points.addElement(new Point6(x, y - 3));
                        points.addElement(new Point6(x - 3, y - 3));
                        points.addElement(new Point6(x - 3, y));
                        points.addElement(new Point6(x - 3, y + 3));
                        points.addElement(new Point6(x, y + 3));
                        points.addElement(new Point6(x + 3, y + 3));
                        points.addElement(new Point6(x + 3, y));
                        points.addElement(new Point6(x + 3, y - 3));
                        points.addElement(new Point6(x, y - 3));
                        points.addElement(new Point6(x - 1, y - 1));
                        points.addElement(new Point6(x - 1, y));
                        points.addElement(new Point6(x, y));
                    }

                    // The finished stroke moves into strokes, and points goes back to null until
                    // the next ACTION_DOWN.
                    strokes.addElement(points);
                    points = null;
                    view.showSelectionMenu();
                }
            }

            view.invalidate();
        }

        return true;
    }

    /**
     * Gets the bounds of the points.
     * 
     * @return Rect3 bounding box
     */
    private Rect3 getBounds()
    {
        // Requires points to be non-null; an empty list gives null.
        if (!points.isEmpty())
        {
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            int x = 0;
            int y = 0;

            Iterator i = points.iterator();
            while (i.hasNext())
            {
                Point6 elem = (Point6) i.next();

                if (left > elem.x)
                {
                    left = elem.x;
                }

                if (top > elem.y)
                {
                    top = elem.y;
                }

                if (right < elem.x)
                {
                    right = elem.x;
                }

                if (bottom < elem.y)
                {
                    bottom = elem.y;
                }
            }

            x = left;
            y = top;
            // Width and height are the spans between extremes, e.g. x values 3, 7, 5 give x 3 and
            // width 4.
            int width = right - left;
            int height = bottom - top;

            return new Rect3(x, y, width, height);
        }

        return null;
    }
}
