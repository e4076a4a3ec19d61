/*
 * Carries a style's name, label, alias and an arbitrary tag object.
 */
package unnamed;

public final class StyleRecord
    implements Cloneable
{

    public String name;
    public String label;
    private String alias;
    private Object tag;

    public StyleRecord()
    {
    }

    /**
     * Shallow copy through Object.clone: the new record shares the same string and tag references.
     * It prints the stack trace and returns null if cloning fails, which Cloneable rules out here.
     */
    public final StyleRecord copy()
    {
        StyleRecord copy = null;
        try
        {
            copy = (StyleRecord)super.clone();
            if(tag != null)
                copy.tag = tag;
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return copy;
    }

    public final Object getTag()
    {
        return tag;
    }

    public final String getName()
    {
        return name;
    }

    public final void setTag(Object object)
    {
        tag = object;
    }

    public final void setName(String styleName)
    {
        name = styleName;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setLabel(String styleLabel)
    {
        label = styleLabel;
    }

    public final String getAlias()
    {
        return alias;
    }

    public final void setAlias(String styleAlias)
    {
        alias = styleAlias;
    }

    /**
     * Routes through copy, so callers need no CloneNotSupportedException handling.
     */
    @Override
    public final Object clone()
    {
        return copy();
    }
}
