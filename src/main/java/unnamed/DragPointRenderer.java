/*
 * Draws the current cell selection and its drag handles on a canvas: a translucent fill for
 * multi-cell ranges, a stroked outline, and the handle bitmap at each handle placed by
 * DragPointLayout. drawSelection picks x and y offsets, switching to the frozen width or height
 * when the selection ends just before the active sheet's top-left reference, and drawHandles
 * subtracts them. setSelector and host must be set before drawing, since both are used without
 * null checks; setSelector also sizes every handle to the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DragPointRenderer
{
	protected Paint strokePaint;
	/**
	 * Null when the drawable is not a BitmapDrawable; handles are then neither sized nor drawn.
	 */
	protected Bitmap dragPointBitmap;
	protected CanvasView selector;
	protected Paint fillPaint;
	public EditorContext host;
	/**
	 * When set, the next drawHandles call with a visible view re-lays out the handles and clears
	 * the flag.
	 */
	public boolean needsRefresh;

	public DragPointRenderer(Context context)
	{
		initStrokePaint();
		initFillPaint();
		loadBitmap(context);
	}

	protected static void drawExpandedRect(Canvas canvas, Rect rect, Paint paint)
	{
		// r is the same object as rect, so the caller's rectangle is grown by 2 pixels on the left
		// and top before drawing.
		Rect r = rect;
		r.left -= 2;
		r.top -= 2;
		canvas.drawRect(r, paint);
	}

	protected void initStrokePaint()
	{
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(3.0f);
		// Opaque; the fill paint uses the same RGB with alpha 0x40, about a quarter opacity.
		strokePaint.setColor(0xff84a9ff);
	}

	protected void loadBitmap(Context context)
	{
		Drawable drawable = context.getResources().getDrawable(ResourceIds.drawableId("drag_point_small"));
		if (drawable instanceof BitmapDrawable)
		{
			dragPointBitmap = ((BitmapDrawable) drawable).getBitmap();
		}
	}

	public void drawSelection(Canvas canvas)
	{
		int deltaX = selector.sheetView.getStartOffset();
		int deltaY = selector.sheetView.getEndOffset();

		// Only when a frozen pane state exists can the offsets change; otherwise the sheet view's
		// offsets are used as they are.
		if (host.getSheetHost().getFreezePaneController() != null && host.getSheetHost().getFreezePaneController().paneState != null)
		{
			boolean adjust = false;
			CellRange selectedRange = selector.getSelection();
			CellCoordinate maxCellIndex = host.getSheetModel().getTopLeftRef(host.getSheetModel().getActiveSheetIndex());
			// lastRow is compared with the reference's column minus one; a reference column of 3
			// matches lastRow 2, and the x offset then becomes the frozen width.
			if (maxCellIndex != null && selectedRange.lastRow == maxCellIndex.column - 1)
			{
				adjust = true;
			}
			if (adjust && host.getSheetHost().getFreezePaneController() != null && host.getSheetHost().getFreezePaneController().paneState != null)
			{
				deltaX = host.getSheetHost().getFreezePaneController().getFrozenWidth();
			}
			adjust = false;
			CellRange selection = selector.getSelection();
			CellCoordinate lastCellPosition = host.getSheetModel().getTopLeftRef(host.getSheetModel().getActiveSheetIndex());
			// Same test for y: lastColumn against the reference's row minus one selects the frozen
			// height.
			if (lastCellPosition != null && selection.lastColumn == lastCellPosition.row - 1)
			{
				adjust = true;
			}
			if (adjust && host.getSheetHost().getFreezePaneController() != null && host.getSheetHost().getFreezePaneController().paneState != null)
			{
				deltaY = host.getSheetHost().getFreezePaneController().getFrozenHeight();
			}
		}
		drawHandles(canvas, deltaX, deltaY);
	}

	public final void drawHandles(Canvas canvas, int deltaX, int deltaY)
	{
		// dirty is checked first, so a pending needsRefresh waits for a frame that is not dirty.
		if (selector.dirty)
		{
			// doesn't draw handles or selection rect
			return;
		}
		CellRange range = selector.getSelection();
		if (range != null)
		{
			// The rect from computeRangeRect is shifted back by the offsets; a single cell gets
			// only the outline, no fill.
			Rect drawingRect = selector.computeRangeRect(selector.getSelection(), deltaX, deltaY);
			drawingRect.offset(-deltaX, -deltaY);

			if (!range.isSingleCell())
			{
				canvas.drawRect(drawingRect, fillPaint);
			}
			drawExpandedRect(canvas, drawingRect, strokePaint);

			if (selector.isViewVisible() && dragPointBitmap != null)
			{
				// Re-lay out before reading handle bounds, so the bitmaps use positions from the
				// current selection.
				if (needsRefresh)
				{
					selector.handles.refresh();
					needsRefresh = false;
				}
				Rect clip = canvas.getClipBounds();
				// Each bitmap is drawn with its top-left at the handle bounds' top-left; mode 4
				// subtracts only the x offset and mode 3 only the y offset, matching the handles
				// DragPointLayout placed.
				if (host.getSheetModel().selectionMode == 4)
				{
					Rect rcLeft = selector.handles.leftPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcLeft.left - deltaX, rcLeft.top, null);
					Rect rcRight = selector.handles.rightPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcRight.left - deltaX, rcRight.top, null);
				}
				else if (host.getSheetModel().selectionMode == 3)
				{
					Rect rcTop = selector.handles.topPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcTop.left, rcTop.top - deltaY, null);
					Rect rcBottom = selector.handles.bottomPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcBottom.left, rcBottom.top - deltaY, null);
				}
				else
				{
					Rect rcLeft = selector.handles.leftPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcLeft.left - deltaX, rcLeft.top - deltaY, null);
					Rect rcRight = selector.handles.rightPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcRight.left - deltaX, rcRight.top - deltaY, null);
					Rect rcTop = selector.handles.topPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcTop.left - deltaX, rcTop.top - deltaY, null);
					Rect rcBottom = selector.handles.bottomPoint.getBounds();
					canvas.drawBitmap(dragPointBitmap, rcBottom.left - deltaX, rcBottom.top - deltaY, null);
				}
			}
		}
	}

	public final void setSelector(CanvasView selector1)
	{
		selector = selector1;
		// Without a bitmap the handles keep whatever sizes they had.
		if (dragPointBitmap != null)
		{
			DragPointLayout pointLayout = selector1.handles;
			// Every handle takes the bitmap's size, so getBounds centres a box of exactly the
			// drawn image on each handle point.
			int pointWidth = dragPointBitmap.getWidth();
			int pointHeight = dragPointBitmap.getHeight();
			pointLayout.leftPoint.width = pointWidth;
			pointLayout.rightPoint.width = pointWidth;
			pointLayout.topPoint.width = pointWidth;
			pointLayout.bottomPoint.width = pointWidth;
			pointLayout.leftPoint.height = pointHeight;
			pointLayout.rightPoint.height = pointHeight;
			pointLayout.topPoint.height = pointHeight;
			pointLayout.bottomPoint.height = pointHeight;
		}
	}

	protected void initFillPaint()
	{
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		// Same colour as the outline at alpha 0x40, so the cells show through.
		fillPaint.setColor(0x4084a9ff);
	}
}
