package unnamed;

import reflection.ReflectionCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class VMRuntimeHelper {
    private static Object sInstance;
    private static Method sGetExternalBytesAllocatedMethod;
    private static Method sGcSoftReferencesMethod;

    static {
        // Any lookup failure leaves the fields null, and the public methods then fall back to
        // doing nothing or returning 0.
        try {
            Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
            Method getRuntimeMethod = vmRuntimeClass.getMethod("getRuntime");
            sInstance = ReflectionCompat.invoke(getRuntimeMethod, null, new Object[0]);
            sGetExternalBytesAllocatedMethod = vmRuntimeClass.getMethod("getExternalBytesAllocated");
            sGcSoftReferencesMethod = vmRuntimeClass.getMethod("gcSoftReferences");
        } catch (ClassNotFoundException e) {
            /* ignore */
        } catch (NoSuchMethodException e) {
            /* ignore */
        } catch (InvocationTargetException e) {
            /* ignore */
        } catch (IllegalAccessException e) {
            /* ignore */
        }
    }

    /**
     * Returns 0 when the runtime method is missing or its invocation fails.
     */
    public static long getExternalAllocatedBytes() {
        long result;

        if (sGetExternalBytesAllocatedMethod == null) {
            result = 0;
        } else {
            try {
                result = (Long) ReflectionCompat.invoke(sGetExternalBytesAllocatedMethod, sInstance, null);
            } catch (IllegalAccessException e) {
                result = 0;
            } catch (InvocationTargetException e) {
                result = 0;
            }
        }

        return result;
    }

    public static void requestSoftReferenceGc() {
        if (sGcSoftReferencesMethod != null) {
            try {
                ReflectionCompat.invoke(sGcSoftReferencesMethod, sInstance, null);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
}
