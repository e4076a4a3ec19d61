/*
 * Reads a whole stream into a byte array on reset and serves bytes from it by position. reset must
 * run before read or peek, because only reset loads buffer and sets limit from the real length.
 * seek, skip and peekAhead then move through that array or look ahead in it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

final class BufferedStreamFilter extends StreamFilter {
    private byte[] buffer;
    private int pos;
    /**
     * Never changed in this class, so positions equal buffer indices.
     */
    private int mark = 0;

    /**
     * Field initializers run after super(input) returns, so this reads the length of the source
     * given to the constructor; reset replaces it with the buffered length.
     */
    int length = input.length();

    private int limit = this.length + this.mark;

    BufferedStreamFilter(PdfObject input) {
        super(input);
    }

    @Override
    final int read() {
        if (pos >= limit) {
            return -1;
        }
        return buffer[(pos++)] & 0xFF;
    }

    /**
     * Returns -1 once pos is on the last byte or beyond; otherwise returns the byte offset places
     * ahead, so offset 0 matches peek.
     */
    final int peekAhead(int offset) {
        if (pos >= (limit - 1)) {
            return -1;
        }
        return buffer[(pos + offset)] & 0xFF;
    }

    @Override
    final void reset() {
        pos = this.mark;
        input.reset();

        PdfObject source = input;
        buffer = null;
        // Sources that already hold their bytes hand the array over directly; any other source is
        // drained into a new array.
        if ((source instanceof ArrayStreamSource)) {
            buffer = ((ArrayStreamSource) source).getData();
        } else {
            if ((source instanceof ByteSourceStream)) {
                buffer = ((ByteSourceStream) source).getBytes();
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
                int b;
                while ((b = source.read()) != -1) {
                    baos.write((byte) b);
                }
                buffer = baos.toByteArray();
            }
        }
        // The source is released once its bytes are taken, so later reads come only from buffer.
        input.release();

        length = buffer.length;
        limit = (this.mark + length);
    }

    /**
     * No bounds check here; read and peek return -1 once pos reaches limit.
     */
    final void skip(int n) {
        pos += n;
    }

    @Override
    final void seek(int to, int whence) {
        // whence is ignored; to is always taken as an offset from the start.
        pos = (to + mark);
    }

    @Override
    final int peek() {
        if (pos >= limit) {
            return -1;
        }
        return buffer[pos] & 0xFF;
    }

    @Override
    final void release() {
        buffer = null;
    }

    @Override
    final int position() {
        return pos + mark;
    }
}
