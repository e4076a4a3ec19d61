/*
 * Hands the page size and the link base to code that needs both; each is set once in the
 * constructor and never changes.
 */
package unnamed;

/**
 * The size of the current page (hundredths of a point) and the base URI of the document's links.
 */
public final class PdfPageInfo {
    public final PageDimension size;
    public final String baseUrl;

    PdfPageInfo(PageDimension size, String baseUrl) {
        this.size = size;
        this.baseUrl = baseUrl;
    }
}
