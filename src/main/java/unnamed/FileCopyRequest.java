/*
 * Copies a remote file into a destination folder in two server steps. createRequest posts the
 * source id and account access to the download endpoint. The server's JSON reply names a download
 * URL and a temporary id. parseResponse fetches that URL with a plain HTTP client, writes the
 * bytes through the destination FileSystem, and then deletes the temporary file on the server with
 * a DeleteFileRequest. The result is the Uri of the new file, or null when a step fails without an
 * MxException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxException;
import com.lormelio.mx.exceptions.MxServerException;

import java.io.InputStream;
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
 * Copies a remote file into a destination folder of a file system.
 */
public final class FileCopyRequest extends AuthenticatedRequest {

	private final String accountAccess;
	private final MxFile sourceFile;
	private final Uri destUri;
	/**
	 * destUri names the folder the file goes into; the file name is appended to it only for the
	 * existence check below.
	 */
	private final FileSystem fileSystem;
	private final ProgressListener4 callback;
	private final boolean overwrite;

	/**
	 * Constructor
	 *
	 * @param context
	 *            The context
	 * @param accountAccess
	 *            The account access for which this request is made
	 * @param src
	 *            The source file
	 * @param dstUrl
	 *            The destination url (of a folder)
	 * @param dstFileSystem
	 *            The destination file system
	 * @param overwrite
	 *            True to over write the existing file, false otherwise
	 * @param callback
	 *            The callback
	 */
	public FileCopyRequest(final Context context, String accountAccess, MxFile src, Uri dstUrl,
			FileSystem dstFileSystem, boolean overwrite, ProgressListener4 callback) {
		super(context);
		this.accountAccess = accountAccess;
		this.sourceFile = src;
		this.destUri = dstUrl;
		this.fileSystem = dstFileSystem;
		this.callback = callback;
		this.overwrite = overwrite;
	}

	/**
	 * Returns null when the reply lacks a field, the download status is not 200, the response has
	 * no entity, or a non-MxException failure occurs; JSON and other failures are logged, a
	 * non-200 status is not.
	 */
	private Uri downloadAndCopy(final HttpTransport response) {
        Uri destinationFile = null;

		try {
			final JSONObject result = response.readJson();
			String downloadUrl = result.getString("download_url");
			// Shadows the field, so the DeleteFileRequest below uses the account access returned
			// by the server.
			String accountAccess = result.getString("account_access");
			String id = result.getString("id");

			// Make a download request to the URL
			HttpClient client = new DefaultHttpClient();
			try {
				HttpGet request = new HttpGet(downloadUrl);
				HttpResponse downloadResponse = client.execute(request);

				int statusCode = downloadResponse.getStatusLine().getStatusCode();

				if (statusCode == 200) {
					HttpEntity entity = downloadResponse.getEntity();

					if (entity != null) {
						InputStream is = entity.getContent();

						String fileName = sourceFile.getName();
						// Non-local sources get an extension matching their MIME type
						if (!sourceFile.getUri().getScheme().equals("file")) {
							fileName = FileNames.withExtension(fileName, sourceFile.getMimeType());
						}
						FileInfo fi = new FileInfo(fileName, sourceFile.getMimeType(), sourceFile.getModified(),
								sourceFile.getSizeLong());

						// This check applies only to a LocalFileSystem with overwrite false: if a
						// folder already sits at destUri plus the file name, the copy stops with
						// FileAlreadyExistsException before anything is written.
						if ((fileSystem instanceof LocalFileSystem) && (fileSystem.isFolder(destUri.buildUpon()
								.appendPath(fi.m_name).build())) && (!overwrite)) {
							throw new FileAlreadyExistsException(fi.m_name);
						}

						try {
							// The finally block closes the stream even when the write throws.
							destinationFile = fileSystem.createFileWithFlags(destUri, fi, is, overwrite, callback, true);
						} finally {
							EscherShapeUtils.closeInputStream(is);
						}

						// A cleanup failure is only logged, so a successful copy still returns its
						// Uri.
						try {
							// Remove the temporary file from the server
							DeleteFileRequest delete = new DeleteFileRequest(context, id, accountAccess);
							delete.call();
						} catch (Exception e) {
							AppLog.errorMessage("Could not remove temporary downloaded file " + downloadUrl);
						}
					}
				}
			} catch (final MxException e) {
				// MxException subclasses reach the caller undeclared through sneakyThrow; every
				// other exception is logged and swallowed.
				throw sneakyThrow(e);
			} catch (final Exception e) {
				AppLog.logError("Error downloading file", e);
			}
		} catch (JSONException e) {
			AppLog.logError("Error in FileCopyRequest", e);
		}

		return destinationFile;
	}

	@Override
	protected final Object parseResponse(final HttpTransport response) {
		return downloadAndCopy(response);
	}

	@Override
	protected final HttpUriRequest createRequest() {
		URI endpoint = ServerConnection.resolveUri(ServerConnection.getDownloadUrl());

		final HttpPost req = new HttpPost(endpoint);

		try {
			final JSONObject data = new JSONObject();

			/** Put request params: id, account_access */
			data.put("id", sourceFile.getFileName());
			data.put("account_access", accountAccess);

			req.setEntity(new StringEntity(data.toString()));
		} catch (final Exception e) {
			throw sneakyThrow(new MxCommException(e));
		}

		return req;
	}

	@Override
	protected final void handleError(final int responseCode, final JSONObject error) throws MxServerException {
		try {
			throw new MxServerException(responseCode,
					context.getString(ResourceIds.stringId("dlg_title_generic_error")),
					error.getString("message"));
		} catch (JSONException e) {
			AppLog.logError("Error in FileCopyRequest", e);
			throw new MxServerException(responseCode,
					context.getString(ResourceIds.stringId("dlg_title_generic_error")),
					error.toString());
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so a checked exception leaves undeclared; the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
