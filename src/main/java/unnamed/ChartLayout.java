/*
 * Computes, once in its constructor, every pixel measure a chart renderer needs: the scaled chart
 * size, the plot rectangle, the legend box, the label strings and screen positions of both axes, a
 * secondary value axis when the worksheet has a copy, the baseline and the tick positions. The
 * steps depend on order: the plot area is set first, labels are then built from the series values,
 * and positions are spread over the plot using those label counts. Rotated bar charts swap the
 * category and value label sets. Renderers read the fields directly, and setPlotArea lets another
 * renderer reuse a plot rectangle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * The class that computes the positioning and scaling of the
 * Chart
 */
public final class ChartLayout {
    // Y of the horizontal axis line (the zero line when the value labels contain one)
    float baselineY;
    /**
     * A tenth of the plot height, set in computeBaseline.
     */
    float baselineMargin;
    /** The top of the margin under the plot, where the category labels stand. */
    float topMargin;
    public float plotX, plotY, plotWidth, plotHeight;
    /**
     * Pixel distance between neighbouring category or value positions.
     */
    float categoryStep, valueStep;
    /**
     * Scale bounds written back by buildScaleLabels; categoryMin and categoryMax are set only for
     * scatter and bubble charts.
     */
    public float categoryMin, categoryMax, valueMin, valueMax;
    private float axisX;
    private float axisWidth;
    /**
     * Stays 0 unless the chart has a secondary copy.
     */
    private int seriesCount = 0;

    Worksheet chart;
    float scaledWidth, scaledHeight;
    float legendHeight, legendY, legendX, legendWidth;

    // For rotated (horizontal bar) charts the category and value sides are swapped
    String[] categoryLabels, valueLabels, secondaryLabels;

    float[] categoryPositions,
            valuePositions,
            secondaryPositions;
    float axisAreaX, axisAreaY, axisAreaWidth, axisAreaHeight;
    private float[] tickPositions;
    float fontScale;

    public ChartLayout(Worksheet chart, float scale) {
        this.chart = chart;
        ChartSize size = new ChartSize(chart);
        // Both sizes are one pixel under the scaled sheet size, so 400 by 300 at scale 1.5 gives
        // 599 by 449.
        this.scaledWidth = size.getWidth() * scale - 1.0F;
        this.scaledHeight = size.getHeight() * scale - 1.0F;
        float width = this.scaledWidth;
        float height = this.scaledHeight;
        CellGeometry plotArea = chart.getCellGeometry();
        // The four geometry fractions are multiplied by the scaled size, with x taken from
        // getWidth and w from getLeft; a zero fraction selects the default below.
        float x = plotArea.getWidth() * width;
        float y = plotArea.getTop() * height;
        float w = plotArea.getLeft() * width;
        float h = plotArea.getHeight() * height;
        // Default plot area where none is given
        if (x == 0.0F) {
            // With a width of 599 the default left edge is about 52.2.
            x = 0.087128F * width;
        }
        if (y == 0.0F) {
            y = 0.072423F * height;
        }
        if (w == 0.0F) {
            w = 0.734653F * width;
        }
        if (h == 0.0F) {
            h = 0.816156F * height;
        }
        // A chart title pushes the plot down by about 17.4% of its height and shortens it by the
        // same amount, so the bottom edge stays put.
        if (hasTitle()) {
            float shift = 0.17412935F * h;
            y += shift;
            h -= shift;
        }
        // A category axis title takes about 12.4% off the height at the bottom, leaving the top
        // edge in place.
        if (hasCategoryAxisTitle()) {
            h -= 0.12437811F * h;
        }
        // A value axis title moves the left edge right by about 7.6% of the width and narrows the
        // plot by the same amount, keeping the right edge.
        if (hasValueAxisTitle()) {
            float shift = 0.07643312F * w;
            w -= shift;
            x += shift;
        }
        // For isDirty2 charts the width is reduced by x; plotRight adds plotX back below, so the
        // legend is placed from x plus the width before this reduction.
        if (chart.isDirty2()) {
            w -= x;
        }
        setPlotArea(x, y, w, h);
        RowHeight legend = chart.getDefaultSize();
        float plotRight = plotX + plotWidth;
        if (this.chart.isDirty2()) {
            plotRight += plotX;
        }
        if (legend != null) {
            // The legend height is the chart height times the default size's width fraction, 30%
            // when that is zero, centred vertically; a height of 449 gives 134.7 at y 157.15.
            legendHeight = legend.getWidth() * height;
            if (legendHeight == 0.0F) {
                legendHeight = 0.3F * height;
            }
            legendY = (height - legendHeight) / 2.0F;
        }
        // The legend box is set even without a legend: it starts 10% into the space right of the
        // plot and takes 80% of it, so plotRight 400 in a width of 600 gives x 420 and width 160.
        legendX = (width - plotRight) * 0.1F + plotRight;
        legendWidth = (width - plotRight) * 0.8F;
        if (chart.getCopy() != null) {
            seriesCount = chart.getHistory().size();
        }
        boolean rotated;
        if (chart instanceof BarChart && !(chart instanceof ColumnChart)) {
            rotated = true;
        } else {
            rotated = false;
        }
        // Rotated charts swap roles: the category side gets a numeric value scale and the value
        // side gets the category names.
        if (!rotated) {
            categoryLabels = buildCategoryLabels();
            CellFormat2 valueAxis = chart.getDefaultStyle();
            if (valueAxis != null) {
                valueLabels = buildValueLabels(valueAxis.getMargins());
            }
            // The secondary axis uses the copy's own minimum and maximum, the header style's
            // margins as fixed minimum, maximum and unit, and percent when the copy is a selected,
            // frozen SheetState.
            if (chart.getCopy() != null && chart.getHeaderStyle() != null) {
                Margins axisScale = chart.getHeaderStyle().getMargins();
                float[] range = {0.0F, 0.0F, 0.0F};
                if (axisScale != null) {
                    range[0] = (float) axisScale.getHeader();
                    range[1] = (float) axisScale.getFooter();
                    range[2] = (float) axisScale.getGutter();
                }
                boolean percent = this.chart.getCopy() instanceof SheetState
                        && ((SheetState) this.chart.getCopy()).isSelected()
                        && ((SheetState) this.chart.getCopy()).isFrozen();
                secondaryLabels = buildScaleLabels((float) getMinValue(this.chart.getCopy()),
                        (float) getMaxValue(this.chart.getCopy()), range, percent);
            }
        } else {
            valueLabels = buildCategoryLabels();
            categoryLabels = buildValueLabels(chart.getDefaultStyle() != null ? chart.getDefaultStyle().getMargins() : null);
        }
        // Positions must follow the labels because the label counts set how many positions there
        // are; the secondary positions run last and leave valueStep at their own step.
        categoryPositions = computeCategoryPositions(rotated);
        valuePositions = computeValuePositions(rotated);
        if (chart.getCopy() != null) {
            secondaryPositions = computeSecondaryPositions(rotated);
        }
        // The axis area is a strip a tenth of the plot width wide, directly left of the plot.
        axisAreaX = x - w * 0.1F;
        axisAreaY = y;
        axisAreaWidth = w * 0.1F;
        this.axisAreaHeight = h;
        // computeBaseline reads valuePositions, so it has to run after them.
        computeBaseline(x, y, w, h);
        tickPositions = computeTickPositions();
        fontScale = 1.681529F * scale;
    }

    /**
     * Only the first series' category names are read; each one that parses as a number can lower
     * the minimum, and Double.MAX_VALUE comes back when none does.
     */
    private double getMinCategoryValue() {
        double min = Double.MAX_VALUE;
        ArrayList list = chart.getHistory();
        if (list != null && list.size() > 0) {
            Map map = ((Workbook2) list.get(0)).getStyles();
            if (map != null) {
                for (String s : (Collection<String>) map.values()) {
                    try {
                        double value = Double.parseDouble(s);
                        min = value < min ? value : min;
                    } catch (Exception e) {
                        // not a number, skipped
                    }
                }
            }
        }
        return min;
    }

    /**
     * For a selected SheetState the lowest stacked value is used, cumulative when this layout's
     * chart, not the target, is a SheetPrinter or AreaChart; otherwise it is the smallest value
     * over all series, turned into 0 when no series has values.
     */
    private double getMinValue(Worksheet target) {
        double min;
        if (target instanceof SheetState && ((SheetState) target).isSelected()) {
            min = getStackedRange(((SheetState) target).isFrozen(),
                    chart instanceof SheetPrinter || chart instanceof AreaChart)[1];
        } else {
            min = Double.MAX_VALUE;
            for (Workbook2 series : (ArrayList<Workbook2>) target.getHistory()) {
                Map values = series.getNamedRanges();
                if (values.size() > 0) {
                    Double value = (Double) Collections.min(values.values());
                    if (value != null && value < min) {
                        min = value;
                    }
                }
            }
            if (!(min < Double.MAX_VALUE)) {
                min = 0.0;
            }
        }
        return min;
    }

    /**
     * Returns {max, min} of the stacked values; with percent the sums are
     * scaled to percentages, with cumulative the running sums are used.
     */
    private double[] getStackedRange(boolean percent, boolean cumulative) {
        // Starts from Double.MIN_VALUE, the smallest positive double, and Double.MAX_VALUE, which
        // come back unchanged when there are no points.
        double[] range = {Double.MIN_VALUE, Double.MAX_VALUE};
        int count = getPointCount();
        double[] positiveSums = new double[count];
        double[] negativeSums = new double[count];
        double[] runningMax = new double[count];
        double[] runningMin = new double[count];
        ArrayList list = chart.getHistory();
        // For each point the series are added in list order: runningMax and runningMin track the
        // highest and lowest partial sum, and positiveSums and negativeSums add positive and
        // negative values apart; values 3, -1 and 2 give partial sums 3, 2 and 4, so a running max
        // of 4, a min of 2, a positive sum of 5 and a negative sum of -1.
        for (int i = 0; i < count; i++) {
            double sum = 0.0;
            for (int index = 0; index < list.size(); index++) {
                Workbook2 series = (Workbook2) list.get(index);
                Map values = series.getNamedRanges();
                if (values != null && i < values.size() && series.getNamedRanges().get(i) != null) {
                    double value = (Double) series.getNamedRanges().get(i);
                    sum += value;
                    // The first series seeds the running extremes; when it has no value at this
                    // point they keep their initial 0.
                    if (index == 0) {
                        runningMax[i] = sum;
                        runningMin[i] = sum;
                    } else {
                        if (runningMax[i] < sum) {
                            runningMax[i] = sum;
                        }
                        if (runningMin[i] > sum) {
                            runningMin[i] = sum;
                        }
                    }
                    if (value > 0.0) {
                        positiveSums[i] += value;
                    }
                    if (value < 0.0) {
                        negativeSums[i] = value + negativeSums[i];
                    }
                }
            }
            // In percent mode the total is the sum of absolute values; for the example's total of
            // 6 the sums become about 83.3 and -16.7, and the cumulative extremes about 66.7 and
            // 33.3, the latter clamped to 0 so the range includes zero.
            if (percent) {
                double total = positiveSums[i] - negativeSums[i];
                if (!cumulative) {
                    positiveSums[i] = positiveSums[i] * 100.0 / total;
                    negativeSums[i] = negativeSums[i] * 100.0 / total;
                } else {
                    runningMax[i] = runningMax[i] * 100.0 / total;
                    if (runningMax[i] < 0.0) {
                        runningMax[i] = 0.0;
                    }
                    runningMin[i] = runningMin[i] * 100.0 / total;
                    if (runningMin[i] > 0.0) {
                        runningMin[i] = 0.0;
                    }
                }
            }
        }
        // The result is the widest value over all points, taken from whichever pair of arrays the
        // mode selects.
        for (int i = 0; i < count; i++) {
            if (cumulative) {
                if (runningMax[i] > range[0]) {
                    range[0] = runningMax[i];
                }
                if (runningMin[i] < range[1]) {
                    range[1] = runningMin[i];
                }
            } else {
                if (positiveSums[i] > range[0]) {
                    range[0] = positiveSums[i];
                }
                if (negativeSums[i] < range[1]) {
                    range[1] = negativeSums[i];
                }
            }
        }
        return range;
    }

    /**
     * Gives one position fewer than there are points, spaced plotWidth / (points - 1) apart and
     * shifted by half the plot width, so plotX 50, width 300 and 4 points give 200, 300 and 400;
     * one point gives an empty array and no points a single centre position.
     */
    private float[] computeTickPositions() {
        int i = 0;
        int count = getPointCount();
        float[] positions;
        if (count > 0) {
            int gaps = count - 1;
            positions = new float[gaps];
            float step = plotWidth / gaps;
            float offset = plotWidth / 2.0F;
            for (; i < gaps; i++) {
                positions[i] = this.plotX + i * step + offset;
            }
        } else {
            positions = new float[]{plotWidth / 2.0F + this.plotX};
        }
        return positions;
    }

    /**
     * Charts other than area, scatter, bubble and rotated ones get one more position than labels,
     * so each category fills the slot between two neighbours; 4 labels on a 400-pixel plot give 5
     * positions 100 apart.
     */
    private float[] computeCategoryPositions(boolean rotated) {
        int count;
        if (!(chart instanceof AreaChart) && !(chart instanceof ScatterChart) && !(chart instanceof BubbleChart) && !rotated) {
            count = categoryLabels.length + 1;
        } else {
            count = categoryLabels.length;
        }
        float[] positions = new float[count];
        categoryStep = plotWidth / (count - 1);
        for (int i = 0; i < count; i++) {
            positions[i] = this.plotX + categoryStep * i;
        }
        return positions;
    }

    private String[] buildCategoryLabels() {
        String[] labels;
        if (!(chart instanceof ScatterChart) && !(chart instanceof BubbleChart)) {
            // The first category map that holds every category
            Map map = null;
            if (chart != null) {
                ArrayList list = chart.getHistory();
                if (list != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Map categories = ((Workbook2) iterator.next()).getStyles();
                        // getCategoryCount is the largest map size, so this picks the first series
                        // holding that many categories.
                        if (categories != null && categories.size() == getCategoryCount()) {
                            map = categories;
                            break;
                        }
                    }
                }
            }
            // One label per point, which may not match the chosen map's size; a missing key gives
            // an empty label.
            int count = getPointCount();
            labels = new String[count];
            for (int i = 0; i < count; i++) {
                // Without any category names the categories are numbered
                boolean numbered = true;
                if (chart != null) {
                    ArrayList list = chart.getHistory();
                    if (list != null) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            Map categories = ((Workbook2) iterator.next()).getStyles();
                            if (categories != null && categories.size() > 0) {
                                numbered = false;
                                break;
                            }
                        }
                    }
                }
                // Numbered labels start at 1, so three points read 1, 2 and 3.
                labels[i] = numbered ? "" + (i + 1)
                        : map != null && map.get(Integer.valueOf(i)) != null ? (String) map.get(Integer.valueOf(i)) : "";
            }
        } else {
            float min = (float) getMinCategoryValue();
            float max = (float) getMaxCategoryValue();
            // A minimum above the maximum means no category parsed as a number, so the scale runs
            // from 0 to the point count.
            if (min > max) {
                min = 0.0F;
                max = getPointCount();
            }
            float[] range = {0.0F, 0.0F, 0.0F};
            labels = buildScaleLabels(min, max, range, false);
            categoryMin = range[0];
            categoryMax = range[1];
        }
        return labels;
    }

    /**
     * Builds the labels of a numeric axis. range holds {min, max, unit},
     * zero meaning automatic, and receives the values used.
     */
    private String[] buildScaleLabels(float min, float max, float[] range, boolean percent) {
        // The percent suffix follows whether the layout's chart is a frozen SheetState; the
        // percent argument only fixes the automatic maximum at 100.
        String suffix = chart instanceof SheetState && ((SheetState) chart).isFrozen() ? "%" : "";
        float low = 0.0F;
        float high = 0.0F;
        float unit = 0.0F;
        if (range != null && range.length == 3) {
            low = range[0];
            high = range[1];
            unit = range[2];
        }
        // Zero bounds are automatic; for positive data the scale starts at 0 unless the spread is
        // under a sixth of the maximum, then half the spread below the minimum, and the top gets a
        // 5% margin, so 100 to 110 gives 95 to 110.75.
        if (max > 0.0F && min >= 0.0F) {
            if (low == 0.0F) {
                low = max - min < max * 0.16667 ? min - (max - min) / 2.0F : 0.0F;
            }
            if (high == 0.0F) {
                high = !percent ? (float) (max + 0.05 * (max - low)) : 100.0F;
            }
        } else if (max > 0.0F && min < 0.0F) {
            if (low == 0.0F) {
                low = (float) (min - 0.05 * (max - min));
            }
            if (high == 0.0F) {
                high = (float) (max + 0.05 * (max - low));
            }
        } else {
            // For a maximum of zero or less the top is 0 unless the spread is under a sixth of the
            // minimum's size, then half the spread above the maximum, and the bottom gets a 5%
            // margin.
            if (high == 0.0F) {
                high = max - min < Math.abs(min) * 0.16667 ? (max - min) / 2.0F + max : 0.0F;
            }
            if (low == 0.0F) {
                low = (float) (min - 0.05 * (high - min));
            }
        }
        // A zero span cannot feed log10, so it widens from 0 to 1.2 times the value, or to 0..1.2
        // when both are zero.
        if (high == low) {
            if (high > 0.0F) {
                low = 0.0F;
                high *= 1.2F;
            } else if (high < 0.0F) {
                high = 0.0F;
                low *= 1.2F;
            } else {
                low = 0.0F;
                high = 1.2F;
            }
        }
        // The unit starts as a power of ten not above the span, one power lower for spans under 1
        // because the int cast truncates toward zero, and is divided by 10, 5 or 2 when the span
        // holds at most 1, 2 or 5 units, so the span covers more than 4 and at most 10 units; a
        // span of 49.35 gives 10, then 5.
        if (unit == 0.0F) {
            int magnitude = (int) Math.log10(high - low);
            unit = (float) Math.pow(10.0, Math.log10(high - low) < 0.0 ? magnitude - 1 : magnitude);
            if ((high - low) / unit <= 1.0F) {
                unit /= 10.0F;
            } else if ((high - low) / unit <= 2.0F) {
                unit /= 5.0F;
            } else if ((high - low) / unit <= 5.0F) {
                unit /= 2.0F;
            }
        }
        // The top is rounded up to a whole unit and the bottom down; for 3 to 47 the bounds become
        // 0 and 50 with unit 5.
        float top = (int) (high / unit) * unit;
        if (high > top) {
            high = top + unit;
        }
        if (!(high < top)) {
            top = high;
        }
        float floor = (int) (low / unit) * unit;
        if (low > floor) {
            low = floor;
        }
        float bottom = low < floor ? floor - unit : low;
        // Frozen SheetState charts override the scale with tens: 3 to 47 gives 0 to 50 in steps of
        // 10.
        if (chart instanceof SheetState && ((SheetState) chart).isFrozen()) {
            top = Math.round(max / 10.0F) * 10;
            bottom = (float) (Math.floor(min / 10.0F) * 10.0);
            unit = 10.0F;
        }
        // The 0 to 50 example in units of 5 yields 11 labels in float text form such as 5.0; a top
        // below the bottom would give a negative count, clamped to none.
        int count = Math.round((top - bottom) / unit) + 1;
        if (count < 0) {
            count = 0;
        }
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = i * unit + bottom + suffix;
        }
        // The chosen bounds and unit go back to the caller through the range array.
        if (range != null && range.length == 3) {
            range[0] = bottom;
            range[1] = top;
            range[2] = unit;
        }
        return labels;
    }

    /**
     * The margins' header, footer and gutter act as fixed minimum, maximum and unit, zero meaning
     * automatic, and the resulting bounds are kept in valueMin and valueMax.
     */
    private String[] buildValueLabels(Margins axisScale) {
        float[] range = {0.0F, 0.0F, 0.0F};
        if (axisScale != null) {
            range[0] = (float) axisScale.getHeader();
            range[1] = (float) axisScale.getFooter();
            range[2] = (float) axisScale.getGutter();
        }
        boolean percent = chart instanceof SheetState && ((SheetState) chart).isSelected()
                && ((SheetState) chart).isFrozen();
        String[] labels = buildScaleLabels((float) getMinValue(chart), (float) getMaxValue(chart), range, percent);
        valueMin = range[0];
        valueMax = range[1];
        return labels;
    }

    private double getMaxCategoryValue() {
        // Starts at Double.MIN_VALUE, the smallest positive double, which comes back when no name
        // parses.
        double max = Double.MIN_VALUE;
        ArrayList list = chart.getHistory();
        if (list != null && list.size() > 0) {
            Map map = ((Workbook2) list.get(0)).getStyles();
            if (map != null) {
                for (String s : (Collection<String>) map.values()) {
                    try {
                        double value = Double.parseDouble(s);
                        max = value > max ? value : max;
                    } catch (Exception e) {
                        // not a number, skipped
                    }
                }
            }
        }
        return max;
    }

    /**
     * A selected SheetState takes the stacked maximum; otherwise the largest value over all
     * series, or Double.MIN_VALUE when none has values.
     */
    private double getMaxValue(Worksheet target) {
        if (target instanceof SheetState) {
            if (((SheetState) target).isSelected()) {
                return getStackedRange(((SheetState) target).isFrozen(),
                        chart instanceof SheetPrinter || chart instanceof AreaChart)[0];
            }
            if (((SheetState) target).isSelected() && ((SheetState) target).isFrozen()) {
                return 100.0;
            }
        }
        double max = Double.MIN_VALUE;
        for (Workbook2 series : (ArrayList<Workbook2>) target.getHistory()) {
            Map values = series.getNamedRanges();
            if (values.size() > 0) {
                Double value = (Double) Collections.max(values.values());
                if (value != null && value > max) {
                    max = value;
                }
            }
        }
        return max;
    }

    private void computeBaseline(float x, float y, float width, float height) {
        this.axisX = x;
        // The baseline defaults to the plot bottom; when an entry of valuePositions is exactly 0.0
        // it moves up i steps of plotHeight / (positions - 1).
        baselineY = y + height;
        if (valuePositions != null) {
            float step = plotHeight / (valuePositions.length - 1);
            for (int i = 0; i < valuePositions.length; i++) {
                if (valuePositions[i] == 0.0F) {
                    baselineY = y + height - i * step;
                    break;
                }
            }
        }
        this.axisWidth = width;
        // Both margins depend only on the plot rectangle, not on where the baseline landed.
        baselineMargin = 0.1F * height;
        topMargin = y + height;
    }

    /** The number of the chart's series, which a renderer takes as its series index while none is set. */
    public int getDefaultSeriesIndex() {
        return seriesCount;
    }

    /**
     * Positions run upward from the plot bottom, one per label, plus one when rotated because this
     * side then holds category slots; 11 labels on a 300-pixel plot starting at y 40 give 340, 310
     * and so on up to 40.
     */
    private float[] computeValuePositions(boolean rotated) {
        int i = 0;
        int count;
        if (valueLabels != null) {
            if (!rotated) {
                count = valueLabels.length;
            } else {
                count = valueLabels.length + 1;
            }
        } else {
            count = 0;
        }
        float[] positions = new float[count];
        valueStep = plotHeight / (count - 1);
        for (; i < count; i++) {
            positions[i] = plotY + plotHeight - valueStep * i;
        }
        return positions;
    }

    /**
     * Same scheme for the secondary labels, and it overwrites valueStep.
     */
    private float[] computeSecondaryPositions(boolean rotated) {
        int i = 0;
        int count;
        if (secondaryLabels != null) {
            if (!rotated) {
                count = secondaryLabels.length;
            } else {
                count = secondaryLabels.length + 1;
            }
        } else {
            count = 0;
        }
        float[] positions = new float[count];
        valueStep = plotHeight / (count - 1);
        for (; i < count; i++) {
            positions[i] = plotY + plotHeight - valueStep * i;
        }
        return positions;
    }

    /** The largest number of points in any series. */
    public final int getPointCount() {
        // The per-series point count comes from getDefaultFontIndex; null series are skipped and
        // an empty list gives 0.
        short count = 0;
        for (Workbook2 series : (ArrayList<Workbook2>) chart.getHistory()) {
            if (series != null) {
                short points = series.getDefaultFontIndex();
                if (points > count) {
                    count = points;
                }
            }
        }
        return count;
    }

    /**
     * Only stores the rectangle; labels and positions computed earlier are left as they are.
     */
    public final void setPlotArea(float x, float y, float width, float height) {
        this.plotX = x;
        this.plotY = y;
        this.plotWidth = width;
        this.plotHeight = height;
    }

    /**
     * A missing default style counts as visible; otherwise its isWrapped flag decides.
     */
    public final boolean isValueAxisVisible() {
        return chart.getDefaultStyle() != null ? chart.getDefaultStyle().isWrapped() : true;
    }

    /** The largest number of categories in any series, else the number of points; at least 1. */
    public final int getCategoryCount() {
        int count = 0;
        for (Workbook2 series : (ArrayList<Workbook2>) chart.getHistory()) {
            if (series != null) {
                Map categories = series.getStyles();
                if (categories != null && categories.size() > count) {
                    count = categories.size();
                }
            }
        }
        // Without categories the points are numbered, one category each (at least one), as
        // buildCategoryLabels labels them.
        return count == 0 ? Math.max(getPointCount(), 1) : count;
    }

    public final boolean hasTitle() {
        // A title needs a display value whose isFormula flag is set.
        return chart.getDisplayValue() != null && chart.getDisplayValue().isFormula();
    }

    public final boolean hasCategoryAxisTitle() {
        // Axis titles follow the isItalic flag, the cell style's for the category axis and the
        // default style's for the value axis.
        return chart.getCellStyle() != null && chart.getCellStyle().isItalic();
    }

    public final boolean hasValueAxisTitle() {
        return chart.getDefaultStyle() != null && chart.getDefaultStyle().isItalic();
    }
}
