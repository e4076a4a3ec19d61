package com.amazon.android.events;

import com.amazon.android.framework.util.KiwiLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Represents a queue of event listeners that are monitoring the event system and managed by the event
 * system for priority-ordered notification to registered listeners when an event has been fired.
 */
public final class EventListenerQueue implements Comparator<EventListener> {
    /** Logger utility used for this class. */
    private static final KiwiLogger logger = new KiwiLogger("EventListenerNotificationQueue");
    /** Queue of listeners to dispatch events for. */
    private List<EventListener> listeners;

    /**
     * Creates an empty event listener notification queue.
     */
    public EventListenerQueue() {
        listeners = new ArrayList<EventListener>();
    }

    /**
     * Queues an event listener for receiving future event notifications.
     * @param listener Listener to handle an event if notified by the event system.
     */
    public final void addListener(final EventListener listener) {
        if (KiwiLogger.TRACE_ON) {
            logger.trace("Adding listener: " + listener);
        }
        listeners.add(listener);
        // Re-sorting on every add keeps the list in FIRST, MIDDLE, LAST order; the sort is stable,
        // so listeners of equal priority stay in the order they were added.
        Collections.sort(listeners, this);
    }
    
    /**
     * Notifies any queued event listeners of an event that has occurred given details about the
     * event. Upon notification, the listener will act upon the provided data and event that's
     * been signaled.
     * @param eventInfo Details about the underlying event that has occurred, which any of the
     * queued listeners will receive the source from.
     */
    public final void notifyListeners(final EventSource eventInfo) {
        for (final EventListener listener : listeners) {
            if (KiwiLogger.TRACE_ON) {
                logger.trace("Notifying listener: " + listener);
            }
            // A listener that adds another listener to this queue during dispatch changes the list
            // mid-iteration, which the ArrayList iterator rejects with
            // ConcurrentModificationException.
            listener.onEvent(eventInfo);
        }
    }

    /** @see Comparator#compare(Object, Object) */
    @Override
    public final int compare(final EventListener l1, final EventListener l2) {
        // Orders by enum declaration order, so FIRST sorts before MIDDLE and MIDDLE before LAST; a
        // null priority throws.
        return l1.getPriority().compareTo(l2.getPriority());
    }
}
