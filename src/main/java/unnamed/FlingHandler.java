/*
 * Callback that receives horizontal and vertical fling velocities and returns a boolean.
 */
package unnamed;

public interface FlingHandler {
    boolean onFling(float velocityX, float velocityY);

}
