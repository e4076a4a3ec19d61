/*
 * The contract for a document that a given writer can write to a stream, and that can be given its
 * summary information.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.commonxml.model.SummaryInformation;

/** A document that a writer (an XmlPartWriter) can save, with its summary information. */
public interface PackageSaver {

    void save(Object writer, OutputStream out) throws IOException;

    void setSummaryInfo(SummaryInformation summaryInfo);
}
