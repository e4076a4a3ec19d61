package unnamed;

import android.os.MemoryFile;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class provides memory storage (based on Android memory file) that stores byte arrays one by one
 * and provides access to them by 'index' - array start/end coordinates.
 * Storage for objects can be used as well, if they will be serialized before writing to memory.
 */
final class MemoryStorage {

    // Constants to be returned instead of index in case of some error

    /**
     * Constant to be returned when empty array was stored/loaded.
     */
    private static final int EMPTY_DATA_CONSTANT = 52428801; // 50M + 1

    /**
     * Constant to be returned when null byte array was stored/loaded.
     */
    private static final int NULL_DATA_CONSTANT = 52428802; // 50M + 2


    /**
     * Constant to be returned if input or output has errors and can not be performed.
     */
    private static final int LOADING_ERROR = -1;

    /**
     * Initial buffer size for the output stream.
     */
    private static final int MAX_BUFFER_LENGTH = 32 * 1024; // 32k

    /**
     * Size of the file used for caching data.
     */
    private static final int FILE_SIZE = 50 * 1024 * 1024; // 50M

    /**
     * Singleton instance.
     */
    private static MemoryStorage instance = new MemoryStorage();

    /**
     * Memory file object.
     */
    private MemoryFile memoryFile;

    /**
     * Index is used to find objects in memory file by index.
     * First int of the int array is an object offset in bytes.
     * Second int is the object length in bytes.
     */
    private ArrayList index;

    /**
     * Input stream used for reading from memory file.
     */
    private ExposedByteInputStream inputBuffer;

    /**
     * Output stream used for writing to memory file.
     */
    private ExposedByteOutputStream outputBuffer;

    /**
     * Flag indicating if some failure has occurred.
     * Once failed, performing of any operation is disabled.
     */
    private boolean failed;

    /**
     * Constructor.
     */
    private MemoryStorage() {
        try {
            if (!DiskCache.memoryFull) {
                // A 50 MB shared-memory file backs all stored data.
                memoryFile = new MemoryFile("qo-memory-storage", FILE_SIZE); //NON-NLS
                // Purging is off so the system never drops stored bytes.
                memoryFile.allowPurging(false);

                // Create pseudo-objects for zero and negative values mapping
                index = new ArrayList(2 * 1024);
                // Index slot 0 is a dummy {0, 0}, so offsets of real entries start at 0 and real
                // indexes start at 1.
                clearIndex();
                resetBuffers();
            }
        } catch (Exception e) {
            // With memoryFile null, later store calls return -1, which sends callers to disk.
            AppLog.logError("Can not create memory file of " + FILE_SIZE + " bytes: ", e); //NON-NLS
            memoryFile = null;
        }
    }

    /**
     * Reads char from byte array.
     *
     * @param from char bytes array
     * @param offset Offset
     * @return char read
     */
    private static char readChar(final byte[] from, final int offset) {
        // Little-endian: low byte first; the low byte is masked so its sign does not spread.
        return (char) ((from[offset + 1] << 8) | (from[offset] & 0xff));
    }

    /**
     * Get the length of the i-th object.
     *
     * @param i the number of the 'target' object
     * @return the length of the 'target' object
     */
    private int getLength(final int i) {
        final int[] entry = (int[]) index.get(i);
        return entry[1];
    }


    /**
     * Appends bytes to the memory file.
     *
     * @param data data bytes
     * @param length number of bytes
     * @return index of the new object
     */
    private synchronized int appendBytes(final byte[] data, final int length) {
        int result = LOADING_ERROR;

        if (data == null) {
            result = NULL_DATA_CONSTANT;
        } else if (length == 0) {
            result = EMPTY_DATA_CONSTANT;
        } else if (memoryFile != null && !failed) {
            try {

                // Appends after the last entry; with only the dummy entry this gives 0 + 0 = 0.
                final int offset = getOffset(index.size() - 1) + getLength(index.size() - 1);

                // Free space available?
                if (offset + length > FILE_SIZE) {
                    throw new Exception("Storage is full (" + offset + " bytes)"); //NON-NLS
                }

                memoryFile.writeBytes(data, 0, offset, length);
                index.add(new int[]{offset, length});
                // Indexes start at 1 because slot 0 holds the dummy entry.
                result = index.size() - 1;
            } catch (Exception e) {
                AppLog.logError("Can not store bytes in memory file: ", e); //NON-NLS
                // One failure disables all further appends until clearIndex resets the flag.
                failed = true;
            }
        }

        return result;
    }

    /**
     * Gets the single instance of this class.
     * @return Single instance
     */
    public static MemoryStorage getInstance() {
        return instance;
    }

    /**
     * Load an object from the memory file.
     *
     * @param index the index of the needed object
     * @param exports intermediate (shared) input buffer
     * @return the retrieved object or null IF it is not found
     */
    private Serializable loadObject(final int index, final ExposedByteInputStream exports) {
        Serializable result = null;
        switch (index) {
            case LOADING_ERROR: // null or empty data
            case EMPTY_DATA_CONSTANT:
            case NULL_DATA_CONSTANT:
                result = null;
                break;
            default:
                try {
                    final byte[] data = readBytes(index, exports.getBuffer());
                    if (data != null) {
                        final ObjectInputStream objectInput =
                                new ObjectInputStream((getLength(index) > exports.getBuffer().length)
                                        ? new ExposedByteInputStream(data) : exports);
                        result = (Serializable) objectInput.readObject();
                        objectInput.close();
                    }
                } catch (Exception e) {
                    AppLog.logError("Can not load object from memory file: ", e); //NON-NLS
                    result = null;
                } finally {
                    // Rewinds the shared stream so the next load reads from its start.
                    exports.reset();
                }
        }
        return result;
    }

    /**
     * Writes char to byte array.
     *
     * @param data char data
     * @param bytes char bytes array
     * @param offset offset
     */
    private static void writeChar(final char data, final byte[] bytes, final int offset) {
        bytes[offset] = (byte) data;
        // Low byte then high byte, matching readChar.
        bytes[offset + 1] = (byte) (data >>> 8);
    }

    /**
     * Writes int to byte array.
     *
     * @param data int data
     * @param bytes char bytes array
     * @param offset offset
     */
    private static void writeInt(final int data, final byte[] bytes, final int offset) {
        writeChar((char) data, bytes, offset);
        // Low 16 bits first, then the high 16 bits, matching readInt.
        writeChar((char) (data >>> 0x10), bytes, offset + 2);
    }

    /**
     * Reads bytes from memory file.
     *
     * @param index cell index
     * @param buffer temp byte array
     * @return data read (null if error occurs)
     */
    private byte[] readBytes(final int index, final byte[] buffer) {
        byte[] result;
        switch (index) {
            case LOADING_ERROR:
            case NULL_DATA_CONSTANT:
            case EMPTY_DATA_CONSTANT:
                result = buffer;
                break;
            default:
                if (memoryFile == null) {
                    result = null;
                } else {
                    try {
                        final int offset = getOffset(index);
                        final int length = getLength(index);
                        // Records that fit are read into the caller's buffer and overwrite it;
                        // bigger ones get a new array.
                        if (length > buffer.length + 0) {
                            result = new byte[length];
                            memoryFile.readBytes(result, offset, 0, length);
                        } else {
                            result = buffer;
                            memoryFile.readBytes(result, offset, 0, length);
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        AppLog.logError("Invalid index " + index
                                + ", max allowed index is " + (this.index.size() - 1), e); //NON-NLS
                        result = null;
                    } catch (Exception e) {
                        AppLog.logError("Can not load bytes from memory file: ", e); //NON-NLS
                        result = null;
                    }
                }
        }
        return result;
    }

    /**
     * Get the offset of the i-th object.
     *
     * @param i the number of the 'target' object
     * @return the offset of the 'target' object
     */
    private int getOffset(final int i) {
        final int[] entry = (int[]) index.get(i);
        return entry[0];
    }

    /**
     * Reads int from char array.
     *
     * @param from char bytes array
     * @param offset Offset
     * @return int read
     */
    private static int readInt(final byte[] from, final int offset) {
        // The low half is masked so a char read as int does not set upper bits.
        return ((readChar(from, offset + 2)) << 0x10) | (0xffff & readChar(from, offset));
    }

    /**
     * Resets buffers.
     */
    private void resetBuffers() {
        // Prepare input and output buffers
        outputBuffer = new ExposedByteOutputStream((byte) 0);
        // Input stream shares the output buffer's array; it is replaced together with the output
        // on reset.
        inputBuffer = new ExposedByteInputStream(outputBuffer.getBuffer());
    }

    /**
     * Store an object in the memory file.
     *
     * @param object object to store
     * @return index of the new object
     */
    public final synchronized int storeObject(final Serializable object) {
        int result = LOADING_ERROR;

        if (object == null) {
            result = NULL_DATA_CONSTANT;
        } else if (memoryFile != null && !failed) {
            try {
                // Store object
                // Reuse the shared output buffer
                final ObjectOutputStream objectOutput = new ObjectOutputStream(outputBuffer);

                objectOutput.writeObject(object);
                objectOutput.flush();
                objectOutput.close();

                // Store bytes
                result = appendBytes(outputBuffer.getBuffer(), outputBuffer.size());
            } catch (Exception e) {
                AppLog.logError("Can not store object in memory file: ", e); //NON-NLS
                failed = true;
            } finally {
                // Buffers that grew past 32k are dropped and recreated so one large object does
                // not keep memory held.
                if (outputBuffer.size() > MAX_BUFFER_LENGTH) {
                    resetBuffers();
                } else {
                    outputBuffer.reset();
                }
            }
        }

        return result;
    }

    /**
     * Stores the char data directly (faster than using standard Java tools).
     *
     * @param data char array to be saved
     * @param count number of chars to save
     * @param buffer byte buffer for the data being saved
     * @return index of the new object
     */
    public final int storeChars(final char[] data, final int count, final byte[] buffer) {
        int result = LOADING_ERROR;

        if (data == null) {
            result = NULL_DATA_CONSTANT;
        } else if (data.length == 0) {
            result = EMPTY_DATA_CONSTANT;
        } else if (memoryFile != null && !failed && count >= 0) {
            // 8 header bytes (array length and start index), then 2 bytes per char
            final int bytesCount = 8 + count * 2;
            // Buffer must hold the whole record
            if (buffer.length + 0 >= bytesCount) {

                // Stores the full array length, but only count chars follow; start index is always
                // 0.
                writeInt(data.length, buffer, 0);
                writeInt(0, buffer, 4);

                int index = 8; // Passing the first 8 bytes
                for (int i = 0; i < count; i++) {
                    writeChar(data[i], buffer, index);
                    index += 2;
                }
                result = appendBytes(buffer, bytesCount);
            }
        }

        return result;
    }

    /**
     * Load a serializable object from the memory file.
     *
     * @param index the index of the needed object
     * @return the retrieved object or null IF it is not found
     */
    public final synchronized Serializable loadObject(final int index) {
        return loadObject(index, inputBuffer);
    }

    /**
     * Clears index that can be used to add and find new data chunks.
     */
    public final synchronized void clearIndex() {
        if (index != null) {
            index.clear();

            // Create pseudo-objects for zero and negative values mapping
            index.add(new int[]{0, 0});
            // Clearing also re-enables storage after a failure.
            failed = false;
        }
    }

    /**
     * Loads char data directly (faster than using standard Java tools).
     *
     * @param index key to identify char array to load
     * @param buffer byte buffer for loading chunk from flash memory
     * @return unserialized char array loaded or null if error occurred
     */
    public final synchronized char[] loadChars(final int index, final byte[] buffer) {
        final char[] result;
        final byte[] data; // byte array loaded from memory file

        switch (index) {
            case LOADING_ERROR:  // Null
            case NULL_DATA_CONSTANT:
                result = null;
                break;
            case EMPTY_DATA_CONSTANT:
                result = new char[0];
                break;
            default:
                data = readBytes(index, buffer);
                if (data == null) {
                    result = null;
                } else {
                    final int length = readInt(data, 0);
                    // The array is sized by the stored length; chars past count stay zero.
                    result = new char[length];

                    // Copy char array from byte array
                    int start = readInt(data, 4);
                    int bi = 8; // Passing the first 8 bytes
                    int total = getLength(index);
                    // Char count comes from the record length: for 208 bytes, (208 - 8) / 2 = 100.
                    total = (total - 8) / 2;
                    while (start < total) {
                        result[start] = readChar(data, bi);
                        start++;
                        bi += 2;
                    }
                }
        }
        return result;
    }
}
