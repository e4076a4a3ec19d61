/*
 * Draws the selection overlay for one chosen slide frame and turns drags on its handles into
 * edits. The overlay is the frame outline, the resize, delete, move and rotate handles, and the
 * text cursor and selection markers of an active editor. Page-unit geometry becomes view pixels by
 * scaling with the slide's content size over the page size and adding the slide content origin,
 * and is converted back the same way before bounds are written. A touch-down hit-tests the handles
 * and stores an operation that later move and up events carry out, with lastX/lastY giving
 * per-step deltas. setSlideView, setPageSize and onFinishInflate must supply the slide view, page
 * size and toolbar before setFrame or draw runs.
 */
package com.qo.android.quickpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;
import com.qo.android.quickpoint.actions.QPActionsFactory;
import com.qo.android.quickpoint.resizer.ViewPoint;
import com.qo.android.quickpoint.resizer.ViewUtils;
import com.qo.android.quickpoint.resizer.ViewUtils$Element;

import java.util.Collections;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;

import unnamed.AnchorRectProvider;
import unnamed.PathOps;
import unnamed.PresentationModel;
import unnamed.ResizeDownClickListener;
import unnamed.ResizeResetClickListener;
import unnamed.ResizeUpClickListener;
import unnamed.ResourceIds;
import unnamed.ShapeDrawItem;
import unnamed.ShapeTextEditor;
import unnamed.SlideItem;
import unnamed.FrameTransformUndoable;
import unnamed.ViewRect;

/** Handles displaying the selection border, resize buttons and implementing
 * all ui navigation and transform logic for shapes */
public class ResizerView extends FrameLayout implements AnchorRectProvider {
	/**
	 * Shared by all instances; draws the lines that join each selection marker to its text
	 * position.
	 */
	private static final Paint blackPaint = new Paint();
	/**
	 * Smallest width and height, in view pixels, that a resize keeps through enforceMinSize; with
	 * locked proportions one side stays at this and the other follows the ratio.
	 */
	private static final int MINIMAL_SHAPE_SIZE = 20;

	static {
		blackPaint.setColor(-16777216);
	}

	/**
	 * Returns the slide view last given to setSlideView, or null if none was.
	 */
	public static SlideView getSlideView(final ResizerView rv) {
		return rv.slideView;
	}

	/**
	 * Uses the larger of the horizontal and vertical gaps, so the hit area is a square of side
	 * 2*distance, not a circle. Example: (0,0) to (15,-18) with distance 20 gives 18, a hit; (0,0)
	 * to (20,0) misses because the test is strict.
	 */
	private static boolean isWithinDistance(final float x1, final float y1, final float x2, final float y2,
			final int distance) {
		final float dx = x2 - x1;
		final float dy = y2 - y1;
		return (Math.max(Math.abs(dx), Math.abs(dy)) < distance);
	}

	// Resize state
	private float initialHeightScale;
	/**
	 * Together with initialHeightScale and initialX/initialY, records the scale and offset
	 * transformBox was computed with; draw compares them with current values and rebuilds the box
	 * when any differs.
	 */
	private float initialWidthScale;
	private final ViewRect initialBox = new ViewRect();
	private int initialX;
	private int initialY;
	/**
	 * The selected frame's corners in this view's pixels: a top-left, b top-right, c bottom-right,
	 * d bottom-left of the unrotated frame, plus its center. Handles are drawn at and hit-tested
	 * against these points, and drags edit them before they are converted back to page units.
	 */
	private final ViewRect transformBox = new ViewRect();

	private Frame frame;
	/**
	 * Slide adapter taken from the slide view; its index tells the actions factory which slide
	 * holds the frame.
	 */
	private SlideItem documentHolder;

	// Toolbar button handlers
	private View.OnClickListener copyListener = new ResizeUpClickListener(this, (byte) 0);
	/**
	 * updateToolbarButtons attaches copyListener to button 1, cutListener to button 2 and
	 * pasteListener to button 3.
	 */
	private View.OnClickListener cutListener = new ResizeDownClickListener(this, (byte) 0);
	private View.OnClickListener pasteListener = new ResizeResetClickListener(this, (byte) 0);
	/**
	 * Set by setChangeImageListener; while null, an overlay frame gets no toolbar buttons at all.
	 */
	private View.OnClickListener changeImageListener;

	/** What a touch on the selected frame does, by the handle it starts on. */
	private enum Operations {
		NO_OP, MOVE, ROTATE, DELETE, RESIZE_LEFT_TOP, RESIZE_RIGHT_BOTTOM, MOVE_CURSOR,
		MOVE_FROM_MARKER, MOVE_TO_MARKER
	}

	/**
	 * Chosen by the hit test on ACTION_DOWN, read by ACTION_MOVE and ACTION_UP, and reset to NO_OP
	 * at ACTION_UP.
	 */
	private Operations operation = Operations.NO_OP;

	/**
	 * Page size in page units from setPageSize; it is the divisor of both scale getters, so it
	 * must be set before drawing or touch handling with a frame.
	 */
	private float pageWidth;
	private float pageHeight;

	/**
	 * Found in onFinishInflate; the toolbar methods use it directly, so they may only run after
	 * inflation.
	 */
	private ButtonsFloatingToolbar floatingToolbar;

	private FrameTransformUndoable shapeEditor;

	private final int changeImageId = ResourceIds.drawableId("context_change_image");

	private SlideView slideView;

	/**
	 * Touch position of the previous processed event; move, resize and rotate take the step delta
	 * from it, while cursor and marker drags use absolute positions.
	 */
	private float lastX;
	private float lastY;

	private final int copyId = ResourceIds.drawableId("context_copy");
	private final int cutId = ResourceIds.drawableId("context_cut");
	private final int pasteId = ResourceIds.drawableId("context_paste");

	private final Drawable selectionFrameDrawable = this.getResources().getDrawable(
			ResourceIds.drawableId("qp_frame_selection"));

	private final Drawable resizePointDrawable = this.getResources().getDrawable(
			ResourceIds.drawableId("qp_resize_point"));
	private final Drawable movePointDrawable = this.getResources().getDrawable(
			ResourceIds.drawableId("qp_move_point"));
	private final Drawable deletePointDrawable = this.getResources().getDrawable(
			ResourceIds.drawableId("qp_delete_point"));
	private final Drawable rotatePointDrawable = this.getResources().getDrawable(
			ResourceIds.drawableId("qp_rotate_point"));
	private final Drawable cursorLeafDrawable = this.getResources().getDrawable(
			ResourceIds.drawableId("qp_cursor_leaf_point"));
	private final Drawable markerDrawable = this.getResources().getDrawable(
			ResourceIds.drawableId("qp_marker_selection_point"));
	/**
	 * Shared two-element buffer for getLocationOnScreen, refilled on every call of the offset
	 * getters.
	 */
	private final int[] screenLocation = new int[2];

	// Hit-test distances of the handles
	private final int resizeHalfSize = 10 + Math.max(resizePointDrawable.getIntrinsicWidth() / 2, resizePointDrawable
			.getIntrinsicHeight() / 2);
	/**
	 * Each handle's hit distance is 10 pixels of slack plus half the larger side of its drawable;
	 * for a 24 by 30 drawable that is 10 + 15 = 25.
	 */
	private final int moveHalfSize = 10 + Math
			.max(movePointDrawable.getIntrinsicWidth() / 2, movePointDrawable.getIntrinsicHeight() / 2);
	private final int deleteHalfSize = 10 + Math.max(deletePointDrawable.getIntrinsicWidth() / 2, deletePointDrawable
			.getIntrinsicHeight() / 2);
	private final int rotateHalfSize = 10 + Math.max(rotatePointDrawable.getIntrinsicWidth() / 2, rotatePointDrawable
			.getIntrinsicHeight() / 2);
	private final int markerHalfSize = 10 + Math.max(markerDrawable.getIntrinsicWidth() / 2, markerDrawable
			.getIntrinsicHeight() / 2);
	private final int cursorHalfSize = 10 + Math.max(cursorLeafDrawable.getIntrinsicWidth() / 2, cursorLeafDrawable
			.getIntrinsicHeight() / 2);

	/**
	 * initResizer casts the context, so this view must be inflated with a Quickpoint context or
	 * construction fails with a ClassCastException.
	 */
	private Quickpoint activity;

	public ResizerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initResizer();
	}

	public ResizerView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initResizer();
	}

	/**
	 * View pixels per page unit horizontally. Example: content width 480 px over page width 960
	 * gives 0.5.
	 */
	private float getWidthScale() {
		return getContentWidth() / pageWidth;
	}

	/**
	 * Height inside the slide view's vertical padding, the area the page is drawn into.
	 */
	private int getContentHeight() {
		return slideView.getHeight() - slideView.getPaddingTop() - slideView.getPaddingBottom();
	}

	// Hit test touch event
	private Operations getOperationAt(final float x, final float y) {
		// Tests every handle separately, then picks by a fixed priority: cursor leaf, selection
		// start marker, selection end marker, the two resize corners, delete, move, rotate. Where
		// handles overlap, text handles win over frame handles; a touch missing all of them gives
		// NO_OP. Requires a non-null frame.
		final Rect cursorHandle = getCursorHandleRect();
		final Rect fromMarker = getFromMarkerRect();
		final Rect toMarker = getToMarkerRect();
		
		// Resize corners, and below the rotate handle, count only for frames isResizable accepts,
		// matching the handles draw paints.
		final boolean resizeLeftTop;
		if(isResizable(frame)) {
			resizeLeftTop = isWithinDistance(transformBox.a.x, transformBox.a.y, x, y, resizeHalfSize);
		} else {
			resizeLeftTop = false;
		}
		
		final boolean resizeRightBottom;
		if(isResizable(frame)) {
			resizeRightBottom = isWithinDistance(transformBox.c.x, transformBox.c.y, x, y,
					resizeHalfSize);
		} else {
			resizeRightBottom = false;
		}
		
		final boolean delete = isWithinDistance(transformBox.b.x, transformBox.b.y, x, y, deleteHalfSize);
		// The move handle is the midpoint of edge d–c; coordinates are truncated to int and their
		// sum shifted right by one, since addition binds tighter than the shift. Example: d.x
		// 100.7 and c.x 201.2 give (100 + 201) >> 1 = 150.
		final boolean move = isWithinDistance((int) transformBox.d.x + (int) transformBox.c.x >> 1,
				(int) transformBox.d.y + (int) transformBox.c.y >> 1, x, y, moveHalfSize);
		
		final boolean rotate;
		if ((frame instanceof AbstractShape) && isResizable(frame)) {
			rotate = isWithinDistance(transformBox.d.x, transformBox.d.y, x, y, rotateHalfSize);
		} else {
			rotate = false;
		}

		// Text handles go through isPointNearFrame, which first carries the handle's rect corner
		// through the shape's flips and rotation, because they are drawn in that transformed
		// canvas; the cursor counts only while the editor shows it.
		final boolean cursor = ((cursorHandle != null) && (slideView.getActiveEditor() != null)
				&& slideView.getActiveEditor().isCursorVisible() && isPointNearFrame(cursorHandle.left,
				cursorHandle.top, x, y, cursorHalfSize));
		
		final boolean fromMarkerFlag = ((fromMarker != null) && isPointNearFrame(fromMarker.left, fromMarker.top, x, y,
				markerHalfSize));
		final boolean toMarkerFlag = ((toMarker != null) && isPointNearFrame(toMarker.left, toMarker.top, x, y,
				markerHalfSize));

		if (cursor) {
			return Operations.MOVE_CURSOR;
		} else if (fromMarkerFlag) {
			return Operations.MOVE_FROM_MARKER;
		} else if (toMarkerFlag) {
			return Operations.MOVE_TO_MARKER;
		} else if (resizeLeftTop) {
			return Operations.RESIZE_LEFT_TOP;
		} else if (resizeRightBottom) {
			return Operations.RESIZE_RIGHT_BOTTOM;
		} else if (delete) {
			return Operations.DELETE;
		} else if (move) {
			return Operations.MOVE;
		} else if (rotate) {
			return Operations.ROTATE;
		} else {
			return Operations.NO_OP;
		}
	}

	/**
	 * Returns the live transformBox, so changes made through it move the handles drawn and
	 * hit-tested here.
	 */
	public final ViewRect getBoundingBox() {
		return transformBox;
	}

	public final FrameTransformUndoable getShapeEditor() {
		return shapeEditor;
	}

	public final Frame getFrame() {
		return frame;
	}

	/**
	 * The factory call must come before setFrame(null), since it reads both frame and
	 * documentHolder.
	 */
	public final void deleteFrame() {
		QPActionsFactory.getInstance().deleteShape(documentHolder.index, frame.getShapeId());
		setFrame(null);
		resetTransformState();
	}

	/**
	 * Rotates and flips the canvas about each bounds center, first for every ancestor group in the
	 * reversed getAncestors order, then for the frame's own shape. For TEXT a vertical flip
	 * becomes a scale by -1 on both axes, a half turn that leaves glyphs unmirrored, and
	 * horizontal flips are ignored; other elements get the real flips. Frames that are not
	 * AbstractShape leave the canvas unchanged.
	 */
	private static void applyFrameTransform(final Canvas canvas, final Frame frame, final float widthScale,
			final float heightScale, final int offsetX, final int offsetY, final ViewUtils$Element element) {
		if (frame instanceof AbstractShape) {
			final List<AbstractShapeGroup> list = ViewUtils.getAncestors(frame);
			Collections.reverse(list);

			for (final AbstractShapeGroup group : list) {
				final ShapeDrawItem item = group.getShapeDrawItem();

				final RectF bounds = PathOps.toViewRect(item.getBounds(), widthScale, heightScale, offsetX, offsetY);
				canvas.rotate(item.getRotation(), bounds.centerX(), bounds.centerY());
				
				if (ViewUtils$Element.TEXT == element) {
					if (item.flipVertical) {
						canvas.scale(-1.0f, -1.0f, bounds.centerX(), bounds.centerY());
					}
				} else {
					if (item.flipVertical) {
						canvas.scale(1.0f, -1.0f, bounds.centerX(), bounds.centerY());
					}
					if (item.flipHorizontal) {
						canvas.scale(-1.0f, 1.0f, bounds.centerX(), bounds.centerY());
					}
				}
			}

			final ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();
			final RectF bounds = PathOps.toViewRect(item.getBounds(), widthScale, heightScale, offsetX, offsetY);
			canvas.rotate(item.getRotation(), bounds.centerX(), bounds.centerY());
			
			if (ViewUtils$Element.TEXT == element) {
				if (item.flipVertical) {
					canvas.scale(-1.0f, -1.0f, bounds.centerX(), bounds.centerY());
				}
			} else {
				if (item.flipVertical) {
					canvas.scale(1.0f, -1.0f, bounds.centerX(), bounds.centerY());
				}
				if (item.flipHorizontal) {
					canvas.scale(-1.0f, 1.0f, bounds.centerX(), bounds.centerY());
				}
			}
		}
	}

	/**
	 * Centers the drawable, at its intrinsic size, on the anchor and turns it about that point,
	 * restoring the canvas so the turn does not reach later drawing. Example: a 24 by 24 drawable
	 * at (100, 50) gets bounds (88, 38, 112, 62).
	 */
	private static void drawHandle(final Drawable drawable, final float anchorX, final float anchorY,
			final Canvas canvas, final float rotation) {
		final float halfWidth = drawable.getIntrinsicWidth() / 2.0f;
		final float halfHeight = drawable.getIntrinsicHeight() / 2.0f;

		drawable.setBounds(Math.round(anchorX - halfWidth), Math.round(anchorY - halfHeight), Math.round(anchorX
				+ halfWidth), Math.round(anchorY + halfHeight));

		final int restoreCount = canvas.save();
		canvas.rotate(rotation, anchorX, anchorY);

		drawable.draw(canvas);

		canvas.restoreToCount(restoreCount);
	}

	/**
	 * onFinishInflate hands this view to the floating toolbar as its AnchorRectProvider.
	 */
	@Override
	public final Rect getAnchorRect() {
		return transformBox.toRect();
	}

	private int getContentWidth() {
		return slideView.getWidth() - slideView.getPaddingLeft() - slideView.getPaddingRight();
	}

	/**
	 * Returns null unless the frame is an AbstractShape with an active editor. The cursor rect is
	 * moved into this view's coordinates by the content origin; the leaf rect starts half the
	 * drawable's minimum width left of the cursor and 20 px below its bottom, at the drawable's
	 * intrinsic size. It is untransformed: callers apply the shape's rotation and flips.
	 */
	private Rect getCursorHandleRect() {
		if (!(frame instanceof AbstractShape)) {
			return null;
		}

		final ShapeTextEditor editor = slideView.getActiveEditor();
		if (editor == null) {
			return null;
		}

		final Rect out = new Rect();
		editor.fillCursorRect(out);

		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();

		out.left += offsetX;
		out.top += offsetY;
		out.right += offsetX;
		out.bottom += offsetY;

		final int left = out.left - cursorLeafDrawable.getMinimumWidth() / 2;
		final int top = out.bottom + 20;

		return new Rect(left, top, left + cursorLeafDrawable.getIntrinsicWidth(), top
				+ cursorLeafDrawable.getIntrinsicHeight());
	}

	/**
	 * Slide content origin in this view's coordinates: the slide view's screen x minus this view's
	 * screen x, plus the left padding. Example: slide view at screen x 40, this view at 0, padding
	 * 16 gives 56. The first value is read out before the buffer is refilled.
	 */
	private int getOffsetX() {
		slideView.getLocationOnScreen(screenLocation);
		final int referenceX = screenLocation[0];

		this.getLocationOnScreen(screenLocation);
		return (referenceX - screenLocation[0] + slideView.getPaddingLeft());
	}

	private int getOffsetY() {
		slideView.getLocationOnScreen(screenLocation);
		final int referenceY = screenLocation[1];

		this.getLocationOnScreen(screenLocation);
		return (referenceY - screenLocation[1] + slideView.getPaddingTop());
	}

	public final boolean hasFrame() {
		return (frame != null);
	}

	/**
	 * Vertical counterpart of getWidthScale; the two scales differ whenever the slide view's
	 * content aspect ratio differs from the page's.
	 */
	private float getHeightScale() {
		return (getContentHeight() / pageHeight);
	}

	/**
	 * Selection start marker rect: the editor's rect for the ordered start, moved into this view's
	 * coordinates, with its top 15 px above that position. Null without an AbstractShape frame, an
	 * editor or an active selection.
	 */
	private Rect getFromMarkerRect() {
		if (!(frame instanceof AbstractShape)) {
			return null;
		}

		final ShapeTextEditor editor = slideView.getActiveEditor();
		if (editor == null || !editor.hasActiveSelection()) {
			return null;
		}

		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();

		final Rect out = editor.getPositionRect(editor.selectionStartOrdered());
		out.offset(offsetX, offsetY);
		final int left = out.left;
		final int top = out.top - 15;

		return new Rect(left, top, left + markerDrawable.getIntrinsicWidth(), top + markerDrawable.getIntrinsicHeight());
	}

	/**
	 * Like getFromMarkerRect but for getSelectionEnd, with the marker placed 15 px below the
	 * bottom of that position.
	 */
	private Rect getToMarkerRect() {
		if (!(frame instanceof AbstractShape)) {
			return null;
		}

		final ShapeTextEditor editor = slideView.getActiveEditor();
		if (editor == null || !editor.hasActiveSelection()) {
			return null;
		}

		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();

		final Rect out = editor.getPositionRect(editor.getSelectionEnd());
		out.offset(offsetX, offsetY);
		final int left = out.left;
		final int top = out.bottom + 15;

		return new Rect(left, top, left + markerDrawable.getIntrinsicWidth(), top + markerDrawable.getIntrinsicHeight());
	}

	/**
	 * Overlay frames keep the toolbar up on their own; showToolbar, setFrame and
	 * resetTransformState consult this.
	 */
	private boolean canEditFrame() {
		return (frame != null) && frame.isOverlay();
	}

	/**
	 * True when an active editor has a text selection, which keeps the toolbar available even
	 * without an overlay frame; a null slide view gives false.
	 */
	private boolean hasMarkerSelection() {
		return (slideView != null) && (slideView.hasActiveEditor()) && (slideView.getActiveEditor().hasActiveSelection());
	}

	/**
	 * setWillNotDraw(false) is needed because a ViewGroup skips its own draw by default, which
	 * would keep the overridden draw from painting the overlay.
	 */
	private void initResizer() {
		activity = (Quickpoint) this.getContext();

		this.setWillNotDraw(false);
	}

	/** Checks whether resizing or moving actions are possible with shape.
	 * Checks if resizing possible on non-group shapes only.
	 * @param frame Frame to be checked for resize action.
	 * @return True if resizing is possible. False otherwise.
	 */
	private static boolean isResizable(final Frame frame) {
		// A .ppt shape is resizable only when its drawing shape has no parent group. Otherwise any
		// AbstractShape is, and other frames never are. frame must be non-null.
		if(frame.isFrame2003()) {
			if((((AbstractShape)frame).getShape2003() != null) 
					&& (((AbstractShape)frame).getShape2003().getParent() == null)) {
				return true;
			}
		} else {
			if(frame instanceof AbstractShape) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Moves the anchor, a handle position in untransformed text coordinates, to where draw's text
	 * layer shows it, then applies isWithinDistance's square test. Since element is fixed to TEXT,
	 * only vertical flips apply, each as a point reflection through the bounds center. The shape's
	 * own flip and rotation come first, then its text orientation turn, then each ancestor in
	 * getAncestors order, the reverse of the canvas order in applyFrameTransform. Other frames
	 * compare the anchor unchanged.
	 */
	private boolean isPointNearFrame(final int anchorX, final int anchorY, final float targetX, final float targetY,
			final int distance) {
		final float widthScale = getWidthScale();
		final float heightScale = getHeightScale();
		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();
		final Frame frame = this.frame;
		
		final ViewUtils$Element element = ViewUtils$Element.TEXT;
		
		final ViewPoint anchorPoint = new ViewPoint(anchorX, anchorY);

		if (frame instanceof AbstractShape) {
			ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();

			final RectF bounds = PathOps.toViewRect(item.getBounds(), widthScale, heightScale, offsetX, offsetY);
			final ViewPoint origin = new ViewPoint(bounds.centerX(), bounds.centerY());

			if (ViewUtils$Element.TEXT == element) {
				if (item.flipVertical) {
					anchorPoint.mirror(true, true, origin);
				}
			} else {
				anchorPoint.mirror(item.flipHorizontal, item.flipVertical, origin);
			}
			
			anchorPoint.rotate(item.getRotation(), origin);
			
			// Text orientations 1 and 2 turn the text by 90 and 270 degrees, mirroring the extra
			// canvas rotations in draw.
			if (item.textOrientation == 1) {
				anchorPoint.rotate(90.0f, origin);
			} else if (item.textOrientation == 2) {
				anchorPoint.rotate(270.0f, origin);
			}

			final List<AbstractShapeGroup> list = ViewUtils.getAncestors(frame);

			for (final AbstractShapeGroup group : list) {
				item = group.getShapeDrawItem();

				final RectF rect = PathOps.toViewRect(item.getBounds(), widthScale, heightScale, offsetX, offsetY);
				final ViewPoint point = new ViewPoint(rect.centerX(), rect.centerY());
				
				if (ViewUtils$Element.TEXT == element) {
					if (item.flipVertical) {
						anchorPoint.mirror(true, true, point);
					}
				} else {
					anchorPoint.mirror(item.flipHorizontal, item.flipVertical, point);
				}
				
				anchorPoint.rotate(item.getRotation(), point);
			}
		}

		final float dx = targetX - anchorPoint.x;
		final float dy = targetY - anchorPoint.y;
		return (Math.max(Math.abs(dx), Math.abs(dy)) < distance);
	}

	/**
	 * Scales the page-unit frame box to pixels and then shifts it by the content origin, in that
	 * order because the origin is already in pixels. Example: scales 0.5, offset (16, 40): page
	 * point (200, 100) becomes (116, 90). The offset and scales are stored for draw's change
	 * check.
	 */
	private void saveInitialState() {
		final float widthScale = getWidthScale();
		final float heightScale = getHeightScale();
		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();

		transformBox.copyFrom(ViewUtils.computeFrameBox(frame));
		transformBox.scale(widthScale, heightScale);
		transformBox.offset(offsetX, offsetY);

		initialX = offsetX;
		initialY = offsetY;

		initialWidthScale = widthScale;
		initialHeightScale = heightScale;
	}

	public final void setChangeImageListener(final View.OnClickListener listener) {
		changeImageListener = listener;
	}

	/**
	 * Only the page rect's width and height are kept; its origin is ignored.
	 */
	public final void setPageSize(final PresentationModel model) {
		final RectF bounds = model.getPageRect();

		pageWidth = bounds.width();
		pageHeight = bounds.height();
	}

	/**
	 * documentHolder changes only for a non-null slide view, so passing null keeps the previous
	 * adapter.
	 */
	public final void setSlideView(final SlideView newSlideView) {
		this.slideView = newSlideView;
		if (this.slideView != null) {
			documentHolder = this.slideView.getSlideAdapter();
		}
	}

	/**
	 * Selecting a frame rebuilds transformBox and the toolbar buttons and creates a fresh
	 * FrameTransformUndoable for it; the toolbar is hidden first unless a text selection exists,
	 * then showToolbar decides whether it returns. Clearing hides the toolbar unless a text
	 * selection exists, as canEditFrame is false once frame is null. Either way the view is
	 * invalidated so handles are redrawn or erased.
	 */
	public final void setFrame(final Frame newFrame) {
		frame = newFrame;
		if (frame != null) {
			saveInitialState();

			if (!this.hasMarkerSelection()) {
				floatingToolbar.hideImmediately();
			}

			// A picture gets the change image button, other frames cut, copy and paste.
			updateToolbarButtons(newFrame.isOverlay());
			showToolbar();

			shapeEditor = new FrameTransformUndoable(frame, documentHolder);
		} else {
			shapeEditor = null;

			if (!this.hasMarkerSelection() && !canEditFrame()) {
				floatingToolbar.hideImmediately();
			}
		}
		invalidate();
	}

	/**
	 * Rebuilds the cut, copy and paste buttons whatever the frame's overlay state, then shows the
	 * toolbar under showToolbar's conditions.
	 */
	public final void refreshToolbar() {
		updateToolbarButtons(false);
		showToolbar();
	}

	/**
	 * The same isEditable test that, when false, locks aspect ratio during resizing.
	 */
	public final boolean isFrameEditable() {
	    return frame != null && frame.isEditable();
	}
	
	/**
	 * Zeroed scales make draw's comparison differ for any nonzero scale, so the next draw with a
	 * frame rebuilds transformBox.
	 */
	public final void resetTransformState() {
		initialX = initialY = 0;
		initialWidthScale = initialHeightScale = 0.0f;

		if (!canEditFrame()) {
			floatingToolbar.hideImmediately();
		}
	}

	public final void refreshToolbarState() {
		updateToolbarState();
	}

	/**
	 * Fades in only with a text selection or an overlay frame, and only when not already shown, so
	 * repeated calls do nothing while visible.
	 */
	public final void showToolbar() {
		if (this.hasMarkerSelection() || canEditFrame()) {
			if (!floatingToolbar.isShown()) {
				floatingToolbar.fadeIn();
			}
		}
	}

	public final void hideToolbar() {
		if (floatingToolbar.isShown()) {
			floatingToolbar.fadeOut();
		}
	}

	/**
	 * Clears all buttons first, so calls replace rather than add. With isPlaceholder true only
	 * button 4 for changing the image is added, and none without a listener; otherwise cut, copy
	 * and paste become buttons 2, 1 and 3, enabled by updateToolbarState.
	 */
	private void updateToolbarButtons(final boolean isPlaceholder) {
		floatingToolbar.clearButtons();

		if (isPlaceholder) {
			if (changeImageListener != null) {
				floatingToolbar.addButtonWithId(4, changeImageId, changeImageListener,
						"context_change_image");
				floatingToolbar.findButtonById(4).setEnabled(true);
			}
		} else {
			floatingToolbar.addButtonWithId(2, cutId, cutListener, "context_cut");
			floatingToolbar.addButtonWithId(1, copyId, copyListener, "context_copy");
			floatingToolbar.addButtonWithId(3, pasteId, pasteListener, "context_paste");

			updateToolbarState();
		}
	}

	/**
	 * Copy (1) and cut (2) are enabled only when an active editor has a non-empty selection; paste
	 * (3) follows the slide view's clipboard check. Buttons are found by the ids
	 * updateToolbarButtons assigns.
	 */
	private void updateToolbarState() {
		final ShapeTextEditor editor = slideView.getActiveEditor();

		floatingToolbar.findButtonById(1).setEnabled((editor != null) && !editor.isSelectionEmpty());

		floatingToolbar.findButtonById(2).setEnabled((editor != null) && !editor.isSelectionEmpty());

		floatingToolbar.findButtonById(3).setEnabled(slideView.hasClipboardText());
	}

	public final void clearShapeEditor() {
		shapeEditor = null;
	}

	/**
	 * Converts transformBox back to page units (remove the offset, then divide by the scales, the
	 * reverse of saveInitialState), maps it through transformToFrame and reports left a.x, top
	 * b.y, right c.x, bottom d.y, rounded. Callers run it before changing transformBox, so the
	 * reported box is the one from before the current drag step.
	 */
	private void applyTransformToFrame() {
		final float widthScale = getWidthScale();
		final float heightScale = getHeightScale();
		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();

		final ViewRect transformedBox = new ViewRect(transformBox);
		transformedBox.offset(-offsetX, -offsetY);
		transformedBox.scale(1.0f / widthScale, 1.0f / heightScale);
		transformedBox.copyFrom(ViewUtils.transformToFrame(transformedBox, frame));

		final Rect newBounds = new Rect(Math.round(transformedBox.a.x), Math.round(transformedBox.b.y),
				Math.round(transformedBox.c.x), Math.round(transformedBox.d.y));

		QPActionsFactory.getInstance().moveResizeShape(documentHolder.index, frame.getShapeId(),
				newBounds.left, newBounds.top, newBounds.right, newBounds.bottom);
	}

	/**
	 * The toolbar child must exist in the layout; it is pinned and given this view as its anchor
	 * provider.
	 */
	@Override
	protected void onFinishInflate() {
		floatingToolbar = (ButtonsFloatingToolbar) this.findViewById(ResourceIds.viewId("floating_toolbar"));
		floatingToolbar.pin();

		floatingToolbar.setOffsetProvider(this);
	}

	/**
	 * Every event is first handed to the activity. With a frame selected, an event landing on any
	 * handle is intercepted so onTouchEvent gets the gesture instead of the children; otherwise
	 * FrameLayout decides. Coordinates are truncated to whole pixels before the hit test.
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {

		activity.handleOverlayTouch(event);

		if (frame == null) {
			return false;
		}
		final float touchX = (int) event.getX();
		final float touchY = (int) event.getY();

		if (getOperationAt(touchX, touchY) != Operations.NO_OP) {
			return true;
		}

		return super.onInterceptTouchEvent(event);
	};

	/**
	 * Draws children first, then the overlay clipped to the slide content area. The outline uses
	 * the frame's render rect under the full shape transform; the corner handles are drawn at
	 * transformBox's points without it, each sprite turned by the frame rotation. The text layer
	 * then adds the cursor leaf and selection markers inside the text transform.
	 */
	@Override
	public void draw(final Canvas canvas) {
		super.draw(canvas);

		if (frame == null) {
			return;
		}

		final float widthScale = getWidthScale();
		final float heightScale = getHeightScale();
		final int offsetX = getOffsetX();
		final int offsetY = getOffsetY();

		canvas.clipRect(offsetX, offsetY, getContentWidth() + offsetX, getContentHeight() + offsetY);

		// Recompute the box when the slide view was moved or rescaled
		if (offsetX != initialX || offsetY != initialY || widthScale != initialWidthScale
				|| heightScale != initialHeightScale) {
			saveInitialState();
		}

		final RectF bounds = new RectF();
		frame.setRenderRect(bounds);
		bounds.set(PathOps.toViewRect(bounds, widthScale, heightScale, offsetX, offsetY));

		final int restoreCount = canvas.save();
		applyFrameTransform(canvas, frame, widthScale, heightScale, offsetX, offsetY, ViewUtils$Element.SHAPE);
		selectionFrameDrawable.setBounds(new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right,
				(int) bounds.bottom));
		selectionFrameDrawable.draw(canvas);
		canvas.restoreToCount(restoreCount);

		// Resize and rotate handles appear only for isResizable frames, matching getOperationAt;
		// delete and move always appear.
		final float handleRotation = ViewUtils.getFrameRotation(frame);
		if (isResizable(frame)) {
			drawHandle(resizePointDrawable, transformBox.a.x, transformBox.a.y, canvas, handleRotation);
			drawHandle(resizePointDrawable, transformBox.c.x, transformBox.c.y, canvas,
					handleRotation);
		}
		drawHandle(deletePointDrawable, transformBox.b.x, transformBox.b.y, canvas, handleRotation);
		// Same truncated midpoint as getOperationAt, so the drawn move handle and its hit area
		// coincide.
		final float moveX = (int) transformBox.d.x + (int) transformBox.c.x >> 1;
		final float moveY = (int) transformBox.d.y + (int) transformBox.c.y >> 1;
		drawHandle(movePointDrawable, moveX, moveY, canvas, handleRotation);
		if (isResizable(frame)) {
			drawHandle(rotatePointDrawable, transformBox.d.x, transformBox.d.y, canvas,
					handleRotation);
		}

		// The text layer repeats the shape transform with point flips, plus the extra 90 or 270
		// degrees for text orientations 1 and 2, so the cursor and markers match the laid-out text.
		final int textRestoreCount = canvas.save();
		applyFrameTransform(canvas, frame, widthScale, heightScale, offsetX, offsetY, ViewUtils$Element.TEXT);
		if (frame instanceof AbstractShape) {
			final ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();
			if (item.textOrientation == 1) {
				canvas.rotate(90.0f, transformBox.center.x, transformBox.center.y);
			} else if (item.textOrientation == 2) {
				canvas.rotate(270.0f, transformBox.center.x, transformBox.center.y);
			}
		}

		if (frame instanceof AbstractShape) {
			final ShapeTextEditor editor = slideView.getActiveEditor();
			if (editor != null && editor.isCursorVisible()) {
				final Rect cursorRect = new Rect();
				editor.fillCursorRect(cursorRect);

				final int cursorOffsetX = getOffsetX();
				final int cursorOffsetY = getOffsetY();

				cursorRect.left += cursorOffsetX;
				cursorRect.top += cursorOffsetY;
				cursorRect.right += cursorOffsetX;
				cursorRect.bottom += cursorOffsetY;

				drawHandle(cursorLeafDrawable, cursorRect.left, cursorRect.bottom + 20, canvas, 0.0f);
			}
		}

		if (frame instanceof AbstractShape) {
			final ShapeTextEditor editor = slideView.getActiveEditor();
			if (editor != null && editor.hasActiveSelection()) {
				final int markerOffsetX = getOffsetX();
				final int markerOffsetY = getOffsetY();

				final Rect fromRect = editor.getPositionRect(editor.selectionStartOrdered());
				fromRect.left += markerOffsetX;
				fromRect.top += markerOffsetY;
				fromRect.right += markerOffsetX;
				fromRect.bottom += markerOffsetY;

				// Start marker: a line from 15 px above the start position down to its bottom,
				// with the sprite centered on the upper end; the end marker mirrors this, hanging
				// 15 px below the end position.
				final int fromLeft = fromRect.left;
				final int fromTop = fromRect.top - 15;
				canvas.drawLine(fromLeft, fromTop, fromLeft, fromRect.bottom, blackPaint);
				drawHandle(markerDrawable, fromLeft, fromTop, canvas, 0.0f);

				final Rect toRect = editor.getPositionRect(editor.getSelectionEnd());
				toRect.left += markerOffsetX;
				toRect.top += markerOffsetY;
				toRect.right += markerOffsetX;
				toRect.bottom += markerOffsetY;

				final int toLeft = toRect.left;
				final int toBottom = toRect.bottom + 15;
				canvas.drawLine(toLeft, toBottom, toLeft, toRect.top, blackPaint);
				drawHandle(markerDrawable, toLeft, toBottom, canvas, 0.0f);
			}
		}

		canvas.restoreToCount(textRestoreCount);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Every event reaches FrameLayout and re-enables scrolling first; without a frame the
		// event is declined.
		super.onTouchEvent(event);
		Quickpoint.getInstance().setScrollEnabled(true);

		if (frame == null) {
			return false;
		}
		final float touchX = event.getX();
		final float touchY = event.getY();

		// Handle touch event
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.beginTouch();
			// The operation is fixed once per gesture here; dragging onto another handle later
			// does not change it.
			operation = getOperationAt(touchX, touchY);

			lastX = touchX;
			lastY = touchY;

			return true;
		case MotionEvent.ACTION_UP:
			// Delete happens on release, so a touch that starts on the delete handle deletes the
			// frame wherever it ends; every other operation brings the toolbar back.
			if (operation != Operations.DELETE) {
				showToolbar();
			}

			if (operation == Operations.DELETE) {
				deleteFrame();
				// The deleted shape's editing ends with it.
				activity.finishEditing();
			} else if (operation == Operations.MOVE_CURSOR) {
				if (slideView.hasActiveEditor()) {
					slideView.startBlinkTimer();
					slideView.invalidate();
				}
			} else if (operation == Operations.MOVE_FROM_MARKER) {
				if (slideView.getActiveEditor() != null) {
					slideView.getActiveEditor().resetFlags();
					slideView.invalidate();
				}
			} else if (operation == Operations.MOVE_TO_MARKER) {
				if (slideView.getActiveEditor() != null) {
					slideView.getActiveEditor().resetFlags();
					slideView.invalidate();
				}
			}
			operation = Operations.NO_OP;
			return true;
		case MotionEvent.ACTION_MOVE:

			// The toolbar stays hidden through any drag; ACTION_UP shows it again.
			floatingToolbar.hideImmediately();

			// Only moving and resizing write the new box back to the frame
			applyBounds: {
				// Move and resize leave this chain without a break and reach the write-back below;
				// all other operations break out and skip it.
				if (operation == Operations.MOVE) {
					final float dx = touchX - lastX;
					final float dy = touchY - lastY;

					applyTransformToFrame();
					
					// The unmoved box was reported just above; the shifted box is written to the
					// frame below.
					transformBox.offset(dx, dy);
				} else if (operation == Operations.ROTATE) {
					final float dx = touchX - lastX;
					final float dy = touchY - lastY;

					if (frame instanceof AbstractShape) {
						applyTransformToFrame();
						
						// The angle is the signed turn from center→d to center→(d + step delta):
						// the dot product gives its size, the cross product its side. Example:
						// center (0, 0), d (10, 0), delta (0, 10): cos = 100 / sqrt(200 × 100) ≈
						// 0.707, so 45 degrees; the cross product 100 is positive, so it stays 45,
						// while a negative one would give 315.
						final ViewPoint startPoint = transformBox.d;
						final ViewPoint center = transformBox.center;

						final float currentX = dx + startPoint.x;
						final float currentY = dy + startPoint.y;

						final double currentDeltaX = currentX - center.x;
						final double currentDeltaY = currentY - center.y;

						final double prevDeltaX = startPoint.x - center.x;
						final double prevDeltaY = startPoint.y - center.y;

						final double norm1 = currentDeltaX * currentDeltaX + currentDeltaY * currentDeltaY;
						final double norm2 = prevDeltaX * prevDeltaX + prevDeltaY * prevDeltaY;
						double mult = Math.sqrt(norm1 * norm2);
						if(mult == 0) { // Avoid zero division
							mult = 1;
						}

						final double scalar = currentDeltaX * prevDeltaX + currentDeltaY * prevDeltaY;
						final double cos = scalar / mult;

						final double vector = prevDeltaX * currentDeltaY - prevDeltaY * currentDeltaX;

						double angle;
						// Values of cos just past ±1 from rounding would make acos return NaN, so
						// near-parallel vectors are snapped to 0 or 180 degrees.
						if (Math.abs(cos) > 0.999999999999) {
							angle = (cos > 0.0) ? (0.0) : (Math.PI); // 0 or 180 degrees (parallel vectors)
						} else {
							angle = Math.acos(cos);
						}

						if (vector < 0) {
							angle = (Math.PI * 2.0) - angle;
						}
						float result = (float) Math.toDegrees(angle);
						transformBox.rotate(result);

						float resultAngle;

						final ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();
						float rotation = item.getRotation();
						// Each flipped ancestor axis reverses the visual sense of rotation, so
						// each flip turns result into 360 - result and two flips cancel. Example:
						// 30 under one horizontally flipped group becomes 330, then is added to
						// the shape's rotation modulo 360.
						for (final AbstractShapeGroup group : ViewUtils.getAncestors(frame)) {
							final ShapeDrawItem groupItem = group.getShapeDrawItem();
							if (groupItem.flipHorizontal) {
								result = 360.0f - result;
							}
							if (groupItem.flipVertical) {
								result = 360.0f - result;
							}
						}
						resultAngle = (rotation + result) % 360.0f;

						frame.setRotation(resultAngle);
					}

					// Rotation leaves through break, so the rotated transformBox is not written by
					// setBounds; the angle reaches the frame through setRotation instead.
					lastX = touchX;
					lastY = touchY;
					break applyBounds;
				} else if (operation == Operations.MOVE_CURSOR) {
					// The touch is mapped back through the text transform into shape text
					// coordinates, then the content origin is removed to get editor coordinates.
					// The blink timer stops while dragging and restarts on ACTION_UP.
					if (slideView.getActiveEditor() != null) {
						final float widthScale = getWidthScale();
						final float heightScale = getHeightScale();
						final int offsetX = getOffsetX();
						final int offsetY = getOffsetY();

						// Account for the handle's rect height
						final ViewPoint transformedPoint = ViewUtils.mapToShape(frame, touchX, touchY,
								widthScale, heightScale, offsetX, offsetY, ViewUtils$Element.TEXT);
						final int textX = (int) transformedPoint.x - offsetX;
						final int textY = (int) transformedPoint.y - offsetY - getCursorHandleRect().height();
						slideView.getActiveEditor().setCursorAtCoords(textX, textY);

						slideView.stopBlinkTimer();
						slideView.invalidate();
					}
					break applyBounds;
				} else if (operation == Operations.MOVE_FROM_MARKER) {
					final ShapeTextEditor editor = slideView.getActiveEditor();
					if (editor != null && editor.hasActiveSelection()) {
						this.hideToolbar();

						final float widthScale = getWidthScale();
						final float heightScale = getHeightScale();
						final int offsetX = getOffsetX();
						final int offsetY = getOffsetY();

						// Account for the marker's rect height
						final ViewPoint transformedPoint = ViewUtils.mapToShape(frame, touchX, touchY,
								widthScale, heightScale, offsetX, offsetY, ViewUtils$Element.TEXT);
						final int textX = (int) transformedPoint.x - offsetX;
						// The start marker sits above its position, so adding its height moves the
						// point down into the line; the end marker sits below, so its branch
						// subtracts. setSelectionPoint takes true here for the start and false
						// there for the end.
						final int textY = (int) transformedPoint.y - offsetY + getFromMarkerRect().height();
						slideView.getActiveEditor().setSelectionPoint(true, textX, textY);

						slideView.startCaretTimer();
						slideView.invalidate();
					}
					break applyBounds;
				} else if (operation == Operations.MOVE_TO_MARKER) {
					ShapeTextEditor editor = slideView.getActiveEditor();
					if (editor != null && editor.hasActiveSelection()) {
						this.hideToolbar();

						final float widthScale = getWidthScale();
						final float heightScale = getHeightScale();
						final int offsetX = getOffsetX();
						final int offsetY = getOffsetY();

						// Account for the marker's rect height
						final ViewPoint transformedPoint = ViewUtils.mapToShape(frame, touchX, touchY,
								widthScale, heightScale, offsetX, offsetY, ViewUtils$Element.TEXT);
						final int textX = (int) transformedPoint.x - offsetX;
						final int textY = (int) transformedPoint.y - offsetY - getToMarkerRect().height();
						slideView.getActiveEditor().setSelectionPoint(false, textX, textY);

						slideView.startCaretTimer();
						slideView.invalidate();
					}
					break applyBounds;
				} else if ((operation == Operations.RESIZE_LEFT_TOP)
						|| (operation == Operations.RESIZE_RIGHT_BOTTOM)) {
					
					// Frames for which isResizable() is false are never resized. The handle still hits, but
					// no bounds are written.
					if(!frame.isResizable()) {
						break applyBounds;
					}
					
					final float dx = touchX - lastX;
					final float dy = touchY - lastY;

					applyTransformToFrame();

					final float currentRotation = ViewUtils.getFrameRotation(frame);
					
					final boolean lockProportions = (!this.frame.isEditable());
					
					// Flip state is the XOR of the shape's flips and every ancestor's, since two
					// flips on one axis cancel; the corners are unrotated and unflipped with it,
					// so widths and heights below are measured in the frame's own axes.
					boolean flipHorizontal = false;
					boolean flipVertical = false;
					if (frame instanceof AbstractShape) {
						final ShapeDrawItem item = ((AbstractShape) frame).getShapeDrawItem();
						
						flipHorizontal = item.flipHorizontal;
						flipVertical = item.flipVertical;
						
						for(final AbstractShapeGroup group : ViewUtils.getAncestors(frame)) {
							final ShapeDrawItem groupItem = group.getShapeDrawItem();
							if(groupItem.flipHorizontal) {
								flipHorizontal = !flipHorizontal;
							}
							if(groupItem.flipVertical) {
								flipVertical = !flipVertical;
							}
						}
					}
					
					// a follows the drag, center moves by half of it, then a and c are taken into
					// the frame's unrotated, unflipped axes. With locked proportions c stays and a
					// is reset from the smaller side. Example: ratio 2 (200 by 100) dragged to 150
					// by 180 keeps width 150 and sets height 75, and the minimum becomes 20 by 10.
					// Then b and d are rebuilt, the minimum applied, flips and rotation restored.
					if (operation == Operations.RESIZE_LEFT_TOP) {
						final ViewRect boundingBox = this.transformBox;
						
						final ViewRect previousBox = new ViewRect(boundingBox);
				
						float proportionsRatio = 1.0f; // Width/Height ratio
						if (lockProportions) {
							final ViewRect reversedBox = new ViewRect(boundingBox);
							reversedBox.rotate(-currentRotation);
							reversedBox.flip(flipHorizontal, flipVertical);
							proportionsRatio = (reversedBox.c.x - reversedBox.a.x)/(reversedBox.c.y - reversedBox.a.y);
						}

						boundingBox.a.offset(dx, dy);
						boundingBox.center.offset(dx/2.0f, dy/2.0f);
						boundingBox.a.rotate(-currentRotation, boundingBox.center);
						boundingBox.a.mirror(flipHorizontal, flipVertical, boundingBox.center);
						boundingBox.c.rotate(-currentRotation, boundingBox.center);
						boundingBox.c.mirror(flipHorizontal, flipVertical, boundingBox.center);
						
						float defaultWidth = MINIMAL_SHAPE_SIZE;
						float defaultHeight = MINIMAL_SHAPE_SIZE;
						
						if (lockProportions) {
							final float currentWidth = boundingBox.c.x - boundingBox.a.x;
							final float currentHeight = boundingBox.c.y - boundingBox.a.y;
							
							if(currentWidth < currentHeight) {
								defaultHeight = defaultWidth / proportionsRatio;
								final float scaledHeight = currentWidth / proportionsRatio;
								boundingBox.a.set(boundingBox.c.x - currentWidth, boundingBox.c.y - scaledHeight);
							} else {
								defaultWidth = defaultHeight * proportionsRatio;
								final float scaledWidth = currentHeight * proportionsRatio;
								boundingBox.a.set(boundingBox.c.x - scaledWidth, boundingBox.c.y - currentHeight);
							}
							boundingBox.center.set(boundingBox.a.x + (boundingBox.c.x - boundingBox.a.x) / 2.0f,
								boundingBox.a.y + (boundingBox.c.y - boundingBox.a.y) / 2.0f);
						}
						boundingBox.b.set(boundingBox.c.x, boundingBox.a.y);
						boundingBox.d.set(boundingBox.a.x, boundingBox.c.y);
						boundingBox.enforceMinSize(defaultWidth, defaultHeight);
						boundingBox.flip(flipHorizontal, flipVertical);
						boundingBox.rotate(currentRotation);
						// Rotating about the moved center displaces c, so the box is shifted to
						// pin c at its previous spot, keeping the opposite corner fixed on screen.
						final float shiftX = previousBox.c.x - boundingBox.c.x;
						final float shiftY = previousBox.c.y - boundingBox.c.y;
						boundingBox.offset(shiftX, shiftY);
					}
					// Mirrors the left-top case with roles swapped: c follows the drag, a is the
					// anchor, locked proportions rebuild c from a, and the final shift pins a to
					// its previous position.
					if (operation == Operations.RESIZE_RIGHT_BOTTOM) {
						final ViewRect boundingBox = this.transformBox;
						
						final ViewRect previousBox = new ViewRect(boundingBox);
				
						float proportionsRatio = 1.0f; // Width/Height ratio
						if (lockProportions) {
							final ViewRect reversedBox = new ViewRect(boundingBox);
							reversedBox.rotate(-currentRotation);
							reversedBox.flip(flipHorizontal, flipVertical);
							proportionsRatio = (reversedBox.c.x - reversedBox.a.x)/(reversedBox.c.y - reversedBox.a.y);
						}
						
						float defaultWidth = MINIMAL_SHAPE_SIZE;
						float defaultHeight = MINIMAL_SHAPE_SIZE;

						boundingBox.c.offset(dx, dy);
						boundingBox.center.offset(dx/2.0f, dy/2.0f);
						boundingBox.a.rotate(-currentRotation, boundingBox.center);
						boundingBox.a.mirror(flipHorizontal, flipVertical, boundingBox.center);
						boundingBox.c.rotate(-currentRotation, boundingBox.center);
						boundingBox.c.mirror(flipHorizontal, flipVertical, boundingBox.center);
						if (lockProportions) {
							final float currentWidth = boundingBox.c.x - boundingBox.a.x;
							final float currentHeight = boundingBox.c.y - boundingBox.a.y;
							
							if(currentWidth < currentHeight) {
								defaultWidth = MINIMAL_SHAPE_SIZE;
								defaultHeight = defaultWidth / proportionsRatio;
								final float scaledHeight = currentWidth / proportionsRatio;
								boundingBox.c.set(boundingBox.a.x + currentWidth, boundingBox.a.y + scaledHeight);
							} else {
								defaultHeight = MINIMAL_SHAPE_SIZE;
								defaultWidth = defaultHeight * proportionsRatio;
								final float scaledWidth = currentHeight * proportionsRatio;
								boundingBox.c.set(boundingBox.a.x + scaledWidth, boundingBox.a.y + currentHeight);
							}
							
							boundingBox.center.set(boundingBox.a.x + (boundingBox.c.x - boundingBox.a.x) / 2.0f,
								boundingBox.a.y + (boundingBox.c.y - boundingBox.a.y) / 2.0f);
						}
						boundingBox.b.set(boundingBox.c.x, boundingBox.a.y);
						boundingBox.d.set(boundingBox.a.x, boundingBox.c.y);
						boundingBox.enforceMinSize(defaultWidth, defaultHeight);
						boundingBox.flip(flipHorizontal, flipVertical);
						boundingBox.rotate(currentRotation);
						final float shiftX = previousBox.a.x - boundingBox.a.x;
						final float shiftY = previousBox.a.y - boundingBox.a.y;
						boundingBox.offset(shiftX, shiftY);
					}
				} else {
					break applyBounds;
				}

				// Same page-unit conversion as applyTransformToFrame, but the result is set
				// directly as the frame's bounds instead of being reported.
				final float widthScale = getWidthScale();
				final float heightScale = getHeightScale();
				final int offsetX = getOffsetX();
				final int offsetY = getOffsetY();

				final ViewRect transformedBox = new ViewRect(transformBox);
				transformedBox.offset(-offsetX, -offsetY);
				transformedBox.scale(1.0f / widthScale, 1.0f / heightScale);
				transformedBox.copyFrom(ViewUtils.transformToFrame(transformedBox, frame));
				frame.setBounds(transformedBox.toRectF());

				// lastX/lastY advance here after a write-back and in the rotate branch; cursor and
				// marker drags leave them unchanged.
				lastX = touchX;
				lastY = touchY;
			}

			invalidate();
			return true;
		// Any other action, including ACTION_CANCEL, returns false and leaves operation as it is
		// until the next ACTION_DOWN replaces it.
		default:
			return false;
		}
	}
}
