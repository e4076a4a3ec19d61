/*
 * Combines several freeze panes into one geometry by asking the panes in the order they were added
 * and answering from the first that matches. Hit tests and split lookups return the split offset
 * of the first pane that contains the point, or -1 when no pane does. Saving packs each pane's
 * state into a PaneStateMap keyed by pane id, and restoring hands each pane the entry under its
 * own id. Subclasses supply the frozen width and height that route value lookups.
 */
package unnamed;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFreezePaneGroup implements FreezeGeometry {
  /**
   * Raw list of FreezePane objects; their order decides which pane wins when several match.
   */
  protected List panes = new ArrayList();

  @Override
  public final int findColumnValue(int value)
  {
    for (FreezePane pane : (List<FreezePane>)panes)
    {
      // Values inside the frozen width go to the first corner pane and larger ones to the first
      // bottom pane; other pane types are passed over, and -1 comes back if neither kind is
      // present.
      if ((value <= getFrozenWidth()) && (pane instanceof CornerFreezePane))
        return pane.findColumnValue(value);
      if ((value > getFrozenWidth()) && ((pane instanceof BottomFreezePane))) {
        return pane.findColumnValue(value);
      }
    }
    return -1;
  }

  @Override
  public final int getColumnAt(Point point)
  {
    for (FreezePane pane : (List<FreezePane>)panes)
      if (pane.isPointInPane(point.x, point.y)) {
        return pane.getSplitX();
      }
    return -1;
  }

  @Override
  public final int getColumnAt(Dimensions dimensions)
  {
    for (FreezePane pane : (List<FreezePane>)panes) {
      if (pane.isPointInExtent(dimensions.width, dimensions.height)) {
        return pane.getSplitX();
      }
    }
    return -1;
  }

  public final List getPanes()
  {
    // Returns the live list itself, so changes made by the caller alter the group.
    return panes;
  }

  @Override
  public final AdjustmentWatcher saveState()
  {
    PaneStateMap map = new PaneStateMap();
    for (FreezePane pane : (List<FreezePane>)panes)
    {
      int id = pane.getPaneId();
      AdjustmentWatcher state = pane.saveState();
      // Panes with nothing to save get no entry; a pane id seen twice keeps only the later state,
      // since HashMap.put replaces it.
      if (state == null) {
        continue;
      }
      map.stateByPane.put(Integer.valueOf(id), state);
    }

    return map;
  }

  public final void addPane(FreezePane pane)
  {
    panes.add(pane);
  }

  @Override
  public final void restoreState(AdjustmentWatcher listener)
  {
    if ((listener == null) || (!(listener instanceof PaneStateMap)))
    {
      return;
    }
    PaneStateMap map = (PaneStateMap)listener;

    for (FreezePane pane : (List<FreezePane>)panes)
    {
      int id = pane.getPaneId();
      // A missing id yields null, which the restoreState of each shown pane class ignores.
      AdjustmentWatcher state = (AdjustmentWatcher)map.stateByPane.get(Integer.valueOf(id));
      pane.restoreState(state);
    }
  }

  @Override
  public final boolean isPointInPane(int x, int y)
  {
    for (FreezePane pane : (List<FreezePane>)panes)
      if (pane.isPointInPane(x, y)) {
        return true;
      }
    return false;
  }

  @Override
  public final int findRowValue(int value)
  {
    for (FreezePane pane : (List<FreezePane>)panes) {
      if ((value <= getFrozenHeight()) && (pane instanceof CornerFreezePane))
        return pane.findRowValue(value);
      if ((value > getFrozenHeight()) && ((pane instanceof RightFreezePane))) {
        return pane.findRowValue(value);
      }
    }
    return -1;
  }

  @Override
  public final int getRowAt(Point point)
  {
    for (FreezePane pane : (List<FreezePane>)panes)
      if (pane.isPointInPane(point.x, point.y)) {
        return pane.getSplitY();
      }
    return -1;
  }

  @Override
  public final int getRowAt(Dimensions dimensions)
  {
    for (FreezePane pane : (List<FreezePane>)panes)
      if (pane.isPointInExtent(dimensions.width, dimensions.height)) {
        return pane.getSplitY();
      }
    return -1;
  }

  @Override
  public final boolean isPointInExtent(int x, int y)
  {
    for (FreezePane pane : (List<FreezePane>)panes) {
      if (pane.isPointInExtent(x, y)) {
        return true;
      }
    }
    return false;
  }
}
