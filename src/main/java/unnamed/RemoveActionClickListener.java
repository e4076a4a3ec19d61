package unnamed;

import android.content.DialogInterface;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Dialog click listener that removes an annotation from the view's document,
 * then resets edit mode and saves. Shows an error message if this fails.
 */
public final class RemoveActionClickListener implements DialogInterface.OnClickListener {

    /** The render view that owns the annotation being removed. */
    private RenderView view;

    /** The annotation to remove when the user confirms. */
    private Annotation pendingAction;

    /**
     * Constructs a new RemoveActionClickListener.
     *
     * @param renderView the RenderView that owns the annotation
     * @param annotation the Annotation to remove
     */
    public RemoveActionClickListener(RenderView renderView, Annotation annotation) {
        this.view = renderView;
        this.pendingAction = annotation;
    }

    /**
     * Removes {@code pendingAction}, then resets the view's edit mode and
     * saves the annotations. On any exception an error message is shown.
     *
     * @param dialog the dialog that was clicked
     * @param which  the button that was clicked
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Removes the annotation first. If that throws, the edit-mode reset and the save below
            // are skipped, and only the message is shown.
            this.view.getDocumentState().renderer.pageTracker.refreshAnnotation(this.pendingAction);
            // Edit mode is reset before saving, so the saved state reflects the view after the
            // removal.
            this.view.resetEditMode(true);
            this.view.saveAnnotationsOnPause();
        } catch (Exception exception) {
            // Display a failure message if the removal throws
            DialogFactory.showMessage(this.view.getContext(), ResourceIds.stringId("cer_err_operation_failed"), false);
        }
    }
}
