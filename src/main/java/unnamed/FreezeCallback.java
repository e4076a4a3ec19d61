/*
 * Hands the FreezePaneController to the layout when it updates its child panes.
 */
package unnamed;

public final class FreezeCallback
{
    public final FreezePaneController owner;

    public FreezeCallback(FreezePaneController controller)
    {
        owner = controller;
    }
}
