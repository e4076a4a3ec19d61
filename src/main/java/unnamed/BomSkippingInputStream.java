package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * a simple wrapper that skips a leading utf-8 byte-order-mark of the wrapped
 * stream
 */
public final class BomSkippingInputStream extends InputStream {
    private boolean mBomChecked = false;
    private InputStream mWrappedStream = null;


    /**
     * @param stream the wrapped stream
     */
    public BomSkippingInputStream(InputStream stream) {
        super();
        mWrappedStream = stream;
    }


    /**
     * calls wrapped stream
     * @see java.io.InputStream#available()
     */
    @Override
    public final int available() throws IOException {
        return mWrappedStream.available();
    }


    /**
     * @see java.io.InputStream#close()
     */
    @Override
    public final void close() {
        try {
            // Errors while closing are swallowed, so close never throws.
            EscherShapeUtils.closeInputStream(mWrappedStream);
            super.close();
        } catch (Exception e) {
            // consume
        }
    }


    /**
     * reads one byte from the wrapped stream. If the first byte of the stream
     * is 0xEF, it and the two bytes after it are skipped.
     * @return byte
     * @see java.io.InputStream#read()
     */
    @Override
    public final int read() throws IOException {

        if (!mBomChecked) {
            int ncurrentValue = mWrappedStream.read();
            // 239 is 0xEF, the first byte of the UTF-8 BOM. The next two bytes are dropped without
            // being checked.
            if (ncurrentValue == 239) {
                mWrappedStream.read();
                mWrappedStream.read();
            }

            // The check runs once, on the first read through either read method.
            mBomChecked = true;

            if (ncurrentValue != 239) {
                return ncurrentValue;
            }
        }

        return mWrappedStream.read();
    }


    /**
     * reads the first byte with own read(), the rest from the wrapped stream
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    public final int read(byte[] b, int off, int len) throws IOException {

        int nbyte = read();
        int nreadBytes = -1;
        if (nbyte != -1) {
            // Requires len >= 1; a len of 0 still reads and stores one byte.
            b[off] = (byte) nbyte;
            // read rest of the stream
            nreadBytes = mWrappedStream.read(b, off + 1, len - 1);
            // Counts the byte already stored, so end of stream after it still reports 1.
            return nreadBytes == -1 ? 1 : nreadBytes + 1;
        }

        return nreadBytes;
    }


    /**
     * calls wrapped stream
     * @see java.io.InputStream#skip(long)
     */
    @Override
    public final long skip(long n) throws IOException {
        // Skipping before the first read bypasses the BOM check.
        return mWrappedStream.skip(n);
    }

}
