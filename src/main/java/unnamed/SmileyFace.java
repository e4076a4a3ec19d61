package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/** This shape represents preset geometery SmileyFace.
 *  The path is computed dynamically.
 */
public final class SmileyFace extends TrigShapeGeometry {

    private PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    public final int getAdjustmentCount() {
        return 1;
    }

    @Override
    protected final int getDefaultAdjust(int index) {
        if (index == 0) {
            // Mouth curvature, clamped below to -4653..4653; the sign selects smile or frown.
            return 0x122D;
        }

        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected final void computePaths() {
        //---------------------------------------------------------
        int h = rect.height();
        int w = rect.width();

        int shortSide = (w < h) ? w : h;

        int g0 = 0;
        int g3 = h / 2;
        int g4 = w / 2;

        // adj = -4653 to +4653
        float adj = clamp(-4653, adjustments[0], 4653);

        // a=| 4969/21699 * w (similar to .23)
        // b=| 6215/21600 * w (similar to .28)
        // c=|13135/21600 * w (similar to .60)
        // d=|16640/21600 * w (similar to .77)
        // e=| 7570/21600 * h (similar to .35)
        // f=|16515/21600 * h (similar to .76)

        float a = 4969 * w / 21699;
        float b = 6215 * w / 21600;
        float c = 13135 * w / 21600;
        float d = 16640 * w / 21600;
        float e = 7570 * h / 21600;
        float f = 16515 * h / 21600;

        float x1, y1, x2, y2, r1, r2, r3, r4;

        // Text box is the square inscribed in the face ellipse, using the 45 degree point (2700000
        // is 45 degrees in 60000ths).
        r1 = scaledCos(g4, 2700000);
        r2 = scaledSin(g3, 2700000);

        x1 = g0 + g4 - r1;
        y1 = g0 + g3 - r2;
        x2 = g0 + g4 + r1;
        y2 = g0 + g3 + r2;

        // mouth end points (r2) and curve control point (r1), moved by adj
        float dy = (adj * h) / 100000;
        // Mouth end points rise by dy while the control point drops by 2*dy, so the curve bends
        // opposite to the ends; with adj = 0 it is a straight line.
        r2 = g0 + f - dy;
        r1 = (adj * h) / 50000 + (f + dy - g0) - g0;

        r3 = 1125 * w / 21600;
        r4 = 1125 * h / 21600;

        // draw face outline (G1)
        textRect.set((int) x1, (int) y1, (int) x2, (int) y2);
        textRect.offset(rect.left,rect.top);

        // angles are given in 60000ths of a degree
        pathBuilder.moveTo(g0 + 0F,g0 + g3);
        pathBuilder.arcTo(g4,g3,180*60000F,360*60000F);
        pathBuilder.close();

        Path path1 = pathBuilder.build();

        path1.offset(rect.left, rect.top);
        paths[0] = path1;
        // The outline is filled only; the same ellipse is drawn again last as the stroked face.
        stroked[0] = false;
        pathModes[0] = 0;


        // draw eyes (G2)

        pathBuilder.moveTo(g0 + b, g0 + e);
        pathBuilder.arcTo(g0 + r3, g0 + r4,180*60000F,360*60000F);
        pathBuilder.moveTo(g0 + c, g0 + e);
        pathBuilder.arcTo(g0 + r3, g0 + r4,180*60000F,360*60000F);

        Path path2 = pathBuilder.build();

        path2.offset(rect.left, rect.top);
        paths[1] = path2;
        stroked[1] = true;        
        // The eyes use a separate path mode from the other paths.
        pathModes[1] = 4;

        // draw mouth (G3)
        pathBuilder.moveTo(g0 + a,g0 + r2);
        pathBuilder.quadTo( g4,g0 + r1,d,g0 + r2);

        Path path3 = pathBuilder.build();

        path3.offset(rect.left, rect.top);
        paths[2] = path3;
        stroked[2] = true;
        pathModes[2] = -1;

        // draw face (G4)
        pathBuilder.moveTo(g0 + 0F,g0 + g3);
        pathBuilder.arcTo(g4,g3,180*60000F,360*60000F);
        pathBuilder.close();

        Path path4 = pathBuilder.build();

        path4.offset(rect.left, rect.top);
        paths[3] = path4;
        stroked[3] = true;
        pathModes[3] = -1;
    }


    @Override
    protected final boolean usesAnchor() {
        return false;
    }

    @Override
    public final int getPathCount() {
        return 4;
    }


}
