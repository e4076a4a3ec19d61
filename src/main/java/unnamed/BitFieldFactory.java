/*
 * Hands out one shared BitField per mask: it is created on the first request, cached under the
 * boxed int mask, and the same instance is returned afterwards.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.util.BitField;

public final class BitFieldFactory
{
    private static Map cache;

    static
    {
        cache = new HashMap();
    }

    public static BitField getBitField(int mask)
    {
        BitField result = (BitField)cache.get(mask);
        if (result == null)
        {
            result = new BitField(mask);
            cache.put(mask, result);
        }
        return result;
    }
}
