/*
 * Click handler for a shape category. The view's Integer tag indexes the category titles array. A
 * scrollable view of that category's shapes, each wired to insert on click, then opens as a
 * toolbox tab named after the category.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

final class InsertCategoryClickListener extends NoOpClickListener
{

    public final void onClick(View view)
    {
        // The tag must be an Integer inside the titles array bounds, or the cast or the array
        // index throws.
        int categoryId = ((Integer)view.getTag()).intValue();
        LayoutInflater.from(panel.activity);
        ScrollView scrollView = new ScrollView(panel.activity);
        String categoryName = panel.activity.getResources().getStringArray(ResourceIds.arrayId("insert_shape_categories_titles"))[categoryId];
        scrollView.addView(PathOps.createShapesView(panel.activity, categoryName, panel.fromTabBar, new InsertShapeClickListener(panel)));
        panel.toolbox.showTabs(categoryName, scrollView, true);
        // Verbose TESTPOINT log lines record the visible views and the opened category.
        AppLog.verbose((new StringBuilder()).append("TESTPOINT: List of visible views: ").append(WindowViewInspector.describeVisibleViews()).toString());
        AppLog.verbose((new StringBuilder()).append("TESTPOINT: Show Insert Shapes Tab:").append(categoryName).toString());
    }

    InsertCategoryClickListener(InsertShapesPanel insertshapespanel)
    {
        panel = insertshapespanel;
    }

    private InsertShapesPanel panel;
}
