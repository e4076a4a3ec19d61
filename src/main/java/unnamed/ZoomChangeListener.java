/*
 * Receives the old and new scale whenever ZoomController2.setScale changes the current scale.
 */
package unnamed;

public interface ZoomChangeListener {
    void onZoomChanged(float oldScale, float newScale, boolean animated);
}
