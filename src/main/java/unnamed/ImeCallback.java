/*
 * Callbacks through which ImeTextBuffer's watcher and input connection report edits, cursor moves
 * and composing changes.
 */
package unnamed;

public interface ImeCallback {

    void onCharDeleted(int charDeleted);

    void onTextInserted(CharSequence chars);

    void onCursorMoved(int newPos);

    void onRangeChanged(int start, int end);

    void onComposingEnd();

    boolean isComposing();

    void onClear();

}
