/*
 * Represents a frame whose content, reached through its Graphic child, may be a chart, an OLE
 * object or a table. The is... tests check the content's type, and the matching get... methods
 * cast to it. Shadows and reflection are read only for tables, from the table properties' effect
 * list, and the reflection also shapes getRenderRect and getVisibleRect. setBounds turns new
 * bounds in points, possibly rotated, into unrotated EMU bounds on the Transform and marks the
 * frame and slide dirty.
 */
package org.apache.poi.xslf.usermodel;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.TableProperties;
import org.apache.poi.xslf.model.effect.EffectList;
import org.apache.poi.xslf.model.effect.InnerShdw;
import org.apache.poi.xslf.model.effect.OuterShdw;
import org.apache.poi.xslf.model.effect.Reflection;
import org.apache.poi.xslf.model.nonvisual.CNonVisualSpPicPr;
import org.apache.poi.xslf.model.nonvisual.NonVisualPropSpPic;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PathOps;
import unnamed.PresentationElements;

public class GraphicFrame extends Frame {

    private Transform transform;

    private Graphic graphic;

    public GraphicFrame() {
        super( PresentationElements.graphicFrame );

        setNvSpPr( new NonVisualPropSpPic( PresentationElements.nvGraphicFramePr ) );

        getNvSpPr().setCNvSpPr( new CNonVisualSpPicPr( PresentationElements.cNvGraphicFramePr ) );
    }

    public GraphicFrame( XmlPullParser parser ) {
        super( parser );
    }

    public final RectF getShadowBounds() {

        RectF bounds;

        // Without an outer shadow the result is an empty rectangle at the origin. With one, the
        // draw item's bounds move right by the shadow distance and do not move vertically, so
        // 10..110 across with distance 5 becomes 15..115.
        OuterShdw shdw = getOuterShadow();
        if( shdw == null ) {

            bounds = new RectF();

        }
        else {

            bounds = getDrawItem().getBounds();
            bounds.offset( shdw.getDistance(), 0.0f );

        }
        return bounds;
    }

    @Override
    public final List getChildren() {
        // Output order is the parent's children first, then the transform, then the graphic.
        List c = new ArrayList();
        c.addAll( super.getChildren() );
        if( this.transform != null ) {
            c.add( this.transform );
        }
        if( this.graphic != null ) {
            c.add( this.graphic );
        }
        return c;
    }

    @Override
    public final InnerShdw getInnerShadow() {

        // Returns null when no graphic child was parsed.
        InnerShdw shdw = null;

        // Only a table carries these effects here, so charts and OLE objects always get null.
        if( isTable() ) {

            Table table = getTable();
            if( table != null ) {

                TableProperties prop = table.getProperties();
                if( prop != null ) {

                    EffectList list = prop.getEffectList();
                    if( list != null ) {
                        shdw = list.getInnerShdw();
                    }

                }

            }

        }
        return shdw;
    }

    @Override
    public final OuterShdw getOuterShadow() {

        OuterShdw shdw = null;

        // Follows the same chain as getInnerShadow; any missing link gives null.
        if( isTable() ) {

            Table table = getTable();
            if( table != null ) {

                TableProperties prop = table.getProperties();
                if( prop != null ) {

                    EffectList list = prop.getEffectList();
                    if( list != null ) {
                        shdw = list.getOuterShdw();
                    }

                }
            }

        }
        return shdw;
    }

    public final Reflection getReflection() {

        Reflection ref = null;

        // isTable() makes getTable() non-null here, so it is not null-checked as in the shadow
        // getters.
        if( isTable() ) {

            TableProperties prop = getTable().getProperties();
            if( prop != null ) {

                EffectList list = prop.getEffectList();
                if( list != null ) {
                    ref = list.getReflection();
                }

            }
        }
        return ref;
    }

    @Override
    public final Transform getTransform() {
        return this.transform;
    }

    /**
     * Callers test isChart first, because content of another type makes the cast throw
     * ClassCastException.
     */
    public final Chart getChart() {
        return this.graphic != null ? (Chart) this.graphic.getGraphicContent() : null;
    }

    public final OleObject getOleObject() {
        return this.graphic != null ? (OleObject) this.graphic.getGraphicContent() : null;
    }

    public final Table getTable() {
        // Returns null when there is no graphic and throws ClassCastException for a chart or OLE
        // object, so callers test isTable first, as the effect getters do.
        return this.graphic != null ? (Table) this.graphic.getGraphicContent() : null;
    }

    @Override
    public final void parseBody() {

        // After the parent parses the body, the frame adds itself to its shape group if it has
        // one.
        super.parseBody();

        if( this.shapeGroup != null ) {
            this.shapeGroup.addFrame( this );
        }
    }

    @Override
    public final void setRotation( float rotation ) {

    }

    @Override
    public final void setBounds( RectF newBounds ) {

        // Rotation is rounded to whole degrees, so 0.4 counts as unrotated and the bounds pass
        // straight through.
        int fDeg = Math.round( getDrawItem().getRotation() );

        // derive the unrotated size from the rotated bounds
        if( fDeg != 0 ) {

            double fSin = 0.0D;
            double fCos = 0.0D;

            float orgWidth = newBounds.width();
            float orgHeight = newBounds.height();
            float newWidth;
            float newHeight;

            fSin = Math.sin( Math.toRadians( fDeg ) );
            fCos = Math.cos( Math.toRadians( fDeg ) );

            // At these angles cos(2θ) is zero, which would make the divisor of the general formula
            // zero. Here |sin| and |cos| are both about 0.7071, so both sides become width /
            // 1.4142; a width of 100 gives 70 by 70 after truncation.
            if( ( Math.abs( fDeg ) == 45 ) || ( Math.abs( fDeg ) == 135 ) || ( Math.abs( fDeg ) == 225 ) || ( Math.abs( fDeg ) == 315 ) ) {

                newWidth = (int) ( ( 1.0F * orgWidth ) / ( ( 1.0D * Math.abs( fCos ) ) + Math.abs( fSin ) ) );
                newHeight = (int) ( orgWidth / ( Math.abs( fSin ) + ( 1.0D * Math.abs( fCos ) ) ) );

            }
            else {

                // Solves W = w|cos| + h|sin| and H = w|sin| + h|cos| for w and h by dividing by
                // |cos 2θ|. At 90 degrees, bounds of 200 by 100 give 100 wide and 200 high. The
                // int cast drops fractions.
                newWidth = (int) Math.abs( ( ( orgWidth * Math.abs( fCos ) ) - ( orgHeight * Math.abs( fSin ) ) ) / Math.abs( Math.cos( Math.toRadians( 2 * fDeg ) ) ) );
                newHeight = (int) Math.abs( ( ( orgHeight * Math.abs( fCos ) ) - ( orgWidth * Math.abs( fSin ) ) ) / Math.abs( Math.cos( Math.toRadians( 2 * fDeg ) ) ) );

            }

            // Centres the new size on the old one; in the 90 degree example dx = 50 and dy = -50.
            float dx = ( orgWidth - newWidth ) / 2.0F;
            float dy = ( orgHeight - newHeight ) / 2.0F;

            newBounds.set( newBounds.left + dx, newBounds.top + dy, newBounds.left + dx + newWidth, newBounds.top + dy + newHeight );

        }

        // points to EMUs
        int x = Math.round( newBounds.left * 12700.0F );
        // One point is 12700 EMUs, so a left edge of 10 points becomes 127000. Right and bottom
        // are converted as edges, not as width and height.
        int y = Math.round( newBounds.top * 12700.0F );
        int cx = Math.round( newBounds.right * 12700.0F );
        int cy = Math.round( newBounds.bottom * 12700.0F );

        // The transform must be non-null here; it is set only by a parsed Transform child or by
        // setTransform.
        this.transform.setBounds( x, y, cx, cy );

        setDirty( true );

        // The owning slide is marked as well, so abstractSlide must be set before bounds change.
        this.abstractSlide.setDirty( true );

    }

    @Override
    public final void setStyles( Set styles ) {

    }

    @Override
    public final void setTransform( Transform xfrm ) {
        this.transform = xfrm;
    }

    @Override
    protected final void onChildAdded( XPOIStubObject child ) {

        // The parent handles every child first; then the transform and graphic are kept for the
        // getters here.
        super.onChildAdded( child );

        if( child instanceof Transform ) {
            this.transform = (Transform) child;
        }

        if( child instanceof Graphic ) {
            this.graphic = (Graphic) child;
        }
    }

    @Override
    public final RectF getRenderRect() {

        RectF rect;

        // Without a reflection the result is an empty rectangle. With one, the rect filled by
        // setRenderRect is repeated below itself: its top is bottom plus the distance, and its
        // height is unchanged. A rect spanning 0..100 with distance 10 gives 110..210.
        Reflection ref = getReflection();
        if( ref == null ) {

            rect = new RectF();

        }
        else {

            rect = new RectF();

            setRenderRect( rect );

            rect = new RectF( rect.left, rect.bottom + ref.getDistance(), rect.right, rect.bottom + ref.getDistance() + rect.height() );

        }

        return rect;
    }

    @Override
    public final void setRenderRect( RectF rect ) {
        // Passes rect, the draw item's bounds and its rotation to PathOps.rotateRect;
        // getRenderRect reads rect back after this call.
        PathOps.rotateRect( rect, getDrawItem().getBounds(), getDrawItem().getRotation() );
    }

    public final boolean isChart() {
        return ( this.graphic != null ) && ( this.graphic.getGraphicContent() instanceof Chart );
    }

    public final boolean isOleObject() {
        return ( this.graphic != null ) && ( this.graphic.getGraphicContent() instanceof OleObject );
    }

    @Override
    public final boolean isVisible() {
        // Always false for this frame type, as are isResizable, isEditable and isTextFrame.
        return false;
    }

    @Override
    public final RectF getVisibleRect() {

        // With a reflection the bottom grows by one full height to take it in, so 0..100 becomes
        // 0..200; the reflection distance is not added.
        RectF rect = getDrawItem().getBounds();

        if( getReflection() != null ) {
            rect.bottom += rect.height();
        }

        return rect;
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    public final boolean isTable() {
        return ( this.graphic != null ) && ( this.graphic.getGraphicContent() instanceof Table );
    }

    @Override
    public final boolean isTextFrame() {
        return false;
    }
}
