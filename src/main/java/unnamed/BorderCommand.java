/*
 * Result of BorderDrawer2.createCommand, tying optional contents to the drawer that produced it.
 */
package unnamed;

final class BorderCommand
{

    String contents;
    private BorderDrawer2 owner;

    BorderCommand( BorderDrawer2 borderDrawer )
    {
        super();
        this.owner = borderDrawer;
    }
}
