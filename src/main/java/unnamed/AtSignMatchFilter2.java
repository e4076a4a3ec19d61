/*
 * Accepts a match unless the character just before it is '@'; a match at index 0 is always
 * accepted.
 */
package unnamed;

import android.text.util.Linkify;

final class AtSignMatchFilter2 implements Linkify.MatchFilter
{
	public final boolean acceptMatch(CharSequence s, int start, int end)
	{
		return start == 0 || s.charAt(start - 1) != '@';
	}
}
