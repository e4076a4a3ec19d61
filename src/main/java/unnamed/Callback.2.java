package unnamed;

/**
 * Single-method callback with no arguments or result.
 */
public interface Callback {
    void call();
}
