/*
 * Shows or hides every view in the map in one call, and keeps active in step with the last call
 * made.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A set of overlay views, by name, shown and hidden together (the page's controls for the speech
 * that reads the document aloud).
 */
public abstract class ViewRegistry {

    /** The overlay views ({@link View}) by name. */
    public final HashMap views = new HashMap();

    /** Whether the views are shown. */
    public boolean active;

    public final void show() {
        setVisibility(View.VISIBLE);
        active = true;
    }

    public final void hide() {
        // INVISIBLE keeps each view's layout space, so hiding the views does not move the page
        // around them.
        setVisibility(View.INVISIBLE);
        active = false;
    }

    /**
     * The map is raw, so each value is cast to View here; only views should be put in it.
     */
    private void setVisibility(int visibility) {
        for (Iterator it = views.values().iterator(); it.hasNext();) {
            ((View) it.next()).setVisibility(visibility);
        }
    }
}
