/*
 * Variant of the numbering grid that loads its own layout and icons and packs the style buttons
 * three per row. The base constructor calls inflateLayout and then buildButtons, so both overrides
 * run during construction, before this class's constructor body. The three grid rows must
 * therefore already exist in the inflated layout when the buttons are placed. Selection and tap
 * handling are inherited unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.qo.android.quickcommon.ui.CheckableImageButton;

public final class GedNumberingGrid extends NumberingGrid
{
    public GedNumberingGrid(Context context, int mode, TabChangeListener listener)
    {
        super(context, mode, listener);
    }
    
    /**
     * Each call gets a fresh params object, and the 5-pixel top margin is set on it here before
     * the button at that slot is added.
     */
    private void addButtonToRow(LinearLayout row, int index, LinearLayout.LayoutParams layoutParams)
    {
        layoutParams.setMargins(0, 5, 0, 0);
        row.addView((View) buttons[index], layoutParams);
    }

    @Override
    protected final void inflateLayout()
    {
         LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId("ged_toolbox_numbering_picker_grid"), this);
    }

    @Override
    protected final void buildButtons()
    {
        // Bullet and numbered modes get ten slots (none plus nine styles) and outline mode 2 gets
        // eight (none plus seven), matching the id ranges the base setSelectedValue accepts.
        this.buttons = new Checkable[this.mode == 2 ? 8 : 10];
        ToggleButton noneButton = (ToggleButton) findViewById(ResourceIds.viewId("none_button"));
        noneButton.setTextColor(Color.BLACK);
        noneButton.setOnClickListener(this);
        this.buttons[0] = noneButton;

        for (int i = 1; i < this.buttons.length; i++)
        {
            String imageName = null;
            
            // Icon names are prefix, then slot, then _icon; for example, mode 1 with i = 3 gives
            // ged_tbox_list_numbered_3_icon. Any mode other than 0 or 1 uses the outline prefix.
            if (mode == 0)
            {
                String folder = "ged_tbox_list_bulleted_";
                String uniqueName = folder + i;
                imageName = uniqueName + "_icon";
            }
            else if (mode == 1)
            {
                String folder = "ged_tbox_list_numbered_";
                String uniqueName = folder + i;
                imageName = uniqueName + "_icon";
            }
            else
            {
                String folder = "ged_tbox_list_outline_numbered_";
                String uniqueName = folder + i;
                imageName = uniqueName + "_icon";
            }
            
            CheckableImageButton bulletButton = new CheckableImageButton(getContext(), null);
            bulletButton.setBackgroundResource(ResourceIds.drawableId("ged_tbox_button_bullet"));
            bulletButton.setImageResource(ResourceIds.drawableId(imageName));
            bulletButton.setOnClickListener(this);
            this.buttons[i] = bulletButton;
        }

        LinearLayout rowLayout = (LinearLayout) findViewById(ResourceIds.viewId("grid_row_1"));

        // Rows hold slots 1-3, 4-6, and 7 to the end. With ten slots the third row gets 7-9, and
        // with eight slots it gets only 7. Width 0 with weight 0.33 lets the weights share out
        // each row.
        for (int i = 1; i < 4; i++)
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(0, -2, 0.33F);
            addButtonToRow(rowLayout, i, rowLayoutParams);
        }

        rowLayout = (LinearLayout) findViewById(ResourceIds.viewId("grid_row_2"));

        for (int i = 4; i < 7; i++)
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(0, -2, 0.33F);
            addButtonToRow(rowLayout, i, rowLayoutParams);
        }

        rowLayout = (LinearLayout) findViewById(ResourceIds.viewId("grid_row_3"));
        for (int i = 7; i < this.buttons.length; i++)
        {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(0, -2, 0.33F);
            addButtonToRow(rowLayout, i, rowLayoutParams);
        }
    }
}
