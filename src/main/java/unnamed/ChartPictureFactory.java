/*
 * Turns a chart model into drawing. A chain of instanceof checks picks the renderer that matches
 * the model's type, and the result is drawn straight onto a canvas or recorded into a Picture.
 * drawTo renders at scale 1 at the top-left corner of a given rectangle. toPicture sizes a
 * recording from the chart's dimensions times the current zoom, paints a white background, then
 * draws the chart. Both do work only for models that are also Marker2, and both log failures other
 * than OutOfMemoryError instead of throwing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;

public final class ChartPictureFactory {
    /**
     * Shared by every instance: its left and top stay 0, and toPicture sets right and bottom
     * before each use.
     */
    private static final Rect bounds = new Rect();
    private static final Paint whitePaint;
    private ZoomModel scale;

    static {
        whitePaint = new Paint();
    }

    public ChartPictureFactory(ZoomModel zoomModel) {
        this.scale = zoomModel;
    }

    /**
     * Falls back to 1 when no ZoomModel was given.
     */
    private float getScale() {
        return this.scale != null ? this.scale.getZoom() : 1.0f;
    }

    /**
     * The first matching check wins, so a model that passes several tests gets the earliest
     * branch's renderer. A model matching none yields null.
     */
    public static AxisChartRenderer createRenderer(Worksheet chart, float scale) {
        AxisChartRenderer renderer = null;
        if (chart instanceof ShortBoundsView) {
            renderer = new ColumnChartRenderer((ShortBoundsView) chart, scale);
        } else if (chart instanceof ShortBounds) {
            renderer = new HorizontalBarRenderer((ShortBounds) chart, scale);
        } else if (chart instanceof SheetPrinter) {
            renderer = new LineChart((SheetPrinter) chart, scale);
        } else if (chart instanceof SheetEditor) {
            renderer = new AreaChartRenderer((SheetEditor) chart, scale);
        } else if (chart instanceof SheetOptions) {
            renderer = new LineChart2((SheetOptions) chart, scale);
        } else if (chart instanceof ColumnCounter) {
            renderer = new SunburstChart((ColumnCounter) chart, scale);
        } else if (chart instanceof SheetRange) {
            renderer = new PieChart((SheetRange) chart, scale);
        } else if (chart instanceof SheetMetrics) {
            renderer = new PieChart2((SheetMetrics) chart, scale);
        }
        return renderer;
    }

    /**
     * Only rect's left and top are used: the canvas is shifted there and the chart draws at its
     * own size. The second draw argument is false for SunburstChart, PieChart and PieChart2, and
     * true for the rest.
     */
    public static void drawTo(Worksheet chart, Canvas canvas, Rect rect) {
        if (chart instanceof Marker2) {
            canvas.save();
            canvas.translate(rect.left, rect.top);
            try {
                if (chart instanceof ShortBoundsView) {
                    new ColumnChartRenderer((ShortBoundsView) chart, 1.0f).draw(canvas, true);
                } else if (chart instanceof ShortBounds) {
                    new HorizontalBarRenderer((ShortBounds) chart, 1.0f).draw(canvas, true);
                } else if (chart instanceof SheetPrinter) {
                    new LineChart((SheetPrinter) chart, 1.0f).draw(canvas, true);
                } else if (chart instanceof SheetEditor) {
                    new AreaChartRenderer((SheetEditor) chart, 1.0f).draw(canvas, true);
                } else if (chart instanceof SheetOptions) {
                    new LineChart2((SheetOptions) chart, 1.0f).draw(canvas, true);
                } else if (chart instanceof ColumnCounter) {
                    new SunburstChart((ColumnCounter) chart, 1.0f).draw(canvas, false);
                } else if (chart instanceof SheetRange) {
                    new PieChart((SheetRange) chart, 1.0f).draw(canvas, false);
                } else if (chart instanceof SheetMetrics) {
                    new PieChart2((SheetMetrics) chart, 1.0f).draw(canvas, false);
                }
            } catch (Throwable e) {
                // Every Throwable is caught, so restore below always balances the save. Only
                // non-memory errors are logged.
                if (!(e instanceof OutOfMemoryError)) {
                    AppLog.logError(e.getMessage(), e);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Returns null when the model is not a Marker2, or when drawing failed with anything other
     * than OutOfMemoryError.
     */
    public final Picture toPicture(Worksheet chart) {
        Picture picture = null;
        if (chart instanceof Marker2) {
            Picture recording = new Picture();
            try {
                DimensionsWrapper widthSource = new DimensionsWrapper(chart);
                float zoom = getScale();
                // Width and height are the chart's own size times the zoom, truncated to int.
                int width = (int) (widthSource.getWidth() * zoom);
                DimensionsWrapper heightSource = new DimensionsWrapper(chart);
                float heightZoom = getScale();
                int height = (int) (heightSource.getHeight() * heightZoom);
                Canvas beginRecording = recording.beginRecording(width, height);
                bounds.right = width;
                bounds.bottom = height;
                whitePaint.setColor(-1);
                // The white rectangle covers the whole recording before the chart draws over it.
                beginRecording.drawRect(bounds, whitePaint);
                AxisChartRenderer createRenderer = createRenderer(chart, getScale());
                if (createRenderer != null) {
                    // Only the two pie models get false here, whereas drawTo also passes false for
                    // SunburstChart.
                    createRenderer.draw(beginRecording, !(chart instanceof SheetRange) && !(chart instanceof SheetMetrics));
                }
                picture = recording;
            } catch (Throwable e) {
                if (!(e instanceof OutOfMemoryError)) {
                    AppLog.logError(e.getMessage(), e);
                } else {
                    // after running out of memory, whatever was recorded so far is still returned
                    picture = recording;
                }
            }
            // endRecording runs only on a picture that will be returned, so a recording that
            // failed with a non-memory error is dropped.
            if (picture != null) {
                picture.endRecording();
            }
        }
        return picture;
    }
}
