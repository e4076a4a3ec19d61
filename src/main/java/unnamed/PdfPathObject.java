package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Vector;

/**
 * A filled and/or stroked path of the display list, in device units. mode: 1 fill, 2 stroke,
 * 3 fill and stroke, 5 even-odd fill, 7 even-odd fill and stroke (10 a pen stroke of ink).
 */
public class PdfPathObject extends BorderStyle2 {
    public Path path;
    /** The path's type, as the renderer tells clip paths apart. */
    public int level;
    private final float lineWidth;
    private final int mode;
    private float[] dash;
    private float dashPhase;
    private int fillRule;

    public PdfPathObject(Rect3 bounds, int color, float lineWidth, Path path, int mode, int level, Rect3 clipRect, Path clipPath, Vector clips) {
        super(bounds, color, clipRect, clipPath, clips);
        this.path = path;
        this.lineWidth = lineWidth;
        this.mode = mode;
        this.level = level;
    }

    final void setDash(float[] dash, float phase) {
        this.dash = dash;
        this.dashPhase = phase;
    }

    final void setFillRule(int rule) {
        this.fillRule = rule;
    }

    @Override
    public final int memoryUsage() {
        return 128;
    }

    @Override
    public final void draw(ContentPainter painter) {
        if (path == null || !Rect3.overlaps(bounds, painter.clip)) {
            return;
        }
        boolean fill = mode == 1 || mode == 3 || mode == 5 || mode == 7 || level == 3;
        boolean stroke = mode == 2 || mode == 3 || mode == 7 || mode == 10;
        if ((!fill || hasFlag('\u0004')) && (!stroke || hasFlag('\b'))) {
            return;
        }
        Canvas canvas = painter.canvas;
        Paint paint = painter.paint;
        float scale = painter.scaleNum / (float) painter.scaleDen;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(painter.offsetX, painter.offsetY);
        Path p = new Path();
        path.transform(m, p);
        canvas.save();
        if (clipRect != null) {
            RectF rc = clipRect.toRectF();
            m.mapRect(rc);
            canvas.clipRect(rc);
        }
        if (clipPath != null) {
            Path clip = new Path();
            clipPath.transform(m, clip);
            canvas.clipPath(clip);
        }
        paint.reset();
        paint.setAntiAlias(true);
        int argb = painter.fillSpec != null && painter.fillSpec.index >= 0 ? painter.fillSpec.argb : 0xff000000 | color;
        paint.setColor(argb);
        setupPaint(paint, painter);
        if (fill && !hasFlag('\u0004')) {
            p.setFillType(mode == 5 || mode == 7 || fillRule != 0 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(p, paint);
        }
        if (stroke && !hasFlag('\b')) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, lineWidth * scale));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            if (dash != null && dash.length > 0) {
                float[] d = new float[dash.length % 2 == 0 ? dash.length : dash.length * 2];
                for (int i = 0; i < d.length; i++) {
                    d[i] = Math.max(0.5f, dash[i % dash.length] * scale);
                }
                paint.setPathEffect(new DashPathEffect(d, dashPhase * scale));
            }
            canvas.drawPath(p, paint);
            paint.setPathEffect(null);
        }
        paint.setXfermode(null);
        canvas.restore();
    }
}
