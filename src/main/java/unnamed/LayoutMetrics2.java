package unnamed;

/**
 * Adds only a line spacing field to NavigationBlock.
 */
public final class LayoutMetrics2 extends NavigationBlock
{
    /** The line spacing. */
    float lineSpacing;
}
