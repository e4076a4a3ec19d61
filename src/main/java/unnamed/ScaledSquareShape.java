package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * A square frame with diagonal corner lines, scaled uniformly by the smaller side
 */
public final class ScaledSquareShape extends AngleShapeGeometry
{
    @Override
    public int getPathCount()
    {
        // Six paths: background, inner area and four corner lines, with no inner figure.
        return 6;
    }

    @Override
    public int getAdjustmentCount()
    {
        return 1;
    }

    @Override
    protected boolean allowsHalfTurn()
    {
        return true;
    }
    
    @Override
    protected int getDefaultAdjust(int index)
    {
        if (index != 0)
            throw new IndexOutOfBoundsException(Integer.toString(index));
        return 1350; // 1/16 of the 21600 range
    }

    @Override
    protected void computePaths()
    {
        // scratch point, coordinate buffer and transform
        PointF o = new PointF();
        float t[] = new float[6];
        Matrix m = new Matrix();
        // The smaller axis scale is used for both axes, so the shape keeps equal proportions
        // inside rect.
        float scale = Math.min(rect.width() / 21600f, rect.height() / 21600f);
        // w and h are rect's size in shape units; the larger one is more than 21600, and stretchCoordinate
        // takes it as the span for each coordinate.
        float w = rect.width() / scale;
        float h = rect.height() / scale;
        float dw = rect.left;
        float dh = rect.top;
        // Only scale and the top-left offset go into the matrix; any placement on the longer axis
        // comes from stretchCoordinate.
        m.preScale(scale, scale);
        m.postTranslate(dw, dh);

        // compute some intermediate values
        float r = adjustments[0];
        float b = 21600f - r;

        // compose the return paths

        // background
        Path path = new Path();
        o.set(0, 0);
        stroked[0] = true;
        // Every coordinate goes through stretchCoordinate with the span of its own axis, x with w and y
        // with h.
        t[0] = stretchCoordinate(0, w);
        t[1] = stretchCoordinate(0, h);
        PathOps.moveTo(path, o, t);
        t[0] = stretchCoordinate(0, w);
        t[1] = stretchCoordinate(21600f, h);
        PathOps.lineTo(path, o, t, 2);            
        t[0] = stretchCoordinate(21600f, w);
        t[1] = stretchCoordinate(0, h);
        PathOps.relativeLineTo(path, o, t);
        t[0] = stretchCoordinate(21600f, w);
        t[1] = stretchCoordinate(0, h);
        PathOps.lineTo(path, o, t, 2);
        path.close();
        path.transform(m);
        paths[0] = path;

        // inner area
        path = new Path();
        o.set(0, 0);
        stroked[1] = true;
        t[0] = stretchCoordinate(r, w);
        t[1] = stretchCoordinate(r, h);
        PathOps.moveTo(path, o, t);
        pathModes[1] = -1;
        t[0] = stretchCoordinate(r, w);
        t[1] = stretchCoordinate(b, h);
        t[2] = stretchCoordinate(b, w);
        t[3] = stretchCoordinate(b, h);
        t[4] = stretchCoordinate(b, w);
        t[5] = stretchCoordinate(r, h);
        PathOps.lineTo(path, o, t, 6);
        path.close();
        path.transform(m);
        paths[1] = path;

        // top-left corner line
        path = new Path();
        o.set(0, 0);
        stroked[2] = true;
        t[0] = stretchCoordinate(0, w);
        t[1] = stretchCoordinate(0, h);
        PathOps.moveTo(path, o, t);
        pathModes[2] = -1;
        t[0] = stretchCoordinate(r, w);
        t[1] = stretchCoordinate(r, h);
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[2] = path;

        // bottom-left corner line
        path = new Path();
        o.set(0, 0);
        stroked[3] = true;
        t[0] = stretchCoordinate(0, w);
        t[1] = stretchCoordinate(21600f, h);
        PathOps.moveTo(path, o, t);
        pathModes[3] = -1;
        t[0] = stretchCoordinate(r, w);
        t[1] = stretchCoordinate(b, h);
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[3] = path;

        // bottom-right corner line
        path = new Path();
        o.set(0, 0);
        stroked[4] = true;
        t[0] = stretchCoordinate(21600f, w);
        t[1] = stretchCoordinate(21600f, h);
        PathOps.moveTo(path, o, t);
        pathModes[4] = -1;
        t[0] = stretchCoordinate(b, w);
        t[1] = stretchCoordinate(b, h);
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[4] = path;

        // top-right corner line
        path = new Path();
        o.set(0, 0);
        stroked[5] = true;
        t[0] = stretchCoordinate(21600f, w);
        t[1] = stretchCoordinate(0, h);
        PathOps.moveTo(path, o, t);
        pathModes[5] = -1;
        t[0] = stretchCoordinate(b, w);
        t[1] = stretchCoordinate(r, h);
        PathOps.lineTo(path, o, t, 2);
        path.transform(m);
        paths[5] = path;

        // adjust the text region delimiters
        textRect.set((int) (stretchCoordinate(r, w) * scale + dw), (int) (stretchCoordinate(r, h) * scale + dh), (int) (stretchCoordinate(b, w) * scale + dw), (int) (scale * stretchCoordinate(b, h) + dh));
    }
}
