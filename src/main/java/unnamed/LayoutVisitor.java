/*
 * Base visitor for LineLayout.accept with no-op callbacks. visitText and visitImage return false,
 * so a plain visitor ends the walk after one block, and getResult returns null.
 */
package unnamed;

class LayoutVisitor {

    public Object getResult() {
        return null;
    }

    private LayoutVisitor() {
    }

    LayoutVisitor(byte b2) {
        this();
    }

    public void startLine(int i, int i2) {
    }

    public boolean visitText(int i, ParagraphLayout paragraphLayout, TextLayout lines, CursorPath cursorPath, CursorPath cursorPath2) {
        return false;
    }

    public boolean visitImage(int i, DrawItemTable tableBlock, CursorPath cursorPath, CursorPath cursorPath2, int i2) {
        return false;
    }

    public void advance() {
    }
}
