package unnamed;

import android.view.View;

import com.qo.android.quickcommon.tablettoolbox.BaseInsertShapesTabletToolbox;

/**
 * HANDLES CLICKS ON THE INSERT SHAPES TOOL IN TABLET TOOLBOX.
 */
public final class InsertShapesClickListener implements View.OnClickListener {
    private BaseInsertShapesTabletToolbox toolbox;


    // constructor
    public InsertShapesClickListener(BaseInsertShapesTabletToolbox toolbox) {
        super();
        this.toolbox = toolbox;
    }


    /**
     * shows insert shapes dialog for selection.
     * 
     * @param v
     */
    @Override
    public final void onClick(View v) {
        // No-op until a shapes listener is set on the toolbox.
        if (this.toolbox.shapesListener != null) {
            InsertShapesState ins = this.toolbox.shapesListener;
            // Adds the insert-shapes tab, using the panel's scroll view as its content.
            ins.handler.toolbox.addTabFromResource(ResourceIds.stringId("insert_shapes"), ins.handler.scrollView); //$NON-NLS-1$
        }
    }
}
