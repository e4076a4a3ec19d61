package com.amazon.android.events;

/**
 * Provides an interface for receiving event notifications and handling them as
 * events are fired/dispatched throughout the event system.
 */
public interface EventListener {
    /**
     * Retrieves the event the listener handles.
     * @return the event the listener supports handling/listening for.
     */
    Event getEvent();
    /**
     * Retrieves the priority the event listener should be handled in, amongst
     * other collected listeners.
     * @return the priority that determines the order in which events should be
     *         handled.
     */
    Priority getPriority();
    
    /**
     * Occurs when an event has been fired.
     * @param source Information needed for the listeners to detail the reason why the
     *            event was fired.
     */
    void onEvent(EventSource source);
}
