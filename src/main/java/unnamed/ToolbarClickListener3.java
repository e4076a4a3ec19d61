package unnamed;

import android.view.View;

final class ToolbarClickListener3 implements ShowListener
{
    private TableToolbarController owner;

    ToolbarClickListener3(TableToolbarController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void perform()
    {
        // A visible cell panel starts again from its default grid; otherwise it is enabled by isSmallEnough and a redraw
        // is scheduled.
        if (owner.cellButton.getVisibility() == View.VISIBLE)
        {
            owner.isResizing = true;
            owner.cellButton.resetGrid();
        }
        else
        {
            owner.cellButton.setEnabled(owner.isSmallEnough());
            owner.scheduleRedraw();
        }
    }
}
