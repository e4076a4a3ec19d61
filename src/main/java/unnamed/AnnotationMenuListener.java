/*
 * Routes an action string from an annotation's popup menu to the matching editor for that
 * annotation. The popup is dismissed first for every action. Each action except "delete" checks
 * the renderer's isPrintRestricted flag and, when it is false, shows the cer_security_comments
 * message instead. Otherwise it opens a note dialog, a color or thickness dialog, or a chooser
 * between color and fill color.
 */
package unnamed;

import android.app.AlertDialog;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Listener for annotation menu items
 */
public final class AnnotationMenuListener implements MenuActionListener {
	final RenderView view;

	final Annotation annotation;

	/**
	 * Constructor
	 * @param view
	 * @param annotation
	 */
	public AnnotationMenuListener(RenderView view, Annotation annotation) {
		this.view = view;
		this.annotation = annotation;
	}

	@Override
	public final void onMenuAction(String action) {
		// Runs for every action, unknown ones included, so the menu is closed before any dialog
		// appears.
		this.view.dismissPopup();
		if (action.equals("note")) {
			if (!this.view.getDocumentState().renderer.isPrintRestricted()) {
				DialogFactory.showMessage(
						this.view.getContext(),
						ResourceIds
								.stringId("cer_security_comments"),
						false);

			}
			else {
				// The note editor starts from the annotation's current contents, and its edit
				// callback and dismiss listener both get this listener so they reach the same view
				// and annotation.
				NoteDialog comment = new NoteDialog(
						this.view.getContext(), this.annotation.contents,
						false, new NoteEditCallback(this));
				comment.setOnDismissListener(new NoteDismissListener(this));
				comment.show();
			}
		}
		else if (action.equals("color")) {
			if (!this.view.getDocumentState().renderer.isPrintRestricted()) {
				DialogFactory.showMessage(
						this.view.getContext(),
						ResourceIds
								.stringId("cer_security_comments"),
						false);

			}
			else if (this.annotation.getTypeCode() == 7) {
				// type 7 offers a choice between color and fill color
				String items[] = {
						this.view.getResources().getString(
								ResourceIds
										.stringId("cer_misc_color")),
						this.view.getResources().getString(
								ResourceIds
										.stringId("cer_misc_fill_color")) };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.view.getContext());
				builder.setTitle(ResourceIds
						.stringId("cer_misc_color"));
				// The chooser's item handler and cancel handler each receive this listener, which
				// carries the view and annotation they act on.
				builder.setItems(items, new ColorChoiceListener(this));
				builder.setOnCancelListener(new ColorChoiceCancelListener(this));
				builder.show();
			}
			else {
				// The last argument picks the color being edited: 1 here and for "bordercolor", 2
				// for "fillcolor".
				RenderView.showColorDialog(this.view, this.annotation,
						1);
			}
		}
		else if (action.equals("bordercolor")) {
			if (!this.view.getDocumentState().renderer.isPrintRestricted()) {
				DialogFactory.showMessage(
						this.view.getContext(),
						ResourceIds
								.stringId("cer_security_comments"),
						false);

			}
			else {
				RenderView.showColorDialog(this.view, this.annotation,
						1);

			}
		}
		else if (action.equals("fillcolor")) {
			if (!this.view.getDocumentState().renderer.isPrintRestricted()) {
				DialogFactory.showMessage(
						this.view.getContext(),
						ResourceIds
								.stringId("cer_security_comments"),
						false);

			}
			else {
				RenderView.showColorDialog(this.view, this.annotation,
						2);

			}
		}
		else if (action.equals("thickness")) {
			if (!this.view.getDocumentState().renderer.isPrintRestricted()) {
				DialogFactory.showMessage(
						this.view.getContext(),
						ResourceIds
								.stringId("cer_security_comments"),
						false);

			}
			else {
				RenderView
						.showThicknessDialog(this.view, this.annotation);
			}
		}
		else if (action.equals("delete")) {
			// Deleting skips the isPrintRestricted check that guards every other action.
			this.view.deleteAnnotation(this.annotation);

		}
	}

}
