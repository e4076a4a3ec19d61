/*
 * Posts the JSON body {"service_id": id} to the service login path and reads back an address from
 * the url field of the reply.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.exceptions.MxCommException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Asks the server for the address of a service's sign-in page, or null when it has none.
 */
public final class ServiceLoginRequest extends BaseRequest {

    private final String serviceId;

    public ServiceLoginRequest(Context context, String serviceId) {
        super(context);
        this.serviceId = serviceId;
    }

    @Override
    protected Object parseResponse(HttpTransport transport) {
        JSONObject json = transport.readJson();
        // isNull covers both a missing url key and an explicit JSON null; both give null.
        return json.isNull("url") ? null : json.optString("url", null);
    }

    @Override
    protected HttpUriRequest createRequest() {
        HttpPost post = new HttpPost(ServerConnection.resolveUri(ServerConnection.getServiceLoginPath()));
        try {
            JSONObject body = new JSONObject();
            body.put("service_id", serviceId);
            post.setEntity(new StringEntity(body.toString(), ServerConnection.getCharset()));
        } catch (Exception e) {
            // Failures while building the body, from JSON or the charset, are wrapped in
            // MxCommException and thrown unchecked through sneakyThrow.
            throw sneakyThrow(new MxCommException(e));
        }
        return post;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site and the cast is erased, so the
        // checked exception is thrown as it is. The caller's throw statement is never reached.
        throw (T) thrown;
    }
}
