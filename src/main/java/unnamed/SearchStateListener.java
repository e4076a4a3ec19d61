/*
 * Listener for search progress: a boolean result and a finish notice.
 */
package unnamed;

public interface SearchStateListener {

    void onResult(boolean value);

    void onFinished();
}
