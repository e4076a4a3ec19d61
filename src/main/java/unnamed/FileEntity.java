/*
 * Sends one file's bytes, unchanged, as an upload body whose declared length is the file info's
 * size. Writing fails at once on an interrupted thread and otherwise uses the parent's copy loop,
 * which reports progress and closes the stream.
 */
package unnamed;

import com.lormelio.mx.engine.FileInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public final class FileEntity extends MultipartUploadHttpEntity {

    private final FileInfo fileInfo;

    private final InputStream stream;

    /**
     * Creates a multipart form entity.
     *
     * @param fileInfo file info
     * @param stream input stream
     * @param listener to notify progress
     */
    public FileEntity(final FileInfo fileInfo, final InputStream stream,
        final ProgressListener5 listener) {
        super(listener);
        // Both fields are checked up front, so a bad FileInfo fails when the entity is built
        // rather than mid-request. The size is unboxed later by getContentLength.
        if (fileInfo.m_mimeType == null || fileInfo.m_size == null) {
            throw new IllegalArgumentException();
        }
        this.fileInfo = fileInfo;
        this.stream = stream;
    }

    @Override
    public long getContentLength() {
        return fileInfo.m_size;
    }

    @Override
    public void writeTo(final OutputStream outputStream) throws IOException {
        // This check runs before any byte is written; the copy loop checks again only after each
        // read.
        if (Thread.currentThread().isInterrupted()) {
            throw new CancellationException();
        }
        copyStream(stream, outputStream, fileInfo);
    }

}
