/*
 * Holds one cell's rendered picture, which is read under pictureLock, plus the loading and
 * overflow flags that the loader thread sets.
 */
package unnamed;

import android.graphics.Picture;

public final class CellPicture {

  Picture picture;

  public volatile boolean loading = false;

  final Object pictureLock = new Object();
  
  public boolean overflows = false;

  public final Picture getPicture() {
    synchronized (pictureLock) {
      return picture;
    }
  }
}
