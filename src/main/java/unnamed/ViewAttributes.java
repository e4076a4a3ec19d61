/*
 * Holds three Android framework attribute ids in one array: name, id and tag.
 */
package unnamed;

public final class ViewAttributes {
    public static final int[] viewAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
}
