/*
 * Plain record linking an owning GlyphBox and FontSource style to an id and count.
 */
package unnamed;

public final class ItemRecord
{
    GlyphBox owner;

    int id;

    int count;

    FontSource style;

    ItemRecord()
    {
    }
}
