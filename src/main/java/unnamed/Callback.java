/*
 * Callback interface with one method, onDone, that takes no arguments.
 */
package unnamed;

public interface Callback
{

    void onDone();
}
