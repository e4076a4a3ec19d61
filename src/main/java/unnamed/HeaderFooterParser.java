/*
 * Parses one header or footer part stream by handing it to a PartReader that fills the given
 * header or footer.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.xwpf.usermodel.XHeaderFooter;
import org.xmlpull.v1.XmlPullParserException;

/** Reads a header or footer part (w:hdr, w:ftr) into its header or footer. */
public final class HeaderFooterParser {

    private final XHeaderFooter headerFooter;

    public HeaderFooterParser(XHeaderFooter headerFooter) {
        this.headerFooter = headerFooter;
    }

    /**
     * The stream is closed in every case, even when reading fails, so callers must not reuse it.
     */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        try {
            new PartReader(headerFooter).read(in);
        } finally {
            in.close();
        }
    }
}
