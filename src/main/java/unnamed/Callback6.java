/*
 * Declares a listener that reports readiness and receives status/data changes.
 */
package unnamed;

public interface Callback6 {
    boolean isReady();
    void onChange(int status, int data);
}
