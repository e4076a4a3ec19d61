/*
 * Relative layout whose width changes when the user drags an expander child, with a floating arrow
 * image drawn over the screen while the indicator is shown. Inflation attributes name the
 * expander, a stop size, a maximum and a size to expand to. onFinishInflate then finds the
 * expander, brings it to the front and gives it a touch delegate and a double-tap detector built
 * on this layout. While an indicator exists, onSizeChanged either shifts the arrows by the size
 * change or re-anchors them to the expander, and releaseIndicator removes them and frees their
 * bitmap. Width-specific steps sit in overridable methods so a subclass can work on height
 * instead.
 */
package com.lormelio.mx.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.DoubleTapListener2;
import unnamed.DraggingListener;
import unnamed.ResizeTouchDelegate;
import unnamed.ResourceIds;

/**
 * <p>
 * This is the base class used to make Compound Views that will allow resizing by dragging and associates a one click
 * maximized state to the component.
 * </p>
 * <p>
 * The resize is done through an expander view inside the compound view. This view gets a touch delegate
 * rectangle so that the dragging events aimed at it can be intercepted.
 * </p>
 */
public class RelativeLayoutExt extends RelativeLayout {

	/**
	 * Child found through expanderId after inflation; when it is null, no touch delegate or
	 * gesture detector is installed.
	 */
	protected View expanderView;
	protected Context context;

	/**
	 * Stays 0 when the attribute is absent; it is -1 when the attribute is set but holds no
	 * resource.
	 */
	private int expanderId;
	public int stopSize;
	/**
	 * Integer.MAX_VALUE, so no upper limit is set unless the maxSize attribute is given.
	 */
	public int maxSize = 0x7FFFFFFF;
	public int expandSize;

	public DraggingListener resizeListener;
	/**
	 * Screen position taken when the indicator is shown and replaced on every size change;
	 * onTouchMoved compares against it to tell a plain resize from a move.
	 */
	protected int[] lastLocation = new int[2];

	public GestureDetector gestureDetector;

	public RelativeLayoutExt(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);

		this.context = c;
		// getDefaultSize casts the context to Activity, so this layout must be inflated with an
		// Activity context.
		this.expandSize = this.getDefaultSize(c);

		TypedArray typedArray =
			c.obtainStyledAttributes(attrs, ResourceIds.styleableIds("RelativeLayoutExt"), defStyle, 0);
		// Only attributes actually present in the XML or style are visited, so unset ones keep the
		// field defaults above.
		int numAttr = typedArray.getIndexCount();

		for (int i = 0; i < numAttr; i++) {
			int attr = typedArray.getIndex(i);

			if (attr == ResourceIds.styleableId("RelativeLayoutExt_expanderId")) {
				this.expanderId = typedArray.getResourceId(attr, -1);
			} else if (attr == ResourceIds.styleableId("RelativeLayoutExt_stopSize")) {
				this.stopSize = typedArray.getDimensionPixelSize(attr, -1);
			} else if (attr == ResourceIds.styleableId("RelativeLayoutExt_maxSize")) {
				this.maxSize =
				typedArray.getDimensionPixelSize(attr, 0x7FFFFFFF);
			} else if (attr == ResourceIds.styleableId("RelativeLayoutExt_autoExpandTo")) {
				this.expandSize = typedArray.getDimensionPixelSize(attr, this.getDefaultSize(c));
			}
		}
		// Returns the TypedArray for reuse; its values must not be read after this.
		typedArray.recycle();

		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
	}

	public RelativeLayoutExt(Context c, AttributeSet attrs) {
		this(c, attrs, 0);
	}

	/**
	 * With the down point at x=100 and the finger now at x=130, the delta is 30; y is ignored here
	 * and used by the vertical subclass.
	 */
	public int getDragDelta(int x, int y, Point downPoint) {
		return x - downPoint.x;
	}

	protected int getDefaultSize(Context c) {
		return FileHorizontalScrollView.getPanelWidth((Activity) c);
	}

	/**
	 * The image is detached from the window before its bitmap is recycled, so the window never
	 * draws a recycled bitmap; a second call does nothing, because both fields are null after the
	 * first.
	 */
	public static void releaseIndicator(RelativeLayoutExt rle) {
		if (rle.indicatorView != null) {
			rle.windowManager.removeView(rle.indicatorView);
			rle.indicatorView.setImageDrawable(null);
			rle.indicatorView = null;
		}

		if (rle.arrowBitmap != null) {
			rle.arrowBitmap.recycle();
			rle.arrowBitmap = null;
		}
	}

	/**
	 * Returns the width the layout would have after the drag without touching the params; growSize
	 * applies the same change in place.
	 */
	public int getSizeWithDelta(ViewGroup.LayoutParams p, int delta) {
		return p.width + delta;
	}

	protected WindowManager windowManager;
	protected WindowManager.LayoutParams indicatorParams;
	protected Bitmap arrowBitmap;
	protected ImageView indicatorView;

	/**
	 * Builds a transparent strip as wide as the drawable and maxHeight tall, with one arrow at the
	 * top and one at the bottom; for a drawable 30 high and maxHeight 100, the arrows cover rows
	 * 0–30 and 70–100. maxHeight must be above zero for createBitmap to succeed.
	 */
	protected Bitmap createArrowBitmap(int maxHeight) {
		Drawable arrow = this.context.getResources().getDrawable(ResourceIds.drawableId("tbl_resize_arrows"));

		Bitmap arrowBitmap = Bitmap.createBitmap(arrow.getIntrinsicWidth(), maxHeight, Bitmap.Config.ARGB_8888);
		arrowBitmap.eraseColor(Color.TRANSPARENT);
		Canvas canvas = new Canvas(arrowBitmap);
		arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
		arrow.draw(canvas);
		arrow.setBounds(0, maxHeight - arrow.getIntrinsicHeight(), arrow.getIntrinsicWidth(), maxHeight);
		arrow.draw(canvas);
		return arrowBitmap;
	}

	public final void setExpandSize(int value) {
		this.expandSize = value;
	}

	/**
	 * Compares only x: if the left edge stayed put, the whole width change happened on the right,
	 * so the arrows shift by w - oldw (a width of 400 becoming 450 moves them 50 px). Otherwise
	 * they are re-read from the expander's current screen position.
	 */
	protected void onTouchMoved(int w, int h, int oldw, int oldh, final int[] location) {
		if (location[0] == this.lastLocation[0]) {
			// only move the arrows around if not changing position
			this.moveIndicator(w - oldw);
		} else {
			// otherwise just refresh it.
			this.refreshIndicator();
		}
	}

	public void applyExpandSize(ViewGroup.LayoutParams p) {
		p.width = this.expandSize;
	}

	public void growSize(ViewGroup.LayoutParams p, int delta) {
		p.width += delta;
	}

	public final void setResizeListener(DraggingListener listener) {
		this.resizeListener = listener;
	}

	/**
	 * Only x follows the expander; y stays where showIndicator put it.
	 */
	protected void updateIndicatorPosition(final int[] location) {
		indicatorParams.x = location[0];
	}

	/**
	 * Does nothing when no indicator is shown; otherwise it pushes the shifted params to the
	 * overlay window.
	 */
	protected final void moveIndicator(int delta) {
		if (this.indicatorView != null) {
			this.shiftIndicator(delta);
			this.windowManager.updateViewLayout(this.indicatorView, this.indicatorParams);
		}
	}

	/**
	 * Adds the arrow image as a separate window in screen coordinates, using expanderView, which
	 * must be non-null. It must be paired with releaseIndicator, which removes that window and
	 * frees its bitmap.
	 */
	@SuppressWarnings("deprecation")
	public void showIndicator() {
		final ImageView iv = new ImageView(this.context);

		// Recorded so the first onSizeChanged can tell whether the layout moved or only resized.
		this.getLocationOnScreen(this.lastLocation);

		int[] expLoc = new int[2];
		this.expanderView.getLocationOnScreen(expLoc);

		this.indicatorParams = new WindowManager.LayoutParams();
		this.indicatorParams.gravity = Gravity.LEFT | Gravity.TOP;
		this.updateIndicatorPosition(expLoc);
		this.indicatorParams.y = expLoc[1] + this.expanderView.getHeight() / 4;

		this.indicatorParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.indicatorParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

		// NOT_TOUCHABLE and NOT_FOCUSABLE let drag events pass through to the views below;
		// KEEP_SCREEN_ON holds while the overlay is attached.
		this.indicatorParams.flags =
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.indicatorParams.format = PixelFormat.TRANSLUCENT;
		indicatorParams.windowAnimations = 0;

		// A strip half the expander's height, placed a quarter of its height below the top, is
		// centred on it: for an expander 200 high at y=300, the strip covers 350–450, whose centre
		// of 400 matches the expander's.
		this.arrowBitmap = createArrowBitmap(this.expanderView.getHeight() / 2);
		iv.setImageBitmap(this.arrowBitmap);

		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(iv, this.indicatorParams);

		this.indicatorView = iv;
	}

	protected void shiftIndicator(int delta) {
		this.indicatorParams.x += delta;
	}

	protected final void refreshIndicator() {
		if (this.indicatorView != null) {
			int[] expLoc = new int[2];
			this.expanderView.getLocationOnScreen(expLoc);
			this.updateIndicatorPosition(expLoc);
			this.windowManager.updateViewLayout(this.indicatorView, this.indicatorParams);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.expanderView = findViewById(this.expanderId);

		if (this.expanderView != null) {
			this.bringChildToFront(this.expanderView);

			// getHitRect gives the expander's bounds in this layout's coordinates, the area that
			// ResizeTouchDelegate receives.
			Rect delegateArea = new Rect();
			this.expanderView.getHitRect(delegateArea);
			this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener());
			this.gestureDetector.setOnDoubleTapListener(new DoubleTapListener2(this));

			// Let a touch delegate on the expander handle the drag events
			ResizeTouchDelegate delegate = new ResizeTouchDelegate(this, delegateArea, this.expanderView);
			this.expanderView.setTouchDelegate(delegate);
		}
	}

	/**
	 * Skipped entirely when no indicator exists; otherwise the new screen position is compared
	 * with the last one and then stored, so the next change is measured from here.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Get our current position on screen and then move or refresh
		// indicators
		if (this.indicatorView != null) {
			// Only do any update if we have an indicator

			int[] screenLocation = new int[2];
			this.getLocationOnScreen(screenLocation);
			this.onTouchMoved(w, h, oldw, oldh, screenLocation);
			this.lastLocation = screenLocation;
		}

		super.onSizeChanged(w, h, oldw, oldh);
	}
}
