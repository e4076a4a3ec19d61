/*
 * When the timer fires, run posts a ViewHideTask to the owner's firstView, which moves the hiding
 * of the listed views off the timer thread and onto the UI thread.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;

final class DelayedHideTask extends TimerTask {

    final ZoomIndicatorFader owner;
    
    ArrayList views;

    DelayedHideTask(final ZoomIndicatorFader owner, final View... views) {
        super();
        this.owner = owner;
        // The views are copied into an ArrayList because the fixed-size list from Arrays.asList
        // would reject removeView.
        this.views = new ArrayList(Arrays.asList(views));
    }

    public final void removeView(final View view) {
        if (!this.views.contains(view)) {
            return;
        }
        this.views.remove(view);
    }

    @Override
    public final void run() {
        this.owner.firstView.post(new ViewHideTask(this));
    }

}
