package com.amazon.android.framework.resource;

import java.lang.reflect.Field;

/**
 * Stand-in for the host framework's resource injector (com.amazon.android.framework.resource).
 * The host hands out this manager as the one resource it has: populateResources sets every
 * @Resource field that can hold it, then tells a ResourcesPopulatedListener.
 */
public class ResourceManager {

    public void populateResources(Object target) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Resource.class) && field.getType().isInstance(this)) {
                    try {
                        field.setAccessible(true);
                        field.set(target, this);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        if (target instanceof ResourcesPopulatedListener) {
            ((ResourcesPopulatedListener) target).onResourcesPopulated();
        }
    }
}
