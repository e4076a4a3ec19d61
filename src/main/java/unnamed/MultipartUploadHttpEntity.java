/*
 * Base body for uploads that only write. At construction it builds a random boundary, encodes it
 * along with dashes and CRLF in the server charset, and advertises a multipart/form-data content
 * type naming that boundary and charset. Subclasses write their body through copyStream, which
 * pumps the input in 4096-byte chunks, stops on thread interruption, reports the running byte
 * count to the listener and closes the input in every case. The entity cannot be read back or
 * repeated.
 */
package unnamed;

import com.lormelio.mx.engine.FileInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.CancellationException;

import org.apache.http.entity.AbstractHttpEntity;

public abstract class MultipartUploadHttpEntity extends AbstractHttpEntity {

    private static final String BOUNDARY_PREFIX = "----------------------------";

    private final byte[] boundary;

    private final byte[] dashes;

    private final byte[] crlf;

    private final ProgressListener5 listener;

    /**
     * Creates a multipart form entity.
     *
     * @param listener to notify progress
     */
    public MultipartUploadHttpEntity(final ProgressListener5 listener) {
        // The same string goes into the header and into the encoded bytes, so both always match.
        String boundaryStr = generateBoundary();
        boundary = encode(boundaryStr);
        dashes = encode("--");
        crlf = encode("\r\n");
        String fullType = String.format("multipart/form-data; boundary=%s; charset=%s",
          boundaryStr, ServerConnection.getCharset());
        setContentType(fullType);
        this.listener = listener;
    }

    private static String generateBoundary() {
        StringBuilder result = new StringBuilder(BOUNDARY_PREFIX.length() + 16);
        result.append(BOUNDARY_PREFIX);
        String format = "0123456789abcdef";
        int radix = format.length();
        Random rand = new Random(new Date().getTime());
        final int bits = 16;
        // Each pass appends one random hex digit, so the boundary is the prefix length plus 16
        // characters, matching the builder's initial capacity.
        for (int i = 0; i < bits; ++i) {
            result.append(format.charAt(rand.nextInt(radix)));
        }
        return result.toString();
    }

    /**
     * Encode the string in the server charset if possible
     *
     * @param entry the string to be encoded
     * @return the result byte array.
     */
    private static byte[] encode(final String entry) {
        byte[] bytes;
        try {
            bytes = entry.getBytes(ServerConnection.getCharset());
        } catch (UnsupportedEncodingException ex) {
            AppLog.logError("Unsupported encoding " + ServerConnection.getCharset() + ": ", ex);
            // On an unsupported charset the error is logged and the platform default encoding is
            // used, so construction never fails here.
            bytes = entry.getBytes();
        }
        return bytes;
    }

    @Override
    public InputStream getContent() {
        // The body can only be written with writeTo; reading it back always throws.
        throw new UnsupportedOperationException(
            "MultipartUploadHttpEntity does not implement #getContent()");
    }

    @Override
    public boolean isRepeatable() {
        // The input stream is consumed and closed by one write, so the body cannot be sent twice.
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    /**
     * Copies an input stream to an output stream
     *
     * @param instream input stream
     * @param out output stream
     * @param f file info
     */
    protected final void copyStream(final InputStream instream, final OutputStream out,
        final FileInfo f) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            long copiedBytes = 0;
            while (true) {
                // read returns -1 only at end of stream; a read of zero bytes simply loops again.
                int bytes = instream.read(buffer);
                if (bytes < 0) {
                    return;
                }
                // Checked after each read and before writing, so a cancel stops the copy within
                // one chunk of the point where it was requested.
                if (Thread.currentThread().isInterrupted()) {
                    throw new CancellationException();
                }
                out.write(buffer, 0, bytes);
                copiedBytes += bytes;

                // for progress bar
                if (listener != null) {
                    // The count is cumulative, not per chunk: a 10000-byte file read in full
                    // buffers reports 4096, 8192, then 10000.
                    listener.onProgress(f, copiedBytes);
                }
            }
        } finally {

            // close input stream
            EscherShapeUtils.closeInputStream(instream);
        }
    }
}
