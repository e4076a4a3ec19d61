package unnamed;

import com.qo.android.quicksheet.actions.UnhideRowsAction;

/**
 * Class for Unhiding of rows
 */
public final class UnhideRowsTarget {
    /** reference to UnhideRowsAction object */
    private UnhideRowsAction action;
    /**
     * Both fields are public and are set only by the constructor.
     */
    public int index;
    public int count;

    /**
     * initializes new target for the given action
     */
    public UnhideRowsTarget(UnhideRowsAction action, int index, int count) {
            this.action = action;
            this.index = index;
            this.count = count;
    }
}
