/*
 * Adds up, across the matched paragraphs, the values DocumentView.layoutFootnotes returns for this
 * line. Paragraphs with no cached layout add nothing, matches always returns true, and getData
 * returns the int total boxed.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class ParagraphHeightAccumulator extends ParagraphMatcher {
    private DocumentView view;
    private LineLayout lineLayout;
    private DocumentContext docContext;
    private int lineIndex;
    private int total = 0;


    ParagraphHeightAccumulator(DocumentView view, LineLayout lineLayout, DocumentContext docContext, int lineIndex) {
        this.view = view;
        this.lineLayout = lineLayout;
        this.docContext = docContext;
        this.lineIndex = lineIndex;
    }


    @Override
    public final Object getData() {
        return total;
    }


    @Override
    public final boolean matches(TextPosition start, XParagraph paragraph) {
        final ParagraphLayout paragraphLayout = (ParagraphLayout) view.cachedBlocks.get(paragraph);

        if (paragraphLayout != null) {
            // Uses the layout already in the cache; this step never creates a layout.
            total += DocumentView.layoutFootnotes(view, lineLayout, paragraphLayout, start, docContext, lineIndex);
        }

        return true;
    }
}
