/*
 * Assigns each affected-border constant a fixed case number, LEFT 1, TOP 2, RIGHT 3, BOTTOM 4 and
 * NONE 5. Each number is stored at the constant's ordinal, so a switch on that enum can branch on
 * these numbers whatever order the constants are declared in.
 */
package unnamed;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;
import com.qo.android.quicksheet.listeners.BordersChangeListener;

/**
 * Switch lookup table for the affected border sides.
 */
final class BorderSideSwitchMap {
    /**
     * Sized to the number of constants; a slot that is never assigned keeps 0, which no case uses.
     */
    static final int[] $SwitchMap$com$qo$android$quicksheet$listeners$BordersChangeListener$AFFECTED_BORDERS = new int[BordersChangeListener$AFFECTED_BORDERS.values().length];

    static {
        // Each assignment has its own catch, so a constant that no longer exists leaves its slot
        // at 0 without stopping the rest.
        try {
            $SwitchMap$com$qo$android$quicksheet$listeners$BordersChangeListener$AFFECTED_BORDERS[BordersChangeListener$AFFECTED_BORDERS.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$qo$android$quicksheet$listeners$BordersChangeListener$AFFECTED_BORDERS[BordersChangeListener$AFFECTED_BORDERS.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$qo$android$quicksheet$listeners$BordersChangeListener$AFFECTED_BORDERS[BordersChangeListener$AFFECTED_BORDERS.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$qo$android$quicksheet$listeners$BordersChangeListener$AFFECTED_BORDERS[BordersChangeListener$AFFECTED_BORDERS.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$qo$android$quicksheet$listeners$BordersChangeListener$AFFECTED_BORDERS[BordersChangeListener$AFFECTED_BORDERS.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
