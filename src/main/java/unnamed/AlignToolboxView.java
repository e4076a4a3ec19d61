/*
 * Hosts a QOAlignWidget and a wrap check box inflated from a named layout, and turns their changes
 * into recorded alignment and wrap actions through ActionsFactory. The widget reports a position
 * through onValueChanged. That method writes the position into alignSettings.width and records an
 * action only when alignListener is set and the value changed. Wrap changes go through
 * WrapCheckListener. refresh and configuration changes discard and re-inflate every child view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.qo.android.quickcommon.ui.QOAlignWidget;
import com.qo.android.quicksheet.actions.ActionsFactory;

public final class AlignToolboxView extends FrameLayout implements ValueChangeListener, AdjustmentWatcher {
	private StrokeSettings alignSettings;
	SaveOptionsHelper alignListener;
	CheckBox wrapCheckBox;
	private Refreshable3 listener;
	private QOAlignWidget alignTabView;
	boolean wrapChecked;
	private Context context;
	private String layoutName;

	public AlignToolboxView(Context context, String s) {
		super(context);
		this.context = context;
		layoutName = s;
		initViews();
	}

	private void initViews() {
		// Inflation must come first, because every findViewById below looks up views inside the
		// just-inflated layout.
		LayoutInflater.from(context).inflate(ResourceIds.layoutId(layoutName), this);
		alignTabView = (QOAlignWidget)findViewById(ResourceIds.viewId("align_tab_view"));
		// A new StrokeSettings is created on every inflate, so after refresh the object passed to
		// setAlignSettings is no longer the one that onValueChanged writes.
		alignSettings = new StrokeSettings();
		alignTabView.setAlignment(alignSettings.width);
		alignTabView.setListener(this);
		BitmapDrawable bitmapdrawable1 = (BitmapDrawable)getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_left_icon"));
		BitmapDrawable bitmapdrawable2 = (BitmapDrawable)getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_center_icon"));
		BitmapDrawable bitmapdrawable3 = (BitmapDrawable)getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_right_icon"));
		BitmapDrawable bitmapdrawable4 = (BitmapDrawable)getResources().getDrawable(ResourceIds.drawableId("ged_tbox_align_justify_icon"));
		alignTabView.setLeftIcon(bitmapdrawable1);
		alignTabView.setCenterIcon(bitmapdrawable2);
		alignTabView.setRightIcon(bitmapdrawable3);
		alignTabView.setJustifyIcon(bitmapdrawable4);
		alignTabView.invalidate();
		alignTabView.setHintText(getResources().getString(ResourceIds.stringId("tbl_toolbox_drag_text_to_align")));
		wrapCheckBox = (CheckBox)findViewById(ResourceIds.viewId("wrap_align_tab_button"));
		wrapCheckBox.setOnCheckedChangeListener(new WrapCheckListener(this));
	}

	public final void refresh() {
		removeAllViews();
		initViews();
		if(listener != null)
			listener.refresh();
	}

	@Override
	protected final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		refresh();
	}

	@Override
	public final void onValueChanged(int i) {
		int j = 1;
		// The snapshot is taken before the write below, so equals can tell whether the position
		// actually changed.
		StrokeSettings strokesettings = new StrokeSettings(alignSettings);
		alignSettings.width = i;
		if(alignListener != null && !alignSettings.equals(strokesettings)) {
		    ZoomState action;
			int k;
			int i1;
			k = alignSettings.width;
			// Treats the position as a cell of a 3x3 grid numbered 1 to 9 row by row: i1 is the
			// row (1 to 3) and j is the column (0 to 2). For example, 5 gives (2, 1) and 9 gives
			// (3, 2), and any value outside 1 to 9 also gives (2, 1).
			i1 = k != 1 && k != 2 && k != 3 ? k != 4 && k != 5 && k != 6 ? k != 7 && k != 8 && k != 9 ? 2 : 3 : 2 : 1;
			j = k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? k != 6 ? k != 7 ? k != 8 ? k != 9 ? 1 : 2 : 1 : 0 : 2 : 1 : 0 : 2 : 1 : 0;
			action = ActionsFactory.getInstance().createAlignmentAction((short) i1, (short) j);
            ActionsFactory.getInstance().recordAction(action);
		}
	}

	public final void setAlignSettings(StrokeSettings strokesettings) {
		// Stores the caller's object itself, so later onValueChanged calls write their width into
		// it.
		alignSettings = strokesettings;
		alignTabView.setAlignment(alignSettings.width);
	}

	public final void setAlignListener(SaveOptionsHelper saveOptionsHelper) {
		alignListener = saveOptionsHelper;
	}

	public final void setListener(Refreshable3 refreshable3) {
		listener = refreshable3;
	}

	public final void setWrapChecked(boolean flag) {
		wrapChecked = flag;
		// The check box is set later by the posted runnable. By then wrapChecked already equals
		// flag, so WrapCheckListener sees no change and records no wrap action.
		post(new CheckSyncRunnable(this));
	}
}
