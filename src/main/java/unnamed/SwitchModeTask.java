package unnamed;

import com.qo.android.quickpoint.Quickpoint;

/**
 * After a zoom or a turn of the screen: while text is edited, scrolls its active rectangle into
 * view; otherwise scrolls to the current slide.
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
        if (this.quickpoint.isEditingText())
        {
            Quickpoint.scrollActiveRectOf(this.quickpoint);
        }
        else
        {
            Quickpoint.scrollToCurrentSlideOf(this.quickpoint);
        }
    }
}
