/*
 * Adds a slide at a stored index, either built from a layout taken from a named layout group or
 * copied with duplicateSlide. It then tells the presentation model about the insert. It works only
 * on a PresentationDocument; any other model, or null, makes it return true with no change.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;

import java.util.LinkedList;

import unnamed.ZoomState;
import unnamed.PresentationModel;
import unnamed.PresentationDocument;
import unnamed.PresentationDocument2;
import unnamed.LayoutItem;

public class QPSlideInsertAction implements ZoomState {
	private int slideIndex;
	/**
	 * Holds the layoutIndex constructor argument, which is an index into the layout group's list,
	 * or -1, or -2.
	 */
	private int position;
	private String layoutName;

	public QPSlideInsertAction() {
	}

	public QPSlideInsertAction(String layoutName, int slideIndex, int layoutIndex) {
		this.slideIndex = slideIndex;
		this.position = layoutIndex;
		this.layoutName = layoutName;
	}

	@Override
	public final boolean canZoomIn() {
		final PresentationModel presentation = Quickpoint.getInstance().getPresentationModel();
		if (!(presentation instanceof PresentationDocument)) {
			return true;
		}

		// -1 falls back to the first layout
		boolean zoomType = position == -1;
		// position itself is overwritten, so after a first run this action holds 0 instead of -1.
		if (zoomType) {
			position = 0;
		}

		PresentationDocument presentationDocument = (PresentationDocument) presentation;
		PresentationDocument2 presentationEngine = (PresentationDocument2) presentationDocument.engine;
		// A position of -2 duplicates the slide before slideIndex (the insert dialog's duplicate
		// entry). layoutName is not read on this path.
		if (position == -2) {
			presentationEngine.getPresentation().duplicateSlide(slideIndex);
		} else {
			// The layout list is cast to LinkedList and indexed by position, so a position outside
			// the list throws IndexOutOfBoundsException.
			LayoutItem layoutItem = (LayoutItem) ((LinkedList) presentation.getLayoutGroup(layoutName).layouts).get(position);
			presentationEngine.getPresentation().addSlide(slideIndex, layoutItem.getLayout());
		}
		// The model's insertSlide runs on both paths with the same slideIndex, after the engine
		// already has the new slide.
		presentation.insertSlide(this.slideIndex);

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
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Only slideIndex and position take part in equality and hashCode; layoutName does not.
		QPSlideInsertAction other = (QPSlideInsertAction) obj;
		if (slideIndex != other.slideIndex) {
			return false;
		}
		if (position != other.position) {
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
		result = prime * result + slideIndex;
		result = prime * result + position;
		return result;
	}

}
