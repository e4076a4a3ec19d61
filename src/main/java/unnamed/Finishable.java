/*
 * Single-method contract, onFinish, which takes no arguments and returns nothing.
 */
package unnamed;

public interface Finishable {
    void onFinish();
}
