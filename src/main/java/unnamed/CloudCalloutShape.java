/*
 * Builds a scalloped outline from eleven elliptical arcs on a 43200-unit design box, three circles
 * that step from a tail point back toward that outline, and a set of separate open arcs inside it.
 * Two adjustments, in 100000ths of the width and height, move the tail point away from the centre.
 * computePaths derives the tail and circle positions, fills textRect, and then fills paths,
 * stroked and pathModes at indices 0 to 4. getPathCount reports those five slots.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 Scalloped outline with three circles leading toward the adjusted tail point,
 plus the stroked inner arcs.
*/
public final class CloudCalloutShape extends TrigShapeGeometry  {

    /**
     * All five paths share this one builder field; each path is taken with build() before the next
     * path's moveTo.
     */
    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustmentCount() {
        return 2;
    }

    @Override
    protected int getDefaultAdjust(int n) {
        // The cases match getAdjustmentCount, and any other index throws. The defaults put the
        // tail left of and below the centre: for a 1000 by 1000 box, tailDx = -20833*1000/100000 =
        // -208.33 and tailDy = 625, so the tail lies at (291.67, 1125), below the bottom edge.
        switch (n) {
            case 0:
                return -20833;
            case 1:
                return 62500;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(n));
        }
    }

    @Override
    protected void computePaths() {
        final int h = rect.height();
        final int w = rect.width();
        int ss = Math.min(w, h);
        int hd2 = h/2;
        int wd2 = w/2;
        float a0=(adjustments[0]);
        float a1=(adjustments[1]);
        // Adjustments are read as 100000ths of the width and height and added to the centre (wd2,
        // hd2) to place the tail point.
        float tailDx=a0*w/100000.0f;
        float tailDy=a1*h/100000.0f;
        float tailX=wd2+tailDx-0.0f;
        float tailY=hd2+tailDy-0.0f;
        float dirX=cosOfRatio(hd2,tailDx,tailDy);
        float dirY=sinOfRatio(wd2,tailDx,tailDy);
        // cosOfRatio and sinOfRatio turn the tail direction into a centre-relative point, edgeDx
        // and edgeDy. spanX and spanY then run from the tail to that point; the zero terms leave
        // them unchanged.
        float edgeDx=cosOfRatio(wd2,dirX,dirY);
        float edgeDy=sinOfRatio(hd2,dirX,dirY);
        float spanX=wd2+edgeDx-0.0f+0.0f-tailX;
        float spanY=hd2+edgeDy-0.0f+0.0f-tailY;
        float span=distance3(spanX,spanY,0.0f);
        // the three circles are spaced evenly between the tail and the outline edge
        float step=(0.0f+span-ss*6600/21600)*1.0f/3.0f;
        // The ss*N/21600 sizes use int arithmetic and truncate before they become float: for ss =
        // 100, largeRadius is 180000/21600 = 8, not 8.33.
        float largeRadius=ss*1800/21600;
        // Worked example with ss = 21600 and span = 15000: step = (15000 - 6600)/3 = 2800 and
        // midDistance = 2800 + 1800 = 4600. farDistance below is 2*2800 + 4800 = 10400. The circle
        // centres lie that far from the tail along spanX/span, spanY/span.
        float midDistance=step+largeRadius-0.0f;
        float midY=midDistance*spanY/span+tailY-0.0f;
        float farDistance=step*2.0f/1.0f+ss*4800/21600-0.0f;
        float farY=spanY*farDistance/span+tailY-0.0f;
        float midRadius=ss*1200/21600;
        float smallRadius=ss*600/21600;
        // Each circle starts at its rightmost point, its centre plus its radius in x, because its
        // arc starts at angle 0 and sweeps 21,600,000, a full turn in DrawingML 60000ths of a
        // degree. The small circle is centred on the tail itself.
        float smallStartX=tailX+smallRadius-0.0f;
        float midStartX=midDistance*spanX/span+tailX-0.0f+midRadius-0.0f;
        float farStartX=spanX*farDistance/span+tailX-0.0f+largeRadius-0.0f;
        // The wd2 and hd2 terms cancel, so the text box is a fixed int fraction of the size in
        // 21600ths; for w = 21600, r25left is 2977.
        float r25left=(float)(wd2+(2977*w/21600)-(wd2));
        float r25top=(float)(hd2+(3262*h/21600)-(hd2));
        float r25right=(float)(wd2+(17087*w/21600)-(wd2));
        float r25bottom=(float)(hd2+(17337*h/21600)-(hd2));
        atanRatio(tailDx,tailDy);

        textRect.set((int)r25left,(int)r25top,(int)r25right,(int)r25bottom);
        textRect.offset(rect.left,rect.top);
        // Outline and inner-arc coordinates are given in a 43200 by 43200 design box and scaled by
        // these factors. The paths are built at the origin and then shifted by rect.left and
        // rect.top.
        final float scaleX = w/43200.0f;
        final float scaleY = h/43200.0f;
        // The eleven arcTo calls after this single moveTo are joined into one outline, which
        // close() ends.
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
        pathBuilder.close();
        Path r25Path0=pathBuilder.build();
        r25Path0.offset(rect.left,rect.top);
        paths[0]=r25Path0;
        stroked[0]=true;
        pathModes[0]=0;
        // Each circle is its own closed path, so it is drawn apart from the outline.
        pathBuilder.moveTo(smallStartX,tailY);
        pathBuilder.arcTo(smallRadius,smallRadius,0,2.16E7f);
        pathBuilder.close();
        Path r25Path1=pathBuilder.build();
        r25Path1.offset(rect.left,rect.top);
        paths[1]=r25Path1;
        stroked[1]=true;
        pathModes[1]=0;
        pathBuilder.moveTo(midStartX,midY);
        pathBuilder.arcTo(midRadius,midRadius,0,2.16E7f);
        pathBuilder.close();
        Path r25Path2=pathBuilder.build();
        r25Path2.offset(rect.left,rect.top);
        paths[2]=r25Path2;
        stroked[2]=true;
        pathModes[2]=0;
        pathBuilder.moveTo(farStartX,farY);
        pathBuilder.arcTo(largeRadius,largeRadius,0,2.16E7f);
        pathBuilder.close();
        Path r25Path3=pathBuilder.build();
        r25Path3.offset(rect.left,rect.top);
        paths[3]=r25Path3;
        stroked[3]=true;
        pathModes[3]=0;
        // Each inner arc begins with its own moveTo and none is closed, so path 4 is a set of
        // disconnected curves. It alone gets pathMode -1 rather than 0.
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
        Path r25Path4=pathBuilder.build();
        r25Path4.offset(rect.left,rect.top);
        paths[4]=r25Path4;
        stroked[4]=true;
        pathModes[4]=-1;
    }

    @Override
    protected boolean usesAnchor() {
        return false;
    }

    /**
     * Must equal the number of paths slots that computePaths fills, indices 0 to 4.
     */
    @Override
    public int getPathCount() {
        return 5;
    }
}
