/*
 * Draws one run of blocks onto a canvas when LineLayout.accept drives it: startLine fixes the
 * origin for each block, visitText or visitImage draws it together with its overlays, and advance
 * adds the height the draw returned to cursorX. The blocks therefore stack downwards from originY,
 * and getResult reports the total offset reached. canvas, highlight, originX and originY are not
 * set in this class and have to be assigned before accept runs.
 */
package unnamed;

import android.graphics.Canvas;

import com.qo.android.quickword.Quickword;

import org.apache.poi.xwpf.usermodel.XSectionProperties;

final class DrawVisitor extends LayoutVisitor {
    Canvas canvas;
    boolean highlight;
    private DocumentView parent;
    float originX;
    float originY;
    /**
     * Running vertical offset despite its name: startLine adds it to originY, so each block starts
     * where the previous one ended.
     */
    float cursorX = 0.0f;
    /**
     * The value returned by the last draw call, which advance() adds to cursorX.
     */
    float advance = 0.0f;
    XSectionProperties section = null;
    float startX = 0.0f;
    float startY = 0.0f;
    float drawX = 0.0f;
    float drawY = 0.0f;

    @Override
    public final Object getResult() {
        return Float.valueOf(this.cursorX);
    }

    private DrawVisitor(DocumentView documentView) {
        super((byte) 0);
        parent = documentView;
    }

    DrawVisitor(DocumentView documentView, byte b) {
        this(documentView);
    }

    @Override
    public final void advance() {
        this.cursorX += this.advance;
    }

    @Override
    public final void startLine(int i, int i2) {
        // The section is looked up by block index i, so a block in a different section gets that
        // section's left margin; i2 is not used.
        this.section = parent.ensureLayout().metrics.sectionAt(i);
        this.startX = this.originX + ColumnMetrics.getLeftMargin(this.section);
        this.startY = this.originY + this.cursorX;
    }

    @Override
    public final boolean visitText(int i, ParagraphLayout paragraphLayout, TextLayout lines, CursorPath cursorPath, CursorPath cursorPath2) {
        this.drawX = this.startX;
        this.drawY = this.startY;
        drawBlock(i, (BlockLayout) paragraphLayout, lines, cursorPath, cursorPath2);
        return true;
    }

    @Override
    public final boolean visitImage(int i, DrawItemTable tableBlock, CursorPath cursorPath, CursorPath cursorPath2, int i2) {
        // Tables are shifted right by an offset computed from the table, section and segment
        // extent i2.
        this.drawX = this.startX + DocumentView.tableOffsetFor(tableBlock, this.section, i2);
        this.drawY = this.startY;
        drawBlock(i, tableBlock, null, cursorPath, cursorPath2);
        // The selection point is queued only while highlighting, after the table selection has
        // changed, and when the selected table is this block.
        if (this.highlight && parent.pageControl.getTouchListenerRegistry().selectionChanged && parent.pageControl.getTouchListenerRegistry().tablePosition.getItemIdx(0) == i) {
            TableSelectionController tableSelection = parent.pageControl.getTouchListenerRegistry();
            Canvas canvas2 = this.canvas;
            tableSelection.queuePoint(this.drawX, this.drawY, cursorPath, cursorPath2);
        }
        return true;
    }

    private void drawBlock(int i, BlockLayout blockLayout, TextLayout lines, CursorPath cursorPath, CursorPath cursorPath2) {
        // The block is drawn first and its returned height is kept; the overlays after it are
        // painted in this order on top of it.
        this.advance = blockLayout.draw(this.canvas, this.drawX, this.drawY, parent.pageControl.getPaint(), parent.pageControl.getBackgroundStyle(), cursorPath, cursorPath2);
        if (Quickword.getInstance().getSpellCheckerView().highlightEnabled) {
            Quickword.getInstance().getSpellCheckerView().drawHighlights(blockLayout, i, this.canvas, this.drawX, this.drawY, parent.pageControl.getPaint(), cursorPath, cursorPath2);
        }
        Quickword.getInstance().getSpellChecker().drawMisspellings(blockLayout, this.drawX, this.drawY, this.canvas, parent.pageControl.getPaint(), parent.pageControl.getZoom(), cursorPath, cursorPath2);
        parent.pageControl.getFormatController().drawRangeHighlight(blockLayout, lines, i, this.canvas, this.drawX, this.drawY, parent.pageControl.getPaint(), cursorPath, cursorPath2);
        // The highlight range is drawn only for the block that holds its start position.
        if (parent.pageControl.highlightRange != null && i == parent.pageControl.highlightRange[0].getItemIdx(0)) {
            WordDrawUtils.drawItem(blockLayout, parent.pageControl.highlightRange[0], parent.pageControl.highlightRange[1], parent.pageControl, i, this.canvas, this.drawX, this.drawY, parent.pageControl.getPaint(), cursorPath, cursorPath2);
        }
    }
}
