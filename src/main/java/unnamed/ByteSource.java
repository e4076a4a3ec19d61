package unnamed;

import java.io.IOException;

/**
 * Bytes read at given offsets, as EscherShapeUtils.readLongFrom reads a little-endian value from
 * them.
 */
public interface ByteSource {

    /**
     * Moves the read position to an offset.
     */
    void seek(int offset) throws IOException;

    /**
     * The number of bytes from the read position to the end.
     */
    int available() throws IOException;

    /**
     * Reads count bytes at an offset into the buffer.
     */
    void readAt(int offset, byte[] buffer, int count) throws IOException;
}
