/*
 * Single callback reporting that an object of a given type was selected.
 */
package unnamed;

public interface ObjectTabListener
{
    void onObjectSelected(int objectType);
}
