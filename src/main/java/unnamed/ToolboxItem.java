/*
 * Plain record for one entry in the toolbox's left bar: its index, its id, its views, and its
 * expanded and selected flags, linked to the toolbox that owns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.quickcommon.tablettoolbox.BaseTabletToolbox;

/**
 * a single item that is added to the left bar
 */
public final class ToolboxItem {

    public int       index;
    /**
     * ToolboxItemClickListener passes this id to selectTab, so it must name a tab the toolbox
     * knows.
     */
    public String    itemId;
    public View      container;
    public View      itemView;
    public TextView  labelView;
    public ImageView iconView;

    public boolean    expanded;
    public boolean    selected;

    private BaseTabletToolbox toolbox;


    public ToolboxItem(BaseTabletToolbox toolbox) {
        super();
        this.toolbox = toolbox;
    }
}
