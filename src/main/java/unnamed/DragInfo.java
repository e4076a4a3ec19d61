package unnamed;

import android.view.View;

import com.lormelio.mx.mbrowser.GridControlExtDnD;

/**
 * Bundle of information about a dragged view.
 */
public final class DragInfo {
    /**
     * Original position of the view being dragged.
     */
    public int position;
    /**
     * View being dragged.
     */
    public View view;
    /**
     * Kept only to tie the drag info to its grid; position and view are filled in by the caller.
     */
    private GridControlExtDnD dnd;

    private DragInfo(GridControlExtDnD dnd) {
        this.dnd = dnd;
    }

    /**
     * Public entry to the private constructor; the byte argument is unused.
     */
    public DragInfo(GridControlExtDnD dnd, byte unused) {
        this(dnd);
    }
}
