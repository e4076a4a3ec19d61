package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads parts of a file kept on disk (a document, or a stream of one copied to a temporary file). */
public final class TempFileStore {

    private final RandomAccessFile file;

    public TempFileStore(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
    }

    public long length() throws IOException {
        return file.length();
    }

    /** The {@code length} bytes at {@code offset}; fewer where the file ends before. */
    public byte[] read(long offset, int length) throws IOException {
        long available = Math.max(0, file.length() - offset);
        byte[] data = new byte[(int) Math.min(length, available)];
        file.seek(offset);
        file.readFully(data);
        return data;
    }

    public void close() {
        try {
            file.close();
        } catch (IOException e) {
            AppLog.logError("TempFileStore.close: ", e);
        }
    }
}
