/*
 * Helper for the reading layout, offering static actions on a PageControl and a Quickword
 * instance. centerPage resets the zoom and scrolls to the middle block. attachDismissListener
 * hides the paste and floating toolbars and dismisses the drag table, then either closes a
 * read-only panel or installs a search bar panel that carries the given listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public final class ReadingLayoutHelper extends DocumentHelper
{
    public ReadingLayoutHelper(Context context)
    {
        super(context);
    }

    /**
     * Example: with 9 blocks the scroll position becomes 9 / 2 = 4.
     */
    public static void centerPage(PageControl pageControl)
    {
        pageControl.resetZoom();
        pageControl.setScrollPosition(pageControl.getLayout().getBlockCount() / 2);
    }

    /**
     * Returns true when nothing new was opened: either a selection is active and the page is left
     * untouched, or an existing panel was closed. Returns false after it opens the search bar
     * panel.
     */
    public static boolean attachDismissListener(PageControl pageControl, Quickword quickword, DialogInterface.OnDismissListener onDismissListener)
    {
        boolean z;
        if (!Quickword.getInstance().isReady())
        {
            RunUtils.isTableSupported();
        }
        if (!Quickword.getInstance().getPageControl().getFormatController().isSelectionActive())
        {
            pageControl.hidePasteToolbar();
            pageControl.hideFloatingToolbar();
            pageControl.dismissDragTable();
            ModeController panel = quickword.getCurrentPanel();
            // Holds only for a non-null panel while quickword is read-only; any other case,
            // including no panel, opens the search bar.
            if (panel != null && (panel == null || quickword.isReadOnly()))
            {
                quickword.closeViewState();
                quickword.setActivePanel((ModeController) null);
                z = true;
            }
            else
            {
                quickword.setActivePanel(new SearchBarController2(quickword, onDismissListener));
                quickword.openFloatingPanel();
                z = false;
            }
        }
        else
        {
            z = true;
        }
        return z;
    }

    @Override
    public final void showSearchDialog(Activity activity)
    {
        applyWindowSettings();
        new NewFileDialog(activity, this).dialog.show();
    }
}
