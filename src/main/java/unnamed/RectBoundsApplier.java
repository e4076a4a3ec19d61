/*
 * Implements BorderUpdate by copying values from the captured target style onto the style passed
 * to apply. The first four entries of target.getFontColors() become the four setBorderStyle
 * arguments, and target.getFontWeight() goes to setRotation. The array needs at least four
 * entries.
 */
package unnamed;

final class RectBoundsApplier implements BorderUpdate
{
    private final CellStyle target;
    private BorderEditor host;
    
    private RectBoundsApplier(final BorderEditor host, final CellStyle cellStyle) {
        this.host = host;
        this.target = cellStyle;
    }
    
    RectBoundsApplier(final BorderEditor host, final CellStyle cellStyle, final byte b) {
        this(host, cellStyle);
    }
    
    @Override
    public final void apply(final CellStyle cellStyle) {
        final short[] fontColors = this.target.getFontColors();
        cellStyle.setBorderStyle(fontColors[0], fontColors[1], fontColors[2], fontColors[3]);
        cellStyle.setRotation(this.target.getFontWeight());
    }
}
