package unnamed;

import com.qo.android.quicksheet.actions.UnhideColumnsAction;

/**
 * Class for Unhiding of columns
 */
public final class UnhideColumnsTarget{
    /** reference to UnhideColumnsAction object */
    private UnhideColumnsAction action;
    /**
     * Both fields are public and are set only by the constructor.
     */
    public int index;
    public int count;

    /**
     * initializes new target for the given action
     */
    public UnhideColumnsTarget(UnhideColumnsAction action, int index, int count) {
            this.action = action;
            this.index = index;
            this.count = count;
    }
}
