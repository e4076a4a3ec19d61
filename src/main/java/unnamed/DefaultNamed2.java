/*
 * A final Utf16Encoder subclass whose no-argument constructor always passes the parent an empty
 * string.
 */
package unnamed;

public final class DefaultNamed2 extends Utf16Encoder {
  public DefaultNamed2() {
    super("");
  }
}
