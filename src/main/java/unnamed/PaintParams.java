/*
 * Mutable style state that PaintStyler fills in and that TextLayoutRun reads while measuring and
 * drawing.
 */
package unnamed;

public final class PaintParams
{
    public FontMetricsData widths;
    public boolean bold;
    public float textSize;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    public FontMetricsData baseWidths;
}
