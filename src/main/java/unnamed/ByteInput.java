/*
 * Reads bytes from a window of a shared array. start, pos and every seek target are absolute
 * indices into the array, not offsets from the window. The window never runs past the array's end,
 * and children made by createChild share the same array.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * A stream over length bytes of an array, from start.
 */
final class ByteInput extends PdfDictSource {
    private final byte[] data;
    private int start;
    private final int length;
    private int pos;

    ByteInput(byte[] data, int start, int length, PDFDict dict) {
        super(dict);
        this.data = data;
        this.start = start;
        this.length = Math.min(length, data.length - start);
        this.pos = start;
    }

    @Override
    PdfObject createChild(int start, boolean limited, int length, PDFDict params) {
        // A child at array index 50 of a parent spanning 10 to 110 gets length 20 when limited to
        // 20, and the remaining 60 when not.
        int end = this.start + this.length;
        return new ByteInput(data, start, limited ? Math.min(length, end - start) : end - start, params);
    }

    @Override
    void setState(int state) {
        start = state;
        pos = state;
    }

    @Override
    int getState() {
        return start;
    }

    @Override
    void reset() {
        pos = start;
    }

    @Override
    int read() {
        return pos < start + length ? data[pos++] & 0xFF : -1;
    }

    @Override
    int peek() {
        return pos < start + length ? data[pos] & 0xFF : -1;
    }

    @Override
    int position() {
        return pos;
    }

    @Override
    void seek(int to, int whence) {
        // Any whence other than 0 counts back from the window's end; the result is clamped into
        // the window.
        pos = whence == 0 ? to : start + length - to;
        pos = Math.max(start, Math.min(pos, start + length));
    }

    @Override
    int length() {
        return length;
    }

    /** The stream's bytes. */
    final byte[] getBuffer() {
        // The backing array itself is returned when the window covers all of it, so writes to the
        // result then reach the stream.
        if (start == 0 && length == data.length) {
            return data;
        }
        byte[] copy = new byte[length];
        System.arraycopy(data, start, copy, 0, length);
        return copy;
    }
}
