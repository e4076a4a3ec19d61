/*
 * Sets the fill color of one shape on one slide. canZoomIn writes the color into the shape's fill
 * info and builds a FrameStyleUndoable from the shape and slide. It records that undoable only if
 * the color differs from the one the undoable reports. It then applies either a solid fill or no
 * fill and asks for a redraw. Equality and hashing use the color and both indices.
 */
package com.qo.android.quickpoint.actions;

import com.qo.android.quickpoint.Quickpoint;

import org.apache.poi.xslf.model.NoFill;
import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.AbstractShape;

import unnamed.FrameStyleUndoable;
import unnamed.PresentationModel;
import unnamed.ShapeProperties2;
import unnamed.SlideItem;
import unnamed.UndoManager;
import unnamed.ZoomState;

public class QPShapeColorChangeAction implements ZoomState
{

    private int color;

    private int slideIndex;

    private int shapeIndex;

    public QPShapeColorChangeAction()
    {
    }

    /**
     * The middle argument is stored as the shape index.
     */
    public QPShapeColorChangeAction(int slideIndex, int index, int color)
    {
        this.slideIndex = slideIndex;
        this.shapeIndex = index;
        this.color = color;
    }

    @Override
    public final boolean canZoomIn()
    {
        PresentationModel presentationModel = Quickpoint.getInstance().getPresentationModel();
        SlideItem slideItem = presentationModel.getSlideAt(slideIndex);
        AbstractShape shape = (AbstractShape) slideItem.getFrame(shapeIndex);
        ShapeProperties2 shapeProps = shape.getFillInfo();
        // The int is boxed into fillColor, which is later compared with equals and read back with
        // intValue.
        shapeProps.fillColor = color;
        // The undoable is built after fillColor has already been changed above.
        FrameStyleUndoable undoable = new FrameStyleUndoable(shape, slideItem);
        if (shapeProps.fillColor != null)
        {
            // Recording only when the colors differ keeps a change to the same color from adding
            // an undo entry.
            if (!shapeProps.fillColor.equals(undoable.getShapeProps().fillColor))
            {
                UndoManager.getInstance().record(undoable);
            }
            // A color of 0 maps to NoFill, which removes the fill; any other value, such as 5,
            // becomes a SolidFill of that value.
            if (shapeProps.fillColor != null && shapeProps.fillColor.intValue() != 0)
            {
                shape.getProperties().setFill(new SolidFill(shapeProps.fillColor.intValue()));
            }
            else
            {
                shape.getProperties().setFill(new NoFill());
            }
            // The dirty flag, slide notification and slide invalidation run after the fill is set,
            // so the redraw picks up the new fill.
            shape.setDirty(true);
            slideItem.notifyIndexChanged();
            Quickpoint.getInstance().invalidateSlides();
        }
        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        return false;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + color;
        result = prime * result + shapeIndex;
        result = prime * result + slideIndex;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        QPShapeColorChangeAction other = (QPShapeColorChangeAction) obj;
        if (color != other.color)
        {
            return false;
        }
        if (shapeIndex != other.shapeIndex)
        {
            return false;
        }
        if (slideIndex != other.slideIndex)
        {
            return false;
        }
        return true;
    }

}
