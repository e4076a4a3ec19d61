package unnamed;

import com.qo.android.lormelio.LormelioDispatcherBase;

/**
 * Simple runnable to finish the given activity.
 */
public final class FinishRunnable implements Runnable
{

    /**
     * The activity to finish.
     */
    private LormelioDispatcherBase activity;

    public FinishRunnable(LormelioDispatcherBase activity)
    {
        this.activity = activity;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        activity.finish();
    }
}
