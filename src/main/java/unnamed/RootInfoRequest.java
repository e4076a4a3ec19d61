/*
 * Fetches the properties of one remote item by posting its id and the account's access value to
 * the repository-properties endpoint, and returns them as a FileMetadata. FileSystemImpl uses it
 * for restriction checks, parent lookup and folder detection.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.exceptions.MxCommException;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public final class RootInfoRequest extends AuthenticatedRequest {
    private Uri uri;
    private Account account;

    public RootInfoRequest(Context context, Uri uri, Account account) {
        super(context);
        this.uri = uri;
        this.account = account;
    }

    @Override
    protected final Object parseResponse(HttpTransport transport) {
        JSONObject object = transport.readJson();
        FileMetadata metadata = new FileMetadata(object);
        return metadata;
    }

    @Override
    protected final HttpUriRequest createRequest() {
        URI uri = ServerConnection.resolveUri(ServerConnection.getRepositoryPropertiesUrl());
        HttpPost request = new HttpPost(uri);

        try {
            JSONObject object = new JSONObject();
            // Only the Uri's last path segment is sent, so that segment must be the item id.
            object.put("id", this.uri.getLastPathSegment());
            object.put("account_access", this.account.getAccountAccess());
            String content = object.toString();
            String charset = ServerConnection.getCharset();
            StringEntity entity = new StringEntity(content, charset);
            request.setEntity(entity);
        } catch (Exception e) {
            // A JSON or encoding failure becomes an MxCommException rethrown unchecked, since
            // createRequest declares no checked exceptions.
            throw sneakyThrow(new MxCommException(e));
        }

        return request;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
