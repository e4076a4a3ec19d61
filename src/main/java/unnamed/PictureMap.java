/*
 * Wraps a single mutable map of entries, empty at construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PictureMap {

  public Map entries;

  public PictureMap() {
    entries = new HashMap();
  }
}
