/*
 * Runs rebuildTrackers on the target Document2 as an AsyncTask body, clearing taskFinished before
 * and setting it afterwards. The finally block sets the flag even when an OutOfMemoryError is
 * caught and reported to the shared registry.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;

/**
 * Runs the document's background work and marks it finished afterwards.
 */
public final class BackgroundTask extends AsyncTask
{
    private Document2 target;

    public BackgroundTask(Document2 target)
    {
        this.target = target;
    }

    private Void runTask()
    {
        try
        {
            this.target.taskFinished = false;
            this.target.rebuildTrackers();
        }
        catch (OutOfMemoryError e)
        {
            ListenerRegistryHolder.registry.onOutOfMemory();
            return null;
        }
        finally
        {
            this.target.taskFinished = true;
        }

        return null;
    }

    @Override
    protected final Object doInBackground()
    {
        return this.runTask();
    }
}
