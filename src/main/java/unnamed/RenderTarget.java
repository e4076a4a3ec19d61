/*
 * Declares a start delay property, text-range shifting by shape id, and a tag map.
 */
package unnamed;

import java.util.HashMap;

public interface RenderTarget
{
    void setStartDelay(int delay);

    int getStartDelay();

    void shiftTextRanges(final int spid, final int start, final int end, final int diff);

    HashMap getTags();
}
