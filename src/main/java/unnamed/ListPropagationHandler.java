/*
 * Finds a paragraph other than the anchor that belongs to list listId and already has a label. For
 * such a paragraph it resets the list numbering from it, stores the context position as its data
 * and returns false. Every other paragraph returns true. getData stays null until such a match.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ListPropagationHandler extends ParagraphMatcher {
    private XParagraph anchorParagraph;
    private int listId;
    private TextPosition context;
    private boolean restart;
    private Object result = null;

    ListPropagationHandler(XParagraph pModel, int listId, TextPosition context, boolean restart) {
        this.anchorParagraph = pModel;
        this.listId = listId;
        this.context = context;
        this.restart = restart;
    }

    @Override
    public final boolean matches(TextPosition tPosition, XParagraph iModel) {
        // This local shadows the field result and becomes the return value; true means the
        // paragraph did not match.
        boolean result = false;

        XListProperties list = (XListProperties)iModel.getListProps();
        if(this.anchorParagraph != iModel && list != null && list.getNumId() == this.listId && list.getLabel() != null) {
            this.result = this.context;
            // The flag passed to resetFrom is the inverse of restart.
            list.resetFrom(iModel, !this.restart);
        }
        else {
            result = true;
        }

        return result;
    }

    @Override
    public final Object getData() {
        return this.result;
    }
}
