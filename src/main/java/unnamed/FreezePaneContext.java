package unnamed;

import android.content.Context;

import com.qo.android.quicksheet.freezepane.ui.FreezePaneLayout;

/**
 * Struct for sharing local rendering state between components.
 */
public final class FreezePaneContext
{
    /** The context this struct is attached to. */
    public final Context context;

    /** The layout info. */
    public final FreezePaneLayout freezePane;

    /** The model. */
    public final SheetController model;

    /** The selection helper. */
    public final FreezePaneDecorator selectionHelper;

    /** The layout holder. */
    public final FreezePaneListener holder;

    /**
     * Creates the context and attaches its handlers to the layout.
     */
    public FreezePaneContext (final Context context, FreezePaneLayout freezePane, final SheetController model)
    {
        this.context = context;
        this.freezePane = freezePane;

        this.model = model;

        // The decorator, the holder and both layout handlers all share one controller.
        selectionHelper = new FreezePaneDecorator(this.model);

        holder = new FreezePaneListener(this.model);

        // The layout is wired in the constructor, so it has its handlers as soon as this context
        // exists.
        this.freezePane.setLayoutInfo(new PaneDragState(this.model));
        this.freezePane.setTouchHandler(new ModelHolder2(this.model));

    }
}
