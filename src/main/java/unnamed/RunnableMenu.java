/*
 * Abstract ResultReceiver whose subclasses build their items into a given Menu when createMenu is
 * called.
 */
package unnamed;

import android.os.ResultReceiver;
import android.view.Menu;

/**
 * A menu built on request (the viewer's settings menu): the action menu fills it through
 * createMenu and reports the item picked as its result.
 */
public abstract class RunnableMenu extends ResultReceiver
{
    public RunnableMenu()
    {
        // A null Handler makes ResultReceiver run onReceiveResult directly on the thread that
        // calls send.
        super(null);
    }

    public abstract void createMenu(Menu menu);
}
