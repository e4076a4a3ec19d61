/*
 * A single lazily created XmlPartWriter, built on the first getInstance call and returned
 * thereafter.
 */
package unnamed;

public final class DefaultSerializer extends XmlPartWriter
{
    private static DefaultSerializer instance;

    private DefaultSerializer()
    {
    }

    public static DefaultSerializer getInstance()
    {
        if (instance == null)
        {
            instance = new DefaultSerializer();
        }
        return instance;
    }
}
