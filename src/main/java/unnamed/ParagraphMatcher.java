/*
 * Abstract test of whether a paragraph matches at a text position, with optional attached data
 * that is null by default.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

public abstract class ParagraphMatcher {
    public abstract boolean matches(TextPosition position, XParagraph paragraph);

    public Object getData() {
        return null;
    }
}
