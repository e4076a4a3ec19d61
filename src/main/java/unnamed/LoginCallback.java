/*
 * Opens the in-app service login screen when the login task started by AuthenticatedRequest yields
 * a URL; errors are only printed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

final class LoginCallback implements AsyncCallback {
   private AuthenticatedRequest request;
   private String serviceId;

   LoginCallback(AuthenticatedRequest request, String serviceId) {
      this.request = request;
      this.serviceId = serviceId;
   }

   @Override
   public final void onError(Exception e) {
      e.printStackTrace();
   }

   @Override
   public final void onSuccess(Object result) {
      // result must be a String or null, and null starts nothing.
      String loginUrl = (String)result;
      if(loginUrl != null) {
         Intent intent = new Intent("");
         intent.setClassName(this.request.context.getPackageName(), "com.lormelio.mx.engine.ServiceLoginWebActivity");
         // Intent.FLAG_ACTIVITY_NEW_TASK
         intent.setFlags(intent.getFlags() | 268435456);
         intent.setData(Uri.parse(loginUrl));
         intent.putExtra("service_id", this.serviceId);
         intent.putExtra("update_token", true);
         this.request.context.startActivity(intent);
      }

   }
}
