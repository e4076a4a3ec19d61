package unnamed;

import org.apache.poi.xwpf.usermodel.BorderProperties;

public final class CellBorderStyle
{
    int color = 0;
    float width = 0.0f;

    public final void applyBorder(BorderProperties borderProperties)
    {
        // Null properties, or properties for which isStyleUnset is true, leave the current color and width
        // unchanged.
        if (borderProperties != null && !borderProperties.isStyleUnset())
        {
            String style = borderProperties.getStyle();
            // The "nil" and "none" styles clear the border; a color of 0 then means it is not
            // drawn.
            if (style != null && ("nil".equalsIgnoreCase(style) || "none".equalsIgnoreCase(style)))
            {
                this.color = 0;
                this.width = 0.0f;
                return;
            }
            // Forces full alpha so the border color is always opaque and never 0.
            this.color = borderProperties.getColor() | -16777216;
            // Example: getSize() of 8 gives 8/20*2.5 = 1.0; widths are never below 1.
            this.width = Math.max(1.0f, borderProperties.getSize() / 20.0f * 2.5f);
        }
    }
}
