package com.amazon.android.framework.resource;

/**
 * Stand-in for the Kiwi framework's listener (not served by any registry): told once
 * {@link ResourceManager} has filled the object's {@link Resource} fields.
 */
public interface ResourcesPopulatedListener {

    /** Occurs after every {@link Resource} field of the object has been filled. */
    void onResourcesPopulated();
}
