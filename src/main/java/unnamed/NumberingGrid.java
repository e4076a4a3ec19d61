/*
 * Grid of checkable buttons for choosing a list style, where slot 0 means none and every other
 * slot is one style for the grid's mode (0, 1 or 2). Construction inflates a layout and then
 * builds the buttons into its rows, both through overridable methods. A tap keeps only the tapped
 * button checked and reports a style id to the listener. setSelectedValue does the reverse,
 * mapping an id back to a slot without notifying anyone. Ids are the slot itself in mode 0, 100
 * plus the slot in mode 1, and 200 plus the slot in mode 2.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.ToggleButton;

import com.qo.android.quickcommon.ui.CheckableImageButton;

public class NumberingGrid extends TableLayout implements View.OnClickListener
{
    protected int mode;
    protected Checkable[] buttons;
    private TabChangeListener listener;
    private int selectedValue;

    public NumberingGrid(Context context, int mode, TabChangeListener listener)
    {
        super(context);
        this.mode = 0;
        this.selectedValue = 0;
        this.mode = mode;
        this.listener = listener;
        // inflateLayout must run before buildButtons, because buildButtons looks up the none
        // button and the row views inside the inflated layout.
        inflateLayout();
        buildButtons();
    }

    protected void inflateLayout()
    {
         LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId("sm_toolbox_numbering_picker_grid"), this);
    }

    public final void setSelectedValue(int value)
    {
        // Every slot is cleared first, so an id outside the ranges below leaves nothing checked.
        for (int i = 0; i < buttons.length; i++)
        {
            this.buttons[i].setChecked(false);
        }

        this.selectedValue = value;

        if (value == 0)
        {
            this.buttons[0].setChecked(true);
        }
        else if ((this.mode == 0) && (value > 0) && (value <= 9))
        {
            this.buttons[value].setChecked(true);
        }
        else if ((this.mode == 1) && (value >= 101) && (value <= 109))
        {
            // Mode 1 maps ids 101-109 to slot value % 10; for example, 105 checks slot 5.
            this.buttons[(value % 10)].setChecked(true);
        }
        else if ((value >= 201) && (value <= 207))
        {
            // Ids 201-207 map to slots 1-7, which fit within the eight slots built for mode 2.
            this.buttons[(value % 10)].setChecked(true);
        }
    }

    protected void buildButtons()
    {
        // Ten slots in modes 0 and 1 give nine styles, and eight slots in mode 2 give seven,
        // matching the id ranges in setSelectedValue.
        this.buttons = new Checkable[this.mode == 2 ? 8 : 10];
        ToggleButton noneButton = (ToggleButton) findViewById(ResourceIds.viewId("none_button"));
        noneButton.setOnClickListener(this);
        this.buttons[0] = noneButton;

        for (int i = 1; i < this.buttons.length; i++)
        {
            String imageNamePrefix = null;
            
            
            if (mode == 0)
                imageNamePrefix = "sm_tbox_list_bulleted_";
            else if (mode == 1)
                imageNamePrefix = "sm_tbox_list_numbered_";
            else
                imageNamePrefix = "sm_tbox_list_outline_numbered_";
            
            String imageName = imageNamePrefix + i;
            
            CheckableImageButton bulletButton = new CheckableImageButton(getContext(), null);
            bulletButton.setBackgroundResource(ResourceIds.drawableId("sm_tbox_btn_single_selector"));
            int drawableID = ResourceIds.drawableId(imageName);
            bulletButton.setImageResource(drawableID);
            bulletButton.setOnClickListener(this);
            // Each style button is tagged numbering_grid_button_ plus its slot; for example, slot
            // 4 gets numbering_grid_button_4.
            String string = "numbering_grid_button_" + i;
            bulletButton.setTag(string);
            this.buttons[i] = bulletButton;
        }

        LinearLayout rowLayout = (LinearLayout) findViewById(ResourceIds.viewId("grid_row_1"));
        LinearLayout.LayoutParams rowLayoutParams;

        // Row one takes slots 1-4 at weight 0.2 with a left margin of 5. Row two takes slot 5 to
        // the end, with no left margin on slot 5, so it holds five buttons in modes 0 and 1 and
        // three in mode 2.
        for (int i = 1; i < 5; i++)
        {
            rowLayoutParams = new LinearLayout.LayoutParams(0, -2, 0.2F);
            rowLayoutParams.setMargins(5, 0, 0, 0);
            rowLayout.addView((View) this.buttons[i], rowLayoutParams);
        }

        rowLayout = (LinearLayout) findViewById(ResourceIds.viewId("grid_row_2"));

        for (int i = 5; i < this.buttons.length; i++)
        {
            rowLayoutParams = new LinearLayout.LayoutParams(0, -2, 0.2F);
            rowLayoutParams.setMargins(i == 5 ? 0 : 5, 5, 0, 0);
            rowLayout.addView((View) this.buttons[i], rowLayoutParams);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The tapped slot is handled and every other slot is unchecked, so only the tapped one can
        // remain checked.
        for (int i = 0; i < buttons.length; i++)
        {
            if (v == buttons[i])
            {
                // Never allow unchecking by taps
                if (buttons[i].isChecked())
                {
                    int id = 0;

                    // Each slot maps to an id; for example, slot 3 gives 3 in mode 0, 103 in mode
                    // 1 and 203 in mode 2, while slot 0 gives 0 in any mode.
                    if (i == 0)
                        id = 0;
                    else if (mode == 0)
                        id = i;
                    else if (mode == 1)
                        id = 101 + i - 1;
                    else
                        id = 201 + i - 1;

                    // Notify listener
                    if (listener != null)
                        listener.onTabChanged(id);

                    this.selectedValue = id;
                }
                else
                {
                    // A slot that reads unchecked after the tap is checked again without a
                    // listener call, so a tap never leaves the grid empty.
                    buttons[i].setChecked(true);
                }
            }
            else
                buttons[i].setChecked(false);
        }
    }
}
