/*
 * Builds an L shape. A vertical bar along the left edge has a width set by a1, and a horizontal
 * bar along the bottom has a height set by a0, both in 100000ths of the shorter side. The text box
 * goes in the bottom bar when the shape is wider than tall, and in the left bar otherwise.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 Corner
*/
public final class FoldedCornerShape extends TrigShapeGeometry  {

    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int n) {
        switch (n) {
            case 0:
            case 1:
                return 50000;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }

    @Override
    protected void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        int ss = Math.min(w, h);
        float a0=adjustments[0];
        float a1=adjustments[1];
        // These upper bounds let each bar reach the full height or width, and an ss of zero skips
        // the division. Example with w = 200, h = 100 and the defaults: maxA1 = 200000, barWidth =
        // 50 and barTop = 50. Since w > h, the text rect is (0, 50, 200, 100).
        float maxA0=ss==0?100000:100000*h/ss;
        float maxA1=ss==0?100000:100000*w/ss;
        float a0s=clamp(0,a0,maxA0);
        float barWidth=clamp(0,a1,maxA1)*ss/100000.0f;
        float barTop=h+0-ss*a0s/100000.0f;
        float widthExcess=w+0-h;
        float textTop=(widthExcess>0)?barTop:0;
        float textRight=(widthExcess>0)?w:barWidth;
        textRect.set(0,(int)textTop,(int)textRight,h);
        textRect.offset(rect.left,rect.top);
        pathBuilder.moveTo(0.0f,0.0f);
        pathBuilder.lineTo(barWidth,0.0f);
        pathBuilder.lineTo(barWidth,barTop);
        pathBuilder.lineTo(w,barTop);
        pathBuilder.lineTo(w,h);
        pathBuilder.lineTo(0.0f,h);
        pathBuilder.close();
        Path r25Path0=pathBuilder.build();
        r25Path0.offset(rect.left,rect.top);
        paths[0]=r25Path0;
        stroked[0]=true;
        pathModes[0]=0;
    }

    @Override
    protected boolean usesAnchor() {
        return false;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
