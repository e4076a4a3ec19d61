/*
 * Paragraph matcher that re-registers every paragraph that has list properties with its list. It
 * returns true for all paragraphs and gathers no data, so getData is always null.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;

final class ListClearHandler extends ParagraphMatcher {
    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final boolean matches(TextPosition iLocation, XParagraph iModel) {
        XListProperties list = (XListProperties)iModel.getListProps();
        if(list != null) {
            list.registerParagraph(iModel);
        }

        return true;
    }
}
