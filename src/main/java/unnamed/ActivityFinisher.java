/*
 * Callback that finishes the activity held by the given MainHandler once onComplete fires.
 */
package unnamed;

final class ActivityFinisher implements Callback7 {
    private MainHandler handler;

    ActivityFinisher(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onComplete() {
        handler.activity.finish();
    }
}
