package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Special {@link FrameLayout} designed to hold only one child view. Used to prevent view state
 * saving and restoring.
 */
final class ViewWrapper extends FrameLayout
{
    /**
     * Wraps one child and saves or restores only its own state, so the child's views keep nothing
     * across a restore.
     */
    private ViewWrapper(Context context)
    {
        super(context);
    }
    
    /**
     * Wraps provided view into empty view wrapper. Wrapper will be initialized with properties
     * of wrapped view.
     */
    static ViewGroup wrap(View view)
    {
        ViewWrapper empty = new ViewWrapper(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null)
        {
            // The wrapper takes over the child's layout params so it fits where the child was.
            empty.setLayoutParams(params);
        }
        // The child then fills the wrapper.
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        empty.addView(view);
        return empty;
    }
    
    @Override
    protected final void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
    {
        // Restores only the wrapper itself, skipping its children.
        dispatchThawSelfOnly(container);
    }
    
    @Override
    protected final void dispatchSaveInstanceState(SparseArray<Parcelable> container)
    {
        dispatchFreezeSelfOnly(container);
    }
}
