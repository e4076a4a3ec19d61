/*
 * Callback interface whose single method, onDismiss, takes no arguments.
 */
package unnamed;

public interface DismissListener2 {

    void onDismiss();

}
