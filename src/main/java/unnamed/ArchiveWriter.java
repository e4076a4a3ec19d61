/*
 * Builds a ZIP archive named archiveName inside the directory at fileUri from a set of MxFile
 * items. createArchive opens the output chain (file stream, buffer, zip stream), works out how
 * many leading URI path segments to drop so entry names are relative to that directory, and passes
 * control to writeEntries. writeEntries recurses into directories through the FileSystem listing
 * and copies each regular file in 2048-byte chunks. Progress goes to an optional listener, and a
 * thread interrupt during copying aborts the run and removes the partial archive.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.ArchiveCreationException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.UnreadableZipException;
import com.lormelio.mx.exceptions.UnsupportedActionException;

import java.util.zip.ZipOutputStream;
import java.util.zip.ZipEntry;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * Holds only static methods; the private constructor below keeps it from being instantiated.
 */
public class ArchiveWriter {

    private static final String TAG = ArchiveWriter.class.getSimpleName();

    private ArchiveWriter() {
    }

    // Adds the files to the archive, descending into directories; entry paths start at the
    // path segment with index startFrom.
    private static void writeEntries(ZipOutputStream zipStream, MxFile[] arrayOfFiles,
                                     FileSystem fileSystem, ProgressListener4 progressListener, int startFrom)
            throws FileNotFoundException, UnreadableZipException, UnsupportedActionException, IOException,
                   CloneNotSupportedException {

        int bytesRead;
        byte[] buffer = new byte[2048];

        for (int i = 0; i < arrayOfFiles.length; i = i + 1) {
            if (arrayOfFiles[i].isDirectory()) {
                AppLog.infoWithTag(TAG, "Adding: " + arrayOfFiles[i] + " to archive.");
                // The URI's decoded path segments become the entry name, minus the first startFrom
                // segments that belong to the target directory.
                String[] str = new String[arrayOfFiles[i].getUri().getPathSegments().size()];
                str = arrayOfFiles[i].getUri().getPathSegments().toArray(str);
                StringBuilder builder = new StringBuilder();
                // With startFrom 2 and directory /sdcard/out/docs, segments are [sdcard, out,
                // docs], so the name is "docs/"; the trailing separator marks it as a directory
                // entry.
                for (int j = startFrom; j < str.length; j = j + 1) {
                    builder.append(str[j]).append(File.separator);
                }
                zipStream.putNextEntry(new ZipEntry(builder.toString()));
                MxFile[] subFiles = fileSystem.listFiles(arrayOfFiles[i].getUri());
                // An empty directory's entry is closed here; otherwise the next putNextEntry made
                // while recursing closes it, since ZipOutputStream closes the active entry on each
                // putNextEntry.
                if (subFiles.length != 0) {
                    writeEntries(zipStream, subFiles, fileSystem, progressListener, startFrom);
                } else {
                    zipStream.closeEntry();
                }
            } else {
                AppLog.infoWithTag(TAG, "Adding: " + arrayOfFiles[i] + " to archive.");
                String[] str = new String[arrayOfFiles[i].getUri().getPathSegments().size()];
                str = arrayOfFiles[i].getUri().getPathSegments().toArray(str);
                StringBuilder builder = new StringBuilder();
                // The last segment is skipped here because the file name is appended from
                // getName(). For example, /sdcard/out/docs/a.txt with startFrom 2 gives
                // "docs/a.txt".
                for (int j = startFrom; j < str.length - 1; j = j + 1) {
                    builder.append(str[j]).append(File.separator);
                }
                // Reads straight from the local path of the URI, so file items must map to real
                // files on disk.
                FileInputStream fis = new FileInputStream(arrayOfFiles[i].getUri().getPath());
                BufferedInputStream bis = new BufferedInputStream(fis, 2048);
                try {
                    ZipEntry entry = new ZipEntry(builder.toString() + arrayOfFiles[i].getName());
                    zipStream.putNextEntry(entry);

                    if (progressListener != null) {
                        // Reports the file's full size once, before any of its bytes are copied.
                        progressListener.onProgress(arrayOfFiles[i].getSize());
                    }

                    int sizeWritten = 0;
                    while ((bytesRead = bis.read(buffer, 0, 2048)) != -1) {
                        // Checked once per chunk, so cancellation takes effect within 2048 bytes
                        // and is handled by createArchive.
                        if (Thread.currentThread().isInterrupted()) {
                            throw new CancellationException();
                        }

                        zipStream.write(buffer, 0, bytesRead);
                        sizeWritten += bytesRead;
                        if (progressListener != null) {
                            // Passes the running byte count for this entry only, which resets to
                            // zero for each file.
                            progressListener.onItemStarted(entry.getName(), sizeWritten);
                        }

                    }
                    zipStream.closeEntry();
                } finally {
                    // Input streams are closed whether the copy finishes, fails or is cancelled.
                    EscherShapeUtils.closeInputStream(bis);
                    EscherShapeUtils.closeInputStream(fis);
                }
            }
        }
    }

    public static void createArchive(MxFile[] fileArray, Uri fileUri, String archiveName,
                                     FileSystem fileSystem, long touchTime,
                                     ProgressListener4 progressListener)
            throws ArchiveCreationException, FileNotFoundException, UnreadableZipException,
                   UnsupportedActionException, CloneNotSupportedException {
        File archiveFile = null;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        ZipOutputStream zipStream = null;
        try {
            AppLog.infoWithTag(TAG, "Creating " + archiveName + "archive.");
            archiveFile = new File(fileUri.getPath() + File.separator + archiveName);
            fos = new FileOutputStream(archiveFile);
            bos = new BufferedOutputStream(fos);

            zipStream = new ZipOutputStream(bos);
            // The number of segments in the target directory's path, such as 2 for /sdcard/out, is
            // stripped from every entry name.
            int startFrom = fileUri.getPathSegments().size();
            writeEntries(zipStream, fileArray, fileSystem, progressListener, startFrom);
            zipStream.close();
        } catch (IOException e) {
            // An I/O failure removes the incomplete archive and surfaces as an
            // ArchiveCreationException carrying the archive name.
            if (archiveFile != null) {
                archiveFile.delete();
            }
            throw new ArchiveCreationException(archiveName);
        } catch (CancellationException e) {
            if (archiveFile != null) {
                archiveFile.delete();
                // After a cancelled run, the target directory's modification time is set back to
                // the caller's touchTime.
                new File(fileUri.getPath()).setLastModified(touchTime);
            }
            throw e;
        } finally {
            // Runs on every path; the streams are closed from outermost to innermost.
            EscherShapeUtils.closeOutputStream(zipStream);
            EscherShapeUtils.closeOutputStream(bos);
            EscherShapeUtils.closeOutputStream(fos);
        }
    }
}
