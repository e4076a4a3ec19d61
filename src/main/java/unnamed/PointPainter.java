/*
 * Draws formula point selections on top of the base selection drawing. It gives its base renderer
 * the fill and stroke paints and the small drag-point bitmap, then outlines the anchor point. The
 * anchor is read from the SelectionLayer this renderer serves. Its sheet rect is shifted by the
 * view's offsets into screen coordinates and drawn expanded with the stroke paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class PointPainter extends DragPointRenderer {
    public PointPainter(Context ctx) {
        super(ctx);
    }

    @Override
    protected final void initFillPaint() {
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(1082436095);
    }

    @Override
    protected final void initStrokePaint() {
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(3.0F);
        this.strokePaint.setColor(-8082945);
    }

    @Override
    protected final void loadBitmap(Context ctx) {
        Drawable drawable = ctx.getResources().getDrawable(ResourceIds.drawableId("drag_formula_point_small"));
        // Drawables that are not bitmaps are ignored, so dragPointBitmap keeps whatever value it
        // already had.
        if ((drawable instanceof BitmapDrawable))
            this.dragPointBitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    @Override
    public final void drawSelection(Canvas canvas) {
        super.drawSelection(canvas);
        // The selector must be a SelectionLayer, since the anchor is read straight from its
        // package-private field.
        CellRange anchor = ((SelectionLayer) this.selector).anchorPoint;

        if (anchor != null) {
            int scrollX = this.selector.sheetView.getStartOffset();
            int scrollY = this.selector.sheetView.getEndOffset();
            // With no anchor set yet, only the base selection is drawn.
            Rect pointRect = this.selector.getRangeRect(anchor);
            pointRect.offset(-scrollX, -scrollY);
            drawExpandedRect(canvas, pointRect, this.strokePaint);
        }
    }
}
