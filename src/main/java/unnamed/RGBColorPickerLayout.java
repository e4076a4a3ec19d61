/*
 * Builds an RGB colour picker's children: a colour button added first, then a rainbow view of the
 * given colour set. The rainbow view is handed that same button through setColorButton.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ExtendedRGBLayout;
import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.RGBRainbowView;
import com.qo.android.quickcommon.ui.RectangularColorButton;

import java.util.HashSet;

public final class RGBColorPickerLayout extends ExtendedRGBLayout {
    public RGBColorPickerLayout(Context context, HashSet hashSet) {
        super(context, hashSet);
    }

    @Override
    protected final void createChildViews(Context context) {
        rainbowView = new RGBRainbowView(context, colorSet);
        // Full width and 200 dp tall. applyDimension converts dp to pixels by screen density,
        // giving 400 px at density 2.0, and the cast truncates any fraction.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, getResources().getDisplayMetrics()));
        rainbowView.setLayoutParams(layoutParams);
        // The button is given this layout's own params object, so the 10-pixel bottom margin set
        // here applies to this layout as well. The cast fails unless this layout already holds
        // LinearLayout params.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams2.bottomMargin = 10;
        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f,
                getResources().getDisplayMetrics());
        RectangularColorButton rectangularColorButton = new RectangularColorButton(context);
        rectangularColorButton.setLayoutParams(layoutParams2);
        rectangularColorButton.setBackgroundResource(ResourceIds.drawableId("ged_tbox_color_field"));
        // Minimum and maximum height are both the same 40 dp value, pinning the button's height.
        rectangularColorButton.setMinimumHeight(applyDimension);
        rectangularColorButton.setMaxHeight(applyDimension);
        colorButton = rectangularColorButton;
        rainbowView.setColorButton(rectangularColorButton);
        // Colour 0 is fully transparent, so only the children are drawn.
        setBackgroundColor(0);
        addView(rectangularColorButton);
        addView(rainbowView);
    }
}
