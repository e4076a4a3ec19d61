/*
 * An action that jumps to a destination in the document, given either by name or directly.
 */
package unnamed;

/**
 * Goes to a destination in the document, given directly or by name.
 */
public final class GotoAction extends PdfAction {
    public PdfDestination destination;
    public String name;

    static GotoAction of(Object dest) {
        GotoAction g = new GotoAction();
        if (dest instanceof String) {
            // A plain String name loses its first character.
            g.name = ((String) dest).substring(1);
        } else if (dest instanceof PdfString2) {
            g.name = ((PdfString2) dest).value;
        } else {
            // Anything else is parsed as an explicit destination; if that fails, no action is made
            // at all and of returns null.
            g.destination = PdfDestination.of(dest);
            if (g.destination == null) {
                return null;
            }
        }
        return g;
    }

    @Override
    public int getType() {
        return 1;
    }
}
