/*
 * Positive-button handler of the delete-sheet dialog: it tells every registered tab listener to
 * end the sheet at the index held by the close listener.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ConfirmDeleteListener
    implements android.content.DialogInterface.OnClickListener
{
    private TabCloseListener closeListener;

    ConfirmDeleteListener(TabCloseListener tabcloselistener)
    {
        closeListener = tabcloselistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // sheetIndex was fixed when the tabs were last built in setItems; it is not read again at
        // click time.
        if(closeListener.tabsBar.tabListeners != null && closeListener.tabsBar.tabListeners.size() > 0)
        {
            for(PaneActionListener listener : (ArrayList<PaneActionListener>)closeListener.tabsBar.tabListeners)
                listener.onEnd(closeListener.sheetIndex);
        }
    }
}
