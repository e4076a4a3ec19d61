/*
 * Applies a computed border state to the panel view: it pushes the chosen color and style,
 * rebuilds the model's two edge maps from the given edges, hands both maps and an inner-border
 * flag to the panel, and finally enables or disables inner borders from the sheet selection.
 * BorderUpdateTask builds it and posts it through the panel, and the model and panel are reached
 * through that task. The model's maps are shared state that each run clears and refills, so they
 * hold only the most recent edge set.
 */
package unnamed;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;
import com.qo.android.quicksheet.listeners.BordersChangeListener;

import java.util.Iterator;
import java.util.Set;

final class BorderApplyTask implements Runnable {

    private int colorValue;
    private int styleValue;
    private Set borders;
    private BorderUpdateTask task;

    /**
     * The set is kept by reference; BorderUpdateTask only builds this task with a non-null set
     * taken from the sheet's scroll handler.
     */
    BorderApplyTask(BorderUpdateTask task, int color, int style, Set borders) {
        this.task = task;
        this.colorValue = color;
        this.styleValue = style;
        this.borders = borders;
    }

    @Override
    public final void run() {
        this.task.model.handler.setColor(colorValue);
        this.task.model.handler.setBorderStyle(styleValue);

        BorderRenderModel model = this.task.model;

        // 1 when any inner (horizontal or vertical) border is present
        int hasInnerBorders = 0;
        // A null set, or one holding only outer edges, leaves the flag at 0; the first HORIZONTAL
        // or VERTICAL edge found ends the scan.
        if (borders != null) {
            Iterator iterator = borders.iterator();
            while (iterator.hasNext()) {
                BorderEdge edge = (BorderEdge) iterator.next();
                if (edge != null && (edge.borders == BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL
                        || edge.borders == BordersChangeListener$AFFECTED_BORDERS.VERTICAL)) {
                    hasInnerBorders = 1;
                    break;
                }
            }
        }

        // both maps are keyed by edge: 7 top, 11 bottom, 13 left, 17 right, 23 horizontal, 29 vertical
        model.colorMap.clear();
        for (Object item : borders) {
            BorderEdge edge = (BorderEdge) item;
            // isActive skips null edges and edges whose width is 0, so those directions get no key
            // at all rather than a 0 value.
            if (BorderRenderModel.isActive(edge)) {
                if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.TOP) {
                    model.colorMap.put(7, edge.width);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.BOTTOM) {
                    model.colorMap.put(11, edge.width);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.LEFT) {
                    model.colorMap.put(13, edge.width);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.RIGHT) {
                    model.colorMap.put(17, edge.width);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL) {
                    model.colorMap.put(23, edge.width);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.VERTICAL) {
                    model.colorMap.put(29, edge.width);
                }
            }
        }

        // Same keys and filtering as the first map, but each value is the edge's color.
        model.styleMap.clear();
        for (Object item : borders) {
            BorderEdge edge = (BorderEdge) item;
            if (BorderRenderModel.isActive(edge)) {
                if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.TOP) {
                    model.styleMap.put(7, edge.color);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.BOTTOM) {
                    model.styleMap.put(11, edge.color);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.LEFT) {
                    model.styleMap.put(13, edge.color);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.RIGHT) {
                    model.styleMap.put(17, edge.color);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL) {
                    model.styleMap.put(23, edge.color);
                } else if (edge.borders == BordersChangeListener$AFFECTED_BORDERS.VERTICAL) {
                    model.styleMap.put(29, edge.color);
                }
            }
        }

        // The flag goes over as an int, 0 or 1, together with both freshly rebuilt maps.
        model.handler.setBorderData(hasInnerBorders, model.colorMap, model.styleMap);

        // inner borders are disabled for a single cell or a selection that is exactly one region
        boolean singleRegion;
        // With no sheet, singleRegion stays false and inner borders stay enabled. For a multi-cell
        // selection, the selection's cell must be merged and its merge range must equal the
        // selection after normalizeSelf on both: selecting exactly a merged A1:B2 disables inner
        // borders, while A1:C3 around that merge keeps them enabled.
        if (model.sheet != null) {
            CellRange selection = model.sheet.selection;
            if (!selection.isSingleCell()) {
                CellCoordinate cell = selection.toCellCoordinate();
                singleRegion = model.sheet.isMerged(cell)
                        && model.sheet.findMergeRange(cell).normalizeSelf().equals(selection.normalizeSelf());
            } else {
                singleRegion = true;
            }
        } else {
            singleRegion = false;
        }
        model.handler.setInnerEnabled(!singleRegion);
    }
}
