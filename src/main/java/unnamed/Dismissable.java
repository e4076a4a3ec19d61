/*
 * Contract for objects that can be closed through one dismiss call; PopupToolbar implements it.
 */
package unnamed;

public interface Dismissable {
    void dismiss();
}
