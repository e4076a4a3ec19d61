/*
 * Called on the loader thread when its queue is found empty.
 */
package unnamed;

public interface ReloadListener {

    void onReload();
}
