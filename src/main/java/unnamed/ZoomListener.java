/*
 * A callback with one method, called when a touch on the editor ends.
 */
package unnamed;

/**
 * Told when a touch on the in-cell editor ends.
 */
public interface ZoomListener {
    void onTouchEnd();
}
