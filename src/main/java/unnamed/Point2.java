/*
 * Reads two signed little-endian 32-bit ints, x then y; a short stream makes the constructor
 * throw.
 */
package unnamed;

import java.io.IOException;

public final class Point2 implements LifecycleListener {
  public final int x;
  public final int y;

  public Point2(LittleEndianInput reader) throws IOException {
    this.x = reader.readInt();
    this.y = reader.readInt();
  }
}
