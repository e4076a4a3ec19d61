/*
 * Shape fill tab: the constructor inflates the layout, registers this panel with the picker
 * through setLayer, and wires the fill and no-fill buttons. The fill button opens the picker, and
 * the colors the panel receives through onColorChanged go through shapeActions. shapeActions and
 * shape are not assigned in this class, but onColorChanged and the click handlers read them, so
 * they must be set before the controls are used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.qo.android.quickcommon.ui.ColorButton;

import org.apache.poi.xslf.usermodel.Frame;

public final class FillColorPanel
    implements ColorChangeListener
{

    public final void onColorChanged(int r, int g, int b)
    {
        // Color.rgb packs the parts with alpha 0xFF; for example (255, 0, 0) gives 0xFFFF0000.
        int rgb = Color.rgb(r, g, b);
        colorButton.onSwatchSelected(rgb);
        shapeActions.applyShapeAction(rgb);
    }

    public final void setControlsEnabled(boolean enabled)
    {
        // Returns early when the fill button already has the requested state, so the picker and
        // swatch change only on a real switch.
        if(colorButton.isEnabled() == enabled)
            return;
        if(!enabled && colorPicker.isEnabled())
            colorPicker.equalizeTabWeights();
        colorButton.setEnabled(enabled);
        // Disabling resets the swatch to 0, while enabling leaves the swatch as it was.
        if(!enabled)
            colorButton.onSwatchSelected(0);
        noFillButton.setEnabled(enabled);
    }

    public FillColorPanel(Context context, NumberingPickerController numberingpickercontroller)
    {
        context1 = context;
        colorPicker = numberingpickercontroller;
        colorPicker.setLayer(this);
        view = LayoutInflater.from(context).inflate(ResourceIds.layoutId("tab_tablet_shape_format"), null);
        colorButton = (ColorButton)view.findViewById(ResourceIds.viewId("button_shape_fill"));
        noFillButton = (Button)view.findViewById(ResourceIds.viewId("button_shape_no_fill"));
        colorButton.refreshDrawableState();
        colorButton.setOnClickListener(new FontColorClickListener2(this));
        noFillButton.setOnClickListener(new NoFillClickListener(this));
        // Runs last because it touches both buttons, which exist only after the lookups above.
        setControlsEnabled(false);
    }

    public ShapeActionsHelper shapeActions;
    public Frame shape;
    public NumberingPickerController colorPicker;
    private Context context1;
    public ColorButton colorButton;
    private Button noFillButton;
    View view;
}
