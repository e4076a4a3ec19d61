/*
 * Long-click handler that starts dragging the active sheet tab when more than one sheet exists and
 * no cell editor is shown. It sets the dragging flag, shows the insert indicator at the tab's
 * right edge and installs TabDragListener on the scroll view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

final class TabLongClickListener
    implements android.view.View.OnLongClickListener
{
    private SheetTabsBar tabsBar;
    private int tabIndex;

    TabLongClickListener(SheetTabsBar sheetstabsbar, int i)
    {
        tabsBar = sheetstabsbar;
        tabIndex = i;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        boolean flag;
        if(((Integer)tabsBar.tabIndexByView.get(view)).intValue() == tabIndex && tabsBar.sheetNames.size() > 1
                && tabsBar.quicksheet != null && tabsBar.quicksheet.getSheetPanel() != null
                && tabsBar.quicksheet.getSheetPanel().getCellEditor() != null
                && !tabsBar.quicksheet.getSheetPanel().getCellEditor().isEditorShown())
        {
            SheetTabsBar sheetstabsbar = tabsBar;
            sheetstabsbar.dragging = true;
            // The start x is the left edge of the next child minus the scroll offset; for example,
            // a left of 200 with a scroll of 50 gives 150. For the last child, its own left edge
            // is used instead.
            int i = sheetstabsbar.tabsGroup.getChildAt(tabIndex + 1).getLeft() - sheetstabsbar.scrollView.getScrollX();
            if(tabIndex == sheetstabsbar.tabsGroup.getChildCount() - 1)
                i = sheetstabsbar.tabsGroup.getChildAt(tabIndex).getLeft() - sheetstabsbar.scrollView.getScrollX();
            FrameLayout.LayoutParams layoutparams = sheetstabsbar.createIndicatorParams(i);
            sheetstabsbar.insertIndicator.setVisibility(0);
            sheetstabsbar.insertIndicator.setLayoutParams(layoutparams);
            TabDragListener draglistener = new TabDragListener(sheetstabsbar);
            sheetstabsbar.scrollView.setOnTouchListener(draglistener);
            flag = true;
        } else
        {
            flag = false;
        }
        // Returning true consumes the long press.
        return flag;
    }
}
