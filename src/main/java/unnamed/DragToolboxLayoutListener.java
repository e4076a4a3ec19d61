/*
 * Gathers four toolbox event interfaces (drag start, drag end, drawer opening and toolbox closing)
 * onto one object bound to a drag toolbox layout, so a single instance can be registered for all
 * four.
 */
package unnamed;

import com.qo.android.quickcommon.dragtoolbox.ui.DragToolboxLayout;

public final class DragToolboxLayoutListener implements ToolboxCloseListener, ToolboxOpenListener, ToolboxDrawerOpenListener, ToolboxDragEndListener
{
    /**
     * The layout these events belong to, set once at construction.
     */
    private DragToolboxLayout layout;
    
    private DragToolboxLayoutListener(DragToolboxLayout layout)
    {
        this.layout = layout;
    }
    
    public DragToolboxLayoutListener(DragToolboxLayout layout, byte b)
    {
        this(layout);
    }

    @Override
    public final void onDragStarted()
    {
        DragToolboxLayout.getTabWatcher();
    }

    @Override
    public final void onToolboxClosed()
    {
        DragToolboxLayout.getColorWatcher();
    }

    @Override
    public final void onDrawerOpened()
    {
        DragToolboxLayout.getSizeWatcher();
    }

    @Override
    public final void onDragEnded()
    {
        DragToolboxLayout.getVisibilityWatcher();
    }
}
