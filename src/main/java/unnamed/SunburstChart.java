/*
 * Renders a sunburst chart: each series in the data becomes one concentric ring, and each value in
 * a series becomes a sector whose angle is proportional to its absolute value. drawSeries fills
 * the rings starting from the last series and moving to the first, so each later, smaller ring
 * paints over the middle of the larger one. It then fills a central hole in the theme color.
 * Labels are drawn in a second pass, after every ring is filled, so no fill covers text.
 * drawSectors and drawSectorLabels each recompute the same geometry and start angle, so the two
 * must stay in step for labels to land on their sectors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Map;

/**
 * Draws a Sunburst chart.
 */
public final class SunburstChart extends AxisChartRenderer {

    /**
     * The chart source, kept with its own type so its getters for start angle, hole and border
     * size, series history and selection can be called here.
     */
    private ColumnCounter data;

    public SunburstChart(ColumnCounter data, float scale) {
        super(data, scale);
        this.data = data;
    }

    /**
     * Sums the absolute values of the first categoryCount values of a series.
     */
    private static double sumAbsValues(ArrayList<Workbook2> series, int index, int categoryCount) {
        // Only keys 0 to categoryCount-1 are read, and a missing key adds nothing. Absolute values
        // make a negative entry take as much angle as a positive one. If no value is present, the
        // total is 0.
        double total = 0;
        for (int i = 0; i < categoryCount; i ++) {
            Map<Integer, Double> values = series.get(index).getNamedRanges();
            if (values.get(i) != null) {
                total += Math.abs(values.get(i));
            }
        }
        return total;
    }

    /**
     * Draws sectors.
     */
    private void drawSectors(Canvas canvas, ArrayList<Workbook2> series, Paint paint, int holeSize, int categoryCount, int borderSize, float maxDiameter, int index)  {

        Map<Integer, Double> values = series.get(index).getNamedRanges();
        // numValues counts map entries, but the loop reads keys 0 to numValues-1, so values are
        // expected under consecutive keys starting at 0.
        int numValues = values.values().size();
        // Scales absolute values so a ring sums to 360 degrees; for example, values 1 and 3 give
        // 90 degrees per unit, so the sweeps are 90 and 270.
        double degreesPerValue = 360.0 / sumAbsValues(series, index, numValues);

        // Canvas angles run clockwise from 3 o'clock, so subtracting 90 makes a level of 0 start
        // the first sector at 12 o'clock.
        double angle = data.getLevel() - 90;
        // Reserves borderSize percent of maxDiameter and splits the rest evenly between rings. For
        // example, maxDiameter 200, borderSize 10 and 3 series give 60 * (index + 1) + 20, which
        // is 80 for index 0 and 200 for the last ring.
        float outsideDiameter = (float) ((double) ((maxDiameter - borderSize * 0.01f * maxDiameter) / categoryCount) * (index + 1) + borderSize * 0.01f *  maxDiameter);

        for (int i = 0; i < numValues; i++) {
            double maxRadius = maxDiameter / 2;
            // For example, maxRadius 100 and holeSize 50 give 100 - 25 = 75; with borderSize 10
            // and 3 series, ringRadius is 67.5 / 3 = 22.5, and maxOffset is 100 - 37.5 = 62.5.
            float holeDiameter = (float) (maxRadius - holeSize * maxRadius / 200);
            double holeBorderSize = holeDiameter - borderSize * 0.01f *  holeDiameter;
            double ringRadius = holeBorderSize / categoryCount;
            float innerDiameter = (float) (ringRadius * (index + 1) + borderSize * 0.01f *  holeDiameter);
            double maxOffset = maxRadius - holeDiameter / 2f;
            RectF outsideRect;
            RectF insideRect;
            // With no hole, rings are solid wedges sized by outsideDiameter, and there is no inner
            // rectangle.
            if (holeSize == 0) {
                outsideRect = new RectF(getLayout().plotX + 0.5f * getLayout().plotWidth - outsideDiameter / 2 + inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight - outsideDiameter / 2 + inset,
                    getLayout().plotX +  0.5f * getLayout().plotWidth + outsideDiameter / 2 - inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight + outsideDiameter / 2 - inset);
                insideRect = null;
            } else {
                outsideRect = new RectF(getLayout().plotX + 0.5f * getLayout().plotWidth - innerDiameter / 2 + inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight - innerDiameter  / 2 + inset,
                    getLayout().plotX +  0.5f * getLayout().plotWidth + innerDiameter  / 2 -  inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight + innerDiameter  / 2 - inset);

                // The inner rectangle is the outer one shrunk by half a ringRadius on every side;
                // it marks the ring's inner edge.
                insideRect = new RectF(getLayout().plotX + 0.5f * getLayout().plotWidth - innerDiameter  / 2 + (float) ringRadius / 2 + inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight - innerDiameter  / 2 + (float) ringRadius / 2 + inset,
                    getLayout().plotX +  0.5f * getLayout().plotWidth + innerDiameter  / 2 - (float) ringRadius / 2 - inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight + innerDiameter  / 2 - (float) ringRadius / 2 - inset);
            }

            // The color is picked by position i against series 0, so a category keeps the same
            // color in every ring.
            int seriesColor = colorFor(i, series.get(0), false);
            paint.setColor(seriesColor);
            paint.setStrokeWidth(1.25f);

            Map<Integer, Double> point = series.get(index).getNamedRanges();
            // A null value is skipped without advancing the angle, so the following sectors close
            // the gap.
            if (point.get(i) != null) {
                double sweep = Double.valueOf(Math.abs(point.get(i))) * degreesPerValue;
                // Only the last series, which is drawn first, is pushed out, and only when there
                // is a hole. Both rectangles move by the same offset along the sector's middle
                // angle, so its inner edge stays aligned.
                if (holeSize != 0 && index == series.size() - 1) {
                    // Explode the slice outward
                    double offsetAngle = angle + sweep / 2;
                    float xOffset = (float)(maxOffset * Math.cos(2 * Math.PI * offsetAngle / 360));
                    float yOffset = (float)(maxOffset * Math.sin(2 * Math.PI * offsetAngle / 360));
                    outsideRect.offset(xOffset, yOffset);
                    if (insideRect != null)
                        insideRect.offset(xOffset, yOffset);

                }
                paint.setStyle(Paint.Style.FILL);

                // useCenter true draws a full wedge from the center; rings drawn later cover its
                // inner part.
                canvas.drawArc(outsideRect, (float) angle, (float) sweep, true, paint);

                paint.setStyle(Paint.Style.STROKE);

                // The paint is switched to black for the outline; the next iteration restores the
                // sector color before filling.
                paint.setColor(Color.BLACK);
                canvas.drawArc(outsideRect, (float) angle, (float) sweep, true, paint);

                // Center hole gets filled in last, just before the previous ring gets drawn.
                if (holeSize != 0 && index == series.size() - 1) {
                    // For the exploded outer ring, the inside circle is filled with the theme
                    // color after each sector, so the center is cleared before the next ring is
                    // drawn.
                    int rgb = getThemeColor();
                    paint.setColor(rgb);
                    paint.setStyle(Paint.Style.FILL);
                    if (insideRect != null) {
                        canvas.drawArc(insideRect, 0, 360, true, paint);
                    }
                }

                // Only draw borders on inner sides.
                if (insideRect != null) {
                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);
                    // Without the center, only the curved inner edge is stroked.
                    canvas.drawArc(insideRect, (float) angle, (float) sweep, false, paint);
                }
                angle += sweep;
            }
        }

    }

    /**
     * Draws sector labels.
     */
    private void drawSectorLabels(Canvas canvas, ArrayList<Workbook2> series, Paint paint, int holeSize, int categoryCount, int borderSize, float maxDiameter, int index)  {
        // Labels come from the same series whose values are read below, so labels.get(i) matches
        // value i.
        ArrayList<String> labels = formatLabels(series.get(index));
        Map<Integer, Double> values = series.get(index).getNamedRanges();
        int numValues = values.values().size();
        double degreesPerValue = 360.0 / sumAbsValues(series, index, numValues);

        double angle = data.getLevel() - 90;
        float outsideDiameter = (float) ((double) ((maxDiameter - borderSize * 0.01f * maxDiameter) / categoryCount) * (index + 1) + borderSize * 0.01f *  maxDiameter);

        for (int i = 0; i < numValues; i++) {
            double maxRadius = maxDiameter / 2;
            float holeDiameter = (float) (maxRadius - holeSize * maxRadius / 200);
            double holeBorderSize = holeDiameter - borderSize * 0.01f *  holeDiameter;
            double ringRadius = holeBorderSize / categoryCount;
            float innerDiameter = (float) (ringRadius * (index + 1) + borderSize * 0.01f *  holeDiameter);
            double maxOffset = maxRadius - holeDiameter / 2f;
            RectF outsideRect;
            if (holeSize == 0) {
                outsideRect = new RectF(getLayout().plotX + 0.5f * getLayout().plotWidth - outsideDiameter / 2 + inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight - outsideDiameter / 2 + inset,
                    getLayout().plotX +  0.5f * getLayout().plotWidth + outsideDiameter / 2 - inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight + outsideDiameter / 2 - inset);
            } else {
                outsideRect = new RectF(getLayout().plotX + 0.5f * getLayout().plotWidth - innerDiameter / 2 + inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight - innerDiameter  / 2 + inset,
                    getLayout().plotX +  0.5f * getLayout().plotWidth + innerDiameter  / 2 -  inset,
                    getLayout().plotY + 0.5f * getLayout().plotHeight + innerDiameter  / 2 - inset);
            }

            int seriesColor = colorFor(i, series.get(0));
            paint.setColor(seriesColor);
            paint.setStrokeWidth(1.25f);

            Workbook2 s  = series.get(index);
            Map<Integer, Double> point = s.getNamedRanges();
            Map<Integer, String> category = s.getStyles();
            if (point.get(i) != null) {
                // If a label isn't explicitly defined for the data value, use the ordinal index of the data.
                String value = "";
                if (category != null && category.get(i) != null && !category.get(i).equals("")) {
                    value = "" +  category.get(i);
                } else {
                    value += i + 1;
                }
                // This uses the absolute value, as drawSectors does, so each label stays on its
                // slice.
                double sweep = Math.abs(point.get(i)) * degreesPerValue;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xff000000);
                // The same offset as in drawSectors, so a label follows its exploded slice.
                if (holeSize != 0 && index == series.size() - 1) {
                    // Adjust the label position so that it is drawn in the correct location on top of the offset slice
                    double offsetAngle = angle + sweep / 2;
                    float xOffset = (float)(maxOffset * Math.cos(2 * Math.PI * offsetAngle / 360));
                    float yOffset = (float)(maxOffset * Math.sin(2 * Math.PI * offsetAngle / 360));
                    outsideRect.offset(xOffset, yOffset);
                }
                 if (labels != null){
                     String name = labels.get(i);
                     float textSize = 9 * getScale();
                     paint.setTextSize( textSize);
                     paint.setColor(0xff000000);
                     if (name != null) {
                         float strWidth = paint.measureText(name);
                         double midAngle = angle + sweep / 2;
                         // Half the rectangle's width and height gives its radius, so the anchor
                         // lies on the outer edge at the sector's middle angle.
                         float x = (float) (4 * outsideRect.width() / 8 * Math.cos(Math.PI * midAngle / 180));
                         float y = (float) (4 * outsideRect.height() / 8 * (Math.sin(Math.PI * midAngle / 180)));

                         // Text is drawn from its left end. For x < 0, this shift and the next one
                         // cancel, so the text starts at the anchor; for x > 0, it moves left by
                         // half its width; for x of 0, nothing changes.
                         if (x < 0) {
                             x -= strWidth / 2.0f;
                         }
                         x -= (strWidth * Math.signum(x)) / 2;
                         // Moves the baseline half a text height toward the center, up below the
                         // middle and down above it.
                         y -= (textSize * Math.signum(y)) / 2;

                         // Offsets so far are relative to the center, so the rectangle's center is
                         // added here.
                         x = x + (outsideRect.left + outsideRect.width() / 2);
                         y = outsideRect.height() / 2 + outsideRect.top + y;
                         canvas.drawText(name, x, y, paint);
                     }
                 }
                // The angle advances only for present values, exactly as in drawSectors, so labels
                // and sectors stay in step.
                angle += sweep;
            }
        }

    }

    /**
     * Falls back to white when there is no selection or no column array; otherwise it reads the
     * first three entries as red, green and blue.
     */
    private int getThemeColor() {
        SelectionRegions colorSet = data.getSelection();
        int rgb;
        if (colorSet == null) {
            rgb = Color.WHITE;
        } else {
            int[] rgbArray = colorSet.getColumns();
            if (rgbArray == null) {
                rgb = Color.WHITE;
            } else {
                rgb = Color.rgb(rgbArray[0], rgbArray[1], rgbArray[2]);
            }
        }
        return rgb;
    }
    @Override
    protected final void drawSeries(Canvas canvas) {

        ArrayList<Workbook2> series = data.getHistory();
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int holeSize = 100;
        int requestedHoleSize = data.getColumnSpan();
        // A requested size above 100 is capped at 100; any other value, negative included, is used
        // as given.
        if (requestedHoleSize <= 100){
            holeSize = requestedHoleSize;
        }

        if (series != null && series.size() > 0) {
            // Draw all of the slices
            int categories = series.size();
            // The border comes from the same getter as the hole size, so it equals the requested
            // value, even above 100.
            int borderSize = data.getColumnSpan();
            float maxDiameter = Math.min(getLayout().plotWidth, getLayout().plotHeight);
            // Goes from the last series to the first, so larger rings are painted first and
            // smaller ones cover their centers.
            for (int i = series.size() - 1; i >= 0; i --) {
                drawSectors(canvas, series, paint, holeSize, categories, borderSize, maxDiameter, i);
            }
            float holeDiameter;
            if (holeSize == 0) {
                holeDiameter = Math.min(getLayout().plotWidth, getLayout().plotHeight);
            } else {
                double maxRadius = maxDiameter / 2;
                // The same hole formula as drawSectors; for example, maxRadius 100 and holeSize 50
                // give 75.
                holeDiameter = (float) (maxRadius - holeSize * maxRadius / 200);
            }

            // The hole's diameter is borderSize percent of holeDiameter; for example, 50 percent
            // of 75 is 37.5, less the inset on each side.
            RectF holeBox = new RectF(getLayout().plotX + getLayout().plotWidth * 0.5f  - borderSize * 0.01f * holeDiameter / 2 + inset,
                getLayout().plotY + getLayout().plotHeight * 0.5f - borderSize * 0.01f * holeDiameter / 2 + inset,
                getLayout().plotX + getLayout().plotWidth * 0.5f + borderSize * 0.01f * holeDiameter / 2 - inset,
                getLayout().plotY + getLayout().plotHeight * 0.5f + borderSize * 0.01f *  holeDiameter / 2 - inset);
            paint.setColor(getThemeColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawOval(holeBox, paint);
            // The hole is outlined only when there is no hole setting, matching the outlined solid
            // rings.
            if (holeSize == 0) {
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawOval(holeBox, paint);
            }
        }
        // Labels are drawn only after every ring and the hole are filled, so no fill hides them.
        if (series != null && series.size() > 0) {
            // Draw all of the labels
            int categories = series.size();
            int borderSize = data.getColumnSpan();
            float maxDiameter = Math.min(getLayout().plotWidth, getLayout().plotHeight);
            for (int i = series.size() - 1; i >= 0; i --) {
                drawSectorLabels(canvas, series, paint, holeSize, categories, borderSize, maxDiameter, i);
            }
        }
    }
}
