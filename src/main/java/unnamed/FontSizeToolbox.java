/*
 * Font format panel variant that inflates the toolbox font layout, stretches it to fill its parent
 * and shows the no-fill row and its separator.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class FontSizeToolbox extends FontFormatPanel2 
{
	public FontSizeToolbox(Context cont, NumberingPickerController pickerController)
	{
		// init must run first, as buildView's layout creation reads context.
		init(cont, pickerController);
		buildView();
	}
	
	@Override
	protected final View getRootView()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(ResourceIds.layoutId("tab_ged_font_format"), null);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);
		rootView.setLayoutParams(param);
		// 0 is View.VISIBLE.
		rootView.findViewById(ResourceIds.viewId("font_no_fill_top_separator_view")).setVisibility(0);
		rootView.findViewById(ResourceIds.viewId("font_no_fill_layout")).setVisibility(0);
		
		return rootView;
	}
}
