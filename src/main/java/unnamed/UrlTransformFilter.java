package unnamed;

import android.util.Patterns;
import android.text.util.Linkify;

import java.util.regex.Matcher;

final class UrlTransformFilter implements Linkify.TransformFilter
{
    /**
     * Ignores the url argument and builds the phone link from the digits and plus signs of the match.
     */
    public final String transformUrl(Matcher match, String url)
    {
        return Patterns.digitsAndPlusOnly(match);
    }
}
