/*
 * Draws one closed path: a curved band between an outer and an inner ellipse centred in the box,
 * ending in an arrow head. There are five adjustments: a0 sets the band thickness, a1 the angle
 * from the head's base to its tip, a2 the head's angle, a3 the band's start angle, and a4 the head
 * size. Angles are in 60000ths of a degree, with 21,600,000 as a full turn. computePaths bounds
 * the adjustments, derives the radii, and finds where the head's base line meets both ellipses. It
 * then traces the outer arc, the head and the inner arc back, filling textRect and paths[0].
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 Arc band between an outer and an inner ellipse, ending in an arrow head.
*/
public final class CloudShape extends TrigShapeGeometry  {

    private PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustmentCount() {
        return 5;
    }

    @Override
    protected int getDefaultAdjust(int n) {
        // Thickness and head size default to 12500 each, and the start angle to half a turn.
        // Indices past 4 throw.
        switch (n) {
            case 0:
                return 12500;
            case 1:
                return 1142319;
            case 2:
                return 20457681;
            case 3:
                return 10800000;
            case 4:
                return 12500;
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
        float a0=adjustments[0];
        float a1=adjustments[1];
        float a2=adjustments[2];
        float a3=adjustments[3];
        float a4=adjustments[4];
        // a4s is bounded first because twice its value is the upper bound given for a0s. a2s has a
        // lower bound of 1, and both angles have an upper bound of one full turn.
        float a4s=clamp(0,a4,25000);
        float a0s=clamp(0,a0,a4s*2/(1));
        float a2s=clamp(1,a2,21600000*1);
        float a3s=clamp(0,a3,21600000*1);
        float a0s_ss=(a0s)*(ss)/(100000);
        float a4s_ss=(a4s)*(ss)/(100000);
        float a0ss_d2=(a0s_ss)/(1*2);
        // Worked example for a 1000 by 1000 box with a0s = a4s = 12500: a0s_ss = a4s_ss = 125 and
        // a0ss_d2 = 62.5. That gives outerRx = 500 + 62.5 - 125 = 437.5, innerRx = 312.5, and
        // midRx = 375, the middle radius from which the head and tip points are derived.
        float outerRx=wd2+(a0ss_d2)-(a4s_ss);
        float outerRy=hd2+(a0ss_d2)-(a4s_ss);
        float innerRx=0.0f+outerRx-a0s_ss;
        float innerRy=0.0f+outerRy-a0s_ss;
        float midRx=innerRx+a0ss_d2-0.0f;
        float midRy=innerRy+a0ss_d2-0.0f;
        // The head point comes from the middle radii at angle a2s; headX and headY are then made
        // absolute within the box.
        float headSin=scaledSin(midRx,a2s);
        float headCos=scaledCos(midRy,a2s);
        float headDx=cosOfRatio(midRx,headCos,headSin);
        float headDy=sinOfRatio(midRy,headCos,headSin);
        float headX=wd2+headDx-0.0f;
        float headY=hd2+headDy-0.0f;
        float innerMin=Math.min(innerRx,innerRy);
        float headDxSq=headDx*headDx/1.0f;
        float headDySq=headDy*headDy/1.0f;
        float innerMinSq=innerMin*innerMin/1.0f;
        float dxSqDiff=0.0f+headDxSq-innerMinSq;
        // This finds the angle where the band's inner edge meets the head, to limit how far the
        // arc may sweep; the square root keeps its fractional part.
        float baseAngle=arcTangent(1.0f,
                ((float)Math.sqrt(1.0f-(0.0f+headDySq-innerMinSq)*dxSqDiff/headDxSq*1.0f/headDySq)+1.0f)
                /(1.0f*dxSqDiff/headDx*1.0f/headDy));
        // sweep is the angle from a2s to baseAngle, lifted by a full turn whenever it is not
        // positive. sweepSigned folds anything above half a turn to a negative value: sweep =
        // 20,000,000 gives -1,600,000. Its magnitude, 1,600,000, becomes the upper bound for a1.
        float sweep=((baseAngle>0.0f)?baseAngle:2.16E7f+baseAngle-0.0f)+0.0f-a2s;
        float sweepWrapped=2.16E7f+sweep-0.0f;
        if (!(sweep>0.0f)) {
            sweep=sweepWrapped;
        }
        float sweepSigned=0.0f+sweep-2.16E7f;
        if (!(0.0f+sweep-1.08E7f>0.0f)) {
            sweepSigned=sweep;
        }
        // tipAngle is the bounded a1 measured on from the head angle a2s; the tip point below is
        // derived from the middle radii at that angle.
        float tipAngle=clamp(0.0f,a1,(sweepSigned>=0.0f)?sweepSigned:-sweepSigned)+a2s-0.0f;
        float tipSin=scaledSin(midRx,tipAngle);
        float tipCos=scaledCos(midRy,tipAngle);
        float tipDx=cosOfRatio(midRx,tipCos,tipSin);
        float tipDy=sinOfRatio(midRy,tipCos,tipSin);
        float tipX=wd2+tipDx-0.0f;
        float tipY=tipDy+hd2-0.0f;
        // The outer arc begins at angle a3s on the outer radii, and this point is the first point
        // of the path.
        float startSin=scaledSin(outerRx,a3s);
        float startCos=scaledCos(outerRy,a3s);
        float startDx=cosOfRatio(outerRx,startCos,startSin);
        float startDy=sinOfRatio(outerRy,startCos,startSin);
        float startX=wd2+startDx-0.0f;
        float startY=hd2+startDy-0.0f;
        // The outer and inner offsets are identical calls. The outer base corner adds the offset
        // to the head point and the inner corner subtracts it, so the two corners sit a4s_ss
        // either way of the head point along tipAngle.
        float outerOffsetX=scaledCos(a4s_ss,tipAngle);
        float outerOffsetY=scaledSin(a4s_ss,tipAngle);
        float outerBaseX=outerOffsetX+headX-0.0f;
        float outerBaseY=headY+outerOffsetY-0.0f;
        float innerOffsetX=scaledCos(a4s_ss,tipAngle);
        float innerOffsetY=scaledSin(a4s_ss,tipAngle);
        float innerBaseX=0.0f+headX-innerOffsetX;
        float innerBaseY=0.0f+headY-innerOffsetY;
        float innerBaseDx=0.0f+innerBaseX-wd2;
        float innerBaseDy=0.0f+innerBaseY-hd2;
        float outerBaseDx=0.0f+outerBaseX-wd2;
        float outerBaseDy=0.0f+outerBaseY-hd2;
        // where the arrow base line crosses the outer ellipse
        float outerMin=Math.min(outerRx,outerRy);
        // Multiplying by outerMin over each radius squashes the ellipse into a circle of radius
        // outerMin, so the standard line and circle intersection applies. The chosen hit is
        // stretched back at outerHitDx and outerHitDy.
        float ox1=innerBaseDx*outerMin/outerRx;
        float oy1=innerBaseDy*outerMin/outerRy;
        float ox2=outerBaseDx*outerMin/outerRx;
        float oy2=outerBaseDy*outerMin/outerRy;
        float odx=0.0f+ox2-ox1;
        float ody=0.0f+oy2-oy1;
        float odr=distance3(odx,ody,0.0f);
        // oDet is the determinant of the two endpoints. oRoot is the square root of outerMin
        // squared times dr squared minus det squared; the term is floored at zero so a line that
        // misses yields the tangent case rather than NaN. The int cast drops the fraction.
        float oDet=ox1*oy2/1.0f+0.0f-oy1*ox2/1.0f;
        float odrSq=odr*odr/1.0f;
        float oRoot=(int)Math.sqrt(Math.max(outerMin*outerMin/1.0f*odrSq/1.0f+0.0f-oDet*oDet/1.0f,0.0f));
        // sign follows the sign of ody, with zero counted as positive, as the intersection formula
        // requires. The inner section reuses it because idy is the same base-corner difference
        // scaled by another factor, which is positive when the radii are.
        float sign=(-1.0f*ody/1.0f>0.0f)?-1.0f:1.0f;
        float oSx=sign*odx/1.0f*oRoot/1.0f;
        float oBx=oDet*ody/1.0f;
        // Both roots are computed, A with plus and B with minus. The root nearer the outer base
        // corner (ox2, oy2) is kept: oDiff is B's distance minus A's, so a positive value picks A.
        float oxA=(oBx+oSx)/odrSq;
        float oxB=(oBx+0.0f-oSx)*1.0f/odrSq;
        float oSy=((ody>=0.0f)?ody:-ody)*oRoot/1.0f;
        float oBy=oDet*odx/-1.0f;
        float oyA=(oBy+oSy)/odrSq;
        float oyB=(oBy+0.0f-oSy)*1.0f/odrSq;
        float oDxB=ox2+0.0f-oxB;
        float oDyB=oy2+0.0f-oyB;
        float oDistA=distance3(0.0f+ox2-oxA,0.0f+oy2-oyA,0.0f);
        float oDiff=distance3(oDxB,oDyB,0.0f)+0.0f-oDistA;
        float outerHitDx=((oDiff>0.0f)?oxA:oxB)*outerRx/outerMin;
        float outerHitDy=((oDiff>0.0f)?oyA:oyB)*outerRy/outerMin;
        float outerHitX=wd2+outerHitDx-0.0f;
        float outerHitY=hd2+outerHitDy-0.0f;
        // where the arrow base line crosses the inner ellipse
        float ix1=innerBaseDx*innerMin/innerRx;
        float iy1=innerBaseDy*innerMin/innerRy;
        float ix2=outerBaseDx*innerMin/innerRx;
        float iy2=outerBaseDy*innerMin/innerRy;
        float idx=0.0f+ix2-ix1;
        float idy=0.0f+iy2-iy1;
        float idr=distance3(idx,idy,0.0f);
        float iDet=iy2*ix1/1.0f+0.0f-ix2*iy1/1.0f;
        float idrSq=idr*idr/1.0f;
        float iRoot=(int)Math.sqrt(Math.max(innerMinSq*idrSq/1.0f+0.0f-iDet*iDet/1.0f,0.0f));
        float iSx=sign*idx/1.0f*iRoot/1.0f;
        float iBx=iDet*idy/1.0f;
        float ixA=(iBx+iSx)/idrSq;
        float ixB=(iBx+0.0f-iSx)*1.0f/idrSq;
        float iSy=((idy>=0.0f)?idy:-idy)*iRoot/1.0f;
        float iBy=iDet*idx/-1.0f;
        float iyA=(iBy+iSy)/idrSq;
        float iyB=(iBy+0.0f-iSy)*1.0f/idrSq;
        // For the inner ellipse, the nearer root is judged from the inner base corner (ix1, iy1)
        // instead.
        float iDxB=ix1+0.0f-ixB;
        float iDyB=iy1+0.0f-iyB;
        float iDistA=distance3(0.0f+ix1-ixA,0.0f+iy1-iyA,0.0f);
        float iDiff=distance3(iDxB,iDyB,0.0f)+0.0f-iDistA;
        float innerHitDx=((iDiff>0.0f)?ixA:ixB)*innerRx/innerMin;
        float innerHitDy=((iDiff>0.0f)?iyA:iyB)*innerRy/innerMin;
        float innerHitX=wd2+innerHitDx-0.0f;
        float innerHitY=hd2+innerHitDy-0.0f;
        // innerStart is the angle of the inner hit, lifted by a full turn when it is not positive.
        // The sweep from it to a3s is forced negative so the inner arc runs backward: innerStart =
        // 5,000,000 and a3s = 10,800,000 give 5,800,000, which becomes -15,800,000.
        float innerStart=arcTangent(innerHitDx,innerHitDy);
        float innerStartWrapped=2.16E7f+innerStart-0.0f;
        if (!(innerStart>0.0f)) {
            innerStart=innerStartWrapped;
        }
        float innerSweepRaw=0.0f+a3s-innerStart;
        float innerSweep=(innerSweepRaw>0.0f)?0.0f+innerSweepRaw-2.16E7f:innerSweepRaw;
        // When half the distance between the two hits exceeds a4s_ss, the hits themselves are the
        // head's base corners. Otherwise the offset corners are used, and the later lineTo to
        // innerHitX, innerHitY bridges back onto the band.
        float headGap=distance3(0.0f+outerHitX-innerHitX,0.0f+outerHitY-innerHitY,0.0f)*1.0f/2.0f+0.0f-a4s_ss;
        float arrowOuterX=(headGap>0.0f)?outerHitX:outerBaseX;
        float arrowOuterY=(headGap>0.0f)?outerHitY:outerBaseY;
        float arrowInnerX=(headGap>0.0f)?innerHitX:innerBaseX;
        float arrowInnerY=(headGap>0.0f)?innerHitY:innerBaseY;
        // The outer sweep runs forward from a3s to the outer hit angle and is lifted by a full
        // turn to stay positive.
        float outerEnd=arcTangent(outerHitDx,outerHitDy);
        float outerSweepRaw=((outerEnd>0.0f)?outerEnd:2.16E7f+outerEnd-0.0f)+0.0f-a3s;
        float outerSweep=(outerSweepRaw>0.0f)?outerSweepRaw:2.16E7f+outerSweepRaw-0.0f;
        float startMidSin=scaledSin(midRx,a3s);
        float startMidCos=scaledCos(midRy,a3s);
        cosOfRatio(midRx,startMidCos,startMidSin);
        sinOfRatio(midRy,startMidCos,startMidSin);
        // The text box corners are offsets on the outer radii at 2,700,000, one eighth of the full
        // turn, mirrored about the centre.
        float textDx=scaledCos(outerRx,2.7E6f);
        float textDy=scaledSin(outerRy,2.7E6f);
        textRect.set((int)(wd2+0-textDx),(int)(hd2+0-textDy),(int)(textDx+wd2-0.0f),(int)(textDy+hd2-0.0f));
        textRect.offset(rect.left,rect.top);
        // Trace order: the outer arc forward, the outer base corner, the tip, the inner base
        // corner, onto the inner ellipse, then the negative inner sweep back, closed to the first
        // point.
        pathBuilder.moveTo(startX,startY);
        pathBuilder.arcTo(outerRx,outerRy,a3s,outerSweep);
        pathBuilder.lineTo(arrowOuterX,arrowOuterY);
        pathBuilder.lineTo(tipX,tipY);
        pathBuilder.lineTo(arrowInnerX,arrowInnerY);
        pathBuilder.lineTo(innerHitX,innerHitY);
        pathBuilder.arcTo(innerRx,innerRy,innerStart,innerSweep);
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
