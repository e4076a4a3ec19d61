/*
 * Holds a picture with its bounds rectangle for a PictureMap; the public constructor's byte
 * argument only selects that overload.
 */
package unnamed;

import android.graphics.Picture;
import android.graphics.Rect;

public final class PictureEntry {

  public Picture   picture;
  public Rect bounds;

  private PictureMap        owner;

  private PictureEntry(final PictureMap owner) {
    this.owner = owner;
  }

  public PictureEntry(final PictureMap owner, byte unused) {
    this(owner);
  }
}
