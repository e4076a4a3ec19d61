/*
 * Linkify transform filter that ignores the matched string and returns LinkPatterns.transform of
 * the matcher.
 */
package unnamed;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class UrlTransformFilter2 implements Linkify.TransformFilter
{
	public final String transformUrl(Matcher matcher, String s)
	{
		return LinkPatterns.transform(matcher);
	}
}
