/*
 * Deletes the slide at a stored index from both the underlying presentation engine and the
 * presentation model. It acts only when the current model is a PresentationDocument. Otherwise,
 * including when the model is null, it returns true without changing anything.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;

import unnamed.ZoomState;
import unnamed.PresentationModel;
import unnamed.PresentationDocument;
import unnamed.PresentationDocument2;

public class QPSlideDeleteAction implements ZoomState {
	private int slideIndex;

	public QPSlideDeleteAction() {
	}

	public QPSlideDeleteAction(int slideIndex) {
		this.slideIndex = slideIndex;
	}

	@Override
	public final boolean canZoomIn() {
		final PresentationModel presentation = Quickpoint.getInstance().getPresentationModel();
		if (presentation == null) {
			return true;
		}
		if (!(presentation instanceof PresentationDocument)) {
			return true;
		}
		// The engine's presentation drops the slide first, then the model deletes the same index,
		// so both sides lose the slide at that position.
		PresentationDocument presentationDocument = (PresentationDocument) presentation;
		((PresentationDocument2) presentationDocument.engine).getPresentation().removeSlide(slideIndex);
		presentation.deleteSlide(slideIndex);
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
		// Equality and hashCode depend on slideIndex alone.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		QPSlideDeleteAction other = (QPSlideDeleteAction) obj;
		if (slideIndex != other.slideIndex) {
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
		return result;
	}

}
