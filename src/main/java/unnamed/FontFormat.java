/*
 * Public boxed fields let each property be null on its own; nothing here checks or copies them.
 */
package unnamed;

/**
 * The character format of a text selection, or a change to it: a null field is mixed or left
 * unchanged. The size is in points.
 */
public final class FontFormat {
    public Boolean bold;
    public Boolean italic;
    public Boolean underline;
    public Boolean strike;
    public String fontName;
    public Float fontSize;
    public Integer color;
}
