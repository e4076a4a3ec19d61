/*
 * No lifecycle calls reach fragments, unlike the support library.
 */
package android.support.v4.app;

import android.app.Activity;

import unnamed.PanelFactory;

/**
 * Stand-in for the android.support.v4 library's FragmentActivity (no registry serves the members
 * the code calls): an activity whose fragment manager is {@code mFragments}. The manager is the
 * tree's {@link PanelFactory}; its transactions ({@link unnamed.FragmentOps}) show the view of each
 * added fragment as the activity's content.
 */
public class FragmentActivity extends Activity {

    protected final PanelFactory mFragments = new FragmentManagerImpl(this);
}
