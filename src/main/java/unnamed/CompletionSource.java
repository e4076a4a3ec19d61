/*
 * A one-method hook: startCompletion takes no input and returns nothing.
 */
package unnamed;

/**
 * Starts editing the selected cell in place when the formula bar gets typed into.
 */
public interface CompletionSource {
    void startCompletion();
}
