/*
 * Holds a PDF action's target URI, fixed at construction, and reports type code 4 from getType.
 */
package unnamed;

/**
 * Opens a URI.
 */
public final class UriAction extends PdfAction {
    public final String uri;

    UriAction(String uri) {
        this.uri = uri;
    }

    @Override
    public int getType() {
        return 4;
    }
}
