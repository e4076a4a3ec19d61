/*
 * When an item's view is clicked, selects the toolbox tab named by that item's itemId. The id is
 * read at click time, so a later change to itemId takes effect on the next click.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.tablettoolbox.BaseTabletToolbox;

/**
 * selects the clicked toolbox item
 */
public final class ToolboxItemClickListener implements View.OnClickListener {

    private BaseTabletToolbox toolbox;
    private ToolboxItem       item;


    public ToolboxItemClickListener(BaseTabletToolbox toolbox, ToolboxItem item) {
        super();
        this.toolbox = toolbox;
        this.item = item;
    }


    @Override
    public final void onClick(final View v) {
        this.toolbox.selectTab(this.item.itemId);
    }
}
