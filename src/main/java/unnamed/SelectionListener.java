/*
 * Reads the current selection value and receives each change to it.
 */
package unnamed;

public interface SelectionListener {
    int getSelection();

    void onSelectionChanged(int sel);
}
