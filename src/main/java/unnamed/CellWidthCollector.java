/*
 * Sums the extent of each text block and table on a line into a running width, using a shared
 * point stack. Each started line pushes a point that carries the width summed so far, each visited
 * block adds the extent its layout computes against that stack, and advance pops the point.
 * getResult returns null, so the sum is kept only in the width field.
 */
package unnamed;

final class CellWidthCollector extends LayoutVisitor {
    private DocumentView view;
    private PointStack pointStack;
    private int width = 0;


    CellWidthCollector(DocumentView view, PointStack pointStack) {
        super((byte) 0);
        this.view = view;
        this.pointStack = pointStack;
    }


    @Override
    public final Object getResult() {
        return null;
    }


    @Override
    public final void advance() {
        pointStack.pop();
    }


    @Override
    public final void startLine(int lineIndex, int pageIndex) {
        // The pushed point has 0 as its first value and the width summed so far as its second;
        // advance pops it again.
        pointStack.push(0.0f, width);
    }


    @Override
    public final boolean visitText(int index, final ParagraphLayout paragraphLayout, TextLayout textLayout, CursorPath start, CursorPath end) {
        width += paragraphLayout.computeExtent(pointStack, start, end);

        return true;
    }


    @Override
    public final boolean visitImage(int index, DrawItemTable tableLayout, CursorPath start, CursorPath end, int rows) {
        width += tableLayout.computeExtent(pointStack, start, end);

        return true;
    }
}
