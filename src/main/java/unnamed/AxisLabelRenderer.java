/*
 * Draws chart axis text with one shared label paint, sized by initPaints and then used by each
 * draw method along with label strings and positions from the shared layout. initPaints starts the
 * size at 8 times scale and shrinks it until every value label, plus padding, fits in the space
 * left of the plot. Category labels are cut to fit their slot, and short labels that would be cut
 * are dropped, passing their room to the next label. Value labels are placed either side of the
 * plot and shifted vertically around their positions.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

/**
 * Draws axis labels (category, left y-axis, right y-axis).
 */
public final class AxisLabelRenderer extends BaseRenderer {

    /** Paint for axis labels, shrunk by shrinkToFit if needed. */
    private TextPaint mLabelPaint;

    /**
     * Creates an axis label renderer sharing the given renderer's layout.
     */
    public AxisLabelRenderer(BaseRenderer base) {
        // The base constructor sets the layout before calling initPaints, so plotX and valueLabels
        // are ready when the paint is sized.
        super(base);
    }

    /**
     * Creates the label paint and shrinks its text until the axis labels fit left of the plot.
     */
    @Override
    protected final void initPaints(float scale) {
        /* Initialize axis-specific label paints. */
        mLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        mLabelPaint.setColor(Color.BLACK);
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setStyle(Paint.Style.STROKE);

        mLabelPaint.setTextSize(8 * scale);

        // Only plotX, the width left of the plot, is available to value labels, so it is the limit
        // the text must fit.
        float maxTextWidth = mLayout.plotX;
        if (labelsOverflow(maxTextWidth, mLabelPaint)) {
            mLabelPaint = shrinkToFit(8, maxTextWidth, mLabelPaint, scale);
        }
    }

    /**
     * Shrinks text size to fit bounding box.
     */
    private TextPaint shrinkToFit(float newTextSize, float maxTextWidth, TextPaint currentPaint,
                                  float scale) {
        TextPaint paint = currentPaint;
        // Each pass lowers the unscaled size by 0.5 and applies it. The loop stops at 1.0 without
        // applying it, so the smallest size ever set is 1.5 times scale. Example: from 8 the sizes
        // tried are 7.5, 7.0, down to 1.5, and if labels still overflow the paint keeps 1.5.
        while (labelsOverflow(maxTextWidth, paint)) {
            newTextSize -= 0.5f;
            if (newTextSize <= 1.0f) {
                break;
            }
            paint.setTextSize(newTextSize * scale);
        }
        return paint;
    }

    /**
     * Returns true iff the labels' text overflows a length in the given paint.
     */
    private boolean labelsOverflow(float maxTextWidth, TextPaint paint) {
        String[] labels = mLayout.valueLabels;
        // With no value labels nothing can overflow, so the paint keeps its starting size.
        if (labels == null) {
            return false;
        }
        for (String label : labels) {
            float textWidth = mTextMeasurer.measureTextWidth(label, paint.getTextSize());
            // Each label needs three paddings beside its text, and one label that is too wide is
            // enough to report overflow.
            if (AxisChartRenderer.labelPadding * 3 + textWidth > maxTextWidth) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the category labels into the given canvas.
     */
    public final void drawCategoryLabels(Canvas canvas, boolean isColumnBased) {
        String[] categoryLabels = mLayout.categoryLabels;
        float[] categoryPosns = mLayout.categoryPositions;
        int jump = 0;

        for (int ii = 0; ii < categoryLabels.length; ii++) {
            float position = categoryPosns[ii];
            String label = categoryLabels[ii];

            /* Finds longest substring starting at index 0 that fits within the available width. */
            int bins = ((int) mLayout.categoryStep) + jump;
            // The slot is one category step plus any width carried in jump from dropped labels
            // before it. The label is cut one character at a time from its end until it fits.
            float measuredWidth = mLabelPaint.getTextSize();
            String text = label;
            int width = mTextMeasurer.measureTextWidth(text, measuredWidth);
            while (width > bins) {
                text = text.substring(0, text.length() - 1);
                width = mTextMeasurer.measureTextWidth(text, measuredWidth);
            }

            // A label under four characters that had to be cut is dropped rather than shown in
            // part, and its step is added to jump. Any label that is drawn resets jump. Example:
            // with a step of 20, a cut three-letter label is dropped and the next label may use up
            // to 40.
            if (label != null && label.length() < 4 && !text.equals(label)) {
                jump += (int) mLayout.categoryStep;
                text = "";
            } else {
                jump = 0;
            }

            int strWidth = mTextMeasurer.measureTextWidth(text, mLabelPaint.getTextSize());

            float textX;
            // These worksheet types and column-based charts centre the text on its position.
            // Otherwise the position marks the start of a step and the text is centred within that
            // step.
            if (mWorksheet instanceof SheetEditor
                    || mWorksheet instanceof SheetOptions
                    || mWorksheet instanceof SheetModel
                    || isColumnBased) {
                textX = position - strWidth / 2;
            } else {
                textX = position + (mLayout.categoryStep - strWidth) / 2;
            }

            Rect rect = new Rect();
            mLabelPaint.getTextBounds(text, 0, text.length(), rect);
            int textHeight = Math.abs(rect.height());

            // Every category label shares one baseline, one text height plus three paddings below
            // the top margin. Blanked labels are not drawn, but their room has already gone into
            // jump.
            float textY = textHeight + mLayout.topMargin + AxisChartRenderer.labelPadding * 3;
            if (!"".equals(text)) {
                canvas.drawText(text, textX, textY, mLabelPaint);
            }
        }
    }

    /**
     * Draws the primary axis labels left of the plot.
     */
    public final void drawLeftLabels(Canvas canvas, boolean isColumnBased) {
        String[] leftLabels = mLayout.valueLabels;
        float[] leftLabelPositions = mLayout.valuePositions;

        // The labels and positions arrays are read at the same index, so there must be at least as
        // many positions as labels.
        if (leftLabelPositions == null || leftLabels == null) {
            return;
        }

        for (int i = 0; i < leftLabels.length; i++) {
            String label = leftLabels[i];
            float y = leftLabelPositions[i];
            int labelWidth = mTextMeasurer.measureTextWidth(label, mLabelPaint.getTextSize());
            float x = mLayout.plotX - labelWidth - AxisChartRenderer.labelPadding * 3;

            Rect rect = new Rect();
            mLabelPaint.getTextBounds(label, 0, label.length(), rect);
            int textHeight = Math.abs(rect.height());

            // Row-based charts lower the baseline by half the text height to centre it on the
            // position. Column-based charts raise it by half of what the value step leaves beyond
            // the text. Example: a step of 30 and a height of 10 raise it by 10.
            if (!isColumnBased) {
                y += (textHeight / 2);
            } else {
                y -= (mLayout.valueStep - textHeight) / 2.0f;
            }

            canvas.drawText(label, x, y, mLabelPaint);
        }
    }

    /**
     * Draws the primary or secondary axis labels, left or right of the plot depending on the format.
     */
    public final void drawValueLabels(CellFormat2 frmt, Canvas canvas, boolean isColumnBased,
                                      boolean drawLeft) {
        String[] rightLabels = null;
        float[] rightLabelPositions = null;

        // This flag only chooses the primary or secondary label set. The side of the plot is
        // chosen below by the format.
        if (drawLeft) {
            rightLabels = mLayout.valueLabels;
            rightLabelPositions = mLayout.valuePositions;
        } else {
            rightLabels = mLayout.secondaryLabels;
            rightLabelPositions = mLayout.secondaryPositions;
        }

        if (rightLabelPositions == null || rightLabels == null) {
            return;
        }

        for (int i = 0; i < rightLabels.length; i++) {
            String label = rightLabels[i];
            float y = rightLabelPositions[i];
            int labelWidth = mTextMeasurer.measureTextWidth(label, mLabelPaint.getTextSize());

            float x;
            // Underlined formats right-align the text left of the plot, as drawLeftLabels does.
            // Otherwise the text starts three paddings past the plot's right edge.
            if (frmt.isUnderlined()) {
                x = (mLayout.plotX - labelWidth) - AxisChartRenderer.labelPadding * 3;
            } else {
                x = mLayout.plotX + mLayout.plotWidth + AxisChartRenderer.labelPadding * 3;
            }

            Rect rect = new Rect();
            mLabelPaint.getTextBounds(label, 0, label.length(), rect);
            int textHeight = Math.abs(rect.height());

            if (!isColumnBased) {
                y += (textHeight / 2);
            } else {
                y -= (mLayout.valueStep - textHeight) / 2.0f;
            }

            canvas.drawText(label, x, y, mLabelPaint);
        }
    }
}
