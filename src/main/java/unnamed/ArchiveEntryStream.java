/*
 * Opens a stream over one entry of a zip archive named by a Uri's pathToArchive and pathInArchive
 * query parameters, and keeps the ZipFile open for as long as the stream is. Inner paths
 * containing ".zip" go through ArchiveStreams.openZipEntryStream, which walks archives stored
 * inside the archive; other paths are read directly from the ZipFile.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.UnreadableZipException;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

final class ArchiveEntryStream extends FilterInputStream {
    /**
     * ZipFile backing the wrapped payload; close releases it only after the payload is closed.
     */
    private final ZipFile archive;

    private ArchiveEntryStream(ZipFile archive, InputStream payload) {
        super(payload);
        this.archive = archive;
    }

    /**
     * Throws IllegalArgumentException when either query parameter is absent, and
     * FileNotFoundException when the archive file does not exist on disk.
     */
    public static ArchiveEntryStream open(Uri entryUri)
    throws FileNotFoundException, UnreadableZipException, CloneNotSupportedException {

        final String pathToArchive = entryUri.getQueryParameter("pathToArchive");
        final String pathInArchive = entryUri.getQueryParameter("pathInArchive");
        if (pathToArchive == null || pathInArchive == null) {
            throw new IllegalArgumentException("entryUri must be an entry in a ZipFile.");
        }
        File zipFile = new File(pathToArchive);
        if (!zipFile.exists()) {
            throw new FileNotFoundException(zipFile.getName());
        }

        // The branch is chosen by a case-insensitive ".zip" anywhere in the inner path, so
        // "docs/Inner.ZIP/a.txt" takes the nested branch.
        if (pathInArchive.toLowerCase().contains(".zip")) {
            final ZipFile nestedZip;
            final InputStream nestedPayload;
            try {
                nestedZip = new ZipFile(zipFile);
                nestedPayload = ArchiveStreams.openZipEntryStream(zipFile, pathInArchive);
            } catch (Exception ex) {
                throw new UnreadableZipException(zipFile.getName(), ex);
            }
            // openZipEntryStream returns null when no entry matched, so the extra ZipFile opened
            // here is closed before reporting the entry as missing.
            if (nestedPayload == null) {
                try {
                    nestedZip.close();
                } catch (IOException ignored) {
                }
                throw new FileNotFoundException(pathInArchive);
            }
            return new ArchiveEntryStream(nestedZip, nestedPayload);
        } else {
            ZipFile zip = null;
            final InputStream payload;
            try {
                zip = new ZipFile(zipFile);
                final ZipEntry entry = zip.getEntry(pathInArchive);
                if (entry == null) {
                    throw new FileNotFoundException(pathInArchive);
                }
                payload = zip.getInputStream(entry);
            } catch (ZipException e) {
                throw new UnreadableZipException(zipFile.getName(), e);
            } catch (IOException e) {
                throw new UnreadableZipException(zipFile.getName(), e);
            }
            return new ArchiveEntryStream(zip, payload);
        }
    }

    @Override
    public void close() throws IOException {
        // The payload is closed before the archive, because the payload still reads from the
        // archive.
        super.close();
        archive.close();
    }
}
