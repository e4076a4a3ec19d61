/*
 * Keeps static, process-wide state for talking to the server: the application context, one HTTP
 * client and one OAuth consumer, guarded by synchronized methods. Addresses are built from a base
 * URL read from preferences or resources, and endpoint paths are resolved against that base.
 * getHttpClient or loadConsumer must run before any setting-based getter, because setting reads
 * the context they store. The consumer is either set from outside or restored by loadConsumer, and
 * saveConsumer writes its token back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URI;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The connection to the cloud accounts server: its address, the endpoint paths the request classes
 * post to, the shared HTTP client and the OAuth consumer that signs every request.
 * <p>
 * The server address is the setting "server_url" of the app's preferences (MXPreferences), by
 * default the string resource server_url; the consumer key and secret are the settings
 * "server_consumer_key" and "server_consumer_secret", by default the resources of the same names.
 */
public final class ServerConnection {

    private static final String PREFERENCES = "MXPreferences";

    /**
     * Set by getHttpClient and loadConsumer. setting, and every getter built on it, reads this
     * field and needs it set first.
     */
    private static Context appContext;
    private static HttpClient httpClient;
    /**
     * The application context the current client was made for; a call with a different context
     * makes a new client.
     */
    private static Context clientOwner;
    private static CommonsHttpOAuthConsumer consumer;

    private ServerConnection() {
    }

    /**
     * The HTTP client that all requests of the application share, made on first use; the
     * application shuts it down when it terminates.
     */
    public static synchronized HttpClient getHttpClient(Context context) {
        appContext = context.getApplicationContext();
        if (httpClient == null || clientOwner != appContext) {
            clientOwner = appContext;
            HttpParams params = new BasicHttpParams();
            // Connecting times out after 30 s and socket reads after 60 s.
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 60000);
            SchemeRegistry schemes = new SchemeRegistry();
            schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            // A thread-safe connection manager lets requests on several threads share this one
            // client.
            httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
        }
        return httpClient;
    }

    private static String setting(String key) {
        SharedPreferences prefs = EscherShapeUtils.getPrefs(appContext, PREFERENCES);
        String value = prefs.getString(key, null);
        // A stored preference wins. Otherwise the string resource whose id ResourceIds.stringId
        // gives for the same key is used.
        return value != null ? value : appContext.getString(ResourceIds.stringId(key));
    }

    /**
     * The server's base address, ending in a slash.
     */
    private static String getServerUrl() {
        String url = setting("server_url");
        // The trailing slash matters for resolve. With a base path /api, resolving search yields
        // /search, but with /api/ it yields /api/search.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The server's host; with withPort false the port is left to the scheme's default.
     */
    public static HttpHost getHost(boolean withPort) {
        URI server = URI.create(getServerUrl());
        // URI.getPort is -1 when the URL names no port, so in that case both branches leave the
        // port to the scheme.
        return new HttpHost(server.getHost(), withPort ? server.getPort() : -1, server.getScheme());
    }

    /**
     * The absolute address of an endpoint path.
     */
    public static URI resolveUri(String path) {
        // The base URL is read again on every call, so a changed server_url applies to the next
        // request.
        return URI.create(getServerUrl()).resolve(path);
    }

    public static String getContentType() {
        return "application/json; charset=" + getCharset();
    }

    public static String getCharset() {
        return "UTF-8";
    }

    public static String getConsumerKey() {
        return setting("server_consumer_key");
    }

    public static String getConsumerSecret() {
        return setting("server_consumer_secret");
    }

    /**
     * Only this getter and getCoverUrl return absolute addresses. The other getters below,
     * whatever their names, return relative paths meant for resolveUri.
     */
    public static String getAuthInitUrl() {
        return resolveUri("auth/init").toString();
    }

    public static String getCoverUrl() {
        return resolveUri("cover").toString();
    }

    public static String getServicesPath() {
        return "services";
    }

    public static String getServiceLoginPath() {
        return "service/login";
    }

    public static String getSharePath() {
        return "share";
    }

    public static String getRepositoryListPath() {
        return "repository/list";
    }

    public static String getRepositoryPropertiesUrl() {
        return "repository/properties";
    }

    public static String getSearchPath() {
        return "search";
    }

    public static String getDownloadUrl() {
        return "download";
    }

    public static String getUploadUrl() {
        return "upload";
    }

    public static String getRenameUrl() {
        return "rename";
    }

    public static String getCreateFolderUrl() {
        return "create_folder";
    }

    public static String getCopyUrl() {
        return "copy";
    }

    public static String getMoveUrl() {
        return "move";
    }

    public static String getReplaceUrl() {
        return "replace";
    }

    public static String getDeleteUrl() {
        return "delete";
    }

    public static synchronized CommonsHttpOAuthConsumer getConsumer() {
        return consumer;
    }

    public static synchronized void setConsumer(CommonsHttpOAuthConsumer newConsumer) {
        consumer = newConsumer;
    }

    /**
     * Restores the consumer whose token a former run saved, or returns null when none was saved.
     */
    public static synchronized CommonsHttpOAuthConsumer loadConsumer(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = EscherShapeUtils.getPrefs(context, PREFERENCES);
        String token = prefs.getString("server_token", null);
        String secret = prefs.getString("server_token_secret", null);
        // Both the token and its secret must be stored. If either is missing, the consumer field
        // is left unchanged and returned as it is.
        if (token != null && secret != null) {
            // A fresh consumer is built from the configured key and secret, replacing any consumer
            // set earlier.
            consumer = new CommonsHttpOAuthConsumer(getConsumerKey(), getConsumerSecret());
            consumer.setTokenWithSecret(token, secret);
        }
        return consumer;
    }

    /**
     * Keeps the consumer's token for later runs.
     */
    public static synchronized void saveConsumer(Context context) {
        SharedPreferences.Editor editor = EscherShapeUtils.getPrefs(context, PREFERENCES).edit();
        // When there is no consumer, null is stored under both keys.
        editor.putString("server_token", consumer == null ? null : consumer.getToken());
        editor.putString("server_token_secret", consumer == null ? null : consumer.getTokenSecret());
        // commit writes synchronously, so the token is stored before this method returns.
        editor.commit();
    }
}
