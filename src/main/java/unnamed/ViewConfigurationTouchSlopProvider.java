/*
 * Supplies the touch slop from the given view configuration, scaled for the screen density.
 */
package unnamed;

import android.view.ViewConfiguration;

final class ViewConfigurationTouchSlopProvider implements TouchSlopProvider
{
    @Override
    public final int getTouchSlop(ViewConfiguration viewConfiguration)
    {
        return viewConfiguration.getScaledTouchSlop();
    }
}
