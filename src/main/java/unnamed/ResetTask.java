/*
 * Timer task that clears its owner's suppressed flag, ending the delay PressTracker starts on
 * release.
 */
package unnamed;

import java.util.TimerTask;

final class ResetTask extends TimerTask {
    private PressTracker owner;
    
    ResetTask(PressTracker parent) {
        super();
        owner = parent;
    }
    
    @Override
    public final void run() {
        owner.suppressed = false;
    }

}
