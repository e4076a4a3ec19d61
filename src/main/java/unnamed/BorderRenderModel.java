/*
 * Shared state for border rendering: the document, the panel view, two edge maps that
 * BorderApplyTask clears and refills, and a single-thread executor, plus static lookups over a set
 * of edges. The lookups return the value of the first edge with the requested direction in the
 * set's iteration order, or null when none matches.
 */
package unnamed;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;
import com.qo.android.quicksheet.listeners.BordersChangeListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BorderRenderModel {

    Map colorMap;
    Map styleMap;
    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    public Executor executor = Executors.newSingleThreadExecutor();
    final Document2 sheet;
    final BorderPanelView handler;

    public BorderRenderModel(Document2 document, BorderPanelView view) {
        this.colorMap = new HashMap();
        this.styleMap = new HashMap();

        this.sheet = document;
        this.handler = view;
    }

    /**
     * Matches on direction alone, so an edge of width 0 still supplies its color.
     */
    static Integer findColor(BordersChangeListener$AFFECTED_BORDERS direction, Set borders) {
        Integer color = null;

        Iterator iterator = borders.iterator();
        while (iterator.hasNext()) {
            BorderEdge border = (BorderEdge) iterator.next();
            if (border.borders == direction) {
                color = border.color;
                break;
            }
        }

        return color;
    }

    /**
     * Active means present with a nonzero width.
     */
    static boolean isActive(BorderEdge edge) {
        return edge != null && edge.width != 0;
    }

    /**
     * Returns the matching edge's width, which this code treats as the style.
     */
    static Integer findStyle(BordersChangeListener$AFFECTED_BORDERS direction, Set borders) {
        Integer style = null;

        Iterator iterator = borders.iterator();
        while (iterator.hasNext()) {
            BorderEdge border = (BorderEdge) iterator.next();
            if (border.borders == direction) {
                style = border.width;
                break;
            }
        }

        return style;
    }
}
