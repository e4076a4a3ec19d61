/*
 * Posts an empty JSON object to the services path and turns the services array of the reply into
 * Service objects. Unavailable services are dropped unless the request was made with
 * includeUnavailable.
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
 * Fetches the list of remote services that accounts can be added for, in the server's order.
 */
public final class ServicesRequest extends BaseRequest {

    private final boolean includeUnavailable;

    public ServicesRequest(Context context, boolean includeUnavailable) {
        super(context);
        this.includeUnavailable = includeUnavailable;
    }

    @Override
    protected Object parseResponse(HttpTransport transport) {
        // A reply without a services array, or with something other than an array there, gives an
        // empty result rather than an error.
        JSONArray items = transport.readJson().optJSONArray("services");
        ArrayList services = new ArrayList();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not objects, or that lack a tag, are skipped. The tag and the whole
            // JSON object are passed to the Service.
            if (item != null && item.has("tag")) {
                Service service = new Service(item.optString("tag"), item);
                if (includeUnavailable || service.isAvailable()) {
                    services.add(service);
                }
            }
        }
        // The result is always a Service array, possibly empty, although it is declared as Object.
        return services.toArray(new Service[services.size()]);
    }

    @Override
    protected HttpUriRequest createRequest() {
        HttpPost post = new HttpPost(ServerConnection.resolveUri(ServerConnection.getServicesPath()));
        try {
            // The request body is a fixed empty JSON object. includeUnavailable is applied only on
            // the client side, in parseResponse.
            post.setEntity(new StringEntity("{}", ServerConnection.getCharset()));
        } catch (Exception e) {
            throw sneakyThrow(new MxCommException(e));
        }
        return post;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
