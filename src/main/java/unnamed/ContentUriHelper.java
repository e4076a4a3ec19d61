/*
 * Wraps a URI inside this app's content URI and unwraps it again. buildUri appends the whole inner
 * URI as one encoded path segment, then a sub-path and a MIME-TYPE query parameter. extractUri
 * returns the first decoded path segment, parsed back into a URI.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public final class ContentUriHelper
{
	public static final Uri contentUri;

	static
	{
		contentUri = Uri.parse("content://com.lormelio.mx" + AppConfig.authoritySuffix);
	}

	public static Uri extractUri(Uri uri)
	{
		// This is a plain text-prefix test, so any URI whose string begins with the base passes.
		if (!uri.toString().startsWith(contentUri.toString()))
		{
			throw new IllegalArgumentException("contentUri" + " must start with " + contentUri);
		}

		List<String> segments = uri.getPathSegments();
		if (segments.size() == 0)
		{
			throw new IllegalArgumentException("contentUri" + " must contain an non-empty path");
		}

		// Only the first segment is used, so the path added by buildUri does not affect the
		// result.
		return Uri.parse(segments.get(0));
	}

	public static Uri buildUri(Uri uri, String path, String mimeType)
	{
		Uri.Builder builder = contentUri.buildUpon();
		builder.appendPath(uri.toString());
		builder.appendPath(path);

		builder.appendQueryParameter("MIME-TYPE", mimeType);

		return builder.build();
	}
}
