/*
 * Serves the bytes of one region of a PDF file through a 4096-byte window that is refilled from
 * the RandomAccessFile whenever pos leaves it. The region runs from start to end, with end clipped
 * to the file length, and every position is an absolute file offset. Children made by createChild
 * use the same file, so each seek-and-read pair is locked on it. setState moves the start and
 * recomputes end, while reset only rewinds to start; both empty the window so the next read
 * refills it.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A stream read from a region of the PDF file: from start, length bytes when limited, else to
 * the end of the file. getData hands out the whole region at once.
 */
final class ArrayStreamSource extends PdfDictSource {
    private final RandomAccessFile file;
    private int start;
    private final boolean limited;
    private final int length;
    private final byte[] buf = new byte[4096];
    /**
     * bufStart is the file offset of buf[0]; bufLen 0 means the window is empty, so every pos
     * misses it.
     */
    private int bufStart;
    private int bufLen;
    private int pos;
    private int end;

    ArrayStreamSource(RandomAccessFile file, int start, boolean limited, int length, PDFDict dict) {
        super(dict);
        this.file = file;
        this.start = start;
        this.limited = limited;
        this.length = length;
        this.pos = start;
        computeEnd();
    }

    private void computeEnd() {
        long fileLength;
        try {
            fileLength = file.length();
        } catch (IOException e) {
            fileLength = 0;
        }
        // Example: start 1000 with length 500 in a 1200-byte file gives end 1200. A failed length
        // query counts as 0, which leaves no bytes to read.
        end = limited ? (int) Math.min((long) start + length, fileLength) : (int) fileLength;
    }

    @Override
    PdfObject createChild(int start, boolean limited, int length, PDFDict params) {
        return new ArrayStreamSource(file, start, limited, length, params);
    }

    @Override
    void setState(int state) {
        // limited and length are kept, so a limited region keeps its length at the new start.
        start = state;
        pos = state;
        bufLen = 0;
        computeEnd();
    }

    @Override
    int getState() {
        return start;
    }

    @Override
    void reset() {
        pos = start;
        bufLen = 0;
    }

    private boolean fill() {
        if (pos >= end) {
            return false;
        }
        try {
            synchronized (file) {
                // Seek and read must not be split by another source on the same file, or the read
                // would start at that source's offset.
                file.seek(pos);
                // Reads no further than end, so the window never holds bytes past the region.
                int n = file.read(buf, 0, Math.min(buf.length, end - pos));
                if (n <= 0) {
                    return false;
                }
                bufStart = pos;
                bufLen = n;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    int read() {
        // Any pos outside bufStart to bufStart + bufLen triggers a refill that starts exactly at
        // pos.
        if (pos < bufStart || pos >= bufStart + bufLen) {
            if (!fill()) {
                return -1;
            }
        }
        // The & 0xFF mask maps the signed byte to 0-255, keeping -1 free to mean no more data.
        return buf[pos++ - bufStart] & 0xFF;
    }

    @Override
    int peek() {
        if (pos < bufStart || pos >= bufStart + bufLen) {
            if (!fill()) {
                return -1;
            }
        }
        // Same window logic as read, but pos is not advanced.
        return buf[pos - bufStart] & 0xFF;
    }

    @Override
    int position() {
        return pos;
    }

    @Override
    void seek(int to, int whence) {
        // whence 0 treats to as an absolute file offset; any other whence counts back from end (to
        // 10 with end 5000 gives 4990). Either way pos is then clamped to start..end.
        pos = whence == 0 ? to : end - to;
        if (pos < start) {
            pos = start;
        }
        if (pos > end) {
            pos = end;
        }
    }

    @Override
    int length() {
        return end - start;
    }

    /** The bytes of the whole region. */
    final byte[] getData() {
        // Ignores pos and the window. Math.max gives an empty array when end lies before start,
        // and a failed read returns an empty array in place of partial data.
        byte[] data = new byte[Math.max(0, end - start)];
        try {
            synchronized (file) {
                file.seek(start);
                file.readFully(data);
            }
        } catch (IOException e) {
            return new byte[0];
        }
        return data;
    }
}
