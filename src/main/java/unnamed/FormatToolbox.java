/*
 * Tablet formatting toolbox for edit mode. During the base constructor, initPanels finds the
 * toolbox view and builds the font, paragraph and shape-fill panels. This constructor then adds
 * one tab per panel and keeps the view to show the toolbox at. Outside edit mode nothing is built,
 * so toolbox stays null and both visibility checks return false.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;

public final class FormatToolbox extends FormatToolboxBase
{

    protected final void initPanels(Activity activity, int i)
    {
        if(EditMode.isEditable())
        {
            toolbox = (BaseFormatTabletToolbox)activity.findViewById(ResourceIds.viewId("tablet_toolbox"));
            toolbox.setType(2);
            fontPanel = new FontFormatPanel(activity, toolbox, i);
            paragraphPanel = new ParagraphFormatPanel(activity, toolbox);
            fillPanel = new FillColorPanel(activity, toolbox);
        }
    }

    public final boolean isToolboxVisible()
    {
        // A value of 0 is View.VISIBLE, and a null toolbox counts as not visible.
        return toolbox != null && toolbox.getVisibility() == 0;
    }

    public final boolean isShowing()
    {
        return toolbox != null && toolbox.getVisibility() == 0;
    }

    public final void show()
    {
        // In non-editable mode isShowing is false and toolbox is null, so show does nothing.
        if(toolbox != null && !isShowing())
            toolbox.showAt(parentView);
    }

    public final void hide()
    {
        if(isShowing())
            toolbox.relayout();
    }

    public FormatToolbox(Activity activity, int i, View view)
    {
        super(activity, i);
        // Runs after super(), which has already called initPanels, so toolbox and the three panels
        // are set here whenever EditMode.isEditable() answers true both times.
        if(EditMode.isEditable())
        {
            parentView = view;
            toolbox.addTab(activity.getString(ResourceIds.stringId("tbl_toolbox_font")), fontPanel.container, true);
            toolbox.addTab(activity.getString(ResourceIds.stringId("tbl_toolbox_paragraph")), paragraphPanel.container, false);
            toolbox.addTab(activity.getString(ResourceIds.stringId("sm_tbox_tab_shape")), fillPanel.view, false);
        }
    }

    /**
     * Assigned inside initPanels while the superclass constructor runs; giving it an initializer
     * would overwrite that value once super() returns.
     */
    private BaseFormatTabletToolbox toolbox;
    private View parentView;
}
