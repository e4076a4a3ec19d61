package unnamed;

/**
 * Runs on the view's thread so the item and its draw state are set up before any layout or drawing
 * uses them.
 */
final class ResizeStartTask implements Runnable 
{
    private ResizeController owner;
    private ResizableItem target;

    ResizeStartTask(ResizeController owner, ResizableItem target)
    {
        this.owner = owner;
        this.target = target;
    }

    @Override public final void run()
    {
        ResizeController controller = this.owner;
        ResizableItem target = this.target;

        controller.item = target;
        
        // Origin is in viewport coordinates, so it is moved by the viewport origin.
        controller.originX = target.bounds.left + owner.context.getViewport().getOriginX();
        controller.originY = target.bounds.top + owner.context.getViewport().getOriginY();
        
        boolean innerX;
        boolean innerY;
        int baseY = controller.originY;
        int baseX = controller.originX;
        int maxY = baseY + controller.item.bounds.height();
        int maxX = baseX + controller.item.bounds.width();
        // innerX tests the top-left corner and innerY the bottom-right corner.
        innerX = controller.context.getScrollBounds().isInside(baseX, baseY);
        innerY = controller.context.getScrollBounds().isInside(maxX, maxY);

        // Pick the draw state from where the item's corners lie relative to the scroll boundaries.
        if (!(innerX || innerY))
        {
            controller.drawState = 3;
        }
        else if ((innerX && innerY) && maxX < controller.context.getScrollBounds().getBoundaryX() && maxY < controller.context.getScrollBounds().getBoundaryY())
        {
            controller.drawState = 11;
        }
        else if ((innerX && innerY) && baseX >= controller.context.getScrollBounds().getBoundaryX() && maxY <= controller.context.getScrollBounds().getBoundaryY())
        {
            controller.drawState = 5;
        }
        else if ((innerX && innerY) && maxX <= controller.context.getScrollBounds().getBoundaryX() && baseY >= controller.context.getScrollBounds().getBoundaryY())
        {
            controller.drawState = 7;
        }
        else if (innerX && innerY && baseX < controller.context.getScrollBounds().getBoundaryX() && maxX >= controller.context.getScrollBounds().getBoundaryX())
        {
            controller.drawState = 13;
        }
        else if ((innerX && innerY) && baseY < controller.context.getScrollBounds().getBoundaryY() && maxY >= controller.context.getScrollBounds().getBoundaryY())
        {
            controller.drawState = 17;
        }
        else if ((innerX && !innerY) && baseY < controller.context.getScrollBounds().getBoundaryY() && baseX >= controller.context.getScrollBounds().getBoundaryX())
        {
            controller.drawState = 19;
        }
        else if ((innerX && !innerY) && baseY >= controller.context.getScrollBounds().getBoundaryY() && baseX < controller.context.getScrollBounds().getBoundaryX())
        {
            controller.drawState = 23;
        }
        else if ((innerX && !innerY) && baseY <= controller.context.getScrollBounds().getBoundaryY() && baseX <= controller.context.getScrollBounds().getBoundaryX())
        {
            // Any combination not matched above falls to 31, which applyDrawState only logs.
            controller.drawState = 29;
        }
        else {
            controller.drawState = 31;
        }
        // Canvas size and scroll offset are set before applyDrawState, which reads the scroll
        // bounds.
        controller.syncViewport();
        controller.updateOffset();
        int boundsX = controller.context.getViewport().getOriginY();
        int boundsY = controller.context.getViewport().getOriginX();
        // Passes origin X first and origin Y second, as applyDrawState's x and y.
        controller.applyDrawState(boundsY, boundsX);
        // Cached before applyMinSize, which reads these fields.
        controller.baseWidth = controller.context.getSheetModel().getWidth();
        controller.baseHeight = controller.context.getSheetModel().getHeight();
        controller.scale = controller.context.getViewport().getScale();
        this.owner.applyMinSize();
        this.owner.view.refreshLayout();
        this.owner.view.invalidate();
    }
}
