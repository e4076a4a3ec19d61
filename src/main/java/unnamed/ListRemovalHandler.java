/*
 * Paragraph matcher that removes the label from every paragraph of list listId and refreshes that
 * paragraph's layout. It returns true for all paragraphs.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ListRemovalHandler extends ParagraphMatcher {
    private int listId;
    private DocumentContext listRef;

    ListRemovalHandler(int listId, DocumentContext listRef) {
        this.listId = listId;
        this.listRef = listRef;
    }

    @Override
    public final Object getData() {
        return null;
    }
    
    @Override
    public final boolean matches(TextPosition pos, XParagraph para) {
        XListProperties list = (XListProperties)para.getListProps();
        if(list != null && list.getNumId() == this.listId) {
            list.setLabel((String) null);
            // getBlockLayout can give null; invalidation is then skipped and only the layout
            // options are cleared.
            ParagraphLayout row = (ParagraphLayout) Quickword.getInstance().getPageControl().getBlockLayout(para);
            if(row != null) {
                row.invalidate();
            }
            
            // Nested positions also need their enclosing table rows laid out again.
            if(pos.isNested()) {            	
                PathNode.layoutTableRows(pos, this.listRef, Quickword.getInstance().getPageControl().getLayout());
            }
            
            // Cleared for every paragraph of the list, including those without a block layout.
            para.getProps().layoutOptions = null;            
        }

        return true;
    }    
}
