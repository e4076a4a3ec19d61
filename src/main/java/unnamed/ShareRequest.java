/*
 * Builds the authenticated share call: createRequest turns the file pairs, the account fields and
 * the message fields into one JSON body posted to the server's share path, and parseResponse takes
 * only the "message" text from the JSON reply. Every field is set once in the constructor and is
 * read only when the request is built, so one object builds the same body each time it is asked.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.MxCommException;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shares files, each given as its account access and server id, through a service account with a
 * message; the server answers with the text to show the user.
 */
public final class ShareRequest extends AuthenticatedRequest {

    private final ArrayList files;
    private final String accountAccess;
    private final Service service;
    private final String accountId;
    private final String name;
    private final String from;
    private final String subject;
    private final String message;

    public ShareRequest(Context context, ArrayList files, String accountAccess, Service service, String accountId,
            String name, String from, String subject, String message) {
        super(context);
        this.files = files;
        this.accountAccess = accountAccess;
        this.service = service;
        this.accountId = accountId;
        this.name = name;
        this.from = from;
        this.subject = subject;
        this.message = message;
    }

    @Override
    protected Object parseResponse(HttpTransport transport) {
        // A reply without "message" gives null rather than an empty string, because null is the
        // fallback passed to optString.
        return transport.readJson().optString("message", null);
    }

    @Override
    protected HttpUriRequest createRequest() {
        HttpPost post = new HttpPost(ServerConnection.resolveUri(ServerConnection.getSharePath()));
        try {
            JSONArray items = new JSONArray();
            // Each element must be a String[] holding the account access and then the id; any
            // other element fails the cast inside the try and leaves as MxCommException, as a JSON
            // or encoding failure does.
            for (Object file : files) {
                String[] pair = (String[]) file;
                JSONObject item = new JSONObject();
                item.put("account_access", pair[0]);
                item.put("id", pair[1]);
                items.put(item);
            }
            JSONObject body = new JSONObject();
            body.put("service_id", service.getTag());
            body.put("account_id", accountId);
            body.put("account_access", accountAccess);
            body.put("files", items);
            body.put("name", name);
            body.put("from", from);
            body.put("subject", subject);
            body.put("message", message);
            post.setEntity(new StringEntity(body.toString(), ServerConnection.getCharset()));
        } catch (Exception e) {
            // sneakyThrow never returns; its RuntimeException return type only lets this line be
            // written as a throw, so the compiler treats the method as ending here.
            throw sneakyThrow(new MxCommException(e));
        }
        return post;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it cannot fail, and the throwable leaves exactly
        // as it was given.
        throw (T) thrown;
    }
}
