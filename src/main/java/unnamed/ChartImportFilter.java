/*
 * Installed as the parser guard before each chart parse; its isSet always reports false.
 */
package unnamed;

final class ChartImportFilter implements Flagged
{
    private PresentationDocument2 owner;

    ChartImportFilter(final PresentationDocument2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isSet() {
        return false;
    }
}
