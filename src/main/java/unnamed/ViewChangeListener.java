/*
 * Single-method listener; CanvasView implements onDirty by setting its dirty flag to true.
 */
package unnamed;

public interface ViewChangeListener {
    void onDirty();
}
