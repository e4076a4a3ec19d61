/*
 * Fetches one page of a folder listing for an account and hands the files to a listener.
 * createRequest posts the account's root folder id, an optional name filter, an optional page
 * token and the account_access value to the search path. parseResponse builds a file for each
 * listed item and keeps those that are complete and allowed for explore_read under their
 * ancestors. It reports each kept file to the listener and returns the next page token.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.MxCommException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ListFilesRequest extends AuthenticatedRequest {
   private final Account account;
   private final Uri folderUri;
   /**
    * Called synchronously during parseResponse, once per accepted file, before call returns.
    */
   private final FileResultListener listener;
   private final String nameFilter;
   private final String pageToken;
   private final String reserved;

   public ListFilesRequest(Context context, Account account, String nameFilter, Uri folderUri, String pageToken, FileResultListener listener) {
      super(context);
      this.account = account;
      this.folderUri = folderUri;
      this.nameFilter = nameFilter;
      this.reserved = null;
      this.pageToken = pageToken;
      this.listener = listener;
   }

   @Override
   protected final Object parseResponse(HttpTransport transport) {
      JSONObject response = transport.readJson();
      Object items = response.opt("items");
      // A missing or non-array items field throws a RuntimeException, which BaseRequest does not
      // retry because its catch covers only MxServerException.
      if(!(items instanceof JSONArray)) {
         throw new RuntimeException("Invalid JSON response");
      }

      JSONArray array = (JSONArray)items;

      for(int i = 0; i < array.length(); ++i) {
         Object item = array.opt(i);
         // Non-object entries, and items for which the parser returns no builder, are skipped
         // without notice.
         if(item != null && item instanceof JSONObject) {
            MxFileBuilder builder = DriveJsonParser.parseFile((JSONObject)item);
            if(builder != null) {
               // The account's URI and this folder as parent are set before the filter, so every
               // file the listener receives carries both.
               builder.setUriWithId(this.account.getAccountUri());
               builder.parentUri = this.folderUri;
               if(builder.hasRequiredFields() && MxFile.isAllowed(Service.Action.explore_read, builder.ancestorIds)) {
                  this.listener.onFileFound(builder.build());
               }
            }
         }
      }

      Object next = response.opt("next");
      // Example: "next":"p2" returns "p2"; a missing or non-string next returns null.
      return !(next instanceof String) ? null : (String)next;
   }

   @Override
   protected final HttpUriRequest createRequest() {
      try {
         HttpPost post = new HttpPost(ServerConnection.resolveUri(ServerConnection.getSearchPath()));
         JSONObject body = new JSONObject();

         try {
            body.put("id", this.account.getRootFolderId());
            // next and name are added only when given, so a request without a page token omits
            // next.
            if(this.pageToken != null) {
               body.put("next", this.pageToken);
            }

            if(this.nameFilter != null) {
               body.put("name", this.nameFilter);
            }

            body.put("account_access", this.account.getAccountAccess());
            post.setEntity(new StringEntity(body.toString(), ServerConnection.getCharset()));
            return post;
         } catch (Exception e) {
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
