/*
 * Inflates a zlib stream in 4096-byte steps into a growing buffer. It returns null rather than
 * partial output when the stream is cut short, needs a preset dictionary, or is malformed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * zlib decoding of a picture's bytes.
 */
public final class ZlibCodec {

  /** Returns the inflated bytes, or null when the data is not a whole zlib stream. */
  public byte[] decode(byte[] data) {
    Inflater inflater = new Inflater();
    inflater.setInput(data);
    ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
    byte[] buffer = new byte[4096];
    try {
      while (!inflater.finished()) {
        int n = inflater.inflate(buffer);
        // A step that yields nothing while input is still wanted means the data ended before the
        // stream did; without this check the loop would spin forever.
        if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
          return null;
        }
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    } catch (DataFormatException e) {
      return null;
    } finally {
      // This frees the Inflater's native memory on every path, null results included.
      inflater.end();
    }
  }
}
