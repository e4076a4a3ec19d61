/*
 * Contract for a host view given entries with a selected index, callbacks, a mode and bounds to
 * refresh.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public interface SelectionHost {
    void setItems(List entries, int index);
    void setCallback(ChangeCallback callback);
    void setTarget(PaneActionListener target);
    void setMode(int mode);
    Rect getBounds();
    void refresh();
}
