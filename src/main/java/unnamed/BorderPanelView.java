/*
 * Inflates a named border-toolbox layout and wires its color button, style spinner, chooser view
 * and outer, inner and none buttons to helper listener classes. Those classes reach private views
 * through the static getters and call the BorderApplyListener, BorderSizeListener and
 * BorderOffsetListener set on this view. ColorSide selection and color clicks go to a
 * NumberingPickerController, which receives this view through setStyle on every inflate. refresh
 * saves color and style, re-inflates, and posts BorderPanelUpdater to restore them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qo.android.quickcommon.ui.ColorButton;
import com.qo.android.quicksheet.dragtoolbox.border.ui.QSBorderChooserView;
import com.qo.android.quicksheet.dragtoolbox.border.ui.QSBorderSpinner;

import java.util.Map;

public final class BorderPanelView extends FrameLayout implements ColorSideListener {
	private BorderController controller;
	private QSBorderChooserView chooserView;
	private ColorButton colorButton;
	private QSBorderSpinner borderSpinner;
	private Refreshable3 listener;
    private View outerButton;
    private View innerButton;
    private View noneButton;
    private String layoutName;

	NumberingPickerController callback;

    /**
     * Stays LEFT until onColorSideSelected runs; BorderColorClickListener reads it.
     */
    ColorSide state = ColorSide.LEFT;
    BorderApplyListener borderListener;
    BorderSizeListener styleListener;
    BorderOffsetListener offsetListener;
    /**
     * Written only by refresh and read by BorderPanelUpdater to carry values across re-inflation.
     */
    int borderStyle;
    int borderColor;

    private Context context;

	public BorderPanelView(Context context, NumberingPickerController numberingPickerController, String s) {
		super(context);
		this.context = context;
        // Must be assigned before initViews, which calls callback.setStyle without a null check.
        callback = numberingPickerController;
        layoutName = s;
		initViews();
	}

	public static BorderController getController(BorderPanelView view) { return view.controller; }

	public static ColorButton getColorButton(BorderPanelView view) { return view.colorButton; }

	public static QSBorderChooserView getChooserView(BorderPanelView view) { return view.chooserView; }

	public static QSBorderSpinner getBorderSpinner(BorderPanelView view) { return view.borderSpinner; }

	@Override
	protected final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		refresh();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(ResourceIds.layoutId(layoutName), this);
		colorButton = (ColorButton)findViewById(ResourceIds.viewId("qs_border_color_button"));
		// Each inflate starts the button at black, which is why refresh saves the color
		// beforehand.
		colorButton.onSwatchSelected(Color.BLACK);
		
		colorButton.setOnClickListener(new BorderColorClickListener(this));
		
		borderSpinner = (QSBorderSpinner)findViewById(ResourceIds.viewId("qs_border_list_button"));
		borderSpinner.setBorderHandler(new BorderHandlerHolderAlt(this));
		
		chooserView = (QSBorderChooserView)findViewById(ResourceIds.viewId("qs_border_chooser_view"));
		chooserView.setBorderHandler(new BorderHandlerHolder(this));
		
		outerButton = findViewById(ResourceIds.viewId("btn_outer"));
		outerButton.setOnClickListener(new OuterBorderClickListener(this));
		
		innerButton = findViewById(ResourceIds.viewId("btn_inner"));
		innerButton.setOnClickListener(new InnerBorderClickListener(this));
		
		noneButton = findViewById(ResourceIds.viewId("btn_none"));
		noneButton.setOnClickListener(new NoBorderClickListener(this));

        callback.setStyle(this);
	}

	public final void refresh() {
		// Read before removeAllViews and initViews replace these widgets with fresh ones.
		borderColor = colorButton.getColor();
		borderStyle = borderSpinner.getSelectedStyle();
		removeAllViews();
		initViews();
		if(listener != null)
			listener.refresh();
		// post queues the restore on the message queue, so it runs after this method and the
		// listener refresh return.
		post(new BorderPanelUpdater(this));
		postInvalidate();
	}

	public final void setColor(int color) {
		colorButton.onSwatchSelected(color);
		chooserView.setBorderColor(color);
	}

	public final void setRgb(int r, int g, int b) {
		// Color.rgb sets alpha to 255, so (255, 0, 0) becomes 0xFFFF0000.
		int color = Color.rgb(r, g, b);
		chooserView.setBorderColor(color);
		colorButton.onSwatchSelected(color);
	}
	
	public final void setBorderData(int style, Map markerMap, Map bitmapMap) {
		chooserView.setBorderData(style, markerMap, bitmapMap);
	}

	@Override
	public final void onColorSideSelected(ColorSide modeName) {
		// Ignored while the panel is not VISIBLE.
		if(getVisibility() == View.VISIBLE) {
			state = modeName;
			if(colorButton != null) {
				if(callback != null)
					callback.setLevel(colorButton.getColor());
			}
			postInvalidate();
		}
	}

	public final void setListener(Refreshable3 refreshable3) {
		listener = refreshable3;
	}

	public final void setController(BorderController borderController) {
		controller = borderController;
	}

	public final void setBorderListener(BorderApplyListener borderApplyListener) {
		borderListener = borderApplyListener;
	}

	public final void setStyleListener(BorderSizeListener borderSizeListener) {
		styleListener = borderSizeListener;
	}

	public final void setOffsetListener(BorderOffsetListener borderOffsetListener) {
		offsetListener = borderOffsetListener;
	}

	public final void setInnerEnabled(boolean flag) {
		innerButton.setEnabled(flag);
	}

	public final void setBorderStyle(int style) {
		// Keeps the spinner and the chooser on the same style.
		borderSpinner.setSelectedStyle(Integer.valueOf(style));
		chooserView.setBorderStyle(style);
	}
	
}
