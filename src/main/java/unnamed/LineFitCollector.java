/*
 * Walks the blocks of a line and adds each block's height, multiplied by scale, to usedWidth until
 * the total would pass maxWidth or the block at stopIndex is reached. At that edge, a block whose
 * width is below the current offsetX is still taken. Otherwise the walk stops, and the position
 * inside the block where it is cut is stored as the result. startLine recomputes offsetX for each
 * line from that line's section geometry.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XSectionProperties;

final class LineFitCollector extends LayoutVisitor {
    private DocumentView view;
    private LineLayout lineLayout;
    private int lineIndex;
    private float scale;
    private float topOffset;
    private float startY;
    private float maxWidth;
    private TextPosition result;
    private int stopIndex;
    private float usedWidth;
    private XSectionProperties section = null;
    private float offsetX = 0;


    LineFitCollector(DocumentView view, LineLayout lineLayout, int lineIndex, float scale, float topOffset, float startY, float maxWidth, int stopIndex) {
        super((byte) 0);
        this.view = view;
        this.lineLayout = lineLayout;
        this.lineIndex = lineIndex;
        this.scale = scale;
        this.topOffset = topOffset;
        this.startY = startY;
        this.maxWidth = maxWidth;
        this.stopIndex = stopIndex;
        // The count starts from the line's page top margin, scaled like every block added later.
        usedWidth = LineLayout.getPageTopMargin(lineLayout, lineIndex) * scale;
    }


    @Override
    public final Object getResult() {
        return result;
    }


    @Override
    public final void advance() {
    }


    @Override
    public final void startLine(int lineIndex, int pageIndex) {
        section = lineLayout.metrics.getSection(lineIndex);

        // Adds the left margin and half the spare room between the view width (divided by scale)
        // and the page width, which centres the page, plus the horizontal scroll. Example: a view
        // width of 1000 at scale 2 gives 500; with a page width of 400, (500 - 400) / 2 = 50 is
        // added.
        final float leftOffset = topOffset + ColumnMetrics.getLeftMargin(section) + ((view.pageControl.getWidth() / scale) -
                ColumnMetrics.getPageWidth(section)) / 2.0f + view.scrollX / scale;
        final float columnOffset = ColumnMetrics.getColumnOffset(section, pageIndex);

        // startY is turned into unscaled units and measured from the left edge of the column at
        // pageIndex.
        offsetX = (startY / scale) - (leftOffset + columnOffset);
    }


    @Override
    public final boolean visitText(int index, final ParagraphLayout paragraphLayout, TextLayout textLayout, CursorPath start, CursorPath end) {
        return fits(index, paragraphLayout, start, end, offsetX);
    }


    @Override
    public final boolean visitImage(int index, DrawItemTable tableLayout, CursorPath start, CursorPath end, int rows) {
        // For a table, the table's own offset for this section and row count is taken off offsetX
        // first.
        return fits(index, tableLayout, start, end, offsetX - DocumentView.tableOffsetFor(tableLayout, section, rows));
    }


    /**
     * Adds the block when it fits; otherwise stores the position inside the block where it is cut and returns false.
     */
    private boolean fits(int index, final BlockLayout blockLayout, CursorPath start, CursorPath end, float offsetX) {
        boolean accepted;

        // An open range measures the whole block; otherwise only the height of the range from
        // start to end is used.
        final float rawWidth = CursorPath.isOpenRange(start, end) ? blockLayout.getHeight() : blockLayout.getRangeHeight(start, end);
        final float minWidth = blockLayout.getWidth();
        final float addedWidth = rawWidth * scale;
        // The block at stopIndex always counts as at the edge, even if it would fit.
        final boolean atEdge = (usedWidth + addedWidth > maxWidth) || (index == stopIndex);

        if (!atEdge) {
            usedWidth += addedWidth;
            accepted = true;
        } else {
            // Room left in unscaled units, clamped at 0. Example: maxWidth 100, usedWidth 120 and
            // scale 2 give -10, which becomes 0.
            float newOffset = (maxWidth - usedWidth) / scale;

            newOffset = newOffset < 0 ? 0 : newOffset;

            // A block narrower than the offset is still added even though it passes the limit.
            if (minWidth < offsetX) {
                usedWidth += addedWidth;
                accepted = true;
            } else {
                accepted = false;
                result = PathNode.createPositionInBlock(index, blockLayout, offsetX, newOffset, view,
                        view.maxZoom, start, end);
            }
        }

        return accepted;
    }
}
