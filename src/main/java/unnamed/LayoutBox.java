/*
 * Mutable layout block. scaleNum and scaleDen start at 1, so elements are unscaled until these are
 * set; children holds mixed element types in a raw Vector.
 */
package unnamed;

import java.util.Vector;

/**
 * A block of the reading view's layout: where it lies in the view (min, max), how its elements
 * are scaled (scaleNum / scaleDen) and moved (offset) to get there, its kind (srcHeight: 1 rules,
 * 2 text, 3 images), its background colour (srcWidth, RGB; white is not drawn), and its children
 * (Container, TextRun, Highlight).
 */
final class LayoutBox {
    int minX;
    int minY;
    int maxX;
    int maxY;
    int scaleNum = 1;
    int scaleDen = 1;
    int offsetX;
    int offsetY;
    int srcWidth;
    int srcHeight;
    final Vector children = new Vector();
}
