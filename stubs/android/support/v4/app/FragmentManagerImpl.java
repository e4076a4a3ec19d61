/*
 * Runs transactions without the support library's state checks, whose commit throws
 * IllegalStateException when called twice or after state is saved.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHolder2;
import unnamed.FragmentOps;
import unnamed.PanelFactory;

/**
 * Stand-in for the android.support.v4 library's fragment manager: keeps the added fragments by tag
 * and puts the view of each one into the activity's content frame, in the order added.
 */
final class FragmentManagerImpl extends PanelFactory {

    private final Activity activity;

    private final Map<String, Fragment> fragments = new LinkedHashMap<>();

    private final List<ActivityHolder2> holders = new ArrayList<>();

    FragmentManagerImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(String name) {
        return fragments.get(name);
    }

    @Override
    public void attachListener(ActivityHolder2 activityHolder) {
        holders.add(activityHolder);
    }

    @Override
    public FragmentOps getModel() {
        return new BackStackRecord(this);
    }

    void add(Fragment fragment, String tag) {
        fragments.put(tag, fragment);
        fragment.a_5 = activity;
        fragment.b(fragment.arguments);
        fragment.view = fragment.a_4();
        if (fragment.view != null) {
            // The support library's add(Fragment, String) puts the view in no container; here it
            // goes into the content frame.
            content().addView(fragment.view);
        }
    }

    void remove(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragments.values().remove(fragment);
        if (fragment.view != null) {
            content().removeView(fragment.view);
            fragment.view = null;
        }
    }

    private ViewGroup content() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** One transaction: the adds and removes, run in order on the main thread after its commit. */
    private static final class BackStackRecord extends FragmentOps {

        private final FragmentManagerImpl manager;

        private final List<Runnable> ops = new ArrayList<>();

        BackStackRecord(FragmentManagerImpl manager) {
            this.manager = manager;
        }

        @Override
        public int commit() {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Runnable op : ops) {
                    op.run();
                }
                ops.clear();
            });
            // Nothing is put on a back stack, so there is no back stack entry id.
            return -1;
        }

        @Override
        public FragmentOps disallowAddToBackStack() {
            // Transactions here never go on a back stack.
            return this;
        }

        @Override
        public FragmentOps remove(final Fragment fragment) {
            ops.add(() -> manager.remove(fragment));
            return this;
        }

        @Override
        public FragmentOps add(final Fragment fragment, final String tag) {
            ops.add(() -> manager.add(fragment, tag));
            return this;
        }
    }
}
