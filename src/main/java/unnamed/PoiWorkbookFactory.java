package unnamed;

import java.io.InputStream;

import org.apache.poi.util.exceptions.StorageException;

/**
 * Loads a workbook through ExcelWorkbook; one memory checker is shared by all instances.
 */
public final class PoiWorkbookFactory implements WorkbookFactory {
    private static Flagged memoryChecker = new DefaultMemoryChecker();

    @Override // unnamed.WorkbookFactory
    public final Workbook load(InputStream inputStream, ProgressCallback callback) {
        ExcelWorkbook workbook = null;
        try {
            workbook = new ExcelWorkbook(inputStream, new PackageContext(DiskCache.getTempDirectory()), memoryChecker);
            workbook.setStyleSource(callback);
            return workbook;
        } catch (StorageException e) {
            e.printStackTrace();
            return workbook;
        }
    }
}
