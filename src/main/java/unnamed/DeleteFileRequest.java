package unnamed;

import android.content.Context;

import com.lormelio.mx.exceptions.MxCommException;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Deletes a file or folder on the server.
 */
public final class DeleteFileRequest extends AuthenticatedRequest {
	/**
	 * includeChildren is always false and is not sent in the request.
	 */
	private final String fileId;
	private final boolean includeChildren;
	private final String accountAccess;

	/**
	 * Constructor.
	 *
	 * @param context
	 *            The android context.
	 * @param fileId
	 *            The id of the file or a folder which is to be deleted.
	 * @param accountAccess
	 *            The account access for which this request is made.
	 */
	public DeleteFileRequest(final Context context, final String fileId, String accountAccess) {
		super(context);
		this.fileId = fileId;
		this.accountAccess = accountAccess;
		this.includeChildren = false;
	}

	@Override
	protected final Object parseResponse(final HttpTransport response) {
		// The body is read to consume it, and the caller only gets an empty string.
		response.readJson();
		return "";
	}

	@Override
	protected final HttpUriRequest createRequest() {
		URI endpoint = ServerConnection.resolveUri(ServerConnection.getDeleteUrl());

		final HttpPost req = new HttpPost(endpoint);

		try {
			JSONObject data = new JSONObject();

			/** Put request params: id, account_access */
			data.put("id", fileId);
			data.put("account_access", accountAccess);

			req.setEntity(new StringEntity(data.toString()));
		} catch (final Exception e) {
			throw sneakyThrow(new MxCommException(e));
		}

		return req;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
