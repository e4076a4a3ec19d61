/*
 * Paragraph matcher that registers unlabeled paragraphs of list listId with their list and
 * invalidates their layout. It returns true for every paragraph except the given one when
 * stopAfter is set.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ListApplyHandler extends ParagraphMatcher {
    private int listId;
    private DocumentContext listRef;
    private boolean stopAfter;
    private XParagraph paragraph;

    ListApplyHandler(int listId, DocumentContext listRef, boolean stopAfter, XParagraph para) {
        this.listId = listId;
        this.listRef = listRef;
        this.stopAfter = stopAfter;
        this.paragraph = para;
    }

    @Override
    public final boolean matches(TextPosition what, XParagraph pModel) {
        XListProperties list = (XListProperties)pModel.getListProps();
        // Only paragraphs with this numbering id and no label yet are registered; labeled ones are
        // left untouched.
        if(list != null && list.getNumId() == this.listId && list.getLabel() == null) {
            list.registerParagraph(pModel);
            ParagraphLayout row = (ParagraphLayout) Quickword.getInstance().getPageControl().getBlockLayout(pModel);
            if(row != null) {
                row.invalidate();
            }

            // For a nested position, the enclosing table rows are laid out again as well.
            if(what.isNested()) {
                PathNode.layoutTableRows(what, this.listRef, Quickword.getInstance().getPageControl().getLayout());
            }

            // Cleared along with the row invalidation, so no layout options set before the list
            // change stay on the paragraph.
            pModel.getProps().layoutOptions = null;            
            // False comes back only for the given paragraph, and only when stopAfter is set.
            if(this.stopAfter && pModel == this.paragraph) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Object getData() {
        return null;
    }  
}
