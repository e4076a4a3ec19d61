/*
 * Holds one nullable fill colour that callers read and write directly.
 */
package unnamed;

/**
 * The fill of a shape as the editor reads and sets it: its color, or null for no fill.
 */
public class ShapeProperties2
{
    public Integer fillColor;
}
