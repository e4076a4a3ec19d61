package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawings of a .doc file (its OfficeArt content): the Escher records, the drawing group
 * container and the drawing containers of the main text and the headers.
 */
public final class DrawingContainer {

    public final List records = new ArrayList();
}
