package unnamed;

import android.view.View;

/**
 * Helper class for horizontal scrolling of a view
 * 
 */
final class HorizontalScrollChecker extends OverScrollAccessor {

    /**
     * Whether the view can still scroll horizontally in the given direction, negative for left and
     * positive for right.
     */
    @Override
    public final boolean canDrop(View view, int direction) {

        return view.canScrollHorizontally(direction);
    }
}
