/*
 * The callbacks carry no arguments, so a listener has to read the selection itself from the
 * editor.
 */
package unnamed;

/**
 * Told by a shape's text editor when a text selection begins, changes and ends.
 */
public interface SelectionListener2 {
    void onTextSelectionStart();
    void onTextSelectionChanged();
    void onTextSelectionEnd();
}
