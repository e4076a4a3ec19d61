package unnamed;

import android.content.Context;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads a remote file into the file cache.
 */
public final class FileOpenRequest extends AuthenticatedRequest {
    /**
     * May be null, and every call is guarded.
     */
    final ProgressListener4 progressListener;
    private final MxFile file;
    private final FileCache cache;
    private final String accountAccess;

    /**
     * Constructor
     *
     * @param context The context
     * @param cache The cache
     * @param fd The MxFile instance representing the file.
     * @param accountAccess The account access for which this request is made
     * @param progressListener The progress listener, may be null
     */
    public FileOpenRequest(final Context context, FileCache cache, MxFile fd, String accountAccess, ProgressListener4 progressListener) {
        super(context);
        this.cache = cache;
    	this.file = fd;
    	this.accountAccess = accountAccess;
        this.progressListener = progressListener;
    }

    /**
     * This method downloads the file from a downloadable URL. As a response, the server sends a JSON object with some
     * information regarding a downloadable URL. Using that URL we make a new HTTP request and download the file.
     * 
     * @param response The response from the server
     */
    private MxFile downloadFile(final HttpTransport response) {
    	// Returns null when the reply JSON is unusable, or when the download has a non-200 status
    	// or no entity.
    	MxFile file = null;
        
        int statusCode = 0;
        try {
            JSONObject jsonReply;
            jsonReply = response.readJson();

            String downloadUrl = jsonReply.getString("download_url");
            String accountAccess = jsonReply.getString("account_access");
            String id = jsonReply.getString("id");
            
            // Make a download request to the URL
            HttpClient client = new DefaultHttpClient();
            try {
                HttpGet request = new HttpGet(downloadUrl);
                HttpResponse downloadResponse = client.execute(request);
    
                statusCode = downloadResponse.getStatusLine().getStatusCode();
                
                if (statusCode == 200) {
                	HttpEntity entity = downloadResponse.getEntity();
                	if (entity != null) {
	                	InputStream input = entity.getContent();
	                    // The length can be -1 when the server does not give it, and that value
	                    // then becomes the file's size.
	                    long downloadLength = entity.getContentLength();
	                	
	                    // Report the download size before the file is stored
	                    if (progressListener != null) {
	                        progressListener.onProgress(downloadLength);
	                    }

	                    MxFileBuilder fileBuilder = new MxFileBuilder(this.file);
	                    fileBuilder.size = downloadLength;
	                    file = fileBuilder.build();
	                    
	                    // Cache progress is forwarded through this request's listener.
	                    final ProgressListener2 fileCallback = new ProgressForwarder2(this, file);
	                    cache.store(file, input, fileCallback);

                        // Not inside a finally block, so a cache failure leaves the stream open.
                        EscherShapeUtils.closeInputStream(input);

	                    // Remove the intermediate file from the server
	                    try {
		                    DeleteFileRequest delete = new DeleteFileRequest(super.context, id, accountAccess);
		                    delete.call();
                        } catch (Exception e) {
                            AppLog.errorMessage("Could not remove temporary downloaded file " + downloadUrl);
                        }
                	}
                } else {
                	AppLog.errorMessage(statusCode + ": "+ HttpTransport.readAll(new BufferedReader(
                            new InputStreamReader(downloadResponse.getEntity().getContent()))));
                }
            } catch (Exception e) {
            	throw sneakyThrow(new MxServerException(statusCode, super.context.getString(ResourceIds.stringId("dlg_title_generic_error")), e.getMessage()));
            }
        } catch (JSONException e) {
            AppLog.logError("Error in FileOpenRequest, doCall", e);
        }
        return file;
    }

    @Override
	public final Object parseResponse(final HttpTransport response) {
        return downloadFile(response);
    }

	@Override
	protected final HttpUriRequest createRequest() {
        // -1 signals progress with an unknown size before the request is sent.
        if (progressListener != null) {
            progressListener.onProgress(-1L);
        }

        URI endpoint = ServerConnection.resolveUri(ServerConnection.getDownloadUrl());

        HttpPost req = new HttpPost(endpoint);

        try {
            JSONObject data = new JSONObject();

            data.put("id", file.getFileName());
            data.put("account_access", accountAccess);
            req.setEntity(new StringEntity(data.toString(), ServerConnection.getCharset()));
        } catch (Exception e) {
            throw sneakyThrow(new MxCommException(e));
        }

        return req;
    }

	@Override
	protected final void handleError(final int responseCode, final JSONObject error) throws MxServerException {
        // If the error has no "message", the failure is logged and the raw error body is used as
        // the message.
        try {
            throw new MxServerException(responseCode,
                    context.getString(ResourceIds.stringId("dlg_title_generic_error")),
                    error.getString("message"));
        } catch (JSONException e) {
            AppLog.logError("Error in FileOpenRequest", e);
            throw new MxServerException(responseCode,
                    context.getString(ResourceIds.stringId("dlg_title_generic_error")),
                    error.toString());
        }
    }

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
