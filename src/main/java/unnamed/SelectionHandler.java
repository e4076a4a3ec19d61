/*
 * Edits the page rectangle of an Annotation shown in a RenderView. It keeps selection in page
 * coordinates, builds ResizeHandles around it, draws the frame and handles, and turns touches into
 * moves or resizes. A touch starts in onTouchDown, which finds the handle near the point and
 * records lastPoint. It continues in onTouchMove, which clamps the point to the page and calls
 * moveActiveHandle. It ends in releaseTouch or stopDragging, which drop the active handle. Each
 * move rewrites selection, repositions every handle and writes selection back to the annotation
 * with setBounds.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.MotionEvent;

import com.qo.android.am.pdflib.app.RenderView;

import java.util.ArrayList;

class SelectionHandler
{
  protected RenderView view;
  /**
   * Rectangle being edited, in page coordinates. Width and height count pixels inclusively, so the
   * right edge is x + width - 1. isInsideSelection also accepts a negative width or height.
   */
  protected Rect3 selection;
  /**
   * Page size from the owner. It is the upper bound used to clamp touches and resized edges.
   */
  protected Point sheetSize;
  protected ArrayList handles;
  /**
   * Handle being dragged, or null. Whether it is non-null is what every touch method reports.
   */
  protected ResizeHandle activeHandle;
  /**
   * Point of the previous touch, first set by a findHandle hit and updated on each move. Move
   * deltas are taken from it.
   */
  protected Point lastPoint;
  protected boolean flatMode;
  protected Annotation sheet;
  private RenderViewPageHandler owner;
  
  /**
   * Resets the owning page handler's touch type to 0 (its drag state stays, so the drag goes on).
   */
  void clearOwnerFlag()
  {
    owner.touchType = 0;
  }
  
  SelectionHandler(RenderViewPageHandler pageHandler, RenderView renderView, Annotation annotation)
  {
    owner = pageHandler;
    sheet = annotation;
    view = renderView;
    flatMode = true;
    // Ends false, so createHandles below takes the non-flat branch unless a subclass overrides it.
    flatMode = false;
    selection = new Rect3(annotation.getScreenBounds());
    sheetSize = pageHandler.getPageSize();
    // Built after selection and flatMode are set, because the handles are made from that rectangle
    // and mode.
    handles = createHandles();
    activeHandle = null;
  }
  
  protected void clampSelection(Rect3 rect)
  {
    // Pulls the rectangle back inside the page without changing its size. With a page width of
    // 100, width 30 and x 80, x becomes 71, so the last column is 100. The far-edge checks run
    // last, so a rectangle wider than the page ends with a negative x.
    if (rect.x < 0) {
      rect.x = 0;
    }
    if (rect.y < 0) {
      rect.y = 0;
    }
    if (rect.x + rect.width > sheetSize.x) {
      rect.x = (sheetSize.x - rect.width + 1);
    }
    if (rect.y + rect.height > sheetSize.y) {
      rect.y = (sheetSize.y - rect.height + 1);
    }
  }
  
  protected ArrayList createHandles()
  {
    ArrayList handleList = new ArrayList();
    // Flat mode makes nine handles without bitmaps. Otherwise there are five: the first has no
    // bitmap, and the others use drag, delete, drag and move images, with the two drag handles
    // sharing one decoded Bitmap.
    if (flatMode)
    {
      handleList.add(new ResizeHandle(owner, view, 0, 2, selection, null));
      int position = 1;
      while (position < 9)
      {
        handleList.add(new ResizeHandle(owner, view, position, 1, selection, null));
        position++;
      }
    }
    else
    {
      // Non-flat handles take Annotation.normalizeRect of the selection, the same rectangle
      // updateHandles gives them later.
      Rect3 bounds = Annotation.normalizeRect(selection);
      handleList.add(new ResizeHandle(owner, view, 0, 0, bounds, null));
      Bitmap dragBitmap = BitmapFactory.decodeResource(view.getResources(), ResourceIds.drawableId("drag_point"));
      handleList.add(new ResizeHandle(owner, view, 1, 1, bounds, dragBitmap));
      Bitmap deleteBitmap = BitmapFactory.decodeResource(view.getResources(), ResourceIds.drawableId("delete_point"));
      handleList.add(new ResizeHandle(owner, view, 3, 3, bounds, deleteBitmap));
      handleList.add(new ResizeHandle(owner, view, 2, 1, bounds, dragBitmap));
      Bitmap moveBitmap = BitmapFactory.decodeResource(view.getResources(), ResourceIds.drawableId("move_point"));
      handleList.add(new ResizeHandle(owner, view, 6, 2, bounds, moveBitmap));
    }
    return handleList;
  }
  
  protected final void drawHandles(Canvas canvas, Rect viewRect, boolean forDrawing)
  {
    for (ResizeHandle handle : (ArrayList<ResizeHandle>) handles)
    {
      // A handle with a bitmap is drawn centred on its mapped and nudged point, and the loop then
      // moves on.
      if (handle.image != null)
      {
        Paint paint = new Paint();
        int halfWidth = handle.image.getWidth() / 2;
        int halfHeight = handle.image.getHeight() / 2;
        Point point = handle.view.mapPointToView(handle.view.getCurrentPage(), handle.point.x, handle.point.y);
        // shift the bitmap slightly away from the corner or edge it belongs to
        switch (handle.handlePosition)
        {
        case 1: 
          point.x -= 4;
          point.y -= 4;
          break;
        case 2: 
          point.x += 4;
          point.y += 4;
          break;
        case 3: 
          point.x += 4;
          point.y -= 4;
          break;
        case 4: 
          point.x -= 4;
          point.y += 4;
          break;
        case 5: 
          point.y -= 4;
          break;
        case 6: 
          point.y += 4;
          break;
        case 7: 
          point.x -= 4;
          break;
        case 8: 
          point.x += 4;
          break;
        default: 
          break;
        }
        canvas.drawBitmap(handle.image, point.x - halfWidth, point.y - halfHeight, paint);
        continue;
      }
      // Handles without a bitmap are drawn as a ring plus a filled circle. Those at position 0 are
      // not drawn at all.
      if (handle.handlePosition != 0)
      {
        int size = handle.computeHandleSize(viewRect, forDrawing);
        // Stroke width is a fifth of the handle size but at least 2, so size 20 gives 4 and size 5
        // gives 2. The ring's radius is the size plus half the stroke.
        float strokeWidth = Math.max(2.0F, size / 5.0F);
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0);
        fillPaint.setAntiAlias(true);
        Paint strokePaint = new Paint();
        strokePaint.setColor(0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setShadowLayer(strokeWidth, 0.0F, strokeWidth, -7829368);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        Point point = handle.view.mapPointToView(handle.view.getCurrentPage(), handle.point.x, handle.point.y);
        fillPaint.setShader(null);
        canvas.drawCircle(point.x, point.y, strokeWidth / 2.0F + size, strokePaint);
        canvas.drawCircle(point.x, point.y, size, fillPaint);
      }
    }
  }
  
  protected void drawSelection(Canvas canvas)
  {
    if (flatMode)
    {
      // The copy drops one pixel from width and height, so the mapped rectangle ends on the last
      // pixel inside the selection.
      Rect3 selectionCopy = new Rect3(selection);
      selectionCopy.width -= 1;
      selectionCopy.height -= 1;
      Rect rect = view.mapRectToView(sheet.getPageIndex(), selectionCopy);
      // When the annotation has a border, the shaded area is pulled in one pixel on each side.
      if (sheet.getBorderPixels() > 0) {
        rect.inset(1, 1);
      }
      Paint paint = new Paint();
      paint.setColor(-16777216);
      paint.setStyle(Paint.Style.FILL);
      paint.setAlpha(96);
      canvas.drawRect(rect, paint);
    }
    else
    {
      NinePatchDrawable drawable = (NinePatchDrawable)view.getResources().getDrawable(ResourceIds.drawableId("object_selction"));
      Rect rect = view.mapRectToView(sheet.getPageIndex(), selection);
      // The nine-patch frame is drawn 4 pixels outside the selection on every side.
      rect.inset(-4, -4);
      drawable.setBounds(rect);
      drawable.draw(canvas);
    }
  }
  
  protected int getBaseHandleCount()
  {
    return 0;
  }
  
  private int getMinSize()
  {
    // Smallest edge allowed while resizing: at least 20, or twice the border if larger. A 15-pixel
    // border gives 30.
    return Math.max(20, sheet.getBorderPixels() * 2);
  }
  
  public boolean isScrollable()
  {
    return false;
  }
  
  protected void drawSelectionAndHandles(Canvas canvas)
  {
    // Draws only the handles, from a copy one pixel smaller as in drawSelection, with forDrawing
    // true.
    Rect3 selectionCopy = new Rect3(selection);
    selectionCopy.width -= 1;
    selectionCopy.height -= 1;
    drawHandles(canvas, view.mapRectToView(sheet.getPageIndex(), selectionCopy), true);
  }
  
  protected boolean isInsideSelection(int x, int y, int margin)
  {
    // Hit test with a margin on every side. x 10 and width 20 cover 10 to 29, and a margin of 5
    // widens that to 5 to 34. A negative width counts back from x, so x 50 and width -20 cover 31
    // to 50.
    if (selection.width >= 0)
    {
      if ((x < selection.x - margin) || (x > selection.x + selection.width - 1 + margin)) {
        return false;
      }
    }
    else if ((x < selection.x + selection.width + 1 - margin) || (x > selection.x + margin)) {
      return false;
    }
    if (selection.height >= 0)
    {
      if ((y < selection.y - margin) || (y > selection.y + selection.height - 1 + margin)) {
        return false;
      }
    }
    else if ((y < selection.y + selection.height + 1 - margin) || (y > selection.y + margin)) {
      return false;
    }
    return true;
  }
  
  protected ResizeHandle findHandle(int x, int y)
  {
    // First finds the largest handle size in page units. Each handle's size is computed for the
    // selection in view space, and a square of that size is mapped back to the page.
    int maxWidth = 0;
    for (ResizeHandle handle : (ArrayList<ResizeHandle>) handles)
    {
      Rect3 rect = selection;
      int pageIndex = handle.view.getCurrentPage();
      int size = handle.computeHandleSize(handle.view.mapRectToView(pageIndex, rect), false);
      Rect3 square = new Rect3(0, 0, size, size);
      int width = handle.view.mapRectFromView(pageIndex, square).width();
      if (maxWidth >= width) {
        width = maxWidth;
      }
      maxWidth = width;
    }
    // Touches up to twice that size outside the selection still count as near it.
    int range = maxWidth * 2;
    ResizeHandle found;
    if (isInsideSelection(x, y, range))
    {
      // lastPoint is set on every hit in the grown area before a handle is chosen, so a move
      // starts from the touch-down point.
      lastPoint = new Point(x, y);
      found = null;
      // the first position-0 handle is the fallback; any nearer handle within range replaces it
      for (ResizeHandle handle : (ArrayList<ResizeHandle>) handles)
      {
        if ((found == null) && (handle.handlePosition == 0))
        {
          found = handle;
          continue;
        }
        // Any other handle is taken only if it is no farther than the current range, which then
        // shrinks to its distance; a tie also replaces. With range 40 and distances 30, 35 and 10,
        // the 30 handle is taken, the 35 handle is skipped, and the 10 handle wins.
        int dx = handle.point.x - x;
        int dy = handle.point.y - y;
        int distance = (int)Math.sqrt(dx * dx + dy * dy);
        if (range < distance)
        {
          distance = range;
          handle = found;
        }
        found = handle;
        range = distance;
      }
    }
    else
    {
      found = null;
    }
    return found;
  }
  
  protected boolean onTouchDown(Point point, MotionEvent event)
  {
    // A near touch also sets lastPoint, which moveActiveHandle later relies on.
    activeHandle = findHandle(point.x, point.y);
    return activeHandle != null;
  }
  
  protected void onConfigurationChanged(Configuration configuration) {}
  
  protected void moveActiveHandle(Point point)
  {
    if (activeHandle != null)
    {
      // Handle index 1 resizes according to position, and index 2 moves the whole rectangle. Any
      // other index leaves selection unchanged but still runs the updates below.
      if (activeHandle.handleIndex == 1)
      {
        switch (activeHandle.handlePosition)
        {
        // Position 0 moves the rectangle by the change since lastPoint, then clamps it to the
        // page.
        case 0: 
        {
          int dx = point.x - lastPoint.x;
          int dy = point.y - lastPoint.y;
          selection.x += dx;
          selection.y += dy;
          clampSelection(selection);
          break;
        }
        case 1: 
        {
          // Moves the left and top edges while the right and bottom stay fixed, keeping x between
          // 0 and right - minSize. With x 10, width 50 and minSize 20, right is 59, so a touch at
          // 45 gives x 39 and width 21.
          int right = selection.x + selection.width - 1;
          int bottom = selection.y + selection.height - 1;
          selection.x = Math.max(0, Math.min(right - getMinSize(), point.x));
          selection.y = Math.max(0, Math.min(bottom - getMinSize(), point.y));
          selection.width = (right - selection.x + 1);
          selection.height = (bottom - selection.y + 1);
          break;
        }
        case 2: 
          // Right and bottom edges stop at the page size and at least minSize past x or y. With x
          // 10 and minSize 20, a touch at 15 still gives width 21.
          selection.width = (Math.min(sheetSize.x, Math.max(selection.x + getMinSize(), point.x)) - selection.x + 1);
          selection.height = (Math.min(sheetSize.y, Math.max(selection.y + getMinSize(), point.y)) - selection.y + 1);
          break;
        // Position 3 moves the right and top edges, 4 the left and bottom, 5 only the top, 6 only
        // the bottom, 7 only the left and 8 only the right.
        case 3: 
        {
          int bottom = selection.y + selection.height - 1;
          selection.width = (Math.min(sheetSize.x, Math.max(selection.x + getMinSize(), point.x)) - selection.x + 1);
          selection.y = Math.max(0, Math.min(bottom - getMinSize(), point.y));
          selection.height = (bottom - selection.y + 1);
          break;
        }
        case 4: 
        {
          int right = selection.x + selection.width - 1;
          selection.x = Math.max(0, Math.min(right - getMinSize(), point.x));
          selection.height = (Math.min(sheetSize.y, Math.max(selection.y + getMinSize(), point.y)) - selection.y + 1);
          selection.width = (right - selection.x + 1);
          break;
        }
        case 5: 
        {
          int bottom = selection.y + selection.height - 1;
          selection.y = Math.max(0, Math.min(bottom - getMinSize(), point.y));
          selection.height = (bottom - selection.y + 1);
          break;
        }
        case 6: 
          selection.height = (Math.min(sheetSize.y, Math.max(selection.y + getMinSize(), point.y)) - selection.y + 1);
          break;
        case 7: 
        {
          int right = selection.x + selection.width - 1;
          selection.x = Math.max(0, Math.min(right - getMinSize(), point.x));
          selection.width = (right - selection.x + 1);
          break;
        }
        case 8: 
          selection.width = (Math.min(sheetSize.x, Math.max(selection.x + getMinSize(), point.x)) - selection.x + 1);
          break;
        default: 
          break;
        }
      }
      else if (activeHandle.handleIndex == 2)
      {
        int dx = point.x - lastPoint.x;
        int dy = point.y - lastPoint.y;
        selection.x += dx;
        selection.y += dy;
        clampSelection(selection);
      }
    }
    // Runs even with no active handle: handles are repositioned, lastPoint takes this point, and
    // the annotation gets the selection as its bounds. lastPoint must already have been set by
    // findHandle.
    updateHandles();
    lastPoint.x = point.x;
    lastPoint.y = point.y;
    sheet.setBounds(selection);
  }
  
  protected void updateHandles()
  {
    // Handles are placed from the normalized rectangle, not the raw selection, matching how
    // createHandles built them.
    Rect3 bounds = Annotation.normalizeRect(selection);
    for (ResizeHandle handle : (ArrayList<ResizeHandle>) handles) {
      handle.updatePoint(bounds);
    }
  }
  
  protected void resetSelection()
  {
    // Reloads from the annotation and grows each side shorter than minSize about its centre. Width
    // 6 with minSize 20 grows by 14, and x moves left by 7. An odd growth puts the extra pixel on
    // the right, and the result is not clamped to the page.
    selection = new Rect3(sheet.getScreenBounds());
    int growth;
    if (selection.width < getMinSize())
    {
      growth = getMinSize() - selection.width;
      selection.x -= growth / 2;
      selection.width += growth;
    }
    if (selection.height < getMinSize())
    {
      growth = getMinSize() - selection.height;
      selection.y -= growth / 2;
      selection.height += growth;
    }
  }
  
  protected void onAttach() {}
  
  protected boolean stopDragging()
  {
    // Ends a drag without the delete check that releaseTouch makes, and returns whether a drag was
    // active.
    boolean wasDragging = activeHandle != null;
    activeHandle = null;
    return wasDragging;
  }
  
  protected boolean onTouchMove(Point point, MotionEvent event)
  {
    // Clamps the caller's Point in place to the range 0 to sheetSize on both axes before moving.
    if (point.x < 0) {
      point.x = 0;
    }
    if (point.y < 0) {
      point.y = 0;
    }
    if (point.x > sheetSize.x) {
      point.x = sheetSize.x;
    }
    if (point.y > sheetSize.y) {
      point.y = sheetSize.y;
    }
    moveActiveHandle(point);
    return activeHandle != null;
  }
  
  protected boolean releaseTouch(Point point)
  {
    boolean wasDragging = activeHandle != null;
    // Releasing a handle with index 3 removes the annotation from the view.
    if ((activeHandle != null) && (activeHandle.handleIndex == 3)) {
      view.removeAnnotation(sheet);
    }
    activeHandle = null;
    return wasDragging;
  }
  
  protected void onDetach() {}
  
  protected final boolean isDragging()
  {
    return activeHandle != null;
  }
}
