/*
 * Adds two behaviours to BaseRequest for requests that act on a linked service account. After each
 * attempt, finishRequest reads a JSON array from the X-QO-RefreshAccountAccess response header and
 * stores each entry's account_access in the application's account store, before the base class
 * closes the transport. call wraps the whole base retry loop: a service authentication error for a
 * named service starts a login task and repeats the base call, and a second such error is
 * rethrown.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.exceptions.MxServerException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AuthenticatedRequest extends BaseRequest {
   public AuthenticatedRequest(Context context) {
      super(context);
   }

   @Override
   protected final void finishRequest() {
      try {
         if(this.transport != null) {
            Header[] headers = this.transport.getHeaders("X-QO-RefreshAccountAccess");
            if(headers != null && headers.length > 0) {
               String value = headers[0].getValue();
               if(value != null) {
                  // Example header value
                  // [{"account_id":"a","service_id":"s","account_access":"t"}] stores credential t
                  // for account a on service s. Any parse error stops the loop and is only logged,
                  // so the request result is unaffected.
                  JSONArray accounts = new JSONArray(value);
                  for(int i = 0; i < accounts.length(); i++) {
                     JSONObject account = accounts.getJSONObject(i);
                     if(account != null) {
                        String accountId = account.getString("account_id");
                        String serviceId = account.getString("service_id");
                        String accountAccess = account.getString("account_access");
                        if(accountId != null && serviceId != null && accountAccess != null) {
                           ((MxApplication)this.context).getAccountStore().setCredential(accountId, serviceId, accountAccess);
                        }
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         AppLog.logError("Error while updating account access", e);
      }

      // Runs last because closing the transport drops the response, after which getHeaders returns
      // null and the refreshed credentials could no longer be read.
      super.finishRequest();
   }

   @Override
   public Object call() {
      try {
         int attempt = 0;

         while(true) {
            try {
               return super.call();
            } catch (Exception e) {
               // super.call() rethrows checked exceptions without declaring them
               if(!(e instanceof MxServerException)) {
                  // Other failures, such as MxCommException or RuntimeExceptions thrown while
                  // parsing, pass straight through without a retry.
                  throw e;
               }
               MxServerException serverError = (MxServerException)e;
               // 1057: service authentication failed, start the login flow once and retry
               if(serverError.getCode() != 1057) {
                  throw serverError;
               }
               String serviceId = serverError.getDescription();
               if(serviceId != null) {
                  if(attempt > 0) {
                     throw serverError;
                  }
                  ((MxApplication)this.context).getFileStore();
                  // The LoginCallback gets this request and the service id. Afterwards the loop
                  // repeats the whole base call, and attempt makes a second failure for a named
                  // service rethrow instead of starting another login.
                  FileSystemManager.startNamedTask(this.context, serviceId, new LoginCallback(this, serviceId));
               }

               ++attempt;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
