package com.amazon.android.framework.resource;

import java.lang.reflect.Field;

/**
 * Stand-in for the Kiwi framework's resource injector (not served by any registry). It fills each
 * {@link Resource} field of an object, its superclasses' included, with the resource of the field's
 * type, then tells a {@link ResourcesPopulatedListener}. The manager itself is the resource it holds.
 */
public final class ResourceManager {

    /**
     * Fills the {@link Resource} fields of the given object.
     * @param target Object whose fields are injected.
     */
    public void populateResources(final Object target) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (final Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Resource.class)) {
                    if (!field.getType().isInstance(this)) {
                        throw new IllegalStateException("No resource of type " + field.getType().getName()
                                + " for " + type.getName() + "." + field.getName());
                    }
                    field.setAccessible(true);
                    try {
                        field.set(target, this);
                    } catch (final IllegalAccessException e) {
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
