/*
 * Keeps CellPicture objects keyed by CellCoordinate and starts the one background loader thread in
 * its constructor. Callers put a picture, flag it with markLoading, then queue it with
 * requestLoad. The loader renders only flagged entries and reports through pictureListener and
 * reloadListener. clearUnused, and the loader when memory runs low, evict keys that the filter
 * rejects.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PictureCache {

  /**
   * A synchronized map: single calls lock internally, while the code here locks on the map itself
   * for compound steps.
   */
  public  final Map           cache  = Collections.synchronizedMap(new HashMap());

  public  CacheFilter         filter;

  public  ReloadListener reloadListener;

  public  PictureListener    pictureListener;

  private CellPictureLoader   reloader;

  public Document2           model;

  public PictureCache() {
    reloader = new CellPictureLoader(this, "Async-Cell-Picture-Source-Reloader");
    reloader.start();
  }

  /**
   * Works on an array snapshot of the keys, so removals do not disturb iteration. With no filter
   * set, nothing is removed but gc still runs.
   */
  public final void clearUnused() {
    Set tempSet = cache.keySet();
    CellCoordinate[] cellCoordinates = (CellCoordinate[]) tempSet.toArray(new CellCoordinate[tempSet
        .size()]);
    for (CellCoordinate cc : cellCoordinates) {
      if (filter != null && !filter.shouldKeep(cc)) {
        synchronized (cache) {
          cache.remove(cc);
        }
      }
    }
    System.gc();
  }

  public final void markLoading(int row, int column) {
    synchronized (cache) {
      // The key includes the active sheet index, so only the current sheet's picture at this row
      // and column is flagged.
      CellPicture cp = (CellPicture) cache.get(new CellCoordinate(row, column, model.getActiveSheetIndex() ));
      if (null != cp) {
        cp.loading = true;
      }
    }
  }

  public final void requestLoad(final CellCoordinate coord) {
    if (null != coord) {
      reloader.queue.offer(coord);
    }
  }

  public final void put(CellCoordinate cc, CellPicture cip) {
    synchronized (cache) {
      cache.put(cc, cip);
    }
  }

  public final boolean isHidden(CellCoordinate coordinate) {
    return model.isRowHidden(coordinate.row) || 
           model.isColumnHidden(coordinate.column);
  }

  public final void clear() {
    synchronized (cache) {
      cache.clear();
    }
  }
}
