/*
 * Reads little-endian integers, shorts, floats and raw bytes from an InputStream, keeping a
 * running count of consumed bytes in position. Each fixed-size read passes through one 4-byte
 * scratch buffer. A read throws EOFException when the stream returns fewer bytes than requested,
 * and position is then left unchanged. ShapeData reads position directly to work out how far to
 * skip.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class LittleEndianInput {
  private final byte[] buffer = new byte[4];
  public int position = 0;
  private final InputStream stream;

  public LittleEndianInput(InputStream stream) {
    this.stream = stream;
  }

  public final float readFloat() throws IOException {
    // Reinterprets the four bytes from readInt as float bits, so bytes 00 00 80 3F give 1.0.
    return Float.intBitsToFloat(this.readInt());
  }

  public final int readUnsignedByte() throws IOException {
    if (this.stream.read(buffer, 0, 1) != 1) {
      throw new EOFException();
    } else {
      ++this.position;
      return this.buffer[0] & 255;
    }
  }

  public final long readUnsignedInt() throws IOException {
    if (this.stream.read(this.buffer, 0, 4) != 4) {
      throw new EOFException();
    } else {
      this.position += 4;
      // Every byte is masked and widened to long before shifting, so bytes 01 00 00 80 give
      // 2147483649 rather than a negative value.
      return ((long) (this.buffer[3] & 255) << 24)
          | ((long) (this.buffer[2] & 255) << 16)
          | ((long) (this.buffer[1] & 255) << 8)
          | (long) (this.buffer[0] & 255);
    }
  }

  public final short readShort() throws IOException {
    if (this.stream.read(this.buffer, 0, 2) != 2) {
      throw new EOFException();
    } else {
      this.position += 2;
      // Bytes FE FF give 0xFFFE, which the short cast turns into -2.
      return (short) ((this.buffer[1] & 255) << 8 | this.buffer[0] & 255);
    }
  }

  public final void resetPosition() {
    this.position = 0;
  }

  public final void skipBytes(long n) throws IOException {
    // A short skip throws EOFException and leaves position unchanged.
    if (this.stream.skip(n) != n) {
      throw new EOFException();
    } else {
      position += (int) n;
    }
  }

  public final byte[] readBytes(int total) throws IOException {
    if (total < 0) {
      throw new IOException("Invalid length " + total);
    }
    // Copies at most 4096 bytes per read until total is reached or the stream returns 0 or -1; a
    // total of 0 returns an empty array without reading anything.
    byte[] temp = new byte[4096];
    ByteArrayOutputStream result = new ByteArrayOutputStream(Math.min(total, temp.length));
    int read = 0;
    int chunk;

    while (read < total && (chunk = this.stream.read(temp, 0, Math.min(temp.length, total - read))) > 0) {
      result.write(temp, 0, chunk);
      read += chunk;
    }

    // On a short stream the partial data is discarded, and position advances only after a complete
    // read.
    if (read != total) {
      throw new EOFException();
    } else {
      this.position += total;
      return result.toByteArray();
    }
  }

  public final int readUnsignedShort() throws IOException {
    if (this.stream.read(this.buffer, 0, 2) != 2) {
      throw new EOFException();
    } else {
      this.position += 2;
      // The char cast keeps the result within 0 to 65535, so FE FF gives 65534.
      return (char) ((this.buffer[1] & 255) << 8 | this.buffer[0] & 255);
    }
  }

  public final void close() {
    try {
      this.stream.close();
    } catch (IOException e) {
    }
  }

  public final int readInt() throws IOException {
    if (this.stream.read(this.buffer, 0, 4) != 4) {
      throw new EOFException();
    } else {
      this.position += 4;
      // The top byte needs no mask because shifting by 24 discards its sign-extension bits; bytes
      // 01 00 00 80 give -2147483647.
      return (this.buffer[3] << 24)
          | ((this.buffer[2] & 255) << 16)
          | ((this.buffer[1] & 255) << 8)
          | (this.buffer[0] & 255);
    }
  }

  public final int getPosition() {
    return this.position;
  }
}
