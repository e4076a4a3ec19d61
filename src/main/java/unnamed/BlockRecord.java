/*
 * Plain holder pairing a start and end index and an x, y position with a growable vector of items.
 */
package unnamed;

import java.util.Vector;

public final class BlockRecord
{
    int startIndex;

    int endIndex;

    int x;

    int y;

    Vector items = new Vector(10, 10);

    BlockRecord()
    {
    }
}
