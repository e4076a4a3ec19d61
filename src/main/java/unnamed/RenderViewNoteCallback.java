package unnamed;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Each time the query changes, adds an annotation of type 1 to the wrapped RenderView. The
 * annotation's label is the localized "cer_misc_sticky_note" string and its text is the new query.
 */
public final class RenderViewNoteCallback implements QueryListener{

    private RenderView renderView;

    public RenderViewNoteCallback(RenderView renderView){
        this.renderView = renderView;
    }

    @Override
    public final void onQueryChanged(String query) {
        RenderView.addAnnotationOfType(renderView, 1, 
        		renderView.getResources().getString(ResourceIds.stringId("cer_misc_sticky_note")), query);

    }
}
