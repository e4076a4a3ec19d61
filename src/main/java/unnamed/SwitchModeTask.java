package unnamed;

import com.qo.android.quickpoint.Quickpoint;

/**
 * In slide mode opens the insert picker; otherwise shows the slide picker.
 */
public final class SwitchModeTask implements Runnable
{
    private Quickpoint quickpoint;

    private SwitchModeTask(Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
    }

    public SwitchModeTask(Quickpoint quickpoint, byte marker)
    {
        this(quickpoint);
    }

    public final void run()
    {
        if (this.quickpoint.isSlideMode())
        {
            Quickpoint.insertPicker(this.quickpoint);
        }
        else
        {
            Quickpoint.showSlidePicker(this.quickpoint);
        }
    }
}
