/*
 * Renames one remote file. createRequest posts the file's id, the new name and the account access
 * value to the rename URL. A successful response yields a UriNamePair of the returned id, parsed
 * as a Uri, and the requested name. Client errors get a localized generic title with the server's
 * message instead of the base class's fixed text.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class RenameRequest extends AuthenticatedRequest {
   private final String accountAccess;
   private final String fileId;
   private final String newName;

   public RenameRequest(Context context, String accountAccess, String fileId, String newName) {
      super(context);
      this.fileId = fileId;
      this.accountAccess = accountAccess;
      this.newName = newName;
   }

   /**
    * Any failure reading or parsing id is logged and turns into the RuntimeException below, which
    * reports uri=null. A null newName is rejected the same way, so a pair is built only when both
    * values are present.
    */
   private UriNamePair buildResult(HttpTransport transport) {
      Uri uri;
      try {
         String id = transport.readJson().getString("id");
         if(id == null) {
            throw new RuntimeException("Missing create folder response id field.");
         }
         uri = Uri.parse(id);
      } catch (Exception e) {
         AppLog.logError("Error in RenameRequest", e);
         uri = null;
      }

      if(uri == null || this.newName == null) {
         throw new RuntimeException("No name or uri in response. uri=" + uri + " name=" + this.newName);
      }
      // The name comes from this request, not from the response.
      return new UriNamePair(uri, this.newName);
   }

   @Override
   protected final Object parseResponse(HttpTransport transport) {
      return this.buildResult(transport);
   }

   @Override
   protected final HttpUriRequest createRequest() {
      try {
         HttpPost post = new HttpPost(ServerConnection.resolveUri(ServerConnection.getRenameUrl()));
         try {
            JSONObject body = new JSONObject();
            body.put("id", this.fileId);
            body.put("account_access", this.accountAccess);
            body.put("name", this.newName);
            post.setEntity(new StringEntity(body.toString(), ServerConnection.getCharset()));
            return post;
         } catch (Exception e) {
            throw new MxCommException(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected final void handleError(int status, JSONObject error) throws MxServerException {
      try {
         // Always throws: when "message" is missing, the JSONException is logged and the raw
         // error body is used as the message.
         throw new MxServerException(status, this.context.getString(ResourceIds.stringId("dlg_title_generic_error")), error.getString("message"));
      } catch (JSONException e) {
         AppLog.logError("Error in RenameRequest", e);
         throw new MxServerException(status, this.context.getString(ResourceIds.stringId("dlg_title_generic_error")), error.toString());
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
