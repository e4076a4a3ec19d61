/*
 * Accepts a match only if start..end holds at least five digits anywhere, so "12-34-5" passes and
 * "123-4" fails.
 */
package unnamed;

import android.text.util.Linkify;

final class PhoneNumberMatchFilter2 implements Linkify.MatchFilter
{
	public final boolean acceptMatch(CharSequence s, int start, int end)
	{
		int i = 0;
		for (int j = start; j < end; j++)
		{
			if (!Character.isDigit(s.charAt(j)) || ++i < 5)
			{
				continue;
			}
			return true;
		}

		return false;
	}
}
