/*
 * Receives the result of an icon load: on success it stores the bitmap in the shared cache under
 * its URI and shows it in the view, and on every outcome it clears the view's pending request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lormelio.mx.RequestImageView;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

final class IconLoadCallback implements AsyncCallback {
   private FileSystemManager hub;
   private HashMap cache;
   private Uri uri;
   private RequestImageView view;

   IconLoadCallback(FileSystemManager hub, HashMap cache, Uri uri, RequestImageView view) {
      this.hub = hub;
      this.cache = cache;
      this.uri = uri;
      this.view = view;
   }

   @Override
   public final void onError(Exception e) {
      // Cancellations are expected, so only other errors are logged.
      if(!(e instanceof CancellationException)) {
         AppLog.logError("Error getting icon", e);
      }

      this.view.clearRequest();
   }

   @Override
   public final void onSuccess(Object result) {
      Bitmap bitmap = (Bitmap)result;
      this.cache.put(this.uri, bitmap);
      this.view.clearRequest();
      this.view.setImageBitmap(bitmap);
   }
}
