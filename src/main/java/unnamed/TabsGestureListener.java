/*
 * Opens the rename dialog when the active tab is double-tapped in edit mode, passing the active
 * sheet's name and index, the tab listeners and all sheet names.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TabsGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private SheetTabsBar tabsBar;

    TabsGestureListener(SheetTabsBar tabsbar)
    {
        tabsBar = tabsbar;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionevent)
    {
        if(EditMode.isEditable())
        {
            View view = tabsBar.tabsGroup.getChildAt(tabsBar.quicksheet.getActiveSheetIndex());
            Rect rect;
            // A missing tab yields an empty Rect, which contains no point, so no dialog opens.
            if(view != null)
            {
                rect = new Rect();
                view.getGlobalVisibleRect(rect);
            } else
            {
                rect = new Rect();
            }
            if(rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY()))
            {
                if(tabsBar.quicksheet != null)
                    tabsBar.quicksheet.hidePropertiesHint();
                (new RenameSheetDialog(tabsBar.quicksheet, tabsBar.activeSheetName, tabsBar.activeIndex, tabsBar.tabListeners, tabsBar.sheetNames)).show();
            }
        }
        // The double tap is reported as handled in every case.
        return true;
    }
}
