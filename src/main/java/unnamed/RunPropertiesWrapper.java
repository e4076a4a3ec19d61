/*
 * Holds one CharacterRunProperties reference; clone builds a new wrapper sharing that same
 * instance and does not call Object.clone.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.CharacterRunProperties;

public class RunPropertiesWrapper
{

    public final CharacterRunProperties getRunProperties()
    {
        return runProperties;
    }

    protected Object clone()
    {
        return new RunPropertiesWrapper(runProperties);
    }

    public RunPropertiesWrapper(CharacterRunProperties runProp)
    {
        runProperties = runProp;
    }

    private CharacterRunProperties runProperties;
}
