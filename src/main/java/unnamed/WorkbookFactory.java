/*
 * Contract for loaders that build a Workbook from an input stream while reporting progress through
 * a callback.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface WorkbookFactory {
    Workbook load(InputStream inputStream, ProgressCallback progressCallback) throws IOException;
}
