/*
 * Timer task whose every tick posts one downward scroll step onto the list's UI thread.
 */
package unnamed;

import com.lormelio.mx.tablet.DnDListView;

import java.util.TimerTask;

public final class AutoScrollDownTask extends TimerTask {

    final DnDListView listView;
    /**
     * Pixel step read by the posted runnable.
     */
    final int edgeOffset;

    public AutoScrollDownTask(DnDListView listView, int edgeOffset) {
        super();
        this.listView = listView;
        this.edgeOffset = edgeOffset;
    }

    @Override
    public final void run() {
        listView.post(new AutoScrollDownRunnable(this));
    }
}
