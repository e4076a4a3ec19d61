/*
 * Runnable that sets one view to a visibility value fixed at construction, repeating the same call
 * each time it runs.
 */
package unnamed;

import android.view.View;

final class VisibilitySetTask implements Runnable {

    private ZoomIndicatorFader owner;
    
    private View view;
    
    private int visibility;

    VisibilitySetTask(final ZoomIndicatorFader owner, final View view,
                      final int visibility) {
        super();
        this.owner = owner;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        this.view.setVisibility(this.visibility);
    }

}
