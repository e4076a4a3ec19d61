/*
 * Loads a workbook by mapping the whole input stream into a ByteBuffer and building a
 * SheetDocument over it with a LowMemoryChecker. The document's storage directory is then set to
 * the disk cache's temporary directory.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BufferedWorkbookFactory implements WorkbookFactory {
    private static boolean useMemoryLimit = false;
    private Flagged memoryChecker = new LowMemoryChecker(this);

    @Override
    public final Workbook load(InputStream inputStream, ProgressCallback callback) throws IOException {
        ByteBuffer buffer = MediaFileUtils.mapFileBuffer(inputStream);
        SheetDocument document = new SheetDocument(buffer, callback, this.memoryChecker);
        document.setStorageDir(DiskCache.getTempDirectory());
        return document;
    }
}
