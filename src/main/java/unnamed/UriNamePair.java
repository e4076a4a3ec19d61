/*
 * Fixed pairing of a URI with a name, both set once in the constructor.
 */
package unnamed;

import android.net.Uri;

public final class UriNamePair {
   public final Uri uri;
   public final String name;

   public UriNamePair(Uri uri, String name) {
      this.uri = uri;
      this.name = name;
   }
}
