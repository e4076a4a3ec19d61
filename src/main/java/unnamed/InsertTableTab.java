/*
 * Insert-table panel that replaces its children with the toolbox layout and looks up the column
 * and row adjustment widgets and the grid view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;
import com.qo.android.quickword.ui.QWInsertTableLayout;

public final class InsertTableTab extends InsertTablePanel 
{
	public InsertTableTab(Context context)
	{
		super(context);
	}
	
	@Override
	public final void inflateLayout()
	{
		// Clearing first keeps repeated calls from stacking layouts.
		removeAllViewsInLayout();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with this as root, so the returned view is this panel.
		View view = inflater.inflate(ResourceIds.layoutId("tab_ged_insert_table"), this);
		columnsWidget = (QOAdjustmentWidget)(view.findViewById(ResourceIds.viewId("columns_edit_field")));
		rowsWidget = (QOAdjustmentWidget)(view.findViewById(ResourceIds.viewId("rows_edit_field")));
		gridView = (QWInsertTableLayout)findViewById(ResourceIds.viewId("insert_table_grid"));
	}
}
