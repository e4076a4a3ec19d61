package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.FileCreationException;
import com.lormelio.mx.exceptions.NoDiskSpaceException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CancellationException;

/**
 * Caches file contents under names derived from their URI; the public methods are synchronized, so
 * stores and lookups do not interleave.
 */
public class FileCache {

    private static final String TAG = FileCache.class.getSimpleName();

    private final File cacheDirectory;

    /**
     *
     * @param cacheDirectory Location where files should be stored.
     * @throws IllegalArgumentException If the path is a file or the directory could not be created.
     */
    public FileCache(File cacheDirectory) {
        // A path that does not exist yet is accepted and created; only an existing regular file is
        // rejected.
        if (cacheDirectory.isFile()) {
            throw new IllegalArgumentException("cacheDirectory must be a directory.");
        }
        this.cacheDirectory = cacheDirectory;
        ensureDirectoryExists();
    }

    private BufferedOutputStream openOutputStream(final File f, final String name)
            throws FileCreationException {
        // The directory is checked again because it may have been removed since construction.
        ensureDirectoryExists();
        try {
            return new BufferedOutputStream(new FileOutputStream(f));
        } catch (FileNotFoundException e) {
            throw new FileCreationException(name);
        }
    }

    /**
     * @throws IllegalArgumentException If for some reason a directory could not be created
     *                                  (an invalid path, for example).
     */
    private void ensureDirectoryExists() {
        if (!cacheDirectory.isDirectory()) {
            if (!cacheDirectory.mkdirs()) {
                throw new IllegalArgumentException(
                        "Could not create cache directory " + cacheDirectory);
            }
        }
    }

    /**
     * If the underlying file system isn't case-sensitive, the returned file name may not work
     * properly (it may map to a different file).
     *
     * @param uri Identifies file to cache.
     * @return A File in the cache directory to cache the specified file in.
     */
    private File cacheFileFor(Uri uri) {
        // Encode the URI so things like slashes don't break the file name.
        final String encodedId = Uri.encode(uri.toString());
        // The file name depends only on the URI, so the same URI always maps to the same cache
        // file.
        String fileName;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(encodedId.getBytes());
            byte[] digest = md5.digest();

            // We use BigInteger to convert the byte array to a String (java has no standard
            // built-in method to do this on byte arrays). Use a positive signum.
            fileName = new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            AppLog.warningWithTag(TAG, "Could not create hash code for " + uri);
            // Fall back to the encoded URI itself. Limit it to 256 characters to help avoid
            // too-long file name problems.
            fileName = encodedId.substring(0, Math.min(encodedId.length(), 256));
        }

        return new File(cacheDirectory, fileName);
    }

    /**
     * @param uri Uri of uncached file to check for.
     * @return Null if not found in cache. Otherwise, returns the file in the cache.
     */
    public final synchronized File getCachedFile(Uri uri) {
        File cacheFile = cacheFileFor(uri);
        if (!cacheFile.exists()) {
            return null;
        } else {
            return cacheFile;
        }
    }

    /**
     * Stores the specified file from the inputStream in the cache.
     * This function may be slow.
     *
     * @param uncachedFile File to cache.
     * @throws FileCreationException If the file could not be written to the cache because an IO error
     *                        occurred.
     * @throws NoDiskSpaceException  If the file could not be written because the disk doesn't have
     *                        enough space.
     * @throws IllegalArgumentException If this method is called for a file that has null size.
     * @throws CancellationException if the computation was cancelled
     */
    public final synchronized void store(MxFile uncachedFile, InputStream inputStream,
                                         ProgressListener2 listener)
            throws FileCreationException, NoDiskSpaceException {
        // The size is required because it decides how much space must be freed before writing.
        if (uncachedFile.getSizeLong() == null) {
            throw new IllegalArgumentException("file size may not be null");
        }

        final File cacheFile = cacheFileFor(uncachedFile.getUri());
        // Any old copy is removed first so its bytes count as free space and it cannot be evicted
        // as a separate file.
        if (cacheFile.exists()) {
            if (!cacheFile.delete()) {
                AppLog.warningWithTag(TAG, "Could not delete " + cacheFile);
            }
        }

        ensureDirectoryExists();

        ArrayList<File> cachedFiles = new ArrayList<File>();
        cachedFiles.addAll(Arrays.asList(cacheDirectory.listFiles()));
        // Sorted oldest first so eviction below starts with the least recently modified files.
        Collections.sort(cachedFiles, new LastModifiedComparator((byte) 0));

        long cacheSize = uncachedFile.getSize();
        // Evict cached files, oldest first, until there is room for the new file.
        while (PathOps.getAvailableSpace(Uri.fromFile(cacheDirectory)) < cacheSize) {
            if (cachedFiles.size() == 0) {
                throw new NoDiskSpaceException();
            }
            final File toDelete = cachedFiles.remove(0);
            if (!toDelete.delete()) {
                AppLog.warningWithTag(TAG, "Could not delete from cache " + toDelete);
            } else {
                AppLog.debugWithTag(TAG, "Deleted from cache " + toDelete);
            }
        }

        final BufferedOutputStream outputStream = openOutputStream(cacheFile,
                uncachedFile.getName());
        try {
            byte buffer[] = new byte[8192];
            int numBytesRead;
            long totalBytesCopied = 0;
            // read returns -1 only at end of stream, so a zero-byte read keeps looping.
            while ((numBytesRead = inputStream.read(buffer)) >= 0) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new CancellationException();
                }
                outputStream.write(buffer, 0, numBytesRead);
                totalBytesCopied += numBytesRead;
                if (listener != null) {
                    listener.onProgress(totalBytesCopied);
                }
            }
        } catch (CancellationException e) {
            // The partial file is deleted so getCachedFile does not return incomplete contents.
            cacheFile.delete();
            throw e;
        } catch (IOException e) {
            cacheFile.delete();
            throw new FileCreationException(uncachedFile.getName());
        } finally {
            EscherShapeUtils.closeOutputStream(outputStream);
        }
    }
}
