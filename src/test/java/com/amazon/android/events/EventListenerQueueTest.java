/*
 * A Robolectric test of EventListenerQueue. Each listener appends its name to heard when notified,
 * so the list records the order of calls. Listeners are added out of priority order, with two at
 * FIRST, and the whole order is compared after one notification.
 */
package com.amazon.android.events;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library needs no app of its own
public class EventListenerQueueTest {

    private final List<String> heard = new ArrayList<String>();

    /**
     * The listener returns no event and reports only the priority it was built with; onEvent
     * records just the name.
     */
    private EventListener listener(final String name, final Priority priority) {
        return new EventListener() {
            public Event getEvent() { return null; }
            public Priority getPriority() { return priority; }
            public void onEvent(final EventSource source) { heard.add(name); }
        };
    }

    @Test
    public void notifiesListenersInPriorityOrderKeepingAddOrderWithinAPriority() {
        EventListenerQueue queue = new EventListenerQueue();
        // Adding LAST first and a second FIRST at the end checks both the sorting by priority and
        // that equal priorities keep their add order.
        queue.addListener(listener("last", Priority.LAST));
        queue.addListener(listener("first", Priority.FIRST));
        queue.addListener(listener("middle", Priority.MIDDLE));
        queue.addListener(listener("first again", Priority.FIRST));

        // The source is null because these listeners never read it.
        queue.notifyListeners(null);

        assertEquals(Arrays.asList("first", "first again", "middle", "last"), heard);
    }
}
