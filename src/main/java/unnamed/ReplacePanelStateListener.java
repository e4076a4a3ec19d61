/*
 * Listener that is handed the replace panel itself when the panel opens and when it closes.
 */
package unnamed;

import com.qo.android.quickcommon.dialogs.ReplacePanel;

public abstract interface ReplacePanelStateListener
{
    public abstract void onPanelOpened(ReplacePanel replacepanel);

    public abstract void onPanelClosed2(ReplacePanel replacepanel);
}
