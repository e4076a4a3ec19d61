/*
 * Final, no-argument subclass of Utf16Encoder that fixes its superclass constructor argument.
 */
package unnamed;

public final class DefaultNamed3 extends Utf16Encoder {
  public DefaultNamed3() {
    super("");
  }
}
