/*
 * Drives the freehand drawing menu of a RenderView. On any menu action it first closes the popup,
 * then acts on the strokes held by the view's FreehandTool edit mode. "done" turns non-empty
 * strokes into an annotation, "undo" drops the newest stroke, and "cancel" resets the edit mode.
 * Any other string only closes the popup.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

import java.util.Vector;

public final class AnnotationActionHandler implements MenuActionListener {
    private RenderView renderView;


    public AnnotationActionHandler(RenderView renderView2) {
        this.renderView = renderView2;
    }


    @Override
    public final void onMenuAction(String actionType) {
        this.renderView.dismissPopup();
        // This is the tool's own Vector field, not a copy, so undo edits the tool's strokes
        // directly. An edit mode that is not a FreehandTool throws ClassCastException here.
        Vector strokes = ((FreehandTool) this.renderView.editMode).strokes;
        if (actionType.equals("done")) {
            if (!strokes.isEmpty()) {
                RenderView renderView2 = this.renderView;
                String label = this.renderView.getResources().getString(ResourceIds.stringId("cer_misc_pencil"));
                RenderView.addAnnotationOfType(renderView2, 18, label, null);
                this.renderView.showSelectionMenu();
            }
            this.renderView.invalidate();
        } else if (actionType.equals("undo")) {
			if (!strokes.isEmpty()) {
                strokes.removeElementAt(strokes.size() - 1);
                this.renderView.invalidate();
                // Shows the selection menu again only while strokes remain, so undoing the last
                // stroke leaves it hidden.
                if (!strokes.isEmpty()) {
                    this.renderView.showSelectionMenu();
                }
            }
        } else if (actionType.equals("cancel")) {
            this.renderView.resetEditMode(false);
            this.renderView.invalidate();
        }
    }
}
