/*
 * Finishes starting a resize once the view runs the posted task. It binds the item to the
 * controller and records its origin in editor coordinates. It then classifies where the item's two
 * corners lie relative to the freeze panes into drawState and lays out the view. Order matters:
 * drawState must be set before updateOffset and applyDrawState read it, and the base sizes and
 * scale must be set before applyMinSize uses them.
 */
package unnamed;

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

        // Binding here rather than in startResize means controller methods see the new item only
        // after this task runs.
        controller.item = target;
        
        // The origin is the bounds plus the editor offsets; a left of 40 with start offset 100
        // gives originX 140.
        controller.originX = target.bounds.left + owner.context.getEditorContext().getStartOffset();
        controller.originY = target.bounds.top + owner.context.getEditorContext().getEndOffset();
        
        boolean innerX;
        boolean innerY;
        int baseY = controller.originY;
        int baseX = controller.originX;
        int maxY = baseY + controller.item.bounds.height();
        int maxX = baseX + controller.item.bounds.width();
        // isCellFrozen is tested at the top-left corner for innerX and at the bottom-right corner
        // for innerY.
        innerX = controller.context.getFreezePaneController().isCellFrozen(baseX, baseY);
        innerY = controller.context.getFreezePaneController().isCellFrozen(maxX, maxY);

        // Pick the draw state from where the item's corners lie relative to the scroll boundaries.
        if (!(innerX || innerY))
        {
            controller.drawState = 3;
        }
        else if ((innerX && innerY) && maxX < controller.context.getFreezePaneController().getFrozenRows() && maxY < controller.context.getFreezePaneController().getFrozenColumnCount())
        {
            // Branches are tried in order and the first match wins; x is always compared to
            // getFrozenRows and y to getFrozenColumnCount.
            controller.drawState = 11;
        }
        else if ((innerX && innerY) && baseX >= controller.context.getFreezePaneController().getFrozenRows() && maxY <= controller.context.getFreezePaneController().getFrozenColumnCount())
        {
            controller.drawState = 5;
        }
        else if ((innerX && innerY) && maxX <= controller.context.getFreezePaneController().getFrozenRows() && baseY >= controller.context.getFreezePaneController().getFrozenColumnCount())
        {
            controller.drawState = 7;
        }
        else if (innerX && innerY && baseX < controller.context.getFreezePaneController().getFrozenRows() && maxX >= controller.context.getFreezePaneController().getFrozenRows())
        {
            controller.drawState = 13;
        }
        else if ((innerX && innerY) && baseY < controller.context.getFreezePaneController().getFrozenColumnCount() && maxY >= controller.context.getFreezePaneController().getFrozenColumnCount())
        {
            controller.drawState = 17;
        }
        else if ((innerX && !innerY) && baseY < controller.context.getFreezePaneController().getFrozenColumnCount() && baseX >= controller.context.getFreezePaneController().getFrozenRows())
        {
            controller.drawState = 19;
        }
        else if ((innerX && !innerY) && baseY >= controller.context.getFreezePaneController().getFrozenColumnCount() && baseX < controller.context.getFreezePaneController().getFrozenRows())
        {
            controller.drawState = 23;
        }
        else if ((innerX && !innerY) && baseY <= controller.context.getFreezePaneController().getFrozenColumnCount() && baseX <= controller.context.getFreezePaneController().getFrozenRows())
        {
            controller.drawState = 29;
        }
        else {
            // Reached by any case the branches miss, including innerY true with innerX false;
            // applyDrawState only logs for this state.
            controller.drawState = 31;
        }
        // updateOffset depends on the drawState just chosen.
        controller.syncViewport();
        controller.updateOffset();
        int boundsX = controller.context.getEditorContext().getEndOffset();
        int boundsY = controller.context.getEditorContext().getStartOffset();
        // The start offset is passed as x and the end offset as y, matching how the origin was
        // built, so for state 3 top and left equal the item's bounds.
        controller.applyDrawState(boundsY, boundsX);
        // The same inputs canResize reads, which applyMinSize needs next.
        controller.baseWidth = controller.context.getSheetModel().getTotalWidth();
        controller.baseHeight = controller.context.getSheetModel().getRowHeightPoints();
        controller.scale = controller.context.getEditorContext().getZoomLevel();
        this.owner.applyMinSize();
        this.owner.view.refreshLayout();
        this.owner.view.invalidate();
    }
}
