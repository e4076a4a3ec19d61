/*
 * Holds page margins; both constructors give top and bottom margins of 100 and a left margin of 0.
 */
package unnamed;

public final class PageMargins
{
    public int marginBottom = 100;
    public int marginLeft = 0;
    public int marginTop = 100;

    public PageMargins()
    {
    }

    public PageMargins(byte b)
    {
        this.marginTop = 100;
        this.marginBottom = 100;
        this.marginLeft = 0;
    }
}
