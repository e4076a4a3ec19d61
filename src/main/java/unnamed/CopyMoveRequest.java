/*
 * Sends one server-side copy, move or replace of an item from a source account and id to a
 * destination account and folder id. It returns the id the server reports for the resulting item,
 * as a Uri. The base request class drives the exchange: createRequest builds a POST with a JSON
 * body, parseResponse reads a success reply through parseNewId, and handleError turns an error
 * reply into an MxServerException with the generic error title. All inputs are fixed in the
 * constructor, so one instance describes exactly one operation.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class CopyMoveRequest extends AuthenticatedRequest {
    private final String sourceAccount;
    private final String sourceId;
    private final String destAccount;
    private final String destId;
    /**
     * Selects the endpoint in createRequest: 0 copies, 1 moves, and any other value, such as the 2
     * that FileSystemImpl.createFile passes, replaces.
     */
    private final int copyMode;

    /**
     * Any failure while reading the reply or its id field, malformed JSON included, becomes an
     * MxServerException. It carries the HTTP status code, the generic error title and a fixed
     * message, so callers see one exception type.
     */
    private Uri parseNewId(HttpTransport transport) throws MxServerException {
        String uriRet;
        try {
            JSONObject object = transport.readJson();
            uriRet = object.getString("id");
            if(uriRet == null) {
                throw new RuntimeException("Missing create folder response id field.");
            }
        } catch (Exception e) {
            int titleResId = ResourceIds.stringId("dlg_title_generic_error");
            String title = this.context.getString(titleResId);
            String message = "Error copying file(s)";
            MxServerException exception = new MxServerException(transport.getStatusCode2(), title, message);
            throw exception;
        }

        return uriRet == null?null:Uri.parse(uriRet);
    }

    @Override
    protected final Object parseResponse(HttpTransport transport) throws MxServerException {
        return this.parseNewId(transport);
    }

    @Override
    protected final HttpUriRequest createRequest() {
        String action;
        switch(this.copyMode) {
            case 0:
                action = ServerConnection.getCopyUrl();
                break;
            case 1:
                action = ServerConnection.getMoveUrl();
                break;
            default:
                action = ServerConnection.getReplaceUrl();
        }

        URI uri = ServerConnection.resolveUri(action);
        HttpPost request = new HttpPost(uri);

        // The body has the shape
        // {"source":{"id","account_access"},"destination":{"id","account_access"}}. A JSON or
        // encoding error is rethrown unchecked as MxCommException because createRequest declares
        // no checked exceptions.
        try {
            JSONObject object = new JSONObject();
            JSONObject source = new JSONObject();
            source.put("id", this.sourceId);
            source.put("account_access", this.sourceAccount);
            object.put("source", source);
            JSONObject dest = new JSONObject();
            dest.put("id", this.destId);
            dest.put("account_access", this.destAccount);
            object.put("destination", dest);
            String content = object.toString();
            String charset = ServerConnection.getCharset();
            StringEntity entity = new StringEntity(content, charset);
            request.setEntity(entity);
        } catch (Exception e) {
            throw sneakyThrow(new MxCommException(e));
        }

        return request;
    }

    @Override
    protected final void handleError(int errorCode, JSONObject errorJson) throws MxServerException {
        // The server's message text becomes the exception message. If the error JSON has no string
        // message, the failure is logged and the whole error JSON text is used as the message
        // instead. Both paths end in an MxServerException with the same error code and title.
        try {
            String e = errorJson.getString("message");
            String resString = String.valueOf("dlg_title_generic_error");
            int exceptionCode = ResourceIds.stringId(resString);
            String title = this.context.getString(exceptionCode);
            MxServerException exception = new MxServerException(errorCode, title, e);
            throw exception;
        } catch (JSONException jsonException) {
            AppLog.logError("Error in RemoteCopyMoveReplaceRequest", jsonException);
            throw new MxServerException(errorCode, this.context.getString(ResourceIds.stringId("dlg_title_generic_error")), errorJson.toString());
        }
    }

    public CopyMoveRequest(Context context, String sourceAccount, String sourceId, String destAccount, String destId, int copyMode) {
        super(context);
        this.sourceAccount = sourceAccount;
        this.sourceId = sourceId;
        this.destAccount = destAccount;
        this.destId = destId;
        this.copyMode = copyMode;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original exception propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...)
        // where the compiler needs a throw.
        throw (T) thrown;
    }
}
