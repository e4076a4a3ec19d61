/*
 * Runs a background thread that takes cell coordinates from a blocking queue and renders the
 * cached CellPicture for each one still flagged as loading. It stores the result under the
 * picture's lock, records whether the picture is wider than its column, and notifies the cache's
 * listeners. Rendering is retried after out-of-memory errors, and the cache is pruned first when
 * memory runs low.
 */
package unnamed;

import android.graphics.Picture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

final class CellPictureLoader extends Thread {

  private PictureCache          owner;

  /**
   * Starts true and is set false once the first coordinate is taken, never true again. After that,
   * onReload fires each time the loop top finds the queue empty.
   */
  private boolean                  idle;

  /**
   * Filled by PictureCache.requestLoad; take() blocks this thread until a coordinate arrives.
   */
  LinkedBlockingQueue<CellCoordinate> queue;

  public CellPictureLoader(final PictureCache owner, final String threadName) {
    super(threadName);
    queue = new LinkedBlockingQueue<CellCoordinate>();
    idle = true;
    this.owner = owner;
  }

  /**
   * Makes up to three attempts. Only an OutOfMemoryError uses up an attempt and retries; any other
   * throwable is logged and ends with null, as does exhausting the attempts.
   */
  private Picture renderPicture(final CellCoordinate cell) {
    int tryCount = 0;

    while ( tryCount < 3 ) {
      try{
        // when the heap is nearly full, drop half of the cached pictures sorted by distance to the cell
        if ( Runtime.getRuntime().totalMemory() + android.os.Debug.getNativeHeapAllocatedSize() > Runtime.getRuntime().maxMemory() * 0.95 ) {
          PictureCache cache = owner;
          DistanceComparator comparator = new DistanceComparator(cache, cell, (byte) 0);
          ArrayList coords = new ArrayList(cache.cache.keySet());
          Collections.sort(coords, comparator);
          // The list is in ascending distance, so indices below size/2 are the cells nearest the
          // one being rendered. With 5 keys, the first 2 are tested against the filter.
          for ( int i = 0; i < coords.size() / 2; i++ ) {
            CellCoordinate coord = (CellCoordinate) coords.get(i);
            if ( !cache.filter.shouldKeep(coord) ) {
              synchronized ( cache.cache ) {
                cache.cache.remove(coord);
              }
            }
          }
          coords.clear();
          System.gc();
        }
        return CellPictureRenderer.renderCell(owner.model, cell);
      }
      catch ( Throwable th ) {
        if ( th instanceof OutOfMemoryError ) {
          AppLog.errorMessage("=== OutOfMemory (" + cell.row + ", " + cell.column + ")");

          // Evicts every entry the filter rejects before the next attempt.
          owner.clearUnused();
          System.gc();
          tryCount++;
        }
        else {
          AppLog.errorMessage("createCellPicture error");
          AppLog.logException(th);
          break;
        }
      }
    }
    return null;
  }

  @Override
  public final void run() {
    while ( true ) {
      try {
        // Fires only after work has been done and nothing is left queued, so the listener hears
        // about a batch rather than each cell.
        if ( !idle && queue.size() == 0 && owner.reloadListener != null ) {
          owner.reloadListener.onReload();
        }

        final CellCoordinate cell = queue.take();

        idle = false;
        // Coordinates with no cached entry, or whose entry is not flagged as loading, are taken
        // and skipped without rendering.
        final CellPicture cellPicture = (CellPicture) owner.cache.get(cell);

        boolean isDirty = null != cellPicture && cellPicture.loading;
        if ( isDirty ) {
          // Hidden cells are evicted instead of rendered, and no listener is told.
          if ( owner.isHidden(cell) ) {
            synchronized ( owner.cache ) {
              owner.cache.remove(cell);
            }
            continue;
          }

          ReloadListener rl = owner.reloadListener;
          if ( rl != null ) {
          }

          final Picture picture = renderPicture(cell);

          // A failed render still clears loading and leaves any earlier picture in place.
          if ( picture == null ) {
            cellPicture.loading = false;
          }
          else {
            synchronized ( cellPicture.pictureLock ) {
              cellPicture.picture = picture;
            }
            cellPicture.loading = false;

            // Uses the same single-column measure as renderCell for an unmerged cell. Columns
            // starting at 100 and 164 give 63, so a 150-wide spilled picture marks the cell as
            // overflowing.
            final int cwidth  = owner.model.getRowPixelPosition(cell.column + 1) - owner.model.getRowPixelPosition(cell.column) - 1;
            final int pwidth  = (null != cellPicture ? cellPicture.getPicture() : null) != null ? cellPicture.getPicture().getWidth() : 0;

            final boolean overflows = pwidth > cwidth;

            if ( cellPicture != null ) {
              cellPicture.overflows = overflows;
            }

            if ( owner.pictureListener != null ) {
              owner.pictureListener.onPictureLoaded(cell);
            }
          }
        }
      }
      catch ( InterruptedException e ) {
        // Interrupting the thread while it waits in take() ends the loop and the thread.
        return;
      }
    }
  }
}
