/*
 * Callback through which a page menu passes the name of the chosen command.
 */
package unnamed;

/**
 * Receives the command a menu over the page was chosen for ("note", "color", "delete", "done", ...).
 */
public interface MenuActionListener
{
    void onMenuAction(String action);
}
