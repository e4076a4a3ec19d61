/*
 * Uploads a file in two steps. createRequest builds a POST to the configured upload URL carrying
 * the file's name, mime type and size as JSON. parseResponse takes a JSON reply holding an upload
 * URL, an account access value and an id, then PUTs the file entity to that URL and returns the
 * access value and id. While the entity is written, its progress comes back through onProgress and
 * is forwarded to the ProgressListener4. Communication and server failures surface as
 * MxCommException or MxServerException, thrown unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileUploadRequest extends AuthenticatedRequest implements ProgressListener5 {

    private final FileEntity entity;

    private final FileInfo fileInfo;

    private final ProgressListener4 listener;

    /**
     * The constructor.
     *
     * @param context the app context.
     * @param fileInfo file info
     * @param stream input stream
     * @param listener to notify progress
     */
    public FileUploadRequest(final Context context, final FileInfo fileInfo,
        final InputStream stream, final ProgressListener4 listener) {
        super(context);
        // The entity gets this request as its ProgressListener5, so every copied chunk calls
        // onProgress below.
        entity = new FileEntity(fileInfo, stream, this);
        this.fileInfo = fileInfo;
        this.listener = listener;
    }

    /**
     * Uploads a file from user mobile to the server thru the internet.
     *
     * @param responseTransport response transport to be parsed
     * @return String array[0]=account access value, array[1]=id of the file on the server
     */
    private String[] uploadFile(final HttpTransport responseTransport) {
        // Parse response
        String url, accountAccess, id;
        try {
            // getString throws JSONException when a key is absent, so a missing field normally
            // ends up in the RuntimeException below.
            JSONObject jsonMessage = responseTransport.readJson();
            url = jsonMessage.getString("upload_url");
            accountAccess = jsonMessage.getString("account_access");
            id = jsonMessage.getString("id");
        } catch (JSONException e) {
            throw new RuntimeException("Error parsing Json:" + e);
        }
        if (url == null || accountAccess == null || id == null) {
            throw new RuntimeException("Missing response field.");
        }

        // Upload the file
        HttpClient httpClient = ServerConnection.getHttpClient(context);
        // The PUT goes to the URL the server returned, not to the configured upload URL.
        HttpPut putRequest = new HttpPut(url);
        // The entity is not repeatable and its stream is closed after copying, so this PUT can be
        // sent only once per request object.
        putRequest.setEntity(entity);
        // With a Content-Type header already present, the client's request interceptor does not
        // add the entity's multipart type, so the PUT carries an empty type.
        putRequest.addHeader("Content-Type","");

		HttpResponse response = null;
		try {
        try {
        	response = httpClient.execute(putRequest);
        }
        catch (IOException e) {
            // CancellationException from the entity is unchecked and passes through unwrapped;
            // only IOException becomes MxCommException.
            throw sneakyThrow(new MxCommException("Error uploading file", e));
        }

        if (response == null){
        	throw sneakyThrow(new MxCommException("Error uploading file. Did not get response."));
        }

        int responseStatus = response.getStatusLine().getStatusCode();
        // The diagnostic text (URL, status, reason and every response header) is built on each
        // call but logged only on failure.
        StringBuffer headerMessage = new StringBuffer();
        headerMessage.append("url: '" + url + "', ");
        Header[] headers = response.getAllHeaders();
        headerMessage.append("status: " + responseStatus + ", ");
        headerMessage.append("reason: '" +  response.getStatusLine().getReasonPhrase() + "', headers: ");
        for(Header header : headers){
        	headerMessage.append(header.getName() + "=" + header.getValue() + "; ");
        }
		// Only exactly 200 counts as success; a 201 or 204, for example, is thrown as a server
		// error.
		if (responseStatus != HttpStatus.SC_OK) {
			AppLog.errorMessage("Error Response message: " + headerMessage.toString());
			throw sneakyThrow(new MxServerException(responseStatus, context
					.getString(ResourceIds
							.stringId("dlg_title_generic_error")),
					"Error uploading file: "
							+ response.getStatusLine()
									.getReasonPhrase()));
		}
		} finally {
			// The abort runs on success and failure alike and releases the connection without
			// reading the body; its own exceptions are swallowed so they cannot hide the original
			// error.
			try{putRequest.abort();}catch(Exception e){}
		}
        // Index 0 is the account access value and index 1 the server id.
        return new String[] {accountAccess, id};
    }

    @Override
    protected Object parseResponse(HttpTransport responseTransport) {
        return uploadFile(responseTransport);
    }

    @Override
    protected HttpUriRequest createRequest() {
        // The configured upload path is resolved to a full URI before the POST is built.
        URI url = ServerConnection.resolveUri(ServerConnection.getUploadUrl());
        HttpPost post = new HttpPost(url);

        try {
            JSONObject message = new JSONObject();
            message.put("filename", fileInfo.m_name);
            message.put("mimetype", fileInfo.m_mimeType);
            // The body takes the shape {"filename":…, "mimetype":…, "filesize":…}, using the
            // values FileEntity already required to be present.
            message.put("filesize", fileInfo.m_size);

            String strMessage = message.toString();

            StringEntity entity;
            // The JSON text is encoded with the server charset.
            entity = new StringEntity(strMessage, ServerConnection.getCharset());

            post.setEntity(entity);
        } catch (Exception e) {
            // Any failure here, JSON or encoding, is wrapped as MxCommException and thrown
            // unchecked.
            throw sneakyThrow(new MxCommException(e));
        }
        return post;
    }

    @Override
    protected void handleError(int statusId, JSONObject response) throws MxServerException {
        // Always throws the server error; when the response has no "message" key, the error is
        // logged and the raw response is used as the message.
        try {
            throw new MxServerException(statusId, context
                .getString(ResourceIds.stringId("dlg_title_generic_error")), response.getString("message"));
        } catch (JSONException e) {
            AppLog.logError("Error in FileUploadRequest", e);
            throw new MxServerException(statusId, context
                .getString(ResourceIds.stringId("dlg_title_generic_error")), response.toString());
        }
    }

    @Override
    public final void onProgress(FileInfo f, long bytesUploaded) {
        // A null listener is allowed; the cumulative byte count is reported as onItemStarted
        // together with the file name.
        if (listener != null) {
            listener.onItemStarted(f.m_name, bytesUploaded);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so a checked exception escapes at runtime; the RuntimeException
        // return type lets callers write throw sneakyThrow(...) so the compiler sees that path
        // end.
        throw (T) thrown;
    }
}
