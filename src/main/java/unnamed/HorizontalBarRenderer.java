/*
 * Draws a horizontal bar chart: category slots go upward from the plot's bottom edge and values
 * extend along x. drawSeries handles series whose getStart is zero or negative, and hands the rest
 * to drawStackedBars. Both paths size bars with computeBarWidth, outline a row in black when its
 * colour matches the selection, and anchor labels at each bar's right edge. getPercentage
 * overrides the inherited share calculation and is what drawStackedBars calls in percent mode.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Map;

public final class HorizontalBarRenderer extends AxisChartRenderer {
    private ShortBounds series;

    public HorizontalBarRenderer(ShortBounds series, float scale) {
        super(series, scale);
        this.series = series;
    }

    /**
     * Divides slotHeight among rows.size() bars, plus getEnd percent of a bar on each side, minus
     * getStart percent per neighbour overlap. With getEnd 100, getStart 50 and three rows, the
     * divisor is 2 + 3 - 1 = 4. A single slot with getEnd 150 is split into rows.size() + 2 parts
     * instead.
     */
    private float computeBarWidth(ArrayList rows, int pointCount, float slotHeight) {
        float barWidth = slotHeight / (this.series.getEnd() * 2 / 100.0f + rows.size()
                - this.series.getStart() / 100.0f * (rows.size() - 1));
        return this.series.getEnd() == 150 && pointCount == 1 ? slotHeight / (rows.size() + 2) : barWidth;
    }

    /**
     * Used when getStart is positive. stacked comes from isSelected and grouped from isFrozen, and
     * grouped only has an effect together with stacked.
     */
    private void drawStackedBars(Canvas canvas, boolean stacked, boolean grouped) {
        ArrayList stackGroups = this.series.getHistory();
        if (stackGroups != null) {
            Paint fillPaint = new Paint();
            float left = getLayout().plotX;
            float baseLine = getLayout().plotY + getLayout().plotHeight;
            int groupLimit = getLabelCount();
            // The slot count is the larger of the history size and the label count.
            int stackLimit = mWorksheet.getHistory().size();
            if (stackLimit <= groupLimit) {
                stackLimit = groupLimit;
            }
            float[] previousEnds = new float[stackLimit];
            float slotHeight = getLayout().plotHeight / (stackLimit * getScale());
            float barWidth = computeBarWidth(stackGroups, stackLimit, slotHeight);
            // half is half of getEnd percent of a bar; it lifts the first bar above its slot's
            // lower edge.
            float half = this.series.getEnd() / 100.0f * barWidth / 2.0f;
            float minRange = getLayout().valueMin;
            float maxRange = getLayout().valueMax;
            float zeroX;
            // When the range crosses zero, the axis moves right by the negative part: min -20, max
            // 60 and width 160 put it 40 right of left.
            if (minRange < 0.0f && maxRange > 0.0f) {
                zeroX = getLayout().plotWidth * Math.abs(minRange) / (maxRange - minRange) + left;
            } else {
                zeroX = left;
            }
            float xLimit = getLayout().plotWidth + left;
            // When the range goes above 100, maxEnd is the x of value 100. For example, max 200,
            // min 0 and width 300 place it 150 right of left. Percent bars span from zeroX to
            // maxEnd for 100%.
            float maxEnd = maxRange > 100.0f ? xLimit - getLayout().plotWidth * (maxRange - 100.0f) / (maxRange - minRange) : xLimit;
            float[] positiveEnds = new float[stackLimit];
            float[] negativeEnds = new float[stackLimit];
            for (int i = 0; i < stackLimit; i++) {
                positiveEnds[i] = zeroX;
                negativeEnds[i] = zeroX;
            }
            int seriesIndex = 0;
            for (Workbook2 dataPoint : (ArrayList<Workbook2>) stackGroups) {
                int color = colorFor(seriesIndex, dataPoint, true);
                int[] rgb = null;
                if (this.series.getSelection() != null && !this.series.getSelection().isSingleCell()
                        && this.series.getSelection().getColumns() != null) {
                    rgb = this.series.getSelection().getColumns();
                }
                if (rgb != null && Color.rgb(rgb[0], rgb[1], rgb[2]) == color) {
                    fillPaint.setStyle(Paint.Style.STROKE);
                    fillPaint.setColor(-16777216);
                } else {
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(color);
                }
                RectF bar = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                ArrayList labels = formatLabels(dataPoint);
                float minAtPoint = minRange;
                float maxAtPoint = maxRange;
                for (int i = 0; i < stackLimit; i++) {
                    Map values = dataPoint.getNamedRanges();
                    // Side by side, direction -1 pulls each later bar back by (1 - getStart/100)
                    // of a bar from its full barWidth step, so neighbours advance by getStart
                    // percent: at 25, each bar starts a quarter bar above the previous one. When
                    // stacked, groupOffset is 0 and the same term is added instead, lifting each
                    // later series by that amount.
                    float direction = -1.0f;
                    if (stacked) {
                        direction = 1.0f;
                    }
                    float overlapOffset = direction * seriesIndex * (1.0f - this.series.getStart() / 100.0f) * barWidth;
                    if (stacked && grouped) {
                        maxAtPoint = (float) maxValueAt(i);
                        minAtPoint = (float) minValueAt(i);
                    }
                    if (values.get(i) != null) {
                        // This width is used only when not stacked. It is scaled by the range
                        // span.
                        float width = (float) ((Double) values.get(i) - minAtPoint) * getLayout().plotWidth / (getScale() * (maxAtPoint - minAtPoint));
                        // isSelected is the flag drawSeries passes as stacked, so unstacked bars
                        // start at left.
                        float barLeft = this.series.isSelected() ? getScale() * previousEnds[i] + left : left;
                        float barRight = left + getScale() * width;
                        if (stacked) {
                            if (grouped) {
                                width = (float) getPercentage(stackGroups, dataPoint, i) * (maxEnd - zeroX) / 100.0f;
                            } else {
                                float value = (float) ((Double) values.get(i) - 0.0);
                                // When the range starts above zero, the first row is measured from
                                // minAtPoint so the stack begins at the axis, and later rows add
                                // their full value. With min 10, max 50 and width 200, a first
                                // value of 30 gets width 100 and a next value of 10 gets 50.
                                if (seriesIndex == 0 && minAtPoint > 0.0f) {
                                    width = (value - minAtPoint) * getLayout().plotWidth / (maxAtPoint - minAtPoint);
                                } else {
                                    width = value * getLayout().plotWidth / (maxAtPoint - minAtPoint);
                                }
                            }
                        }
                        if (stacked) {
                            // Positive and negative widths extend separate running ends from
                            // zeroX, so a negative row grows left of the axis whatever the earlier
                            // positive rows did.
                            if (width < 0.0f) {
                                barLeft = negativeEnds[i];
                                barRight = negativeEnds[i] + width;
                            } else {
                                barLeft = positiveEnds[i];
                                barRight = positiveEnds[i] + width;
                            }
                        }
                        float groupOffset = 0.0f;
                        if (!stacked) {
                            groupOffset = seriesIndex * barWidth;
                            previousEnds[i] = -minAtPoint * getLayout().plotWidth / (getScale() * maxAtPoint);
                        }
                        // y runs upward from the bottom edge: slot i starts i slot heights up,
                        // plus half, plus the series' offsets, and the bar is barWidth thick.
                        bar.set(barLeft, baseLine - getScale() * (i * slotHeight + groupOffset + half + overlapOffset), barRight,
                                baseLine - (groupOffset + i * slotHeight + barWidth + half + overlapOffset) * getScale());
                        bar.sort();
                        if (stacked) {
                            previousEnds[i] = width;
                            if (width < 0.0f) {
                                negativeEnds[i] = barRight;
                            } else {
                                positiveEnds[i] = barRight;
                            }
                        }
                        canvas.drawRect(bar, fillPaint);
                        if (labels != null && i < labels.size()) {
                            // The label anchor is the bar's right edge at mid-height.
                            drawLabel(canvas, new PointF(bar.right, bar.bottom - bar.height() / 2.0f), (String) labels.get(i), 21);
                        }
                    }
                }
                seriesIndex++;
            }
        }
    }

    /**
     * Rows are matched by identity, and a row with no entry at pointIndex gets 0. With values 30,
     * -10 and 60, the denominator is 100 and the second row gets -10.
     */
    @Override
    public final double getPercentage(ArrayList rows, Workbook2 row, int pointIndex) {
        double denominator = 0.0d;
        double selectedValue = 0.0d;
        for (Workbook2 current : (ArrayList<Workbook2>) rows) {
            if (current.getNamedRanges().get(pointIndex) == null) {
                continue;
            }
            if (row == current) {
                selectedValue = (Double) current.getNamedRanges().get(pointIndex);
            }
            // The denominator sums absolute values, so a negative entry takes its share with its
            // sign. Empty entries are skipped, and an all-zero point divides by zero.
            denominator = Math.abs(((Double) current.getNamedRanges().get(pointIndex)).doubleValue()) + denominator;
        }
        return 100.0d * selectedValue / denominator;
    }

    @Override
    protected final void drawSeries(Canvas canvas) {
        // Zero or negative getStart uses this path; positive getStart is drawn by drawStackedBars.
        if (this.series.getStart() <= 0) {
            boolean stacked = this.series.isSelected();
            boolean percentStacked = this.series.isFrozen();
            ArrayList stackGroups = this.series.getHistory();
            Paint fillPaint = new Paint();
            float left = getLayout().plotX;
            float baseLine = getLayout().plotY + getLayout().plotHeight;
            int groupLimit = getLabelCount();
            int stackLimit = mWorksheet.getHistory().size();
            if (stackLimit <= groupLimit) {
                stackLimit = groupLimit;
            }
            float[] previousEnds = new float[stackLimit];
            float slotHeight = getLayout().plotHeight / (stackLimit * getScale());
            float barWidth = computeBarWidth(stackGroups, stackLimit, slotHeight);
            float half = this.series.getEnd() / 100.0f * barWidth / 2.0f;
            double minRange = getLayout().valueMin;
            // spanRange is the width of the value range; in percent-stacked mode each point
            // replaces it with its own maxValueAt.
            double spanRange = getLayout().valueMax - minRange;
            // When the range crosses zero, left moves to the zero line and every bar starts from
            // there.
            if (getLayout().valueMin < 0.0f && getLayout().valueMax > 0.0f) {
                left = getLayout().plotWidth * Math.abs(getLayout().valueMin)
                        / (getLayout().valueMax - getLayout().valueMin) + left;
            }
            int seriesIndex = 0;
            for (Workbook2 dataPoint : (ArrayList<Workbook2>) stackGroups) {
                int color = colorFor(seriesIndex, dataPoint, true);
                int[] rgb = null;
                if (this.series.getSelection() != null && !this.series.getSelection().isSingleCell()
                        && this.series.getSelection().getColumns() != null) {
                    rgb = this.series.getSelection().getColumns();
                }
                if (rgb != null && Color.rgb(rgb[0], rgb[1], rgb[2]) == color) {
                    fillPaint.setStyle(Paint.Style.STROKE);
                    fillPaint.setColor(-16777216);
                } else {
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(color);
                }
                RectF bar = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                ArrayList labels = formatLabels(dataPoint);
                for (int i = 0; i < stackLimit; i++) {
                    Map values = dataPoint.getNamedRanges();
                    // Side by side, each series advances by step plus overlapOffset. At getStart 0
                    // this is one full barWidth. At getStart -50 with getEnd 100, step is 1.5 bars
                    // and overlapOffset takes back 0.5, so bars again advance by exactly one bar.
                    float step = this.series.getStart() == 0 ? barWidth : barWidth + half;
                    float overlapOffset = seriesIndex * (this.series.getStart() / 100.0f) * barWidth;
                    if (stacked && percentStacked) {
                        spanRange = maxValueAt(i);
                    }
                    if (values.get(i) != null) {
                        float groupOffset = 0.0f;
                        if (!stacked) {
                            groupOffset = seriesIndex * step;
                            previousEnds[i] = (float) (-minRange * getLayout().plotWidth / (getScale() * spanRange));
                        }
                        float length = (float) ((Double) values.get(i) * getLayout().plotWidth / spanRange);
                        float barStart;
                        if (this.series.isSelected()) {
                            barStart = getScale() * previousEnds[i] + left;
                        } else {
                            barStart = left;
                        }
                        float barEnd = barStart + length;
                        // The swap plus sort only orders the edges; the rectangle covers barStart
                        // to barEnd either way.
                        if (!(length < 0.0f)) {
                            float swap = barEnd;
                            barEnd = barStart;
                            barStart = swap;
                        }
                        bar.set(barEnd, baseLine - getScale() * (i * slotHeight + groupOffset + barWidth + half + overlapOffset),
                                barStart, baseLine - (groupOffset + i * slotHeight + half + overlapOffset) * getScale());
                        bar.sort();
                        if (stacked) {
                            // The running end is stored unscaled and multiplied by the scale when
                            // read, so each stacked bar starts exactly where the previous one
                            // ended. A single end is shared by both signs.
                            previousEnds[i] += length / getScale();
                        }
                        canvas.drawRect(bar, fillPaint);
                        if (labels != null && i < labels.size()) {
                            drawLabel(canvas, new PointF(bar.right, bar.bottom - bar.height() / 2.0f), (String) labels.get(i), 21);
                        }
                    }
                }
                seriesIndex++;
            }
        } else {
            drawStackedBars(canvas, this.series.isSelected(), this.series.isFrozen());
        }
    }
}
