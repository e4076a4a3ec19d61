/*
 * Posted when speech starts. It calls show on its PageControlCallbacks only if no selection is
 * active, matching selection start, which hides.
 */
package unnamed;

import com.qo.android.quickword.Quickword;

final class RefreshTask3 implements Runnable
{
    private PageControlCallbacks owner;

    RefreshTask3(PageControlCallbacks pageControlCallbacks)
    {
        owner = pageControlCallbacks;
    }

    @Override
    public final void run()
    {
        if (!Quickword.getInstance().getPageControl().getFormatController().isSelectionActive())
        {
            owner.show();
        }
    }
}
