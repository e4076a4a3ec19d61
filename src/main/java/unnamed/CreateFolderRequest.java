package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxServerException;

import java.net.URI;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a create folder request to the server.
 */
public final class CreateFolderRequest extends AuthenticatedRequest {
	private final String fileId;
	private final Account account;
	private final String name;

	/**
	 * Constructor.
	 *
	 * @param context
	 *            The android context.
	 * @param fileId
	 *            The id of the parent folder.
	 * @param account
	 *            The account for which this request is made.
	 * @param name
	 *            The name of the created folder.
	 */
	public CreateFolderRequest(final Context context,
			final String fileId, final Account account, final String name) {
		super(context);
		this.fileId = fileId;
		this.account = account;
		this.name = name;
	}

	@Override
	protected final HttpUriRequest createRequest() {
		// The endpoint path is resolved against the server base before the request is built.
		URI endpoint = ServerConnection.resolveUri(ServerConnection.getCreateFolderUrl());

		final HttpPost req = new HttpPost(endpoint);

		try {
			final JSONObject data = new JSONObject();

			/** Put request params: id, account_access, name */
			data.put("id", fileId);
			data.put("account_access", account.getAccountAccess());
			data.put("name", name);

			// The body is encoded with the server charset, not the library default. Any build
			// failure is rethrown as MxCommException.
			StringEntity body = new StringEntity(data.toString(), ServerConnection.getCharset());
			req.setEntity(body);
		} catch (final Exception e) {
			throw sneakyThrow(new MxCommException(e));
		}

		return req;
	}

	/**
	 * Errors are only logged, so an unreadable response passes a null id to buildAccountUri.
	 */
	private Uri parseFolderUri(final HttpTransport response) {
		String fileId = null;

		try {
			JSONObject json = response.readJson();
			fileId = json.getString("id");

			// getString throws on a missing key instead of returning null, so a missing id ends up
			// in the catch block below.
			if (fileId == null) {
				throw new RuntimeException("Missing create folder response id field.");
			}
		} catch (Exception e) {
			AppLog.logError("Error in CreateFolderRequest, doCall", e);
		}

		return account.buildAccountUri(fileId);
	}

	@Override
	protected final Object parseResponse(final HttpTransport response) {
		return parseFolderUri(response);
	}

	/**
	 * When the error has no "message", the JSON failure is logged and the raw error body is used as the message.
	 */
	@Override
	protected final void handleError(final int responseCode, final JSONObject error) throws MxServerException {
		try {
			throw new MxServerException(responseCode,
					context.getString(ResourceIds.stringId("dlg_title_generic_error")),
					error.getString("message"));
		} catch (final JSONException e) {
			AppLog.logError("Error in CreateFolderRequest", e);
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
