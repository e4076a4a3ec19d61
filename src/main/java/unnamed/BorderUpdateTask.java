/*
 * Reads the current border edges from the sheet's scroll handler, picks one color and one style to
 * show, and posts a BorderApplyTask carrying them and the edge set to the panel view. If the
 * sheet, its scroll handler or the returned set is null, nothing is posted. Both picks keep their
 * defaults unless the set holds at least one active edge and at least one edge in an outer
 * direction.
 */
package unnamed;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;
import com.qo.android.quicksheet.listeners.BordersChangeListener;

import java.util.Iterator;
import java.util.Set;

public final class BorderUpdateTask implements Runnable {

    final BorderRenderModel model;

    public BorderUpdateTask(BorderRenderModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        Set borders =
                (this.model.sheet != null && this.model.sheet.scrollHandler != null) ? this.model.sheet.scrollHandler
                        .getBorders() : null;

        if (borders != null) {
            // -16777216 is 0xFF000000, opaque black.
            int color = -16777216;
            Iterator iterator;

            BorderEdge border;

            iterator = borders.iterator();
            while (iterator.hasNext()) {
                border = (BorderEdge) iterator.next();
                // The findColor calls test for any LEFT, TOP, BOTTOM or RIGHT edge anywhere in the
                // set, not for this edge, so the first active edge in iteration order supplies the
                // color once one outer edge exists. Example: an active HORIZONTAL edge with color
                // 5 iterated first, plus a TOP edge of width 0, yields 5.
                if (!BorderRenderModel.isActive(border)) continue;
                if (BorderRenderModel.findColor(BordersChangeListener$AFFECTED_BORDERS.LEFT,
                        borders) != null) {
                    color = border.color;
                    break;
                }
                if (BorderRenderModel.findColor(BordersChangeListener$AFFECTED_BORDERS.TOP, borders) != null) {
                    color = border.color;
                    break;
                }
                if (BorderRenderModel.findColor(BordersChangeListener$AFFECTED_BORDERS.BOTTOM,
                        borders) != null) {
                    color = border.color;
                    break;
                }
                if (BorderRenderModel.findColor(BordersChangeListener$AFFECTED_BORDERS.RIGHT,
                        borders) != null) {
                    color = border.color;
                    break;
                }
            }

            // Picked the same way as the color, but from each edge's width.
            int style = 1;

            iterator = borders.iterator();
            while (iterator.hasNext()) {
                border = (BorderEdge) iterator.next();
                if (!BorderRenderModel.isActive(border)) continue;
                if (BorderRenderModel.findStyle(BordersChangeListener$AFFECTED_BORDERS.LEFT,
                        borders) != null) {
                    style = border.width;
                    break;
                }
                if (BorderRenderModel.findStyle(BordersChangeListener$AFFECTED_BORDERS.TOP, borders) != null) {
                    style = border.width;
                    break;
                }
                if (BorderRenderModel.findStyle(BordersChangeListener$AFFECTED_BORDERS.BOTTOM,
                        borders) != null) {
                    style = border.width;
                    break;
                }
                if (BorderRenderModel.findStyle(BordersChangeListener$AFFECTED_BORDERS.RIGHT,
                        borders) != null) {
                    style = border.width;
                    break;
                }
            }

            // The edge set goes along so the apply step rebuilds its maps from the same data used
            // for these picks.
            this.model.handler.post(new BorderApplyTask(this, color, style, borders));
        }
    }

}
