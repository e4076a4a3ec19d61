package unnamed;

import com.qo.android.quickcommon.mdv.ui.MultiDocumentViewActivity;

/**
 * Responsible as a container class to hold the MDV activity
 */

public final class ActivityHolder {
    /**
     * Holds a fixed reference to one MDV activity.
     */
    public ActivityHolder(MultiDocumentViewActivity a) {
        this.activity = a;
    }
    public final MultiDocumentViewActivity activity;
}
