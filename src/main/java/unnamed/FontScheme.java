/*
 * Holds a theme's font scheme name with its major and minor font sets.
 */
package unnamed;

public final class FontScheme {

    String name;
    FontSet majorFont;
    FontSet minorFont;

    public FontScheme() {
        super();
    };
}
