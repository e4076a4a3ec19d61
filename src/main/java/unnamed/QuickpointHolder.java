/*
 * Forwards a font format to the activity's applyFontFormat; the byte constructor argument is
 * ignored.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class QuickpointHolder {
    private Quickpoint activity;

    private QuickpointHolder(Quickpoint quickpoint) {
        this.activity = quickpoint;
    }

    public QuickpointHolder(Quickpoint quickpoint, byte b) {
        this(quickpoint);
    }

    public final void dispatch(FontFormat fmd) {
        this.activity.applyFontFormat(fmd);
    }
}
