package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lormelio.mx.engine.MxFile;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a PNG thumbnail of a file from the server.
 */
public class ThumbnailRequest extends BaseRequest {
	/** A debug tag. */
	private static final String TAG = ThumbnailRequest.class.getSimpleName();

	private final MxFile file;

	private final int width;
	private final int height;

	/**
	 * Constructor.
	 *
	 * @param context
	 *            The android context.
	 * @param file
	 *            The file for which a thumbnail is requested.
	 * @param desiredWidth
	 *            The width in pixels of the desired thumbnail.
	 * @param desiredHeight
	 *            The height in pixels of the desired thumbnail.
	 */
	public ThumbnailRequest(final Context context, MxFile file, int desiredWidth, int desiredHeight) {
		super(context);
		this.file = file;
		this.width = desiredWidth;
		this.height = desiredHeight;
	}

	/**
	 * The stream is always closed, even when decoding throws. The decoder returns null for data it
	 * cannot read.
	 */
	private static Bitmap decodeBitmap(final HttpTransport response) {
		BufferedInputStream bufferedInputStream = new BufferedInputStream(response.getContentStream(),
				8192);
		try {
			return BitmapFactory.decodeStream(bufferedInputStream);
		} finally {
			EscherShapeUtils.closeInputStream(bufferedInputStream);
		}
	}

	@Override
	protected final Object parseResponse(final HttpTransport response) {
		return decodeBitmap(response);
	}

	/**
	 * The size is sent as "WIDTHxHEIGHT", for example 128 and 96 become "128x96".
	 */
	private HttpEntity buildPostEntity() {
		// Returns null when the entity could not be built
		StringEntity entity = null;
		try {
			JSONObject request = new JSONObject();
			request.put("source", file.getUri().toString());
			request.put("format", "image/png");
			request.put("size", String.format("%dx%d", width, height));

			String requestAsString = request.toString();
			entity = new StringEntity(requestAsString);
			entity.setContentType("application/json; name=com.qo.mx.server.request");
		} catch (final UnsupportedEncodingException e) {
			AppLog.logFailure(ThumbnailRequest.TAG, "Unsupported encoding. Not adding POST entity.", e);
		} catch (final JSONException e) {
			AppLog.logFailure(ThumbnailRequest.TAG, "Not adding POST entity.", e);
		}

		return entity;
	}

	@Override
	protected final HttpUriRequest createRequest() {
		HttpPost request = new HttpPost(ServerConnection.getCoverUrl());
		HttpEntity entity = buildPostEntity();
		// The entity may be null after a build error, in which case the POST goes out without a
		// body.
		request.setEntity(entity);

		return request;
	}
}
