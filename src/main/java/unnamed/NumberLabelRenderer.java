/*
 * Inline drawable that draws an integer as text, using a small-caps copy of a run's character
 * properties. The constructor builds a one-run TextLayout over the digits. setValue rebuilds it,
 * so the width and the drawing both follow the new number. draw returns the same width as
 * getWidth.
 */
package unnamed;

import android.graphics.Canvas;

import com.qo.android.quickword.Quickword;
import com.qo.android.spans.QOAlignmentSpan;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;

final class NumberLabelRenderer implements InlineDrawable {
    private int value;
    private TextLayout layout;
    /**
     * One run holding the copied properties covers every digit of the label.
     */
    private XCharacterRun[] runs = new XCharacterRun[1];
    private static final AlignedLine EMPTY_ALIGNMENT = new AlignedLine(new QOAlignmentSpan(0), null,
            new int[] { 0, 0, 0, 0 });
    private char[] chars;

    public NumberLabelRenderer(XCharacterRun format, int value) {
        this.value = value;
        // A copy, so turning on small caps and applying the font does not change the source run.
        XCharacterProperties prop = format.getProperties().copy();
        prop.setSmallCaps(true);
        // The font depends only on the progress reporter's index: 1 selects Times New Roman, and
        // any other value selects Calibri.
        String fontname = Quickword.getInstance().getProgressReporter().index == 1 ? "Times New Roman" : "Calibri";
        WordDrawUtils.applyCharProperties(prop, prop, fontname);
        this.runs[0] = new XCharacterRun("", prop);
        // The run starts at offset 0 of the digit array.
        this.runs[0].startAt  = 0; // set up start position
        this.rebuildLayout();
    }

    private void rebuildLayout() {
        // Digits come from Integer.toString, so a negative value also draws its minus sign.
        this.chars = Integer.toString(this.value).toCharArray();
        this.layout = new TextLayout(this.chars, this.runs, EMPTY_ALIGNMENT, Integer.MAX_VALUE,
                ZoomController4.getMaxZoom2(), 2.1474836E9F, WordDrawUtils.ltrCharFormatter);
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public final int draw(Canvas dc, float x, float y, float width) {
        int state = dc.save();
        // Places the layout's top 8/9 of its height above y; a layout 27 high is drawn from y -
        // 24.
        dc.translate(x, y - this.layout.getHeight() * 8.0F / 9.0F);
        this.layout.draw(dc, TextStyle3.DEFAULT_STYLE);
        // Restoring to the saved count undoes the translate, leaving the caller's canvas transform
        // as it was.
        dc.restoreToCount(state);
        
        return this.getWidth();
    }

    public final void setValue(int value) {
        this.value = value;
        this.rebuildLayout();
    }

    @Override
    public final int getWidth() {
        // Width is the horizontal position just after the last character: for value 42 that is
        // position 2.
        return (int)this.layout.getHorizontalPosition(this.chars.length);
    }

    @Override
    public final int getHeight() {
        // Always 0, although draw paints above y.
        return 0;
    }
}
