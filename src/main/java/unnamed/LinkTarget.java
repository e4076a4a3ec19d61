/*
 * Mutable holder of a name, an integer id and a string value.
 */
package unnamed;

public final class LinkTarget
{

    public String name;
    public Integer id;
    public String value;
}
