/*
 * Obtains an OAuth consumer for anonymous access. fetch posts an anonymous auth request and reads
 * the JSON reply whatever the status. It rejects non-200 replies with the server's error message.
 * It then uses the returned request-token and access-token endpoints to run the two OAuth
 * exchanges, and returns the consumer holding the resulting tokens. call and fetchConsumer both
 * lead to fetch and rethrow its checked exceptions undeclared.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an OAuth consumer for anonymous access from the server.
 */
public final class OAuthConsumerFetcher implements Callable {
    private final Context context;

    /**
     * @param context the android context
     */
    public OAuthConsumerFetcher(Context context) {
        this.context = context;
    }

    public static Context getContext(OAuthConsumerFetcher fetcher) {
        return fetcher.context;
    }

    /**
     * Catches every Throwable and rethrows it unchanged through sneakyThrow, so MxCommException
     * and MxServerException pass through undeclared.
     */
    public final CommonsHttpOAuthConsumer fetchConsumer() {
        try {
            return fetch();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private CommonsHttpOAuthConsumer fetch() throws MxCommException, MxServerException {
        HttpPost request = new HttpPost(ServerConnection.getAuthInitUrl());

        // Build the request entity
        try {
            JSONObject json = new JSONObject();
            json.put("auth_service_id", "anonymous");
            request.setHeader("Content-Type", ServerConnection.getContentType());
            HttpEntity entity = new StringEntity(json.toString());
            request.setEntity(entity);
        } catch (final UnsupportedEncodingException e) {
            final String msg = "Auth request encoding error";
            throw new MxCommException(msg, e);
        } catch (final JSONException e) {
            final String msg = "Auth request JSON error";
            throw new MxCommException(msg, e);
        }

        final HttpHost host = ServerConnection.getHost(true);
        final HttpClient client = ServerConnection.getHttpClient(context);

        HttpResponse response;
        try {
            response = client.execute(host, request);
        } catch (final IOException e) {
            final String message = e.toString();
            throw new MxCommException(message, e);
        }

        int statusCode = response.getStatusLine().getStatusCode();

        // Parse the response
        BufferedReader reader = null;
        JSONObject json;
        // The body is parsed before the status is checked so that the error message of a failed
        // reply can be read; a missing entity or any other failure becomes MxCommException.
        try {
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            final String content = EscherShapeUtils.readFully(reader);
            json = new JSONObject(content);
        } catch (final IOException e) {
            final String msg = "Could not read JSON response.";
            throw new MxCommException(msg, e);
        } catch (final JSONException e) {
            throw new MxCommException("Invalid JSON response.", e);
        } catch (final Throwable e) {
            throw new MxCommException("Error reading response.", e);
        } finally {
            if (null != reader) {
                EscherShapeUtils.closeReader(reader);
            }
        }

        // For status 401 with a body whose error.message is Bad key, the exception carries 401 and
        // Bad key; a body without that path falls back to Connection error.
        if (statusCode != 200) {
            String message;
            try {
                message = json.getJSONObject("error").getString("message");
            } catch (final Exception e2) { // Ignore any errors and use a default error message
                message = "Connection error";
            }

            throw new MxServerException(statusCode, "Connection error", message);
        }

        try {
            final String requestTokenEndpoint = json.optString("requestTokenEndpoint");
            // optString returns an empty string for a missing key, so both endpoints are checked
            // with isEmpty; the IllegalStateException is wrapped as MxCommException below.
            if (requestTokenEndpoint.isEmpty()) {
                throw new IllegalStateException("No requestTokenEndpoint in response");
            }

            final String accessTokenEndpoint = json.optString("accessTokenEndpoint");
            if (accessTokenEndpoint.isEmpty()) {
                throw new IllegalStateException("No accessTokenEndpoint in response");
            }

            CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(ServerConnection.getConsumerKey(),
                    ServerConnection.getConsumerSecret());
            // The empty string fills the authorization URL argument; the URL that
            // retrieveRequestToken returns is discarded.
            CommonsHttpOAuthProvider provider = new CommonsHttpOAuthProvider(requestTokenEndpoint,
                    accessTokenEndpoint, "", ServerConnection.getHttpClient(context));

            // oob asks for an out-of-band callback; the request token is stored in the consumer
            // for the next step.
            provider.retrieveRequestToken(consumer, "oob");
            provider.setListener(new ConsumerFetcherListener(this));
            // Set after the request-token step and before the access-token step, so the exchange
            // runs in OAuth 1.0a mode and the provider sends anonymous as the verifier.
            provider.setOAuth10a(true);
            provider.retrieveAccessToken(consumer, "anonymous");
            return consumer;
        } catch (final Exception e) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new MxCommException(e.getMessage());
        }
    }

    @Override
    public final Object call() {
        return fetchConsumer();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so any Throwable escapes; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
