/*
 * An immutable pair of author and text, both final and fixed when the object is built.
 */
package unnamed;

/**
 * The comment (note) attached to a cell of a sheet: its author and text. It moves from cell to
 * cell when rows or columns are shifted.
 */
public final class CommentHolder
{
    private final String author;
    private final String text;

    /**
     * Either argument may be null, since the constructor stores both without checks.
     */
    public CommentHolder(String author, String text)
    {
        this.author = author;
        this.text = text;
    }
}
