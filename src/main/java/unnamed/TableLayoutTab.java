package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

/**
 * Table layout panel that inflates its buttons and cell width and height widgets into itself,
 * sends all button clicks to its own click handling and width and height changes to two slider
 * listeners.
 */
public final class TableLayoutTab extends ImageEditPanel
{
	public TableLayoutTab(Context context)
	{
		super(context);
		this.context = context;
		LayoutInflater v = LayoutInflater.from(this.context);
		// Inflated with this as root so the lookups below find the children.
		v.inflate(ResourceIds.layoutId("ged_qw_table_layout_tab"),this);
		// The button fields are not declared here; which action each holds follows from its
		// resource id, not the field name.
		backwardButton = (ImageButton)findViewById(ResourceIds.viewId("button_insert_row_above"));
		forwardButton = (ImageButton)findViewById(ResourceIds.viewId("button_insert_row_below"));
		leftButton = (ImageButton)findViewById(ResourceIds.viewId("button_insert_column_left"));
		rightButton = (ImageButton)findViewById(ResourceIds.viewId("button_insert_column_right"));
		topButton = (ImageButton)findViewById(ResourceIds.viewId("button_delete_row"));
		fitButton = (ImageButton)findViewById(ResourceIds.viewId("button_delete_cell_left"));
		fillButton = (ImageButton)findViewById(ResourceIds.viewId("button_delete_cell_up"));
		centerButton = (ImageButton)findViewById(ResourceIds.viewId("button_delete_column"));
		resetButton = (ImageButton)findViewById(ResourceIds.viewId("button_delete_table"));
		bottomButton = (ImageButton)findViewById(ResourceIds.viewId("button_merge_cells"));
		
		widthWidget = (QOAdjustmentWidget)findViewById(ResourceIds.viewId("cell_width"));
		heightWidget = (QOAdjustmentWidget)findViewById(ResourceIds.viewId("cell_height"));
		// Labels come from string ids named like the views.
		widthWidget.setLabelText(ResourceIds.stringId("cell_width"));
		heightWidget.setLabelText(ResourceIds.stringId("cell_height"));
		// Both widgets get 100 and 0.1 in setRange, with lower values from minWidthValue and
		// minHeightValue.
		widthWidget.setRange(minWidthValue, 100D, 0.10000000000000001D);
		heightWidget.setRange(minHeightValue, 100D, 0.10000000000000001D);
		
		// This panel is the listener for all ten buttons.
		backwardButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);
		fitButton.setOnClickListener(this);
		fillButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		bottomButton.setOnClickListener(this);
		
		// Each listener object holds this panel.
		widthWidget.setChangeListener(new WidthSliderListener(this));
		heightWidget.setChangeListener(new HeightSliderListener(this));
	}
}
