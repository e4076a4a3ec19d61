/*
 * Runnable that calls setFeatureInt(5, -2) on the window of the activity reached through the
 * host's opener.
 */
package unnamed;

final class WindowFeatureTask implements Runnable {

    private ResultThread host;

    WindowFeatureTask(final ResultThread host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.opener.activity.getWindow().setFeatureInt(5, -2);
    }

}
