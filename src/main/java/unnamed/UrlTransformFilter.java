/*
 * Linkify transform that returns LinkPatterns.transform of the match in place of the matched url
 * text.
 */
package unnamed;

import android.text.util.Linkify;

import java.util.regex.Matcher;

final class UrlTransformFilter implements Linkify.TransformFilter
{
    public final String transformUrl(Matcher match, String url)
    {
        return LinkPatterns.transform(match);
    }
}
