/*
 * Calls a reflected Method on a receiver with an argument array and returns its result. Exceptions
 * thrown by the target method arrive wrapped in InvocationTargetException.
 */
package reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a method found by reflection, for platform methods that older releases lack.
 */
public final class ReflectionCompat {

    private ReflectionCompat() {
    }

    public static Object invoke(Method method, Object receiver, Object[] args)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(receiver, args);
    }
}
