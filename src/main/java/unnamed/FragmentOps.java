/*
 * Abstract chainable set of fragment add and remove steps, applied by commit.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class FragmentOps
{
    public abstract int commit();

    public abstract FragmentOps disallowAddToBackStack();

    public abstract FragmentOps remove(Fragment fragment);

    public abstract FragmentOps add(Fragment fragment, String s);
}
