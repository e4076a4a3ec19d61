/*
 * Linkify filter that rejects any match sitting directly after an '@' character.
 */
package unnamed;

import android.text.util.Linkify;

final class AtSignMatchFilter implements Linkify.MatchFilter
{
    public final boolean acceptMatch(CharSequence c, int s, int e)
    {
        return s == 0 || c.charAt(s - 1) != '@';
    }
}
