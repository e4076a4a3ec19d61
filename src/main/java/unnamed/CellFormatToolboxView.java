/*
 * Inflates a named layout of number-format, hide-rows, hide-columns, autofit and merge buttons
 * plus height and width adjustment widgets. Each control is wired to a listener class that acts
 * through the MergeCellsController given to setController. The listeners read package fields
 * directly: rowsHidden and columnsHidden hold the code (13 or 17) that picks hide or unhide, and
 * the adjustment listeners reach heightAdjust and widthAdjust. Setters push texts, enabled states
 * and values in from outside.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qo.android.quickcommon.ui.QOAdjustmentWidget;

public final class CellFormatToolboxView extends FrameLayout {
	int columnsHidden;
	private Button autofitButton;
	private Button hideColumnsButton;
	private Button hideRowsButton;
	private Button mergeButton;
    QOAdjustmentWidget widthAdjust;
    QOAdjustmentWidget heightAdjust;
	private Refreshable3 listener;
	/**
	 * Null until setController runs; the click listeners check for null, but the adjustment
	 * listeners do not.
	 */
	MergeCellsController controller;
	private Button numberFormatButton;
	int rowsHidden;
	private String layoutName;

	public CellFormatToolboxView(Context context, String s) {
		super(context);
		// 13 makes both hide buttons start by creating hide actions; the setters below can switch
		// them to 17.
		rowsHidden = 13;
		columnsHidden = 13;
		layoutName = s;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId(layoutName), this);
		numberFormatButton = (Button)findViewById(ResourceIds.viewId("button_number_format"));
		numberFormatButton.setOnClickListener(new NumberFormatClickListener(this));
        hideRowsButton = (Button) findViewById(ResourceIds.viewId("button_hide_rows"));
        hideRowsButton.setOnClickListener(new HideRowsClickListener(this));
        hideColumnsButton = (Button) findViewById(ResourceIds.viewId("button_hide_columns"));
        hideColumnsButton.setOnClickListener(new HideColumnsClickListener(this));
        heightAdjust = (QOAdjustmentWidget) findViewById(ResourceIds.viewId("button_cell_height"));
        heightAdjust.setLabelText(ResourceIds.stringId("height"));
        heightAdjust.setRange(0.0D, 65535D, 1.0D);
        heightAdjust.setChangeListener(new CellHeightAdjustListener(this));
        widthAdjust = (QOAdjustmentWidget) findViewById(ResourceIds.viewId("button_cell_width"));
        widthAdjust.setLabelText(ResourceIds.stringId("width"));
        widthAdjust.setRange(0.0D, 65535D, 1.0D);
        widthAdjust.setChangeListener(new CellWidthAdjustListener(this));
        autofitButton = (Button) findViewById(ResourceIds.viewId("button_autofit"));
        autofitButton.setOnClickListener(new AutofitClickListener(this));
        mergeButton = (Button) findViewById(ResourceIds.viewId("button_merge_cells"));
        mergeButton.setOnClickListener(new MergeCellsClickListener(this));
	}

    public final void refresh() {
        // When not editable nothing happens, also on a configuration change, so the old views stay
        // in place.
        if(EditMode.isEditable()) {
            removeAllViews();
            initViews();
            // Called after initViews so the listener works with the new views, whose texts and
            // enabled states are back to the layout's own values.
            if(listener != null)
                listener.refresh();
        }
    }

    public final void setListener(Refreshable3 refreshable3) {
        listener = refreshable3;
    }

    public final void setController(MergeCellsController mergecellscontroller) {
        controller = mergecellscontroller;
    }

    public final void setNumberFormatText(SpannableStringBuilder spannablestringbuilder) {
        numberFormatButton.setText(spannablestringbuilder);
    }

    public final void setHideRowsButton(String s, int i, boolean flag) {
        hideRowsButton.setText(s);
        hideRowsButton.setEnabled(flag);
        // HideRowsClickListener checks this stored code; it survives refresh because initViews
        // leaves it alone.
        rowsHidden = i;
    }

    public final void setHideColumnsButton(String s, int i, boolean flag) {
        hideColumnsButton.setText(s);
        hideColumnsButton.setEnabled(flag);
        columnsHidden = i;
    }
    public final void setHeightEnabled(boolean flag) {
        heightAdjust.setButtonsEnabled(flag);
    }
    public final void setHeight(double d) {
        heightAdjust.setValue(d);
    }
    public final void setWidthEnabled(boolean flag) {
        widthAdjust.setButtonsEnabled(flag);
    }
    public final void setWidth(double d) {
        widthAdjust.setValue(d);
    }
    public final void setAutofitEnabled(boolean flag) {
        autofitButton.setEnabled(flag);
    }
    public final void setMergeIcon(Drawable drawable) {
        // A null drawable keeps the current icon; otherwise the drawable goes to the left of the
        // text.
        if(drawable != null)
            mergeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    public final void setMergeButton(String s, boolean flag) {
        mergeButton.setText(s);
        mergeButton.setEnabled(flag);
    }
    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        refresh();
    }

}
