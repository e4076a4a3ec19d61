/*
 * Creates one LoadingSpinnerDrawable with the given view as its host and exposes it.
 */
package unnamed;

import android.view.View;

public final class SpinnerHolder {

    public LoadingSpinnerDrawable spinner;

    public SpinnerHolder(final View view) {
        super();
        this.spinner = new LoadingSpinnerDrawable(view);
    }
}
