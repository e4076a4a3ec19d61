/*
 * Moves a slide from one index to another in both the presentation engine and the presentation
 * model. Unless the current model is a PresentationDocument, it only returns true.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;

import unnamed.ZoomState;
import unnamed.PresentationModel;
import unnamed.PresentationDocument;
import unnamed.PresentationDocument2;

public class QPSlideReorderAction implements ZoomState {
	private int fromIndex;
	private int toIndex;

	public QPSlideReorderAction() {
	}

	public QPSlideReorderAction(int fromIndex, int toIndex) {
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public final boolean canZoomIn() {
		final PresentationModel presentation = Quickpoint.getInstance().getPresentationModel();
		if (!(presentation instanceof PresentationDocument)) {
			return true;
		}
		PresentationDocument presentationDocument = (PresentationDocument) presentation;
		((PresentationDocument2) presentationDocument.engine).getPresentation().moveSlide(fromIndex, toIndex);
		presentation.reorderSlide(fromIndex, toIndex);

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
		// Both indexes count, and in order. A move from 1 to 3 hashes to 31 * (31 + 1) + 3 = 995,
		// while a move from 3 to 1 hashes to 31 * (31 + 3) + 1 = 1055.
		QPSlideReorderAction other = (QPSlideReorderAction) obj;
		if (fromIndex != other.fromIndex) {
			return false;
		}
		if (toIndex != other.toIndex) {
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
		result = prime * result + fromIndex;
		result = prime * result + toIndex;
		return result;
	}
}
