/*
 * Timer task scheduled by HomeWidgetFactory; when it fires, it passes the factory's context and
 * the stored widget ids to PathOps.updateWidgets.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Refreshes the widget after a delay
 */
final class WidgetRefreshTask extends TimerTask {
    private HomeWidgetFactory factory;
    private int[] widgetIds;

    WidgetRefreshTask(HomeWidgetFactory factory, final int[] widgetIds) {
        this.factory = factory;
        this.widgetIds = widgetIds;
    }


    @Override
    public final void run() {
        PathOps.updateWidgets(factory.context,widgetIds);
    }
}
