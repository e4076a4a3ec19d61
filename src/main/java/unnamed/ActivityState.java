package unnamed;

import com.qo.android.quickcommon.OfficeActivity;

/**
 * Holds the state of an OfficeActivity
 * 
 */
public final class ActivityState {

    private OfficeActivity activity;

    /**
     * Starts at 0.
     */
    public int state;

    public ActivityState(OfficeActivity param) {
        activity = param;
        state = 0;
    }
}
