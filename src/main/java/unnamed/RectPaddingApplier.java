/*
 * Implements BorderUpdate by copying values from the captured target style onto the style passed
 * to apply. The first four entries of target.getBorderRgb() become the four setMargins arguments,
 * and target.getUnderline() goes to setFontSize. The array needs at least four entries.
 */
package unnamed;

final class RectPaddingApplier implements BorderUpdate
{
    private final CellStyle target;
    private BorderEditor host;
    
    private RectPaddingApplier(final BorderEditor host, final CellStyle cellStyle) {
        this.host = host;
        this.target = cellStyle;
    }
    
    RectPaddingApplier(final BorderEditor host, final CellStyle cellStyle, final byte b) {
        this(host, cellStyle);
    }
    
    @Override
    public final void apply(final CellStyle cellStyle) {
        final short[] borderRgb = this.target.getBorderRgb();
        cellStyle.setMargins(borderRgb[0], borderRgb[1], borderRgb[2], borderRgb[3]);
        cellStyle.setFontSize(this.target.getUnderline());
    }
}
