/*
 * Callback that receives a cell rectangle once RedrawTask has recomputed it.
 */
package unnamed;

import android.graphics.Rect;

public interface RectListener {
    void onRectReady(Rect rect);
}
