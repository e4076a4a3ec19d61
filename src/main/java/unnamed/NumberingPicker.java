/*
 * Picker with three numbering grids stacked in one content area: bullets (mode 0), numbers (mode
 * 1) and multilevel (mode 2). Only the grid matching the current mode is visible. The left and
 * right toggles switch between the first two modes through their click listeners, which call
 * setMode, and a back area forwards to the callback. Every grid reports taps to this picker, which
 * passes the id to the other single-level grid's setSelectedValue and then on to the public
 * listener. Each layout pass logs the visible views and the mode name as test points.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class NumberingPicker extends LinearLayout implements TabChangeListener
{
    /**
     * The mode starts at 0, so initViews shows the bullet grid with the left toggle checked.
     */
    protected int mode = 0;
    protected NumberingGrid leftGrid;
    protected NumberingGrid rightGrid;
    protected NumberingGrid multiGrid;
    protected ToggleButton toggleLeft;
    protected ToggleButton toggleRight;
    private View toggleSingle;
    /**
     * Receives every id the grids report. onTabChanged calls it without a null check, so it must
     * be set before the first tap.
     */
    public TabChangeListener listener;
    protected NumberingPickerCallback callback;

    public NumberingPicker(Context context)
    {
        super(context);
        // inflateLayout must run first so that initViews can find picker_content, the toggles and
        // back_layout.
        inflateLayout();
        initViews(context);
    }
    
    protected void inflateLayout()
    {
        LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId("sm_toolbox_numbering_picker"), this);
    }

    public void setMode(int mode)
    {
        // The method acts only on a real change. For example, setMode(2) from 0 shows the single
        // toggle, hides both side toggles, and leaves only the multilevel grid visible.
        if (this.mode != mode)
        {
            if (mode == 2)
            {
                this.toggleSingle.setVisibility(View.VISIBLE);
                this.toggleLeft.setVisibility(View.GONE);
                this.toggleRight.setVisibility(View.GONE);
            }
            else
            {
                this.toggleSingle.setVisibility(View.GONE);
                this.toggleLeft.setVisibility(View.VISIBLE);
                this.toggleRight.setVisibility(View.VISIBLE);
                // Each toggle is set to match the mode, so exactly one of them is checked in modes
                // 0 and 1.
                this.toggleLeft.setChecked(mode == 0);
                this.toggleRight.setChecked(mode == 1);
            }
            this.leftGrid.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
            this.rightGrid.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            this.multiGrid.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
            this.mode = mode;
        }
    }

    protected void initViews(Context context)
    {
        ViewGroup contentLayout = (ViewGroup) findViewById(ResourceIds.viewId("picker_content"));

        this.leftGrid = new NumberingGrid(context, 0, this);
        this.rightGrid = new NumberingGrid(context, 1, this);
        this.multiGrid = new NumberingGrid(context, 2, this);

        this.leftGrid.setVisibility(this.mode == 0 ? View.VISIBLE : View.GONE);
        this.rightGrid.setVisibility(this.mode == 1 ? View.VISIBLE : View.GONE);
        this.multiGrid.setVisibility(this.mode == 2 ? View.VISIBLE : View.GONE);

        contentLayout.addView(this.leftGrid, new FrameLayout.LayoutParams(-1, -1));
        contentLayout.addView(this.rightGrid, new FrameLayout.LayoutParams(-1, -1));
        contentLayout.addView(this.multiGrid, new FrameLayout.LayoutParams(-1, -1));

        this.toggleLeft = (ToggleButton) findViewById(ResourceIds.viewId("toggle_button_left"));
        this.toggleRight = (ToggleButton) findViewById(ResourceIds.viewId("toggle_button_right"));
        this.toggleSingle = findViewById(ResourceIds.viewId("toggle_button_single"));

        // Toggle click listeners are attached only in the non-multilevel branch below.
        if (this.mode == 2)
        {
            this.toggleLeft.setVisibility(View.GONE);
            this.toggleRight.setVisibility(View.GONE);
        }
        else
        {
            this.toggleSingle.setVisibility(View.GONE);
            this.toggleLeft.setChecked(this.mode == 0);
            this.toggleRight.setChecked(this.mode == 1);
            this.toggleLeft.setOnClickListener(new LeftToggleClickListener(this));
            this.toggleRight.setOnClickListener(new RightToggleClickListener(this));
        }

        findViewById(ResourceIds.viewId("back_layout")).setOnClickListener(new BackClickListener(this));
    }

    public final void setCallback(NumberingPickerCallback cb)
    {
        this.callback = cb;
    }

    public final void setBulletSelection(int bullet)
    {
        // The same value goes to both single-level grids, and each checks a slot only if the value
        // is in its own range. For example, 5 checks slot 5 of the bullet grid and leaves the
        // number grid with nothing checked.
        this.rightGrid.setSelectedValue(bullet);
        this.leftGrid.setSelectedValue(bullet);
    }

    public final void setMultilevelSelection(int level)
    {
        this.multiGrid.setSelectedValue(level);
    }

    /*
     * TabChangeListener APIs
     */
    @Override
    public final void onTabChanged(int mode)
    {
        // A tap is pushed into the other single-level grid. For example, id 104 from the number
        // grid in mode 1 reaches the bullet grid, which then checks nothing. Mode 2 pushes
        // nothing.
        if (this.mode == 0)
            this.rightGrid.setSelectedValue(mode);
        else if (this.mode == 1)
            this.leftGrid.setSelectedValue(mode);
        
        listener.onTabChanged(mode);
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        
        // This runs on every layout pass, so these test-point logs repeat each time the picker is
        // laid out.
        AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews()); // Testpoint
        
        String modeString = null;
        
        // Any mode other than 0, 1 or 2 is logged as UNKNOWN.
        switch (mode)
        {
            case 0:
                modeString = "BULLETS";
                break;
            case 1:
                modeString = "NUMBERS";
                break;
            case 2:
                modeString = "MULTILEVELS";
                break;
            default:
                modeString = "UNKNOWN";
                break;
        }
        
        AppLog.verbose(String.format("TESTPOINT: NUMBERING_PICKER_UPDATED [mode:%s]", modeString)); // Testpoint
    }
}
