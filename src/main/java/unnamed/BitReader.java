/*
 * Reads big-endian bit fields: read pulls whole bytes into a 64-bit buffer until enough bits are
 * held, and align discards the remainder before a byte-aligned field.
 */
package unnamed;

/**
 * Reads numbers of 1 to 32 bits, high bit first, from a stream: the vertex data of a mesh
 * shading, where each vertex starts on a byte.
 */
final class BitReader {
    final PdfObject input;
    private long buffer;
    private int bits;

    BitReader(PdfObject input) {
        this.input = input;
        input.reset();
    }

    /** The next n bits as a number, or null at the end of the data. */
    Long read(int n) {
        while (bits < n) {
            int c = input.read();
            if (c < 0) {
                return null;
            }
            buffer = (buffer << 8) | c;
            bits += 8;
        }
        bits -= n;
        // Example: a buffer of 0xAB holding 8 bits, read with n = 3, leaves 5 bits, returns 0b101
        // = 5 and keeps 0x0B.
        long value = (buffer >>> bits) & ((1L << n) - 1);
        buffer &= (1L << bits) - 1;
        return Long.valueOf(value);
    }

    /** Drops the bits left in the current byte. */
    void align() {
        buffer = 0;
        bits = 0;
    }
}
