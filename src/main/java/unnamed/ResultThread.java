package unnamed;

/**
 * Class to kill other apps and then run the given Runnable.
 */

final class ResultThread extends Thread
{

    final DocumentOpener opener;

    /**
     * Constructor.
     * @param runnable A Runnable for after killOtherApps is called.
     */
    ResultThread(DocumentOpener opener, Runnable runnable)
    {
        super("RIPThread");
        this.opener = opener;
        this.runnable = runnable;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        opener.killOtherApps();
        if (runnable != null)
        {
            runnable.run();

            try
            {
                opener.activity.getWindow().getDecorView().post(new WindowFeatureTask(this));
            }
            catch (Exception exc)
            {
                AppLog.logError("RIP view post failed: ", exc);
            }
        }
    }

    /**
     * The Runnable to run on this thread after killOtherApps.
     */
    private Runnable runnable;
}
