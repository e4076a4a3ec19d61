package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class provides temporary storage of objects and files,
 * in a memory file first and on disk when the memory storage fails.
 */
public final class DiskCache {

    /**
     * Threshold of disk space, that indicates the limit of free space.
     */
    private static final long REQUIRED_FREE_SPACE = 100L * 1024 * 1024;

    /**
     * Files dir - dir to store files in internal memory.
     */
    private static String filesDir = null;

    /**
     * SdCard dir - dir to store files on the sdCard.
     */
    private static String sdCardDir = null;

    /**
     * Flag indicating if SdCard can be used for caching.
     */
    private static boolean canWriteExternal = true;

    /**
     * Path to the tmp dir to be used for files caching.
     */
    private static String tempDir = null;

    /**
     * Path to the clipboard dir.
     */
    private static String clipboardDir = null;


    /**
     * Application name used as prefix of temp file names.
     */
    private static String appName = null;

    /**
     * Init flag.
     */
    private static boolean initialized = false;

    /**
     * Counter of temp files to give them unique names.
     */
    private static int tempCounter = 0;

    /**
     * Memory storage used for caching.
     */
    static final MemoryStorage memory = MemoryStorage.getInstance();

    /**
     * Index for memory storage.
     */
    static final Hashtable memoryKeys = new Hashtable();

    /**
     * Index for files storage.
     */
    private static final Hashtable fileKeys = new Hashtable();

    /**
     * Objects, delayed to store them on disk.
     */
    static final Hashtable pending = new Hashtable();

    /**
     * Objects scheduled to be written to disk.
     */
    static final LinkedList writeQueue = new LinkedList();

    /**
     * Flag indicating if memory storage is full.
     * Set once storing an object in memory fails.
     */
    static boolean memoryFull = false;

    /**
     * Disables disk storage once writing to disk fails.
     */
    private static boolean diskDisabled = false;

    /**
     * Counter, currently unused.
     */
    private static int spareCounter = 0;

    /**
     * Thread that moves pending objects to memory or disk storage.
     */
    private static final StorageWriterThread writerThread = new StorageWriterThread();

    /**
     * Per-thread byte buffer used for loading/storing char data.
     */
    private static final ThreadLocal buffers = new ByteBufferThreadLocal();

    /**
     * Reads the PID record from file.
     *
     * @param fileName name of file
     * @return ID found (may be -1 if no file or no record inside)
     */
    public static int readPid(final String fileName) {
        // Stays -1 when the cache is not initialized, the file is missing, or reading fails.
        int pid = -1;

        if (initialized) {
            File file = new File(filesDir + "/" + fileName + ".pid");
            if (file.exists()) {
                DataInputStream input = null;
                try {
                    input = new DataInputStream(new FileInputStream(file));
                    pid = input.readInt();
                } catch (Exception e) {
                    AppLog.logError("Can't load pid file:", e);
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) { /* ignore exception */ }
                }
                // The pid file is deleted after any read attempt, so a second call returns -1.
                file.delete();
            }
        }

        return pid;
    }

    /**
     * Stores the char data directly (faster than using standard Java tools).
     *
     * @param data char array to be saved
     * @param count number of chars to save
     * @return index of the new object
     */
    public static int storeChars(final char[] data, final int count) {
        // Each thread has its own 16k scratch buffer, so concurrent callers never share it.
        return memory.storeChars(data, count, (byte[]) buffers.get());
    }

    /**
     * Gets key for given object.
     *
     * @param object object
     * @return key for given object
     */
    private static TimedValue keyOf(final Serializable object) {
        // The key is the object's hash code, so two objects with equal hashes share one key and
        // one temp file.
        return new TimedValue(object.hashCode());
    }

    /**
     * Opens file for temp objects reading (usually temporary document).
     *
     * @param filename file name
     * @return file stream
     */
    public static InputStream openTempFile(final String filename) {
        InputStream result = null;
        if (initialized) {
            try {
                // Returns null when uninitialized or the file is missing; callers must check.
                result = new BufferedInputStream(new FileInputStream(new File(filename)), 64 * 1024);
            } catch (FileNotFoundException e) {
                AppLog.logError("Can't open temp file input: ", e);
            }
        }
        return result;
    }

    /**
     * Loads object, making first attempt to load it from memory and then from disk.
     *
     * @param index key to identify object to load
     * @return unserialized object from cache
     */
    public static Serializable loadObject(final Integer index) {
        Serializable result = null;
        try {
            // Pending objects are checked first because they are in neither memory nor disk
            // storage yet.
            result = (Serializable) pending.get(index);
            if (result == null) {
                final Integer memoryIndex = (Integer) memoryKeys.get(index);
                if (memoryIndex == null) {
                    result = loadFromDisk(index);
                } else {
                    result = memory.loadObject(memoryIndex.intValue());
                }
            }
        } catch (final Exception e) {
            AppLog.logError("Can't open temp file input: ", e);
            result = null;
        }
        return result;
    }

    /**
     * Gets clipboard dir.
     *
     * @return clipboard dir
     */
    public static String getClipboardPath() {
        return clipboardDir;
    }

    /**
     * Stores given stream in disk storage.
     *
     * @param input stream to be stored
     * @return file name
     */
    public static String storeStream(final InputStream input) {
        String result = "";

        if (initialized) {
            // Names are app name plus a running counter, for example "qo0", "qo1"; the counter
            // restarts at 0 after a reset.
            final String filename = tempDir + "/" + appName + tempCounter++;
            final byte[] buffer = new byte[8192];
            FileOutputStream out = null;

            try {
                out = new FileOutputStream(new File(filename));
                // Starting len at the buffer length makes the loop run at least once; it ends when
                // read returns -1 or 0.
                int len = buffer.length;
                while (len > 0) {
                    len = input.read(buffer);
                    if (len > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                // Only set after the whole stream is copied; an empty string means failure or
                // uninitialized.
                result = filename;
            } catch (final IOException e) {
                AppLog.logError("Can't store temp file output: ", e);
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (final IOException e) { /* ignore exception */ }
            }
        }

        return result;
    }

    /**
     * Gets dir to store dictionaries, creating it if needed.
     *
     * @param internal flag indicating what dir to use: external (default) or internal
     * @return dir
     */
    public static String getDictionaryDir(final boolean internal) {
        final String result;
        // Falls back to internal storage when external writes are not permitted.
        if (internal || !canWriteExternal) {
            result = filesDir + "/dictionaries";
        } else {
            result = sdCardDir + "/.lormelio/dictionaries";
        }
        final File resultDir = new File(result);
        resultDir.mkdirs();

        return result;
    }

    /**
     * Resets temp storage (deletes all temp files).
     */
    public static void resetTempStorage() {
        if (initialized) {
            // Both temp roots are wiped, whichever one init chose.
            deleteRecursively(new File(filesDir + "/temp"));
            deleteRecursively(new File(sdCardDir + "/.lormelio/temp"));

            // Reset index stuff
            memory.clearIndex();
            // Memory and file indexes are cleared with the files so no key points to deleted data.
            memoryKeys.clear();
            fileKeys.clear();
            tempCounter = 0;
        }
    }

    /**
     * Inits the cache.
     *
     * @param context current context
     * @param name application name to add to all created files names
     */
    public static void init(final Context context, final String name) {
        init(context, name, false);
    }

    /**
     * Inits the cache.
     *
     * @param context current context
     * @param name application name to add to all created files names
     * @param threaded flag indicating if additional storage writer thread should be started
     */
    public static void init(final Context context, final String name, final boolean threaded) {

        // Disk directories should be initialized only once
        if (!initialized) {
            // Disk directories are set up once; the thread start below stays outside this block.
            if (!initialized) {
                canWriteExternal =
                        context.checkCallingOrSelfPermission(
                                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED; //NON-NLS

                filesDir = context.getFilesDir().getAbsolutePath();
                sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();

                long availableIntSize = 0;
                long availableExtSize = 0;

                StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                // Block count is widened to long before multiplying to avoid int overflow on large
                // volumes.
                availableIntSize = stat.getAvailableBlocks() * (long) stat.getBlockSize();
                final boolean sdCardExists = Environment.getExternalStorageState().equals("mounted");

                if (sdCardExists) {
                    stat = new StatFs(sdCardDir);
                    availableExtSize = stat.getAvailableBlocks() * (long) stat.getBlockSize();
                }

                // Internal storage is preferred; external is used only with permission, a mounted
                // card and over 100 MB free. Otherwise internal is used anyway.
                if (availableIntSize > REQUIRED_FREE_SPACE) {
                    tempDir = filesDir + "/temp";
                } else if (canWriteExternal && sdCardExists && availableExtSize > REQUIRED_FREE_SPACE) {
                    tempDir = sdCardDir + "/.lormelio/temp";
                } else {
                    tempDir = filesDir + "/temp";
                }

                clipboardDir = sdCardDir + "/.lormelio/qwclipboard";

                // Create the directory once
                final File fDir = new File(tempDir);
                fDir.mkdirs();
                fDir.mkdir();

                appName = name;
                initialized = true;

                // Only the app named "qo" wipes leftover temp storage at startup.
                if ("qo".equals(appName)) {
                    resetTempStorage();
                }
            }

            if (threaded) {
                // A second threaded call after init would start the same thread again and throw
                // IllegalThreadStateException.
                writerThread.start();
            }
        }
    }

    /**
     * Stores a pending object in memory storage, or on disk if memory storage is full.
     * Called from the storage writer thread.
     *
     * @param object object to store
     */
    static void storePending(final Serializable object) {
        // Once memory fails, every later object goes straight to disk; the flag is not cleared
        // here.
        if (memoryFull) {
            saveToDisk(object);
        } else {
            final int index = keyOf(object).value;
            final int memoryIndex = memory.storeObject(object);
            // -1 means memory storage failed; it then stays disabled until its index is cleared.
            if (memoryIndex == -1) {
                memoryFull = true;
                saveToDisk(object);
            } else {
                memoryKeys.put(index, memoryIndex);
                // Removed from pending only after it is indexed, so loadObject can find it at
                // every moment.
                pending.remove(Integer.valueOf(index));
            }
        }
    }

    /**
     * Recursively delete all items from given directory.
     *
     * @param dir directory to delete
     * @return always <code>true</code>
     */
    private static boolean deleteRecursively(final File dir) {
        if (dir != null && dir.isDirectory()) {
            final File[] children = dir.listFiles();
            // listFiles returns null on an I/O error; the directory is then left as is.
            if (children == null) {
                return true;
            }
            for (int i = 0; i < children.length; i++) {
                if (children[i].isDirectory()) {
                    deleteRecursively(children[i]);
                }
                // Children are emptied first because a non-empty directory cannot be deleted.
                children[i].delete();
            }
        }
        return true;
    }

    /**
     * Loads char data directly (faster than using standard Java tools).
     *
     * @param index key to identify object to load
     * @return unserialized char array loaded
     */
    public static char[] loadChars(final int index) {
        // Uses the calling thread's scratch buffer; the returned chars are a new array.
        return memory.loadChars(index, (byte[]) buffers.get());
    }

    /**
     * Loads object from disk cache.
     *
     * @param index key to identify object to load
     * @return unserialized object loaded
     */
    private static Serializable loadFromDisk(final Integer index) {
        Serializable result = null;
        try {
            final File file = (File) fileKeys.get(index);
            if (file == null) {
                // Reaching this throw is logged and returns null, like any other read failure.
                throw new IOException("loadObject: key=" + index + " not found in sdcard files");
            }
            final FileInputStream in = new FileInputStream(file);
            final BufferedInputStream bin = new BufferedInputStream(in, 8192);
            final ObjectInputStream oin = new ObjectInputStream(bin);

            result = (Serializable) oin.readObject();
            oin.close();
            bin.close();
            in.close();
        } catch (final Exception e) {
            AppLog.logError("Can't open temp file input: ", e);
            result = null;
        }

        return result;
    }

    /**
     * Gets current temp directory path.
     *
     * @return temp directory path
     */
    public static String getTempDirectory() {
        return tempDir;
    }

    /**
     * Stores current process ID to the disk temp file.
     */
    public static void writePid() {
        if (initialized) {
            // Written under the app name, so readPid(getAppName()) reads it back.
            final int pid = android.os.Process.myPid();
            final File file = new File(filesDir + "/" + appName + ".pid");
            DataOutputStream output = null;
            try {
                output = new DataOutputStream(new FileOutputStream(file));
                output.writeInt(pid);
            } catch (final Exception e) {
                AppLog.logError("Can't store pid file:", e);
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (final Exception e) { /* ignore exception */ }
            }
        }
    }

    /**
     * Stores object to local disk storage.
     * This method is called from separate thread.
     *
     * @param object object to store to disk
     */
    private static void saveToDisk(final Serializable object) {
        // After one write failure disk storage stays off; objects then remain in pending.
        if (!diskDisabled) {
            final int index = keyOf(object).value;
            try {
                // The file name is the hash key, so an equal-hash object overwrites the file.
                final File file = new File(tempDir + "/" + index);
                final FileOutputStream out = new FileOutputStream(file);
                final BufferedOutputStream bout = new BufferedOutputStream(out, 8192);
                final ObjectOutputStream oout = new ObjectOutputStream(bout);

                oout.writeObject(object);
                oout.flush();
                oout.close();
                bout.close();
                out.close();

                // Indexed only after the write succeeds; on failure the object stays in pending.
                fileKeys.put(index, file);
                pending.remove(Integer.valueOf(index));
            } catch (final IOException e) {
                AppLog.logError("Can't store temp file output: ", e);
                AppLog.errorMessage("Failed obj = " + object);
                diskDisabled = true;
            }
        }
    }

    /**
     * Gets temporary path.
     *
     * @return temporary path
     */
    public static String getTempPath() {
        return tempDir;
    }

    /**
     * Gets writable temp dir.
     *
     * @return writable temp dir
     */
    public static String getWritableTempDir() {
        String tempDirPath;
        // With external write permission this always returns the external temp dir, even when init
        // chose internal.
        if (canWriteExternal) {
            tempDirPath = sdCardDir + "/.lormelio/temp";
            final File fDir = new File(tempDirPath);
            fDir.mkdirs();
            fDir.mkdir();
        } else {
            tempDirPath = tempDir;
        }
        return tempDirPath;
    }

    /**
     * Gets dir to store prototypes.
     *
     * @return prototypes dir
     */
    public static String getPrototypesDir() {
        final String result = filesDir + "/prototypes";
        final File resultDir = new File(result);
        // Uses mkdir, not mkdirs, so this fails quietly if filesDir itself is missing.
        resultDir.mkdir();

        return result;
    }

    /**
     * Gets the application name.
     *
     * @return application name
     */
    public static final String getAppName() {
        return appName;
    }
}
