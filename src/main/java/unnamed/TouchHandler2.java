/*
 * Connects input-method callbacks to a shape text editor and the view it is drawn in. Each insert
 * or delete edits the editor first and then invalidates the view, so the redraw shows the new
 * text. Caret moves only set the cursor's offset and do not invalidate. The composing, range and
 * clear callbacks do nothing, and isComposing always reports false.
 */
package unnamed;

import android.view.View;

/**
 * Hands what the input method types into the slide text editor's buffer (which mirrors the
 * caret's paragraph) on to the editor: text is inserted at the caret, deleted characters are
 * taken from before it, and the slide view is redrawn.
 */
final class TouchHandler2 implements ImeCallback {
    private final ShapeTextEditor editor;
    private final View view;

    TouchHandler2(ShapeTextEditor editor, View view) {
        this.editor = editor;
        this.view = view;
    }

    @Override
    public final void onCharDeleted(int charDeleted) {
        // Removes charDeleted characters before the caret; the view is invalidated after the edit
        // so the next frame reflects it.
        this.editor.deleteBeforeCursor(charDeleted);
        this.view.invalidate();
    }

    @Override
    public final void onTextInserted(CharSequence chars) {
        // Text goes in at the caret's current position, then the view is invalidated.
        this.editor.insertText(chars);
        this.view.invalidate();
    }

    /** The buffer holds the caret's paragraph, so a position in it is the caret's offset there. */
    @Override
    public final void onCursorMoved(int newPos) {
        // There is no invalidate here, so the caret's new position shows only at the next redraw.
        this.editor.getCursor().offset = newPos;
    }

    /** Composing text goes in as it is typed (isComposing is false), so no range is kept. */
    @Override
    public final void onRangeChanged(int start, int end) {
    }

    @Override
    public final void onComposingEnd() {
    }

    @Override
    public final boolean isComposing() {
        return false;
    }

    @Override
    public final void onClear() {
    }
}
