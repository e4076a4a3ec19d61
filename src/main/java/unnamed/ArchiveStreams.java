/*
 * Helpers for Uris that point into zip archives. openStream hands a Uri carrying both archive
 * query parameters to ArchiveEntryStream and rejects any other Uri with FileNotFoundException.
 * walkZipEntries serves both openZipEntryStream, which finds one entry and returns a stream
 * positioned on it, and collectZipEntries, which gathers the entries of one directory into a map.
 * It splits the inner path at each ".zip" and stacks a ZipInputStream for each level to reach
 * archives stored inside archives.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.UnreadableZipException;

import java.util.zip.ZipFile;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveStreams {
    public static InputStream openStream(Uri uri)
    throws FileNotFoundException, UnreadableZipException, CloneNotSupportedException {
        if (!hasArchiveParams(uri)) {
            final File file = new File(uri.getPath());
            throw new FileNotFoundException(file.getName());
        } else {
            return ArchiveEntryStream.open(uri);
        }
    }

    /**
     * Returns a stream positioned at the start of the entry's data, or null when no entry matched;
     * the caller must close it to release the ZipFile.
     */
    public static ZipInputStream openZipEntryStream(File zipFile, String pathInZip) throws UnreadableZipException {
        return walkZipEntries(zipFile, pathInZip, null, false);
    }

    /**
     * Expects pathInZip to contain ".zip". For example, "a/b.zip/c/d.txt" splits into
     * outterZipFile "a/b.zip" and filename "c/d.txt". When nothing follows ".zip", Math.min clamps
     * the start index to the length, so filename is "".
     */
    private static ZipInputStream walkZipEntries(File zipFile, String pathInZip, HashMap result, boolean collect) throws UnreadableZipException {
        ZipFile z = null;
        try {
            z = new ZipFile(zipFile);
            String outterZipFile = pathInZip.substring(0, pathInZip.toLowerCase().indexOf(".zip") + ".zip".length());
            String filename = pathInZip.substring(Math.min(pathInZip.length(), pathInZip.toLowerCase().indexOf(".zip") + ".zip".length() + 1));
            final ZipFile archive = z;
            // Closing the returned stream, through the nested streams over this one, closes z.
            ZipInputStream inputStream = new ZipInputStream(z.getInputStream(z.getEntry(outterZipFile))) {
                @Override
                public void close() throws IOException {
                    super.close();
                    archive.close();
                }
            };
            // Reads the first entry of the archive that is stored inside the outer ZipFile.
            ZipEntry entry = inputStream.getNextEntry();
            // For "a.zip/b.zip/c.txt", the outer stream reads a.zip and the path splits again into
            // "b.zip" and "c.txt". The loop then scans a.zip for "b.zip" and wraps the stream at
            // that entry. Because "c.txt" contains no ".zip", it reads the first inner entry and
            // stops.
            if (filename.toLowerCase().contains(".zip")) {
                outterZipFile = filename.substring(0, filename.toLowerCase().indexOf(".zip") + ".zip".length());
                filename = filename.substring(Math.min(filename.length(), filename.toLowerCase().indexOf(".zip") + ".zip".length() + 1));
                // descend into nested archives until the innermost one is open
                for (; entry != null; entry = inputStream.getNextEntry()) {
                    String entryPath = entry.getName();
                    if (entryPath.equals(outterZipFile)) {
                        inputStream = new ZipInputStream(inputStream);
                        if (!filename.toLowerCase().contains(".zip")){
                            entry = inputStream.getNextEntry();
                            break;
                        }
                        outterZipFile = filename.substring(0, filename.toLowerCase().indexOf(".zip") + ".zip".length());
                        filename = filename.substring(Math.min(filename.length(), filename.toLowerCase().indexOf(".zip") + ".zip".length() + 1));
                    }
                }
            }
            // From here on, entry belongs to the innermost opened archive.
            while (entry != null) {
                String entryPath = entry.getName();
                if (collect) {
                    // Skips the entry's data, since collect mode needs only the entry metadata.
                    inputStream.closeEntry();
                    // Takes the parent directory, keeping its trailing slash. lastIndexOf starts
                    // at length-2, so a directory entry also maps to its parent. "c/d.txt" and
                    // "c/sub/" both give "c/", and "top.txt" gives "", so filename must be a
                    // directory path ending in "/" or "" for the root.
                    String fileRelativePath = entryPath.substring(0, entryPath.lastIndexOf('/', entryPath.length() - 2) + 1);
                    if (fileRelativePath.equals(filename)) {
                        // Entries are keyed by name, so a later entry with the same name replaces
                        // an earlier one.
                        MxFile mxFile  = LocalFileSystem.toMxFile(zipFile, pathInZip.substring(0, pathInZip.toLowerCase().lastIndexOf(".zip") + ".zip".length()), new ZipEntry(entry));
                        result.put(mxFile.getName(), mxFile);
                    }
                } else {
                    // Returns the stream positioned on the match. Its close override also closes
                    // z.
                    if (entryPath.equals(filename)) {
                        return inputStream;
                    }
                    entry = inputStream.getNextEntry();
                    continue;
                }
                entry = inputStream.getNextEntry();
            }
            // No match: z is closed and null signals that the entry was not found.
            z.close();
            return null;
        } catch (Exception e) {
            if (z != null) {
                try {
                    z.close();
                } catch (IOException ignored) {
                }
            }
            throw new UnreadableZipException(zipFile.getName(), e);
        }
    }

    /**
     * A null map is only logged; nothing is read.
     */
    public static void collectZipEntries(File zipFile, String pathInZip, HashMap result) throws UnreadableZipException {
        if (result != null) {
            walkZipEntries(zipFile, pathInZip, result, true);
        } else {
            Log.e(ArchiveStreams.class.getSimpleName(), "result Hashmap is null");
        }
    }

    /**
     * True only for an existing regular file whose last path segment has an extension that maps to
     * an archive mime type.
     */
    public static boolean isSupportedArchive(Uri uri) {
        // zip entry uris can only point to zip archives
        final File file = new File(uri.getPath());
        boolean isArchive = file.isFile();
        if (isArchive) {
            final List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() == 0)
                return false;
            final String name = pathSegments.get(pathSegments.size() - 1);
            final String extension = MimeTypes.getExtension(name);
            if (extension == null)
                return false;
            final String mimeType = MimeTypes.getMimeTypeForExtension(extension);
            isArchive = mimeType != null && MimeTypes.isArchive(mimeType);
        }
        return isArchive;
    }

    public static boolean hasArchiveParams(Uri uri) {
        /* all uris referencing a file in an archive should also include the path to the zip file */
        boolean hasArchiveParams = uri.getQueryParameter("pathToArchive") != null
                                   && uri.getQueryParameter("pathInArchive") != null;
        return hasArchiveParams;
    }
}
