/*
 * Pairs a display label, which toString returns, with a separate string value.
 */
package unnamed;

public final class NamedValue
{

    private String label;
    public String value;

    public NamedValue(String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    public final String toString()
    {
        return label;
    }
}
