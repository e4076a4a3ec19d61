package unnamed;

import com.qo.android.lormelio.LormelioDispatcherBase;

/**
 * Simple runnable to finish the given activity.
 */
public final class FinishTask implements Runnable
{

    /**
     * The main activity.
     */
    private LormelioDispatcherBase activity;

    public FinishTask(LormelioDispatcherBase activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
