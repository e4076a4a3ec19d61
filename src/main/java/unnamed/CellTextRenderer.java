/*
 * Renders a cell's text as two pieces: mainText, a leading part of the formatted text kept only
 * for some cells, and secondaryText from buildCellSpannable. initLayout builds both and must run
 * before measureWidth or draw use them. measureWidth adds their single-line widths, and draw puts
 * mainText right-aligned, then secondaryText after it, on one translated, clipped canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class CellTextRenderer extends CellTextLayout {

    private SpannableStringBuilder mainText;
    private SpannableStringBuilder secondaryText;

    public CellTextRenderer(final CellRenderer cellRenderer) {
        super(cellRenderer);
    }
    
    @Override
    public final int measureWidth() {
        return (int)BoringLayout.getDesiredWidth(this.mainText, this.paint) + (int)BoringLayout.getDesiredWidth(this.secondaryText, this.paint);
    }

    @Override
    protected final void initLayout() {
        this.computeMetrics();
        SpannableStringBuilder mainText;
        if (this.renderer != null && this.renderer.getCell() != null && this.renderer.getStyle()  != null) {
            final FormulaCell cell = this.renderer.getCell();
            final CellStyle   style = this.renderer.getStyle();
            final String      format = style.getFormat();
            final String      formattedText = cell.getFormattedText();
            final int         lastRow = cell.getLastRow();
            // Only cells whose getLastRow() is 0, or 2 on sheet index 0, and whose format isn't
            // "@" get a main part; all others get an empty one.
            if ((lastRow == 0 || (lastRow == 2 && cell.getSheetIndex() == 0)) && !format.equals("@")) {
                int end1 = 0;
                if (cell.getDoubleValue() < 0.0 && format.contains("[Red]")) {
                    // A negative value under a format containing [Red] passes -65536 (0xFFFF0000)
                    // to applyStyles; otherwise 0 is passed.
                    end1 = -65536;
                }
                int index;
                // Looks for character 65 ('A'); without one, the cut point is the last character,
                // so "12" yields the main part "1".
                if ((index = formattedText.indexOf(65)) == -1) {
                    index = formattedText.length() - 1;
                }
                // The cut is kept only when the text ends right after it or a space follows it;
                // for "12A3" the '3' after 'A' resets it to 0, giving an empty main part.
                if (index != -1 && formattedText.length() > index + 1 && formattedText.charAt(index + 1) != ' ') {
                    index = 0;
                }
                // For empty text the index is -1, and Math.max turns the cut into 0 so substring
                // returns an empty string.
                mainText = new SpannableStringBuilder(formattedText.substring(0, Math.max(index, 0)));
                this.applyStyles(mainText, style.getFont(this.renderer.getWorkbook()), 0, mainText.length(), end1);
            }
            else {
                mainText = new SpannableStringBuilder("");
            }
        }
        else {
            mainText = new SpannableStringBuilder("");
        }
        this.mainText      = mainText;
        this.secondaryText = this.buildCellSpannable();
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        float n4 = 0.0f;
        this.ensureCanvasSize(canvas);
        final SpannableStringBuilder mainText = this.mainText;
        final TextPaint paint = this.paint;
        final Layout.Alignment alignment = Layout.Alignment.ALIGN_OPPOSITE;
        if (this.renderer != null && this.renderer.getStyle() != null) {
            final CellStyle style = this.renderer.getStyle();
            // The shift is 0.2 times the font's getColor(), rounded; for example, 11 gives 2.
            paint.baselineShift = (int)Math.round(0.2 * style.getFont(this.renderer.getWorkbook()).getColor());
        }
        Layout layout;
        final BoringLayout.Metrics measureText = BoringLayout.isBoring(mainText, paint);
        if (measureText != null) {
            // Width is the measured text plus one space, rounded up; BoringLayout is used when
            // isBoring accepts the text, StaticLayout otherwise.
            layout = new BoringLayout(mainText, paint, (int)Math.ceil(paint.measureText(mainText.toString() + " ")), alignment, 1.0f, 1.0f, measureText, false);
        }
        else {
            layout = new StaticLayout(mainText, paint, (int)Math.ceil(paint.measureText(mainText.toString() + " ")), alignment, 1.0f, 1.0f, false);
        }
        final Layout layout2 = this.createLayout(this.secondaryText, this.width, alignFlags[0], this.paint);
        final int height = layout2.getHeight();
        final float y = alignOffset(this.height, this.paint, alignFlags, height);
        final float measureText2 = this.paint.measureText(" ");
        canvas.save();
        // Drawing starts one space width left of xOffset, with the clip widened by that same width
        // so the main layout is not cut off.
        canvas.translate(this.xOffset + 0.0f - measureText2, y + 0.0f);
        canvas.clipRect(0.0f, 0.0f, this.width + measureText2, (float)this.height);
        layout.draw(canvas);
        // secondaryText moves right by two spaces when alignFlags[0] is 1, by one space when it is
        // 2, and by none otherwise. The space removed above is then added back.
        if (alignFlags != null && alignFlags.length > 0 && alignFlags[0] == 1) {
            n4 = 2.0f * this.paint.measureText(" ");
        }
        if (alignFlags != null && alignFlags.length > 0 && alignFlags[0] == 2) {
            n4 = this.paint.measureText(" ");
        }
        final float n5 = n4 + measureText2;
        canvas.translate(n5, 0.0f);
        layout2.draw(canvas);
        // Restores the state saved before the translations, so later drawing on this canvas is
        // unaffected.
        canvas.restore();
    }
}
