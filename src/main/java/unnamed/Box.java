/*
 * Plain holder of four int values, all zero until assigned.
 */
package unnamed;

final class Box
{

    int left;

    int top;

    int width;

    int height;

    /**
     * Constructor.
     */
    private Box()
    {
    }

    Box( byte b )
    {
        this();
    }
}
