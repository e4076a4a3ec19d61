/*
 * Base for painters tied to a presentation model; subclasses supply a label and its format
 * arguments.
 */
package unnamed;

import android.graphics.Paint;

public abstract class SlideThumbnailPainter {
    private static Paint shadowPaint = new Paint();
    private static Paint fillPaint = null;
    private static Paint outlinePaint = null;
    private final PresentationModel model;


    static {
        // The three paints are built once and shared by every instance: a filled-and-stroked
        // shadow, a solid fill and a stroked outline.
        shadowPaint.setColor(-7829368);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint = new Paint();
        fillPaint.setColor(-1);
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePaint = new Paint();
        outlinePaint.setColor(-12303292);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    public SlideThumbnailPainter(PresentationModel model) {
        this.model = model;
    }

    public abstract String getLabel();

    public abstract Object[] getLabelArgs();
}
