package unnamed;

import java.io.InputStream;

import org.apache.poi.util.exceptions.StorageException;

/**
 * Loads a workbook through ExcelWorkbook; one memory checker is shared by all instances. Its sheets
 * are read by the caller's setStyleSource, as Document2.loadWorkbook does for every format.
 */
public final class PoiWorkbookFactory implements WorkbookFactory {
    private static Flagged memoryChecker = new DefaultMemoryChecker();

    @Override // unnamed.WorkbookFactory
    public final Workbook load(InputStream inputStream, ProgressCallback callback) {
        ExcelWorkbook workbook = null;
        try {
            workbook = new ExcelWorkbook(inputStream, new PackageContext(DiskCache.getTempDirectory()), memoryChecker);
            return workbook;
        } catch (StorageException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
