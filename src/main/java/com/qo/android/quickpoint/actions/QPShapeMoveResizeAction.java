/*
 * Moves or resizes one frame on a slide by setting its bounds to a stored rectangle. Before the
 * bounds change, any shape editor pending in the resizer view is recorded in the undo manager and
 * then cleared from the resizer. canZoomIn always returns true, and canZoomOut only returns false.
 */
package com.qo.android.quickpoint.actions;

import android.graphics.RectF;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.ResizerView;

import unnamed.ZoomState;
import unnamed.PresentationModel;
import unnamed.SlideItem;
import unnamed.FrameTransformUndoable;
import unnamed.UndoManager;

public class QPShapeMoveResizeAction implements ZoomState {
	private int slideIndex;
	private int shapeIndex;
	private int left;
	private int top;
	private int right;
	private int bottom;

	/**
	 * Marked transient, so Java serialization skips it; it is set to true when a pending shape
	 * editor is taken from the resizer.
	 */
	private transient boolean resizerDetached;

	public QPShapeMoveResizeAction() {
	}

	/**
	 * frameIndex is stored as shapeIndex, and the four edges are kept as ints until the action
	 * runs.
	 */
	public QPShapeMoveResizeAction(int slideIndex, int frameIndex, int left, int top, int right, int bottom) {
		this.slideIndex = slideIndex;
		this.shapeIndex = frameIndex;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;

		resizerDetached = false;
	}

	@Override
	public final boolean canZoomIn() {
		final PresentationModel presentationModel = Quickpoint.getInstance().getPresentationModel();

		SlideItem selectedSlideItem = presentationModel.getSlideAt(slideIndex);

		QPActionsFactory.getInstance();
		QPActionsFactory.isDisabled();

		ResizerView resizer = Quickpoint.getInstance().getResizerViewInstance();


		// A non-null editor is recorded first and cleared afterwards, so the undo manager already
		// holds it before the frame gets its new bounds.
		FrameTransformUndoable ft = resizer.getShapeEditor();
		if (ft != null) {
			UndoManager.getInstance().record(ft);
			resizer.clearShapeEditor();
			resizerDetached = true;
		}

		// The edges map straight onto RectF, so 10, 20, 110, 70 gives a 100 by 50 rectangle; RectF
		// does not reorder them if left exceeds right.
		final RectF bounds = new RectF(left, top, right, bottom);
		selectedSlideItem.getFrame(shapeIndex).setBounds(bounds);
		selectedSlideItem.notifyIndexChanged();

		return true;

	}

	@Override
	public final boolean canZoomOut() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode use all six stored ints and leave out the transient flag.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		QPShapeMoveResizeAction other = (QPShapeMoveResizeAction) obj;
		if (this.bottom != other.bottom) {
			return false;
		}
		if (this.left != other.left) {
			return false;
		}
		if (this.right != other.right) {
			return false;
		}
		if (this.shapeIndex != other.shapeIndex) {
			return false;
		}
		if (this.slideIndex != other.slideIndex) {
			return false;
		}
		if (this.top != other.top) {
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + this.bottom;
		result = prime * result + this.left;
		result = prime * result + this.right;
		result = prime * result + this.shapeIndex;
		result = prime * result + this.slideIndex;
		result = prime * result + this.top;
		return result;
	}
}
