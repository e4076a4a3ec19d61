package unnamed;

import android.view.ViewConfiguration;

/**
 * Provides touch slop value.
 * 
 */
interface TouchSlopProvider {

    /**
     * Provides touch slop used to correctly recognize fling and touch event.
     * 
     * @param configuration
     *            gives info about current display
     * @return touch slop value
     */
    public int getTouchSlop(ViewConfiguration configuration);
}
