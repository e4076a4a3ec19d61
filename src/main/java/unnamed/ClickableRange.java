/*
 * A plain holder with no behaviour of its own; callers set and read its public fields directly.
 */
package unnamed;

/**
 * A hyperlink over a range of a text: the characters it covers (start to end), their text, the
 * address it opens (url) and its target, and the link number it is registered under.
 */
public class ClickableRange
{
    public int start;
    public int end;
    public String text;
    public String url;
    public String target;
    public int link;
}
