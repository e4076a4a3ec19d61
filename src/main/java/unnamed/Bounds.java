/*
 * Plain holder of five int values, all zero until assigned.
 */
package unnamed;

final class Bounds
{
    int left;

    int top;

    int width;

    int height;

    int depth;

    private Bounds()
    {
    }

    Bounds( byte b )
    {
        this();
    }
}
