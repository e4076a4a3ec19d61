package com.amazon.android.framework.resource;

/**
 * Stand-in for the host framework's callback (com.amazon.android.framework.resource): told once
 * ResourceManager has filled the object's @Resource fields.
 */
public interface ResourcesPopulatedListener {

    void onResourcesPopulated();
}
