/*
 * Final Utf16Encoder subclass whose no-argument constructor passes an empty string upward.
 */
package unnamed;

public final class EmptyNamedComponent2 extends Utf16Encoder {
  public EmptyNamedComponent2() {
    super("");
  }
}
