/*
 * Collects legend entries from a chart, either one per series or one per point of the first
 * series. It then lays them out as evenly spaced swatch-and-label rows inside the layout's legend
 * box.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws a chart's legend in the layout's legend box: one row a series (their colours and names),
 * or for pie-like charts one row a point (its colour and category).
 */
public final class LegendRenderer extends BaseRenderer {
    private TextPaint textPaint;
    private Paint swatchPaint;

    public LegendRenderer(BaseRenderer base) {
        super(base);
    }

    @Override
    protected final void initPaints(float scale) {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        // Text is 8 units times the render scale; swatches are solid fills whose colour is set per
        // row.
        textPaint.setTextSize(8 * scale);
        swatchPaint = new Paint();
        swatchPaint.setStyle(Paint.Style.FILL);
    }

    public final void drawSeriesLegend(Worksheet chart, Canvas canvas) {
        // getHistory is treated as the list of series; each one's getTitle names it and
        // seriesColor gives its colour.
        List<Workbook2> series = (List<Workbook2>) chart.getHistory();
        List<String> names = new ArrayList<String>();
        int[] colors = new int[series.size()];
        for (int i = 0; i < series.size(); i++) {
            names.add(series.get(i).getTitle());
            colors[i] = seriesColor(i, series.get(i));
        }
        drawEntries(canvas, names, colors);
    }

    public final void drawPointLegend(Worksheet chart, Canvas canvas) {
        List<Workbook2> series = (List<Workbook2>) chart.getHistory();
        // No series means no legend.
        if (series.isEmpty()) {
            return;
        }
        Workbook2 first = series.get(0);
        Map<Integer, String> categories = first.getStyles();
        // The entry count comes from the first series' getDefaultFontIndex, and names come from
        // its getStyles map by index; a missing name falls back to the 1-based position.
        int count = first.getDefaultFontIndex();
        List<String> names = new ArrayList<String>();
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            String name = categories == null ? null : categories.get(i);
            names.add(name != null ? name : String.valueOf(i + 1));
            colors[i] = colorFor(i, first, false);
        }
        drawEntries(canvas, names, colors);
    }

    /** Rows of a square swatch and a name, spread over the legend box and centred in it. */
    private void drawEntries(Canvas canvas, List<String> names, int[] colors) {
        if (names.isEmpty()) {
            return;
        }
        float textSize = textPaint.getTextSize();
        // Rows are capped at 1.5 times the text size and centred as a block. A 100-high box with 4
        // names and size 8 gives 12-high rows starting 26 below legendY, with 7.2-wide swatches.
        float rowHeight = Math.min(mLayout.legendHeight / names.size(), textSize * 1.5f);
        float top = mLayout.legendY + (mLayout.legendHeight - rowHeight * names.size()) / 2;
        float swatch = Math.min(rowHeight * 0.6f, textSize);
        for (int i = 0; i < names.size(); i++) {
            float centerY = top + rowHeight * i + rowHeight / 2;
            swatchPaint.setColor(colors[i]);
            canvas.drawRect(mLayout.legendX, centerY - swatch / 2, mLayout.legendX + swatch,
                    centerY + swatch / 2, swatchPaint);
            String name = names.get(i) == null ? "" : names.get(i);
            // Text starts half a swatch right of the swatch, and its baseline sits a third of the
            // text size below the row centre.
            canvas.drawText(name, mLayout.legendX + swatch * 1.5f, centerY + textSize / 3, textPaint);
        }
    }
}
