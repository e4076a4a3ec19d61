/*
 * Finds the first position at or after startRange while paragraphs are matched in order. A
 * paragraph whose start already lies at or past startRange gives its own start. Otherwise the
 * paragraph's boundaries up to endRange are looked up, and the first boundary is taken if it
 * reaches startRange. matches returns false once it has stored a result, and getData returns that
 * result.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraph;

final class LineBreakFinder extends ParagraphMatcher {
    private DocumentView view;
    private CursorPath startRange;
    private BlockLayout layout;
    private CursorPath endRange;
    private TextPosition result;


    LineBreakFinder(DocumentView view, CursorPath startRange, BlockLayout layout, CursorPath endRange) {
        this.view = view;
        this.startRange = startRange;
        this.layout = layout;
        this.endRange = endRange;
    }


    @Override
    public final Object getData() {
        return result;
    }


    @Override
    public final boolean matches(TextPosition start, final XParagraph para) {
        boolean accepted;

        // A result of zero or less from compareToPosition means startRange is at or before this
        // paragraph's start.
        if (DocumentView.compareToPosition(view, startRange, start) <= 0) {
            result = start;
            accepted = false;
        } else {
            final CursorPath[] boundaries = PathNode.findBoundariesToEnd(start, layout, endRange, null);
            accepted = true;

            if (boundaries != null) {
                final CursorPath cursorPath = boundaries[0];
                // A null first boundary maps to index 0 within the paragraph.
                final int index = (cursorPath == null) ? 0 : cursorPath.index;
                final TextPosition position = new TextPosition(start, index);

                if (DocumentView.compareToPosition(view, startRange, position) <= 0) {
                    accepted = false;
                    result = position;
                }
            }
        }

        return accepted;
    }
}
