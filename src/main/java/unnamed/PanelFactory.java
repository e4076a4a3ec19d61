/*
 * Abstract hooks for creating a fragment by name, attaching a listener to an ActivityHolder2, and
 * returning a FragmentOps.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class PanelFactory {

    public abstract Fragment createFragment(final String name);

    public abstract void attachListener(final ActivityHolder2 activityHolder);

    public abstract FragmentOps getModel();
}
