/*
 * Wrapper whose public clone creates a new wrapper around the same StyleRun.
 */
package unnamed;

public class TextWrapper extends ShapeWrapperBase implements Cloneable
{

    public Object clone()
    {
        return new TextWrapper(styleRun);
    }

    public TextWrapper(StyleRun stylerun)
    {
        super(stylerun);
    }
}
