/*
 * Plain record tying a Frame2 owner to flags, id, size and bounding edges.
 */
package unnamed;

public final class LayoutRecord
{
    Frame2 owner;

    int flags;

    int id;

    int size;

    int left;

    int top;

    int right;

    int bottom;

    LayoutRecord()
    {
    }
}
