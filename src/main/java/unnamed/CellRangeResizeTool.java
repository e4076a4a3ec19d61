/*
 * Lets the user reshape the inherited sheet's bounds by dragging handles, in one of two modes
 * picked by the inherited flatMode flag. In flat mode the selection is treated as a line between
 * its two corners, drawn as a translucent stroke with three imageless handles and snapped to a
 * square or an axis. Otherwise the handles sit on the normalized rectangle and use the drag_point,
 * delete_point and move_point images. Each drag goes through moveActiveHandle, which edits
 * selection in sheet units, pushes it to the sheet with setBounds and then re-lays the handles
 * with updateHandles.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.qo.android.am.pdflib.app.RenderView;

import java.util.ArrayList;
import java.util.Iterator;

final class CellRangeResizeTool extends SelectionHandler
{
  /**
   * The owner kept under its own type, so the handle constructors and clearOwnerFlag can use its
   * fields.
   */
  private RenderViewPageHandler owner2;

  CellRangeResizeTool(RenderViewPageHandler owner, RenderView v, Annotation annot)
  {
    super(owner, v, annot);
    owner2 = owner;
  }

  // Snaps the rectangle to a square, or to a vertical or horizontal line, when it is close to one
  private void snapToGuides(Rect3 rect, int fixX, int fixY)
  {
    // Snap distance in sheet units, scaled by the reference scale over the zoom so it stays the same on
    // screen at any zoom.
    final int SNAP_RANGE = (int)((float)view.getDocumentState().layout.referenceWidth / view.getDocumentState().layout.zoomX * 2 * 4.1666665f);

    // Magnitudes are compared so the snap works for a rectangle dragged in any direction; the
    // signs are restored below.
    int w = Math.abs(rect.width);
    int h = Math.abs(rect.height);
    // Near-square case: with SNAP_RANGE 10, w 30 and h 45 differ by 15, which is under 20, so both
    // sides become (30 + 45) / 2 = 37 and keep their signs.
    if (Math.abs(w - h) < SNAP_RANGE * 2)
    {
      w = (w + h) / 2;
      rect.width = rect.width < 0 ? -w : w;
      rect.height = rect.height < 0 ? -w : w;
      // -1 means no anchor, so x stays and the far end moves instead.
      if (fixX != -1)
      {
        // Placing x here keeps x + width - 1 equal to fixX, so the anchored end does not shift
        // when the width changes.
        rect.x = fixX - rect.width + 1;
      }
      if (fixY != -1)
      {
        rect.y = fixY - rect.height + 1;
      }
    }
    else if (w < SNAP_RANGE)
    {
      // Width collapses to 0, giving a vertical line, only when the height is nonzero, so both
      // sides are never zeroed at once.
      if (rect.height != 0)
      {
        rect.width = 0;
        if (fixX != -1)
        {
          rect.x = fixX;
        }
      }
    }
    else if (h < SNAP_RANGE)
    {
      // Mirror of the vertical case: a height of 0 gives a horizontal line, anchored at fixY when
      // one is given.
      if (rect.width != 0)
      {
        rect.height = 0;
        if (fixY != -1)
        {
          rect.y = fixY;
        }
      }
    }
  }

  /**
   * Flat mode gets three handles with no image on the raw selection; otherwise four image handles
   * share one normalized copy of it, taken when they are created.
   */
  @Override
  protected final ArrayList createHandles()
  {
    ArrayList handles = new ArrayList();
    if (flatMode)
    {
      handles.add(new ResizeHandle(owner2, view, 0, 2, selection, null));
      for (int i = 1; i < 3; ++i)
      {
        handles.add(new ResizeHandle(owner2, view, i, 1, selection, null));
      }
    }
    else
    {
      Rect3 r = Annotation.normalizeRect(selection);

      Bitmap img = BitmapFactory.decodeResource(view.getResources(), ResourceIds.drawableId("drag_point"));
      // The drag_point bitmap is decoded once and used for two handles.
      handles.add(new ResizeHandle(owner2, view, 1, 1, r, img));
      Bitmap deleteImg = BitmapFactory.decodeResource(view.getResources(), ResourceIds.drawableId("delete_point"));
      handles.add(new ResizeHandle(owner2, view, 3, 3, r, deleteImg));
      handles.add(new ResizeHandle(owner2, view, 2, 1, r, img));
      img = BitmapFactory.decodeResource(view.getResources(), ResourceIds.drawableId("move_point"));
      handles.add(new ResizeHandle(owner2, view, 6, 2, r, img));
    }
    return handles;
  }

  @Override
  protected final void updateHandles()
  {
    Rect3 rect = this.selection;
    // Outside flat mode, handles are placed on the normalized rectangle, so negative width or height
    // does not put them in the wrong place; flat mode keeps the actual line ends.
    if (!flatMode)
    {
      rect = Annotation.normalizeRect(rect);
    }
    // Every handle is repositioned from the same rectangle, so they stay consistent after each
    // drag.
    for (Iterator i = handles.iterator(); i.hasNext();)
    {
      ResizeHandle handle = (ResizeHandle)i.next();
      handle.updatePoint(rect);
    }
  }

  @Override
  protected final void drawSelection(Canvas canvas)
  {
    if (flatMode)
    {
      final int page = sheet.getPageIndex();
      // Corners are mapped from sheet units to view pixels on the sheet's page before drawing.
      Point p1 = view.mapPointToView(page, selection.x, selection.y);
      Point p2 = view.mapPointToView(page, selection.x + selection.width, selection.y + selection.height);
      Rect r = new Rect(p1.x, p1.y, p2.x, p2.y);

      Paint paint = new Paint();
      paint.setColor(Color.BLACK);
      paint.setStyle(Paint.Style.FILL);
      // Stroke width grows with the zoom over the reference scale, the reverse of the snap range, so the
      // line thickens as the view zooms in.
      paint.setStrokeWidth((float)view.getDocumentState().layout.zoomX / view.getDocumentState().layout.referenceWidth * 112.5f);
      // Alpha 96 of 255 leaves the line translucent over the grid.
      paint.setAlpha(96);
      canvas.drawLine(r.left, r.top, r.right, r.bottom, paint);
    }
    else
    {
      super.drawSelection(canvas);
    }
  }

  @Override
  protected final void moveActiveHandle(Point newCenter)
  {
    // Handle index 2 is left to the base class; only the other handles reshape the selection here
    // and push it to the sheet.
    if (activeHandle.handleIndex == 2)
    {
      super.moveActiveHandle(newCenter);
    }
    else
    {
      if (activeHandle.handlePosition == 1)
      {
        if (flatMode)
        {
          //fix right bottom point
          final int right = selection.x + selection.width - 1;
          final int bottom = selection.y + selection.height - 1;
          // The new start is clamped to 0..sheetSize; with right 99 and the start moved from 10 to
          // 40, width becomes 99 - 40 + 1 = 60.
          selection.x = Math.max(0, Math.min(sheetSize.x, newCenter.x));
          selection.y = Math.max(0, Math.min(sheetSize.y, newCenter.y));
          selection.width = right - selection.x + 1;
          selection.height = bottom - selection.y + 1;
          snapToGuides(this.selection, right, bottom);
        }
        else
        {
          // With a positive width this handle moves the left edge: x 10, width 50, new x 20 gives
          // width 40, and the right edge stays at 59.
          if (selection.width > 0)
          {
            int newX = Math.max(0, Math.min(sheetSize.x, newCenter.x));
            selection.width -= newX - selection.x;
            selection.x = newX;
          }
          else
          {
            // With width 0 or below, the width is changed so that x + width - 1 follows the
            // pointer: x 50, width -10 and pointer 30 give width -19.
            int fixX = selection.x + selection.width - 1;
            selection.width = selection.width + (newCenter.x - fixX);
          }

          if (selection.height > 0)
          {
            int newY = Math.max(0, Math.min(sheetSize.y, newCenter.y));
            selection.height += selection.y - newY;
            selection.y = newY;
          }
          else
          {
            int fixY = selection.y + selection.height - 1;
            selection.height = selection.height + (newCenter.y - fixY);
          }
        }
      }
      else if (activeHandle.handlePosition == 2)
      {
        if (flatMode)
        {
          // The far end follows the clamped pointer while the start stays: x 10 and pointer 60
          // give width 51, then snapping runs with no anchor.
          selection.width = Math.min(sheetSize.x, Math.max(0, newCenter.x)) - selection.x + 1;
          selection.height = Math.min(sheetSize.y, Math.max(0, newCenter.y)) - selection.y + 1;
          snapToGuides(this.selection, -1, -1);
        }
        else
        {
          // A width of 0 takes this branch here but the other branch for handle 1, so in both
          // cases the x + width - 1 end moves.
          if (selection.width >= 0)
          {
            int fixX = selection.x + selection.width - 1;
            selection.width = selection.width + (newCenter.x - fixX);
          }
          else
          {
            int newX = Math.max(0, Math.min(sheetSize.x, newCenter.x));
            selection.width -= newX - selection.x;
            selection.x = newX;
          }

          if (selection.height >= 0)
          {
            int fixY = selection.y + selection.height - 1;
            selection.height = selection.height + (newCenter.y - fixY);
          }
          else
          {
            int newY = Math.max(0, Math.min(sheetSize.y, newCenter.y));
            selection.height += selection.y - newY;
            selection.y = newY;
          }
        }
      }
      // The sheet is updated on each move, so it follows the drag live.
      sheet.setBounds(selection);
    }
    // Handles are re-laid even when the base class handled the move.
    updateHandles();
  }

  @Override
  protected final boolean isInsideSelection(int x, int y, int tolerance)
  {
    // In flat mode a hit on the bounding rectangle is narrowed to the two line ends, within
    // tolerance (strictly less), or a hit on the sheet itself.
    boolean inside = super.isInsideSelection(x, y, tolerance);
    if (inside && flatMode)
    {
      if (Math.abs(selection.x - x) < tolerance && Math.abs(selection.y - y) < tolerance)
      {
        return true;
      }
      if (Math.abs(selection.x + selection.width - 1 - x) < tolerance && Math.abs(selection.y + selection.height - 1 - y) < tolerance)
      {
        return true;
      }

      if (sheet.hitTest(x, y, false))
      {
        return true;
      }
      // Anything else inside the box, such as the empty area around a diagonal line, counts as a
      // miss.
      inside = false;
    }
    return inside;
  }

  @Override
  protected final void resetSelection()
  {
    // A new Rect3 is built from the sheet's screen bounds.
    selection = new Rect3(sheet.getScreenBounds());
  }

  @Override
  protected final void drawSelectionAndHandles(Canvas canvas)
  {
    // Only the handles are drawn here, around the view-space rectangle built from the mapped
    // corners.
    final int page = sheet.getPageIndex();

    Point p1 = view.mapPointToView(page, selection.x, selection.y);
    Point p2 = view.mapPointToView(page, selection.x + selection.width, selection.y + selection.height);
    Rect r = new Rect(p1.x, p1.y, p2.x, p2.y);

    drawHandles(canvas, r, false);
  }

  /**
   * The owner's pending action becomes 5 and its touch type 0 (its drag state stays).
   */
  @Override
  final void clearOwnerFlag()
  {
    ((RenderViewPageHandler)owner2).pendingAction = 5;
    ((RenderViewPageHandler)owner2).touchType = 0;
  }
}
