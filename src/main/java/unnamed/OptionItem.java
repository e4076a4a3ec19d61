/*
 * A labelled option that starts enabled; its label stays null until set.
 */
package unnamed;

public final class OptionItem
{
    public String label;
    public boolean enabled;

    public OptionItem()
    {
        enabled = true;
    }
}
