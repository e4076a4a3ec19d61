package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;

import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFDataFormatter;

/**
 * Base class for chart renderers.
 */
public abstract class BaseRenderer {

    /** Black, for drawing. */
    protected static Paint blackPaint;

    private static int greyColor = Color.rgb(132, 130, 132);

    /** Grey, for drawing. */
    protected static Paint greyPaint;

    /** Measurer for text. */
    protected static TextMeasurer mTextMeasurer;

    private static boolean sInitialized;

    protected ChartLayout mLayout;

    /** How far round charts keep their slices inside the plot: half the width (1.25) of a slice's outline. */
    protected float inset = 0.625f;

    protected float scale;

    protected Worksheet mWorksheet;

    int seriesIndex = -1;

    /**
     * Copies layout, worksheet and scale from another renderer.
     */
    public BaseRenderer(BaseRenderer base) {
        // Goes through the full constructor, so initPaints runs again for the new subclass while
        // the static paints are reused.
        this(base.mLayout, base.mWorksheet, base.scale);
    }

    /**
     * Creates a renderer; the shared paints and text measurer are created once.
     */
    public BaseRenderer(ChartLayout layout, Worksheet worksheet, float scale) {
        this(worksheet, scale);
        mLayout = layout;

        // The black and grey paints and the measurer are static and built by the first renderer
        // only, then shared by all instances.
        if (!sInitialized) {
            blackPaint = new Paint();
            blackPaint.setColor(Color.BLACK);
            blackPaint.setAntiAlias(false);
            blackPaint.setStyle(Paint.Style.STROKE);

            greyPaint = new Paint();
            greyPaint.setAntiAlias(false);
            greyPaint.setColor(greyColor);
            greyPaint.setStyle(Paint.Style.STROKE);

            mTextMeasurer = new TextMeasurer();
            sInitialized = true;
        }

        // This is called from the constructor, so subclass fields are not yet initialized when
        // initPaints runs. It must not rely on them and must assign its own paints.
        initPaints(scale);
    }

    /**
     * Creates a new renderer with worksheet and scale only.
     */
    private BaseRenderer(Worksheet worksheet, float scale) {
        mWorksheet = worksheet;
        this.scale = scale;
    }

    /**
     * Calculates the sum of the absolute values of a series.
     */
    public static double totalValue(Workbook2 workbook) {
        @SuppressWarnings("unchecked")
        Map<Integer, Double> values = workbook.getNamedRanges();
        double sum = 0.0d;

        // getDefaultFontIndex serves as the value count here. Missing indices count as zero, and a
        // negative value adds its magnitude.
        for (int index = 0; index < workbook.getDefaultFontIndex(); index++) {
            if (values.get(index) != null) {
                sum += Math.abs(values.get(index));
            }
        }

        return sum;
    }

    /**
     * Obtains the color for a series.
     *
     * @param index item index
     * @param workbook series data
     * @return color
     */
    public static int colorFor(int index, Workbook2 workbook) {
        BorderStyle border = workbook.getBorders();

        int sheetIndex = workbook.getSheetCount();
        // A count of -1 means the series index comes from the item index instead.
        if (sheetIndex == -1) {
            sheetIndex = index;
        }

        int[] widths = workbook.getWidths(sheetIndex);
        // getWidths must return at least three entries, used as red, green and blue.
        int color = Color.rgb(widths[0], widths[1], widths[2]);
        boolean overridden = false;

        /* The border color is used only for a set color with style other than 5 and no diagonal. */
        if (border == null || border.getWeights() == null
                || border.getStyle() == 5 || border.isDiagonal()) {
            overridden = true;
        }

        if (!overridden) {
            int[] weights = border.getWeights();
            // Only exactly three weights are read as RGB. Any other length keeps the base color.
            if (isRgb(weights)) {
                color = Color.rgb(weights[0], weights[1], weights[2]);
            }
        }

        return color;
    }

    /**
     * Obtains color for a specified index in the worksheet.
     */
    public static int colorFor(int idx, Workbook2 workbook, boolean forSeries) {
        Integer index = idx;
        int sheetIndex = workbook.getSheetCount();
        // When not coloring a series, the item's own index is always used.
        if (sheetIndex == -1 || !forSeries) {
            sheetIndex = index;
        }

        int[] widths = workbook.getWidths(sheetIndex);
        int color = Color.rgb(widths[0], widths[1], widths[2]);
        SelectionRegions selection = workbook.getActiveSelection();

        // A per-item selection takes precedence over the active selection.
        SelectionRegions selAt = workbook.getSelectionAt(index);
        if (selAt != null) {
            selection = selAt;
        }

        boolean overridden = false;
        // Only a selection that is not a single cell replaces the color.
        if (selection != null && !selection.isSingleCell()) {
            overridden = true;
        }

        if (overridden) {
            int[] rows = selection.getRows();
            if (isRgb(rows)) {
                color = Color.rgb(rows[0], rows[1], rows[2]);
            }
        }

        return color;
    }


    private static boolean isRgb(int[] weights) {
        return weights != null && weights.length == 3;
    }


    /**
     * Obtains the color for a series index.
     */
    public static int seriesColor(int index, Workbook2 workbook) {
        int[] widths = workbook.getWidths(index);
        return Color.rgb(widths[0], widths[1], widths[2]);
    }

    /**
     * Max value at current series index.
     *
     * @param index column index
     * @return max value at index across all workbooks
     */
    @SuppressWarnings("unchecked")
    protected final double maxValueAt(int index) {
        // Starts at 0, so if all values are negative or none are present the result is 0, not the
        // true maximum.
        double max = 0.0f;
        for (Workbook2 workbook : (ArrayList<Workbook2>) mLayout.chart.getHistory()) {
            Map<Integer, Double> values = workbook.getNamedRanges();
            // The index is bounds-checked against the map size, which assumes keys run from 0 up
            // to size minus 1.
            if (values.size() > 0 && index >= 0 && index < values.size()) {
                Double value = values.get(index);
                if (value != null && value > max) {
                    max = value;
                }
            }
        }
        return max;
    }

    /**
     * Min value at current series index.
     *
     * @param index column index
     * @return min value at index across all workbooks
     */
    @SuppressWarnings("unchecked")
    protected final double minValueAt(int index) {
        // Stays at Double.MAX_VALUE when no workbook has a value at the index.
        double min = Double.MAX_VALUE;
        for (Workbook2 workbook : (ArrayList<Workbook2>) mLayout.chart.getHistory()) {
            Map<Integer, Double> values = workbook.getNamedRanges();
            if (values.size() > 0 && index >= 0 && index < values.size()) {
                Double value = values.get(index);
                if (value != null && value < min) {
                    min = value;
                }
            }
        }
        return min;
    }

    /**
     * Current scale value.
     */
    protected final float getScale() {
        return scale;
    }

    /**
     * Current series index, or the layout's default when none is set.
     */
    protected final int getSeriesIndex() {
        // -1 means no series was set.
        return seriesIndex == -1 ? mLayout.getDefaultSeriesIndex() : seriesIndex;
    }

    /**
     * Current layout.
     */
    protected final ChartLayout getLayout() {
        return mLayout;
    }

    /**
     * Returns number of labels to display.
     */
    protected final int getLabelCount() {
        return mLayout.getCategoryCount();
    }

    /**
     * Initializes paints. Stub, to be implemented by subclasses.
     */
    protected abstract void initPaints(float scale);

    /**
     * Builds the data labels of a series according to its label flags.
     *
     * @param workbook series data
     * @return labels, or null when the series has no label flags
     */
    public final ArrayList formatLabels(Workbook2 workbook) {
        CellFlags flags = workbook.getFlags();
        if (flags == null) {
            return null;
        }

        /* Avoid dividing by zero for percentages. */
        double sum = totalValue(workbook);
        // With a zero total every percentage comes out as 0%.
        if (sum == 0.0d) {
            sum = 1.0d;
        }

        @SuppressWarnings("unchecked")
        Map<Integer, Double> values = workbook.getNamedRanges();
        String[] categories;

        // ShortBounds sheets label points with primary-axis labels, except ShortBoundsView.
        if (mWorksheet instanceof ShortBounds && !(mWorksheet instanceof ShortBoundsView)) {
            categories = mLayout.valueLabels;
        } else {
            categories = mLayout.categoryLabels;
        }

        int numSeries = workbook.getDefaultFontIndex();
        int valsPerSeries;
        if (categories != null) {
            if (numSeries != 0) {
                // Integer division: for example, 10 categories over 3 values gives 3 per series.
                valsPerSeries = categories.length / numSeries;
            } else {
                valsPerSeries = categories.length;
            }
        } else {
            valsPerSeries = 1;
        }

        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < numSeries; i++) {
            String label = "";
            if (flags.isGrouped() && workbook.getTitle() != null) {
                label = label + workbook.getTitle();
            }

            if (flags.isMerged()) {
                if (categories != null && (i + valsPerSeries - 1) < categories.length) {

                    if (!label.equals("")) {
                        label = label + ", ";
                    }

                    // Picks the category at i + valsPerSeries - 1. It is skipped when that index
                    // passes the end.
                    label = label + categories[(i + valsPerSeries - 1)];
                }
            }

            if (flags.isHidden() && values.get(i) != null) {
                if (!label.equals("")) {
                    label = label + ", ";
                }

                HSSFDataFormatter dataFormatter = new HSSFDataFormatter();
                Format df = dataFormatter.getFormat(values.get(i), 0, workbook.getVersion(), Locale.getDefault());

                label = label + (df != null ? df.format(values.get(i)) : values.get(i));
            }

            if (flags.isLocked() && values.get(i) != null) {
                double percent = 100.0d * values.get(i) / sum;
                // Rounding mode 2 is BigDecimal.ROUND_CEILING, which rounds to one decimal before
                // the final whole-number rounding.
                BigDecimal bigDecimal = new BigDecimal(percent).setScale(1, 2);

                if (!label.equals("")) {
                    label += ", ";
                }

                label += Math.round(bigDecimal.doubleValue()) + "%";
            }

            labels.add(label);
        }

        return labels;
    }

    /**
     * Draws a single black label at the given location.
     */
    protected final void drawLabel(Canvas canvas, PointF position, String label, int sales) {
        TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setTextSize(8 * scale);

        float width = position.x;
        float height = position.y;
        float dataLabelPad = 3.0f * scale;
        // Mode 1 centers the label just above the point. Mode 43 centers it vertically on the
        // point. Any other mode puts it to the right of the point.
        if (sales == 1) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            height = height - dataLabelPad;
        } else if (sales == 43) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // Half the text size roughly centers the baseline on the point.
            height = (8 * scale / 2) + position.y;
        } else {
            labelPaint.setTextAlign(Paint.Align.LEFT);
            width = width + dataLabelPad;
            height = (8 * scale / 2) + position.y;
        }
        canvas.drawText(label, width, height, labelPaint);
    }

    /**
     * Draws a small filled square at each point.
     */
    protected final void drawPoints(Canvas canvas, ArrayList<PointF> points, Paint pointPaint) {
        Paint.Style style = pointPaint.getStyle();
        // Squares are always filled. The caller's style is put back afterwards because the paint
        // is shared.
        pointPaint.setStyle(Paint.Style.FILL);

        for (PointF point : points) {
            // Each square is 4 times the scale per side, centered on the point.
            RectF rect = new RectF(point.x - (scale * 4) / 2, point.y - (scale * 4) / 2, point.x
                    + (scale * 4) / 2, point.y + (scale * 4) / 2);

            // sort() keeps left below right and top below bottom even if the scale is negative.
            rect.sort();
            canvas.drawRect(rect, pointPaint);
        }
        pointPaint.setStyle(style);
    }

}
