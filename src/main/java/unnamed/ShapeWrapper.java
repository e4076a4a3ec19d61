/*
 * Wrapper whose public clone creates a new wrapper around the same StyleRun.
 */
package unnamed;

public class ShapeWrapper extends ShapeWrapperBase implements Cloneable
{

    public Object clone()
    {
        return new ShapeWrapper(styleRun);
    }

    public ShapeWrapper(StyleRun stylerun)
    {
        super(stylerun);
    }
}
