/*
 * Callback with a single no-argument method, onScrollStop, and nothing else.
 */
package unnamed;

public interface ScrollStopListener {

    void onScrollStop();

}
