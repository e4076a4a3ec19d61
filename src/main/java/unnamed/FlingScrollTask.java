/*
 * One tick of a fling: while the scroller still moves, it posts the current position to the UI
 * thread as a FlingStepRunnable. Once the scroller stops, it replaces the sheet's scroll timer
 * under scrollTimerLock and posts a FlingEndRunnable. Without a grid delegate a tick does nothing.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

final class FlingScrollTask extends TimerTask {
    
    final EditorContext sheet;

    FlingScrollTask(final EditorContext css) {
        super();
        this.sheet = css;
    }
    
    @Override
    public final void run() {
        if (this.sheet.getGridDelegate() != null) {
            if (this.sheet.scroller.computeScrollOffset()) {
                final int currX = this.sheet.scroller.getCurrX();
                final int currY = this.sheet.scroller.getCurrY();
                this.sheet.sheetHost.postToUiThread(new FlingStepRunnable(this, currX, currY));
            }
            else {
                synchronized (this.sheet.scrollTimerLock) {
                    this.sheet.scrollTimer.cancel();
                    // A cancelled Timer cannot schedule again, so a fresh one is needed for the
                    // next fling.
                    this.sheet.scrollTimer = new Timer();
                    this.sheet.sheetHost.postToUiThread(new FlingEndRunnable(this));
                }
            }
        }
    }
}
