package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * A resize handle of the selected element.
 */
final class ResizeHandle {

	/**
	 * Reference to the RenderViewPageHandler instance
	 */
	private RenderViewPageHandler owner;

	private int dragStartY;

	private int dragStartX;

	private int dragFlags;

	/**
	 * Handle image, if any
	 */
	Bitmap image;

	/**
	 * Reference to the RenderView instance
	 */
	RenderView view;

	/**
	 * Handle position (center, corners, edge middles)
	 */
	int handlePosition;

	/**
	 * Handle index
	 */
	int handleIndex;

	/**
	 * Anchor point of the handle
	 */
	Point point;

	/**
	 * The anchor point is computed immediately, so handlePosition must be set before that.
	 */
	ResizeHandle(RenderViewPageHandler owner, RenderView view, int pos, int index, Rect3 rect,
		Bitmap image) {
		this.owner = owner;
		this.view = view;
		handlePosition = pos;
		handleIndex = index;
		this.image = image;
		point = computeHandlePoint(rect);
		dragStartX = 0;
		dragStartY = 0;
		dragFlags = 0;
	}

	/**
	 * Compute a handle's anchor point
	 */
	private Point computeHandlePoint(Rect3 rect) {
		Point p = null;
		// Values outside 0 to 8 give a null point.
		switch (handlePosition) {
			case 0: // center
				p = new Point(rect.x + rect.width / 2, rect.y + rect.height / 2);
				break;

			case 1: // left top
				p = new Point(rect.x, rect.y);
				break;

			case 4: // left bottom
				// The "- 1" keeps right and bottom points on the last pixel inside the rect.
				p = new Point(rect.x, rect.y + rect.height - 1);
				break;

			case 3: // right top
				p = new Point(rect.x + rect.width - 1, rect.y);
				break;

			case 2: // right bottom
				p = new Point(rect.x + rect.width - 1, rect.y + rect.height - 1);
				break;

			case 5: // top middle
				p = new Point(rect.x + rect.width / 2, rect.y);
				break;
			case 6: // bottom middle
				p = new Point(rect.x + rect.width / 2, rect.y + rect.height - 1);
				break;

			case 7: // middle left
				p = new Point(rect.x, rect.y + rect.height / 2);
				break;
			case 8: // middle right
				p = new Point(rect.x + rect.width - 1, rect.y + rect.height / 2);
				break;
			default:
				break;
		}
		return p;
	}

	/**
	 * Compute a handle's overall size
	 *
	 * @param rect element's rect
	 * @param relative whether to use the smaller side of the rect instead of the larger one
	 */
	final int computeHandleSize(Rect rect, boolean relative) {
		// A handle with an image is half of the image's larger side; without one it is capped at a
		// 24th of the dpi and at a quarter of the chosen rect side, but never less than 1.
		int handleSize =
			image != null ? Math.max(image.getWidth(), image.getHeight())
				/ 2
				: Math.max(
					1,
					Math.min(
						view.getDpi() / 24,
						relative ? Math.min(Math.abs(rect.width()), Math.abs(rect.height())) / 4
							: Math.max(Math.abs(rect.width()), Math.abs(rect.height())) / 4));
		return handleSize;
	}

	/**
	 * Update a handle's anchor point
	 */
	final void updatePoint(Rect3 rect) {
		point = computeHandlePoint(rect);
	}
}
