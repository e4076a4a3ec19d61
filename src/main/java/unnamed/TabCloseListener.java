/*
 * Close-button handler of the active tab. Once the click guard passes, it cancels formula editing
 * on every change callback and shows a delete confirmation whose Yes and Cancel buttons go to
 * ConfirmDeleteListener and CancelDeleteListener.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class TabCloseListener implements View.OnClickListener
{
    final SheetTabsBar tabsBar;
    int sheetIndex;

    private TabCloseListener(SheetTabsBar sheetstabsbar, int i)
    {
        tabsBar = sheetstabsbar;
        sheetIndex = i;
    }

    TabCloseListener(SheetTabsBar sheetstabsbar, int i, byte byte0)
    {
        // The byte argument is ignored; this constructor only delegates.
        this(sheetstabsbar, i);
    }

    @Override
    public final void onClick(View view)
    {
        // When the guard fails, the click has no effect.
        if(ClickGuard.instance.tryClick())
        {
            for(ChangeCallback changecallback : (List<ChangeCallback>)tabsBar.sheetListeners)
                changecallback.cancelFormulaEdit();

            DialogFactory.createBuilder(tabsBar.quicksheet).setMessage(tabsBar.quicksheet.getResources().getString(ResourceIds.stringId("delete_sheet_confirm"))).setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this)).setNegativeButton(ResourceIds.stringId("format_cancel"), new CancelDeleteListener(this)).create().show();
            AppLog.verbose("TESTPOINT: Remove sheet dialog is shown");
        }
    }
}
