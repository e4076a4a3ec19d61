/*
 * Compares a span with an Integer key by the span's start offset, taken from the owner layout's
 * spanLookup; the result is start minus key, negative when the span starts earlier.
 */
package unnamed;

import java.util.Comparator;

final class IndexComparator implements Comparator
{

    private TextLayout owner;

    IndexComparator( TextLayout layout )
    {
        owner = layout;
    }

    public final int compare( Object obj, Object obj1 )
    {
        Integer integer = (Integer) obj1;
        int i = owner.spanLookup.getStart(obj);
        return i - integer.intValue();
    }
}
