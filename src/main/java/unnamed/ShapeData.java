/*
 * Reads two byte ranges from the stream at given offsets and keeps them joined, second after
 * first; if any offset or length is zero, nothing is read and getData returns null.
 */
package unnamed;

import java.io.IOException;

public final class ShapeData {
  private final byte[] data;

  public ShapeData(LittleEndianInput reader, int firstOffset, int firstLength, int secondOffset, int secondLength)
      throws IOException {
    if (firstOffset != 0 && secondOffset != 0 && firstLength != 0 && secondLength != 0) {
      // Offsets count from 8 bytes before the reader's position zero: a firstOffset of 100 at
      // position 20 skips 72 bytes.
      reader.skipBytes(firstOffset - 8 - reader.position);
      byte[] first = reader.readBytes(firstLength);
      reader.skipBytes(secondOffset - 8 - reader.position);
      byte[] second = reader.readBytes(secondLength);
      this.data = new byte[first.length + second.length];
      System.arraycopy(first, 0, this.data, 0, first.length);
      System.arraycopy(second, 0, this.data, first.length, second.length);
    } else {
      this.data = null;
    }
  }

  public final byte[] getData() {
    return this.data;
  }
}
