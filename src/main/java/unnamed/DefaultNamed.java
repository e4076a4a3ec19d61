/*
 * Final Utf16Encoder subclass whose sole constructor passes an empty string upward.
 */
package unnamed;

public final class DefaultNamed extends Utf16Encoder
{
  public DefaultNamed() {
    super("");
  }
}
