/*
 * Holds the image items of one layout block in an untyped Vector.
 */
package unnamed;

import java.util.Vector;

/**
 * Images in the reading view's layout.
 */
final class Highlight {
    final Vector items = new Vector();
}
