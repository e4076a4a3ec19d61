/*
 * A handle drawn from a Drawable at a float position plus offset, hit-tested by distance from its
 * centre and pushed aside by shiftBy in the directions set by its anchor flags. Its size comes
 * from the bitmap for a BitmapDrawable and from the intrinsic size otherwise. priority decides
 * which of two overlapping handles OverlapResolver moves, visible gates drawing and hit tests, and
 * selected is set and cleared by TableAction.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ControlHandle
{

    public ControlHandle( Bitmap bitmap, int priority, int phase )
    {
        this( ((Drawable) (new BitmapDrawable( bitmap ))), priority, phase );
        
    }
    
    public ControlHandle( Drawable drawable, int priority, int phase )
    {
    	visible = true;
    	selected= false;
    	mirrored = false;
    	positionX = 0;
    	positionY = 0;
    	offsetX=0;
    	offsetY = 0;
    	
        this.drawable = drawable;
        this.priority = priority;
        // phase is kept as the anchor flag bits that shiftBy reads.
        anchorFlags = phase;
    }

    final int measureWidth()
    {
        if( drawable instanceof BitmapDrawable )
        {
            BitmapDrawable b = (BitmapDrawable) drawable;
            return b.getBitmap().getWidth();
        } else
        {
            return drawable.getIntrinsicWidth();
        }
    }

    final int measureHeight()
    {
        if( drawable instanceof BitmapDrawable )
        {
            BitmapDrawable b = (BitmapDrawable) drawable;
            return b.getBitmap().getHeight();
        } else
        {
            return drawable.getIntrinsicHeight();
        }
    }

    // flags 1, 2, 4 and 8 move the handle left, right, up and down
    protected final void shiftBy( float distance )
    {
        // Position keeps the float distance while bounds move by the truncated int: 10.7 moves
        // positionX by 10.7 but the bounds by 10.
        int i = (int)distance;
        Rect bounds = drawable.getBounds();
        
        // Flags combine: 5 (1|4) moves the handle both left and up in one call.
        if( (anchorFlags & 1) == 1 )
        {
            positionX -= distance;
            // When mirrored, the right edge stays put, so the drawable widens by i instead of
            // sliding left; the up case below does the same with the bottom edge.
            drawable.setBounds( bounds.left - i, bounds.top, bounds.right - (mirrored ? 0 : i), bounds.bottom );
        }
        
        if( (anchorFlags & 2) == 2 )
        {
            positionX += distance;
            drawable.setBounds( bounds.left + i, bounds.top, bounds.right + i, bounds.bottom );
        }
        
       if( (anchorFlags & 4) == 4 )
       {
            positionY -= distance;
            drawable.setBounds( bounds.left, bounds.top - i, bounds.right, bounds.bottom - (!mirrored ? i : 0) );
       }
        
       if( (anchorFlags & 8) == 8 )
        {
            positionY += distance;
            drawable.setBounds( bounds.left, bounds.top + i, bounds.right, bounds.bottom + i );
        }
        
    }

    public final void setPosition( float x, float y )
    {
        positionX = x;
        positionY = y;
        // Recomputes bounds from position plus offset, so an offset set earlier takes effect here.
        drawable.setBounds( Math.round(getLeft()), Math.round(getTop()), Math.round(getLeft() + (float)measureWidth()), Math.round(getTop() + (float)measureHeight()) );
    }

    public void draw( Canvas canvas )
    {
        if( visible )
            drawable.draw( canvas );
    }

    public final boolean isNear( float x, float y, float max )
    {
        // Compares squared distances to avoid a square root: centre (50,50), touch (53,54) gives
        // 9+16=25, which is below 36 for max 6, so it is near.
        return visible && (x - getCenterX()) * (x - getCenterX()) + (y - getCenterY()) * (y - getCenterY()) < max * max;
    }

    /**
     * Only getters see the new offset at once; the drawable's bounds follow at the next
     * setPosition.
     */
    public final void setOffset( float x, float y )
    {
        offsetX = x;
        offsetY = y;
    }

    public final float getLeft()
    {
        return positionX + offsetX;
    }

    public final float getTop()
    {
        return positionY + offsetY;
    }

    public final float getRight()
    {
        return getLeft() + (float)measureWidth();
    }

    public final float getBottom()
    {
        return getTop() + (float)measureHeight();
    }

    public final float getCenterX()
    {
        return getLeft() + (float)measureWidth() / 2.0F;
    }

    public final float getCenterY()
    {
        return getTop() + (float)measureHeight() / 2.0F;
    }

    int priority;
    boolean visible;
    boolean selected;
    boolean mirrored;
    private float positionX;
    private float positionY;
    private float offsetX;
    private float offsetY;
    private Drawable drawable;
    private int anchorFlags;
}
