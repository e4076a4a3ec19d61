/*
 * Builds a scalloped outline from eleven elliptical arcs on a 43200-unit design box, closed into
 * paths[0], and a second path of eleven separate open arcs inside it. It has no adjustments, so
 * only the box size shapes it. The outline, the inner arcs and the text box fractions repeat
 * paths[0] and paths[4] of CloudCalloutShape, without the tail circles.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 Scalloped outline of eleven arcs, plus the stroked inner arcs as a second path.
*/
public final class SmileyFaceShape extends TrigShapeGeometry  {

    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustmentCount() {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int n) {
        // With no adjustments, every index is out of range and throws.
        throw new IndexOutOfBoundsException(Integer.toString(n));
    }

    @Override
    protected void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        Math.min(w, h);
        int hd2 = h/2;
        int wd2 = w/2;
        // The wd2 and hd2 terms cancel, so each text box edge is an int fraction of the size in
        // 21600ths: w = 43200 gives r25left = 5954.
        float r25left=(float)(wd2+(2977*w/21600)-(wd2));
        float r25top=(float)(hd2+(3262*h/21600)-(hd2));
        float r25right=(float)(wd2+(17087*w/21600)-(wd2));
        float r25bottom=(float)(hd2+(17337*h/21600)-(hd2));
        textRect.set((int)r25left,(int)r25top,(int)r25right,(int)r25bottom);
        textRect.offset(rect.left,rect.top);
        // Each design unit maps to w/43200 of the width and h/43200 of the height, so the outline
        // stretches to any aspect ratio. Paths are built at the origin and then offset by
        // rect.left and rect.top.
        final float scaleX = w/43200.0f;
        final float scaleY = h/43200.0f;
        pathBuilder.moveTo(3900*scaleX,14370*scaleY);
        pathBuilder.arcTo(6753*scaleX,9190*scaleY,-1.1429249E7f,7.426832E6f);
        pathBuilder.arcTo(5333*scaleX,7267*scaleY,-8.646143E6f,5396714);
        pathBuilder.arcTo(4365*scaleX,5945*scaleY,-8748475,5983381);
        pathBuilder.arcTo(4857*scaleX,6595*scaleY,-7859164,7034504);
        pathBuilder.arcTo(5333*scaleX,7273*scaleY,-4722533,654161.5f*10);
        pathBuilder.arcTo(6775*scaleX,9220*scaleY,-2776035,7816140);
        pathBuilder.arcTo(5785*scaleX,7867*scaleY,37501,6842000);
        pathBuilder.arcTo(6752*scaleX,9215*scaleY,1347096,6910353);
        pathBuilder.arcTo(7720*scaleX,10543*scaleY,397455.8f*10,454266.1f*10);
        pathBuilder.arcTo(4360*scaleX,5918*scaleY,-1649652.5f*10,8804134);
        pathBuilder.arcTo(4345*scaleX,5945*scaleY,-14809710,9151131);
        // close() joins the last arc back to the first point; none of the later inner arcs is
        // closed.
        pathBuilder.close();
        Path r25Path0=pathBuilder.build();
        r25Path0.offset(rect.left,rect.top);
        paths[0]=r25Path0;
        stroked[0]=true;
        pathModes[0]=0;
        // Each inner arc starts from its own moveTo, so the arcs stay disconnected strokes within
        // one Path. That Path is marked with pathMode -1, where the outline uses 0.
        pathBuilder.moveTo(4693*scaleX,26177*scaleY);
        pathBuilder.arcTo(4345*scaleX,5945*scaleY,5204520,1585770);
        pathBuilder.moveTo(6928*scaleX,34899*scaleY);
        pathBuilder.arcTo(4360*scaleX,5918*scaleY,4416628,686848);
        pathBuilder.moveTo(16478*scaleX,39090*scaleY);
        pathBuilder.arcTo(6752*scaleX,9215*scaleY,825744.9f*10,844866);
        pathBuilder.moveTo(28827*scaleX,34751*scaleY);
        pathBuilder.arcTo(6752*scaleX,9215*scaleY,38719.6f*10,95990.1f*10);
        pathBuilder.moveTo(34129*scaleX,22954*scaleY);
        pathBuilder.arcTo(5785*scaleX,7867*scaleY,-421754.1f*10,4255042);
        pathBuilder.moveTo(41798*scaleX,15354*scaleY);
        pathBuilder.arcTo(5333*scaleX,7273*scaleY,181908.2f*10,1665090);
        pathBuilder.moveTo(38324*scaleX,5426*scaleY);
        pathBuilder.arcTo(4857*scaleX,6595*scaleY,-82466*10,89153.4f*10);
        pathBuilder.moveTo(29078*scaleX,3952*scaleY);
        pathBuilder.arcTo(4857*scaleX,6595*scaleY,-895088.7f*10,1091722);
        pathBuilder.moveTo(22141*scaleX,4720*scaleY);
        pathBuilder.arcTo(4365*scaleX,5945*scaleY,-980965.6f*10,1061181);
        pathBuilder.moveTo(14000*scaleX,5192*scaleY);
        pathBuilder.arcTo(6753*scaleX,9190*scaleY,-400241.7f*10,739161);
        pathBuilder.moveTo(4127*scaleX,15789*scaleY);
        pathBuilder.arcTo(6753*scaleX,9190*scaleY,945926.1f*10,711490);
        Path r25Path1=pathBuilder.build();
        r25Path1.offset(rect.left,rect.top);
        paths[1]=r25Path1;
        stroked[1]=true;
        pathModes[1]=-1;
    }

    @Override
    protected boolean usesAnchor() {
        return false;
    }

    @Override
    public int getPathCount() {
        // Two slots are filled: the outline at index 0 and the inner arcs at index 1.
        return 2;
    }
}
