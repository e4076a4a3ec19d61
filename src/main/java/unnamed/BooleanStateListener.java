/*
 * Callback that receives a new boolean state value.
 */
package unnamed;

public interface BooleanStateListener {
    public abstract void onStateChanged(boolean value);
}
