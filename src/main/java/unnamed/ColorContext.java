/*
 * Declares a single lookup from a scheme colour name to an int result, which each implementer
 * resolves in its own way.
 */
package unnamed;

/**
 * What scheme colors are resolved against: a slide, layout, master or theme, which maps a scheme
 * color name (accent1, tx1, ...) to a color through its color map and theme.
 */
public interface ColorContext {

    int getColorIndex(String colorName);
}
