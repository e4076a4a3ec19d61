package unnamed;

import com.qo.android.am.pdflib.pdf.BadPageNumException;

/**
 * An open PDF document: its file, and the size and rotation of its pages.
 */
public abstract class DocumentBase {
    public PdfFile pdfFile;
    /** True while a file is being opened. */
    volatile boolean opening;

    public final boolean isBusy() {
        return opening;
    }

    private PageInfo page(int n) throws BadPageNumException {
        PageInfo page = pdfFile != null ? pdfFile.catalog.getPageInfo(n) : null;
        if (page == null) {
            throw new BadPageNumException("No page " + n);
        }
        return page;
    }

    /** Width of page n's visible box, in hundredths of a point. */
    public final int getWidth(int n) throws BadPageNumException {
        return page(n).getDimension().x;
    }

    /** Height of page n's visible box, in hundredths of a point. */
    public final int getHeight(int n) throws BadPageNumException {
        return page(n).getDimension().y;
    }

    /** Rotation of page n: 0, 90, 180 or 270. */
    public final int getRotation(int n) throws BadPageNumException {
        return page(n).attributes.rotation;
    }

    public void close() {
        if (pdfFile != null) {
            pdfFile.close();
            pdfFile = null;
        }
    }
}
