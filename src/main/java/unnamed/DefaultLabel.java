/*
 * Final Utf16Encoder subclass whose no-argument constructor always passes the same fixed string
 * upward.
 */
package unnamed;

public final class DefaultLabel extends Utf16Encoder {
    public DefaultLabel() {
        super("");
    }
}
