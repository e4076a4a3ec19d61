/*
 * Fetches one page of a folder listing. createRequest posts the folder id, the page token kept
 * from the last response if any, and the account access. parseResponse appends each complete,
 * permitted entry to the caller's list and returns Boolean true when the reply has a next-page
 * token. Calling the same instance again therefore requests the following page.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.MxCommException;

import java.net.URI;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists one page of a folder's content and remembers the token of the next page.
 */
public final class ListFolderRequest extends AuthenticatedRequest {
    /**
     * The caller owns this list and it is only appended to, so entries from several pages collect
     * in one list.
     */
    private final ArrayList results;
    /**
     * Set only from a string next field and never cleared, so a reply without one leaves the
     * previous token in place.
     */
    private String nextPageToken;
    private Account account;
    private final Uri folderUri;
    
    /**
     * Constructor
     *
     * @param context The context.
     * @param account The account for which this request is made.
     * @param fileId The URI of the folder.
     * @param results The list where the results will be added.
     */
    public ListFolderRequest(Context context, final Account account, final Uri fileId, final ArrayList results) {
        super(context);
        this.account = account;
        this.folderUri = fileId;
        this.results = results;
    }

    @Override
	protected final Object parseResponse(HttpTransport response) {
        boolean hasNextPage = false;

        Object hasNext = Boolean.FALSE;

        JSONObject json = response.readJson();

        Object filesObj = json.opt("items");
        // A reply without an items array fails the whole page; single entries that are null or not
        // objects are skipped instead.
        if (!(filesObj instanceof JSONArray)) {
            throw new RuntimeException("Invalid JSON resopnse");
        }

        JSONArray files = (JSONArray) filesObj;

        MxFileBuilder mxFile;
        for (int i = 0; i < files.length(); ++i) {
            Object jo = files.opt(i);

            if (null != jo && jo instanceof JSONObject) {

                mxFile = DriveJsonParser.parseFile((JSONObject) jo);

                if (mxFile != null) {
                    // Each entry gets the account Uri and the listed folder as parent before the
                    // check below.
                    mxFile.setUriWithId(account.getAccountUri());

                    mxFile.parentUri = folderUri;
                	// An entry is dropped when required fields are missing or when its
                	// restrictions, split into ancestorIds by the parser, deny explore_read.
                	if(mxFile.hasRequiredFields() &&
                        MxFile.isAllowed(Service.Action.explore_read, mxFile.ancestorIds)) {
                        results.add(mxFile.build());
                    }
                }
            }
        }

        hasNext = json.opt("next");
        if (null != hasNext && hasNext instanceof String) {
            hasNextPage = true;
            if (hasNextPage) {
                nextPageToken = (String) hasNext;
            }
        }

        // Boxed Boolean: true means another call will fetch the next page.
        return hasNextPage;
    }

    @Override
	protected final HttpUriRequest createRequest() {
        URI endpoint = ServerConnection.resolveUri(ServerConnection.getRepositoryListPath());

        HttpPost req = new HttpPost(endpoint);
        JSONObject data = new JSONObject();

        try {
        	// Only the last path segment is sent; for a folder Uri ending in /abc the id is abc.
        	data.put("id", folderUri.getLastPathSegment());
            if (nextPageToken != null) {
                data.put("next", nextPageToken);
            }
            data.put("account_access", account.getAccountAccess());
            req.setEntity(new StringEntity(data.toString(), ServerConnection.getCharset()));
            return req;
        } catch (Exception e) {
            throw sneakyThrow(new MxCommException(e));
        }
    }

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
