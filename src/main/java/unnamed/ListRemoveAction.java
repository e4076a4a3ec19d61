/*
 * Removes the label from paragraphs of list listId without touching layout. With stopAtEnd set, it
 * returns false at the first such paragraph. Otherwise it returns true for every paragraph.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ListRemoveAction extends ParagraphMatcher {
    private int listId;
    private boolean stopAtEnd;

    ListRemoveAction(int listId, boolean stopAtEnd) {
        this.listId = listId;
        this.stopAtEnd = stopAtEnd;
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final boolean matches(TextPosition where, XParagraph para) {
        XListProperties list = (XListProperties)para.getListProps();
        if(list != null && list.getNumId() == this.listId) {
            list.setLabel((String) null);
            if(this.stopAtEnd) {
                return false;
            }
        }

        return true;
    }
}
