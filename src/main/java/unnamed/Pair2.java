/*
 * Immutable pair of two objects with null-safe equality and a hash that combines both parts.
 */
package unnamed;

public final class Pair2
{
    public final Object first;
    public final Object second;

    public Pair2(final Object first, final Object second)
    {
        this.first = first;
        this.second = second;
    }

    private static boolean equal(final Object a, final Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public final boolean equals(final Object other)
    {
        return other instanceof Pair2 && equal(first, (((Pair2) other).first))
            && equal(second, ((Pair2) other).second);
    }

    @Override
    public final int hashCode()
    {
        // Nulls hash as 0; e.g. hashes 1 and 2 give 1 + 37*2 = 75, and equal pairs always give
        // equal hashes.
        return (first == null ? 0 : first.hashCode()) + 37 * (second == null ? 0 : second.hashCode());
    }
}
