package com.amazon.android.events;

/**
 * Provides a marker interface for event classification when receiving event notifications.
 */
public interface Event {
}
