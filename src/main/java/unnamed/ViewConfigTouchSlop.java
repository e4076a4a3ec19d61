/*
 * TouchSlopProvider that answers with the configuration's scaled paging touch slop in pixels, not
 * the ordinary touch slop.
 */
package unnamed;

import android.view.ViewConfiguration;

final class ViewConfigTouchSlop implements TouchSlopProvider {
    ViewConfigTouchSlop() {
    }

    @Override
    public final int getTouchSlop(final ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledPagingTouchSlop();
    }
}
