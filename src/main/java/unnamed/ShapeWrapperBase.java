/*
 * Base holding one StyleRun reference, set by the constructor and returned by getStyleRun.
 */
package unnamed;

public abstract class ShapeWrapperBase
{

    public final StyleRun getStyleRun()
    {
        return styleRun;
    }

    public ShapeWrapperBase(StyleRun stylerun)
    {
        styleRun = stylerun;
    }

    protected StyleRun styleRun;
}
