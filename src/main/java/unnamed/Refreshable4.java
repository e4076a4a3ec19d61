/*
 * Declares detach, dirty-check and flush callbacks.
 */
package unnamed;

public interface Refreshable4 {
    void onDetach();
    boolean isDirty();
    void flush();
}
