/*
 * Accepts a phone-number match only once it has counted five digits. So "12-34" is rejected and
 * "123-45" passes.
 */
package unnamed;

import android.text.util.Linkify;

final class PhoneNumberMatchFilter implements Linkify.MatchFilter
{
    public final boolean acceptMatch(CharSequence c, int s, int e)
    {
        int digits = 0;
        for (int i = s; i < e; i++)
        {
            if (Character.isDigit(c.charAt(i)) && ++digits >= 5)
                return true;
        }
        return false;
    }
}
