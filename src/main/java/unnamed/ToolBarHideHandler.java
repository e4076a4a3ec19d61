/*
 * Handler bound to a toolbar that hides it through setShown(false) when a message with what equal
 * to 1 arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qo.android.am.pdflib.app.ToolBar;

/**
 * Hides the tool bar when a hide message arrives.
 */
public final class ToolBarHideHandler extends Handler
{
    private ToolBar toolBar;

    private ToolBarHideHandler(ToolBar toolBar)
    {
        this.toolBar = toolBar;
    }

    /**
     * The byte argument is not read; this constructor only delegates to the private one.
     */
    public ToolBarHideHandler(ToolBar toolBar, byte marker)
    {
        this(toolBar);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Messages with any other what value are ignored.
        if (msg.what == 1)
        {
            toolBar.setShown(false);
        }
    }
}
