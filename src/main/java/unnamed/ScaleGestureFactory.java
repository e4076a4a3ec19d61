/*
 * Resolves the pointer-two-down action code once at class load, reading the MotionEvent constant
 * reflectively only on SDK versions above 4, and creates TouchHandler instances by reflection.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ScaleGestureFactory {

    public static int actionPointer2Down;

    static {
        int tempInt = 261; // value of MotionEvent.ACTION_POINTER_2_DOWN

        if (VersionUtils.getSdkVersion() > 4) {
            try {
                Class c = Class.forName("android.view.MotionEvent");
                Field field = c.getField("ACTION_POINTER_2_DOWN");
                tempInt = field.getInt(null);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        actionPointer2Down = tempInt;
    }


    public static TouchHandler create() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Loaded by name, so create throws if that class cannot be found or instantiated.
        Class c = Class.forName("unnamed.ajg");
        return (TouchHandler) c.newInstance();
    }
}
