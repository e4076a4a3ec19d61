/*
 * Insert-shapes tab: setup finds the tablet toolbox and builds a scroll view holding the category
 * list, whose clicks open per-category shape tabs. It then registers an InsertShapesState as the
 * shapes listener. The constructor always runs setup, so toolbox is set for isVisible and refresh,
 * but adds the tab only in edit mode. show runs setup again and adds a further tab.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.qo.android.quickcommon.tablettoolbox.BaseInsertShapesTabletToolbox;
import com.qo.android.quickpoint.Quickpoint;

public final class InsertShapesPanel
{

    private void setup(Activity activity, boolean isTabBar)
    {
        toolbox = (BaseInsertShapesTabletToolbox)activity.findViewById(ResourceIds.viewId("tablet_insert_shapes_toolbox"));
        toolbox.setType(2);
        scrollView = new ScrollView(activity);
        TypedArray categoryIconsArray = activity.getResources().obtainTypedArray(ResourceIds.arrayId("insert_shape_categories_drawables"));
        ScrollView scrollView1 = new ScrollView(activity);
        scrollView1.addView(PathOps.createCategoryView(activity, categoryIconsArray, activity.getResources().getStringArray(ResourceIds.arrayId("insert_shape_categories_titles")), isTabBar, new InsertCategoryClickListener(this)));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        scrollView.addView(scrollView1, new LinearLayout.LayoutParams(-1, -2));
        scrollView.measure(-2, -2);
        InsertShapesState insertshapesstate = new InsertShapesState(this);
        toolbox.setShapesListener(insertshapesstate);
    }

    public final void refresh()
    {
        if(isVisible())
            toolbox.relayout();
    }

    public final void show(View view)
    {
        parentView = view;
        // Each call builds a new scrollView, registers a new shapes listener and adds a new tab;
        // tabId keeps only the latest tab's id.
        setup(activity, fromTabBar);
        tabId = toolbox.addTab(activity.getString(ResourceIds.stringId("insert_shapes")), scrollView, true);
    }

    public final boolean isVisible()
    {
        // 0 is View.VISIBLE; toolbox is set by setup in the constructor before this can be called.
        return toolbox.getVisibility() == 0;
    }

    public InsertShapesPanel(Quickpoint quickpoint, boolean flag, View view)
    {
        activity = quickpoint;
        fromTabBar = flag;
        setup(quickpoint, flag);
        if(EditMode.isEditable())
        {
            parentView = view;
            tabId = toolbox.addTab(quickpoint.getString(ResourceIds.stringId("insert_shapes")), scrollView, true);
        }
    }

    public BaseInsertShapesTabletToolbox toolbox;
    public View parentView;
    /**
     * Reused by show to rebuild the category view the same way, and by category clicks to build
     * shape views.
     */
    boolean fromTabBar;
    public ScrollView scrollView;
    private int tabId;
    protected Quickpoint activity;


}
