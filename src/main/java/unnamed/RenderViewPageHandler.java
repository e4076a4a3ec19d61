/*
 * Touch and drawing tool for one annotation on a RenderView page. The constructor picks a
 * SelectionHandler strategy from the annotation's type code or selectability, and drawing, touch
 * and most state queries are forwarded to it. onTouchEvent maps down, move, up and cancel into
 * strategy calls. Along the way it tracks the last touch point, a state value and whether a pan is
 * under way.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.qo.android.am.pdflib.app.RenderView;

public final class RenderViewPageHandler extends DrawTool {
	public RenderViewPageHandler(RenderView view, Annotation _annotation, boolean _bool) {
		super(view);
		this.annotation = _annotation;
		// Checked in this order: type codes 1, 18, 10 and 11 win over isSelectable. Codes 7 and 8
		// get TouchSelectionHandler only when the annotation is not selectable.
		if (_annotation.getTypeCode() == 1) {
			this.strategy = new PolygonPointHandle(this, view, _annotation);
		} else if (_annotation.getTypeCode() == 18) {
			this.strategy = new ViewportClamp(this, view, _annotation);
		} else if (_annotation.getTypeCode() == 10 || _annotation.getTypeCode() == 11) {
			this.strategy = new CellRangeResizeTool(this, view, _annotation);
		} else if (_annotation.isSelectable()) {
			this.strategy = new SelectionHandler(this, view, _annotation);
		} else if (_annotation.getTypeCode() == 7 || _annotation.getTypeCode() == 8) {
			this.strategy = new TouchSelectionHandler(this, view, _annotation, _bool);
		} else {
			this.strategy = new EmptyCellRangeTool(this, view, _annotation);
		}
	}

	@Override
	public final int getType() {
		return 4;
	}

	@Override
	public final void prepare() {
		this.strategy.resetSelection();
	}

	@Override
	public final void onConfigurationChanged(Configuration config) {
		this.strategy.onConfigurationChanged(config);
	}

	@Override
	public final void drawBelow(Canvas canvas) {
		// Nothing is drawn in state 4 or while the document state is paused. drawAbove uses the
		// same guard.
		if (this.state != 4 && !this.view.getDocumentState().paused) {
			this.strategy.drawSelection(canvas);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean touchAction;
		// Action 0 is ACTION_DOWN. A down outside the tool detaches the strategy and is not
		// consumed. Otherwise the state becomes 3 if the strategy starts dragging, or 1 if not.
		if (event.getAction() == 0) {
			if (this.isOutside(event)) {
				touchAction = false;
				this.strategy.onDetach();
			} else {
				this.lastTouch = new PointF(event.getX(), event.getY());
				Point touchedPoint = this.view.toPoint(this.view.getDocumentState().currentPage, event);
				touchAction = this.strategy.onTouchDown(touchedPoint, event);
				this.state = this.strategy.isDragging() ? 3 : 1;
			}
		} else if (event.getAction() == 2) {
			if (this.isOutside(event)) {
				this.state = 1;
				this.strategy.onDetach();
				return false;
			} else if ((this.state & 2) != 0) {
				boolean moved = this.isMoved(this.lastTouch.x, this.lastTouch.y, event.getX(), event.getY());
				// Moves below isMoved's threshold are consumed without updating lastTouch, so
				// distance builds up from the last accepted point.
				if (moved) {
					this.strategy.clearOwnerFlag();
					this.lastTouch.set(event.getX(), event.getY());
					Point touchedPoint = this.view.toPoint(this.view.getDocumentState().currentPage, event);
					touchAction = this.strategy.onTouchMove(touchedPoint, event);
					// The popup is dismissed once per pan. The up action clears panning and
					// schedules a snap.
					if (!this.panning) {
						this.panning = true;
						this.view.dismissPopup();
					}
					this.view.invalidate();
				} else {
					touchAction = true;
				}
			} else {
				touchAction = false;
			}
		} else if (event.getAction() == 1) {
			Point touchedPoint = this.view.toPoint(this.view.getDocumentState().currentPage, event);
			touchAction = this.strategy.releaseTouch(touchedPoint);
			if (this.panning) {
				this.view.scheduleSnap();
				this.panning = false;
			}
			// Both up (1) and cancel (3) set pendingAction to 5.
			this.pendingAction = 5;
		} else if (event.getAction() == 3) {
			touchAction = this.strategy.stopDragging();
			this.pendingAction = 5;
		} else {
			touchAction = false;
		}
		return touchAction;
	}

	@Override
	public final int getState() {
		return this.strategy.getBaseHandleCount();
	}

	@Override
	public final void drawAbove(Canvas canvas) {
		if (this.state != 4 && !this.view.getDocumentState().paused) {
			this.strategy.drawSelectionAndHandles(canvas);
		}
	}

	@Override
	public final boolean isPageMissing() {
		return this.annotation == null;
	}

	@Override
	public final boolean isIdle() {
		// isIdle and isAnimating are always opposite answers from isScrollable.
		return !this.strategy.isScrollable();
	}

	@Override
	public final boolean isAnimating() {
		return this.strategy.isScrollable();
	}

	@Override
	public final void setVisible(boolean _bool) {
		// The strategy is attached before the base class applies the visibility change.
		this.strategy.onAttach();
		super.setVisible(_bool);
	}

	public Annotation annotation;
	private PointF lastTouch;
	private SelectionHandler strategy;
	private boolean panning;
}
