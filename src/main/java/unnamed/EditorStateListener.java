/*
 * Callback for editor content updates and cursor moves.
 */
package unnamed;

public interface EditorStateListener {

	void onUpdate();

	void onCursorMoved(TextPosition cursor);

}
