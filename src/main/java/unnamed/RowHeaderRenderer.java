package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Paints the row header strip: background, borders, then labels with highlight marks for hidden or
 * selected items.
 */
public final class RowHeaderRenderer extends TableRenderer2 {
    public RowHeaderRenderer(Context context, TableBase host) {
        super(context, host);
    }

    /**
     * Draws a highlight for a header pointed by the current content
     * selection.
     * 
     * @param c Canvas used for drawing
     * @param height the header height
     * @param offset the minimal left position
     * @param startOffset the header start position
     * @param endOffset the header end position
     */
    private void drawHighlight(Canvas c, int height, int offset, int startOffset, int endOffset) {
        int left = Math.max(startOffset, offset);
        int right = endOffset, bottom = height;
        // Stays one pixel inside the header, so the borders stay visible.
        c.drawRect(left, 1, right - 1, bottom - 1, dividerPaint);
    }

    @Override
    public final void drawContent(Canvas canvas) {
        final int width = owner.getItemCount();
        final int height = owner.getRowCount();
        int start = owner.getColumnOffset(owner.getHostWidth());
        int end = owner.host.getEditorContext().lastVisibleColumn;
        drawBackground(canvas, width, height);
        drawBorders(canvas, width, height);
        drawLabels(canvas, width, height, start, end, owner.getHostWidth());
    }

    public final void drawBackground(Canvas c, int width, int height) {
        c.drawRect(0, 0, width, height, headerPaint);
    }

    /**
     * Draws a strip with the headers
     * 
     * @param c Canvas used for drawing
     * @param w the strip width
     * @param h the strip height
     * @param start the first index to draw
     * @param end the last index to draw
     * @param defaultSize the scroll offset
     */
    public final void drawLabels(Canvas c, int w, int h, int start, int end, int defaultSize) {

        // Screen position is model start minus scroll plus the strip offset.
        int currentOffset = owner.getColumnStart(start) - defaultSize + owner.getOffsetX();

        while (currentOffset < w && start <= end) {
            int currentEnd = owner.getColumnStart(start + 1) - defaultSize + owner.getOffsetX();

            if (owner.isPressed()) {
                int r = owner.getPressedRow();
                int step = owner.getDragStartY();
                if (r != -1) {
                    // During a drag every item from the pressed one onward moves by the drag
                    // amount, so the new size shows live.
                    if (start >= r) {
                        currentEnd += step;
                    }
                }
            }
            int xx = Math.max(currentOffset - 1, owner.getOffsetX() - 1);
            c.drawLine(xx, 0, xx, h - 1, borderPaint);
            /* showing hidden rows and columns */
            if (owner.getTableModel().isColumnHidden(start)) {
                // A second shaded line marks a hidden item.
                c.drawLine(xx + 1, 0, xx + 1, h - 1, headerShadowPaint);
            }

            /* hide very thin columns,rows */
            if (start == end) {
                break;
            }

            // Items 2 pixels or narrower get only their divider, with no label.
            if ((currentEnd - currentOffset) <= 2) {
                start++;
                continue;
            }

            if (owner.isExpanded()) {
                if (owner.getVisibleRange().containsRow(start)) {
                    drawHighlight(c, h, owner.getOffsetX(), currentOffset, currentEnd);
                }
            } else if (owner.isColumnHidden(start)) {
                drawHighlight(c, h, owner.getOffsetX(), currentOffset, currentEnd);
            }

            /* draw the label */
            int xOffset = owner.getOffsetX();

            String dataToDraw = owner.getLabel(start);

            // Half the spare space, so the label sits centred between the two borders.
            int textWidth = (int) ((currentEnd - currentOffset - getLabelPaint(start).measureText(dataToDraw)) / 2F);
            int yOffset = (int) ((h - (getLabelPaint(start).descent() - getLabelPaint(start).ascent())) / 2F - getLabelPaint(
                    start).ascent());

            c.save();
            // The clip keeps labels away from the borders and from the area left of the offset.
            c.clipRect(Math.max(xOffset, currentOffset + 1), 0, Math.max(xOffset, currentEnd - 1), h - 1);
            c.drawText(dataToDraw, currentOffset + textWidth, yOffset, getLabelPaint(start));
            c.restore();

            start++;
            currentOffset = currentEnd;
        }
    }

    @Override
    protected final boolean isHighlighted(int index) {
        // An item is highlighted when either neighbour is hidden.
        return owner.getTableModel().isColumnHidden(index + 1) || owner.getTableModel().isColumnHidden(index - 1);
    }

    public final void drawBorders(Canvas c, int w, int h) {

        int xOffset = owner.getOffsetX();
        c.drawLine(0, 0, w, 0, borderPaint);
        c.drawLine(0, h - 1, w, h - 1, borderPaint);
        c.drawLine(xOffset - 1, 0, xOffset - 1, h - 1, borderPaint);
    }
}
