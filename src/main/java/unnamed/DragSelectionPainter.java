package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Class defining how to draw the drag selection on the canvas view.
 * 
 */

public final class DragSelectionPainter
{
	// //////////////////////////////////////////////////////////////////////////////
	// Interface
	// //////////////////////////////////////////////////////////////////////////////

	/** Render the selection using the current paint attributes and the supplied reference location. */
	public final void draw(Canvas canvas, int originX, int originY)
	{
		// Nothing is drawn before the first range change or after a clear during a drag.
		if (state.selection == null) return;

		DragSelection ds = state;
		int scrollX = ds.host.getStartOffset();
		int scrollY = ds.host.getEndOffset();
		CellRange dragSelection = ds.selection;
		int referenceLeftColumnX = dragSelection.firstColumn;
		int referenceLeftColumnY = dragSelection.firstRow;

		Rect drawingRect = null;

		if (ds.selection.isSingleCell())
		{
			// simply a single cell
			drawingRect = ds.host.getCellRect(ds.selection.toCellCoordinate(), true);
		}
		else
		{
			// a selection spanning multiple cells
			CellRange correctedRange = dragSelection.copyRange().normalizeSelf();
			CellRange clampedRange = ds.host.clampRange(correctedRange);

			// Rows map to X and columns to Y, the same mapping DragPointLayout uses, so the
			// outline lines up with the handles.
			int left = ds.host.getColumnStart(clampedRange.firstRow) - scrollX;
			int top = ds.host.getRowStart(clampedRange.firstColumn) - scrollY;
			int right = ds.host.getColumnStart(clampedRange.lastRow + 1) - scrollX;
			int bottom = ds.host.getRowStart(clampedRange.lastColumn + 1) - scrollY;

			drawingRect = new Rect(left, top, right, bottom);
		}

		// Add the scroll offset back...
		drawingRect.offset(scrollX, scrollY);
		// ...and make the rect relative to the drawing origin.
		drawingRect.offset(-originX, -originY);
		canvas.drawRect(drawingRect, paint);
	}

	/** Sets the drag selection whose state is rendered. */
	public final void setState(DragSelection p)
	{
		state = p;
	}

	// =============================================================================
	// Member Attributes
	// =============================================================================

	/** Color of the dashed outline. */
	private static final int BLACK_COLOR = Color.rgb(0, 0, 0);
	/** Paint object defining how to render the drag selection on the draw surface. */
	private Paint paint = new Paint();
	/** The current drag operation defining the current state to be painted. */
	private DragSelection state;

	// =============================================================================
	// Construction
	// =============================================================================

	/** Constructor configuring the dashed outline paint. */
	public DragSelectionPainter()
	{
		// Define the base properties of the paint object
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		// Dash of 2 pixels on and 2 off, starting at phase 0.
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 2 }, 0));
		paint.setColor(BLACK_COLOR);
	}
}
