package com.amazon.android.events;

/**
 * Provides an interface for retrieving the underlying event information about an individual event when dispatched.
 */
public interface EventSource {
    /**
     * Retrieves the underlying event that is specific to the source information.
     * @return event that describes the source of the event dispatch.
     */
    Event getEvent();
}
