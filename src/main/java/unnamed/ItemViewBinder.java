package unnamed;

import android.view.View;

/**
 * Utility for binding adapter data and its view.
 */
public interface ItemViewBinder {
    /**
     * Binds data of a model with its view.
     *
     * @param model view model to bind.
     * @param view containing all the data.
     */
    void bindView(Object model, View view);
}
