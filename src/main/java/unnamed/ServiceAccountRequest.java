/*
 * Fetches the properties of one service account. createRequest posts the service id, account id
 * and account access value to the repository properties URL, and parseResponse wraps the whole
 * JSON response in a FileMetadata. Error mapping, retries and credential refresh come from
 * AuthenticatedRequest and BaseRequest.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.exceptions.MxCommException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public final class ServiceAccountRequest extends AuthenticatedRequest {
   private String accountAccess;
   private String accountId;
   private String serviceId;

   public ServiceAccountRequest(Context context, String serviceId, String accountId, String accountAccess) {
      super(context);
      this.serviceId = serviceId;
      this.accountId = accountId;
      this.accountAccess = accountAccess;
   }

   @Override
   protected final Object parseResponse(HttpTransport transport) {
      JSONObject response = transport.readJson();
      // The full object is passed on without field checks here; a body that is not valid JSON
      // fails in readJson with MxCommException.
      return new FileMetadata(response);
   }

   @Override
   protected final HttpUriRequest createRequest() {
      try {
         HttpPost post = new HttpPost(ServerConnection.resolveUri(ServerConnection.getRepositoryPropertiesUrl()));
         try {
            JSONObject body = new JSONObject();
            body.put("service_id", this.serviceId);
            body.put("account_id", this.accountId);
            body.put("account_access", this.accountAccess);
            post.setEntity(new StringEntity(body.toString(), ServerConnection.getCharset()));
            return post;
         } catch (Exception e) {
            // JSON or entity encoding failures become MxCommException, which is thrown unchecked
            // through sneakyThrow.
            throw new MxCommException(e);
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
