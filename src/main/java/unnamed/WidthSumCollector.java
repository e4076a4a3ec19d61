/*
 * Adds up the range heights of the text blocks and tables on a line, starting from the line's page
 * top margin, until the block at stopIndex is reached. That block is not included, and the visit
 * returns false there. The values are unscaled, and getResult returns the sum boxed.
 */
package unnamed;

final class WidthSumCollector extends LayoutVisitor {
    private DocumentView owner;
    private LineLayout lineLayout;
    private int lineIndex;
    private int stopIndex;
    private float sum;


    WidthSumCollector(DocumentView owner, LineLayout lineLayout, int lineIndex, int stopIndex) {
        super((byte) 0);
        this.owner = owner;
        this.lineLayout = lineLayout;
        this.lineIndex = lineIndex;
        this.stopIndex = stopIndex;
        // The sum starts at the page top margin, so an empty walk returns just that margin.
        sum = LineLayout.getPageTopMargin(lineLayout, lineIndex);
    }


    @Override
    public final Object getResult() {
        return sum;
    }


    @Override
    public final void advance() {
    }


    @Override
    public final void startLine(int lineIndex, int pageIndex) {
    }


    @Override
    public final boolean visitText(int index, final ParagraphLayout paragraphLayout, TextLayout textLayout, CursorPath start, CursorPath end) {
        return accumulate(index, paragraphLayout, start, end);
    }


    @Override
    public final boolean visitImage(int index, DrawItemTable tableLayout, CursorPath start, CursorPath end, int rows) {
        return accumulate(index, tableLayout, start, end);
    }


    private boolean accumulate(int index, final BlockLayout blockLayout, CursorPath start, CursorPath end) {
        boolean accepted;

        // Example: margin 20, blocks of height 30 and 40 at indexes 0 and 1, and stopIndex 2 give
        // 90; the block at index 2 adds nothing.
        if (index == stopIndex) {
            accepted = false;
        } else {
            sum += blockLayout.getRangeHeight(start, end);
            accepted = true;
        }

        return accepted;
    }
}
