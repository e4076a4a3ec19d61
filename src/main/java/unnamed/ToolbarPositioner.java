/*
 * Places a floating toolbar's container relative to an action rectangle and lays out its pointer
 * arrow. computePosition centers the container on the action, picks a vertical slot above, below,
 * or from the toolbar's stored offsets, and clamps it to the toolbar width. When animation
 * applies, it picks the down or up arrow drawable, places it against the container and shifts both
 * to stay within the toolbar height. The returned rect is the container's new bounds; laying out
 * the arrow is a side effect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.qo.android.quickcommon.ui.FloatingToolbar;

/**
 * Computes the position of a {@link FloatingToolbar FloatingToolbar} and places its arrow.
 */
public final class ToolbarPositioner {
	
	private FloatingToolbar toolbar;

	public ToolbarPositioner(FloatingToolbar floatingToolbar) {
		this.toolbar = floatingToolbar;
	}

	/**
	 * Computes the toolbar bounds for the given rectangle of the element
	 * being acted upon, and lays out the arrow pointing at it.
	 */
	public Rect computePosition(Rect actionPosition) {
		Rect result;
		
		int toolbarHeight = this.toolbar.getMeasuredHeight();
		int toolbarWidth = this.toolbar.getMeasuredWidth();
		int arrowUpHeight = this.toolbar.container.getMeasuredHeight();
		int arrowUpWidth = this.toolbar.container.getMeasuredWidth();
		
		// Example: left 100, right 300 and container width 120 give 200 - 60 = 140.
		int horizontalOffset = (actionPosition.left + actionPosition.right) / 2 - arrowUpWidth / 2;
		int verticalOffset = 0;
		
		//Above
		if (actionPosition.top - arrowUpHeight >= 0) {
			// The above slot fits when the container's height fits over the action: top 200 with
			// height 80 gives offset 120.
			verticalOffset = actionPosition.top - arrowUpHeight;
			FloatingToolbar.supportsAnimation();
		} else if (actionPosition.bottom + arrowUpHeight <= this.toolbar.getMeasuredHeight()) {
			//Under
			verticalOffset = actionPosition.bottom;
			FloatingToolbar.supportsAnimation();
		} else if (FloatingToolbar.getVerticalOffset(toolbar) != 0 || FloatingToolbar.getHorizontalOffset(toolbar) != 0) {
			if (actionPosition.top + FloatingToolbar.getVerticalOffset(toolbar) > 0 &&
					actionPosition.top + FloatingToolbar.getVerticalOffset(toolbar) + arrowUpHeight < this.toolbar.getMeasuredHeight()) {
				verticalOffset = actionPosition.top + FloatingToolbar.getVerticalOffset(toolbar);
			} else if (actionPosition.bottom - FloatingToolbar.getHorizontalOffset(toolbar) < this.toolbar.getMeasuredHeight() &&
					actionPosition.bottom - arrowUpHeight - FloatingToolbar.getHorizontalOffset(toolbar) > 0) {
				verticalOffset = actionPosition.bottom - arrowUpHeight - FloatingToolbar.getHorizontalOffset(toolbar);
			}
		}
		
		boolean animate = FloatingToolbar.supportsAnimation();
		// When pinned, the arrow shows only if the action lies entirely outside the toolbar's
		// height: top at or beyond it, or bottom at or before 0.
		if(FloatingToolbar.isPinned(toolbar)) {
			animate = actionPosition.top >= this.toolbar.getMeasuredHeight() || actionPosition.bottom <= 0;
		}
		
		// Keeps the container inside the toolbar width: width 480, container 120 and offset 400
		// clamp to 360.
		if(horizontalOffset < 0) {
			horizontalOffset = 0;
		} else if (horizontalOffset + arrowUpWidth > toolbarWidth) {
			horizontalOffset = this.toolbar.getMeasuredWidth() - arrowUpWidth;
		}
		
		int arrowHorizontal = 0;
		int arrowVertical = 0;
		// amount by which toolbar and arrow are moved to stay inside the toolbar bounds
		int arrowShift = 0;
		
		if(animate) {
			// A container above the action takes the down arrow, drawn 12 pixels into the
			// container's bottom, e.g. offset 120 plus height 80 gives 188; the background is
			// reset only when the drawable changes.
			if(verticalOffset < actionPosition.top) {
				if(FloatingToolbar.getArrowDownDrawable(toolbar) != FloatingToolbar.getOverrideDrawable(toolbar)) {
					FloatingToolbar.getArrow(toolbar).setBackgroundDrawable(FloatingToolbar.getArrowDownDrawable(toolbar));
				}
				FloatingToolbar.setOverrideDrawable(toolbar, FloatingToolbar.getArrowDownDrawable(toolbar));
				arrowVertical = verticalOffset + arrowUpHeight - 12;
				if(arrowVertical + FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicHeight() > toolbarHeight) {
					arrowShift = -(arrowVertical + FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicHeight() -toolbarHeight);
				} else {
					arrowShift = 0;
				}
			} else {
				if(FloatingToolbar.getArrowUpDrawable(toolbar) != FloatingToolbar.getOverrideDrawable(toolbar)) {
					FloatingToolbar.getArrow(toolbar).setBackgroundDrawable(FloatingToolbar.getArrowUpDrawable(toolbar));
				}
				FloatingToolbar.setOverrideDrawable(toolbar, FloatingToolbar.getArrowUpDrawable(toolbar));
				// Otherwise the up arrow sits above the container, overlapping it by 9; offset 10
				// with a 30-high arrow gives -11, shifting both down by 11.
				arrowVertical = verticalOffset - FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicHeight() + 9;
				if (arrowVertical < 0) {
                    arrowShift = -arrowVertical;
                } else {
                	arrowShift = 0;
                }
			}
			int arrowCenter = (actionPosition.left + actionPosition.right) / 2;
			arrowHorizontal = arrowCenter - FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicWidth() / 2;
			// Clamps the arrow so at least one arrow width separates it from each container edge.
			if (arrowHorizontal < horizontalOffset + FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicWidth()) {
				arrowHorizontal = horizontalOffset + FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicWidth();
			} else if (arrowHorizontal > horizontalOffset + arrowUpWidth - FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicWidth()) {
				arrowHorizontal = horizontalOffset + arrowUpWidth - FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicWidth();
			}
			
			// The same shift moves the container and the arrow together, so they stay attached.
			verticalOffset = verticalOffset + arrowShift;
			arrowVertical = arrowVertical + arrowShift;
			
			FloatingToolbar.getArrow(toolbar).layout(arrowHorizontal, arrowVertical, arrowHorizontal + FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicWidth(),
					arrowVertical + FloatingToolbar.getOverrideDrawable(toolbar).getIntrinsicHeight());
			FloatingToolbar.getArrow(toolbar).setVisibility(View.VISIBLE);
			
		} else {
			FloatingToolbar.getArrow(toolbar).setVisibility(View.INVISIBLE);
		}
		result = new Rect(horizontalOffset, verticalOffset, horizontalOffset + arrowUpWidth, verticalOffset + arrowUpHeight);
		return result;
	}
	
}
