/*
 * Plain holder pairing a name with an ImageSource style value.
 */
package unnamed;

public final class StyleRef {
    public String name;
    public ImageSource style;
}
