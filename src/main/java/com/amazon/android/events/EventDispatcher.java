package com.amazon.android.events;

/**
 * Provides an interface for attaching event listeners and dispatching events to those listeners.
 */
public interface EventDispatcher {
    /**
     * Adds an event listener to the event system.
     * @param listener Event listener to dispatch events to.
     */
    void addListener(EventListener listener);
    
    /**
     * Dispatches an event to the attached listeners within the event system.
     * @param eventInfo Underlying information about the dispatch that can be used by listeners.
     */
    void dispatch(EventSource eventInfo);
}
