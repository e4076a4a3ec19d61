/*
 * Builds a text description of the views on screen, each with a name and screen bounds, when
 * verbose logging is configured. It reads the window manager's list of root views through
 * reflection and walks the children of every non-decor root and of the focused decor view. Each
 * view is named by its tag, its resource id name or its button text, then its bounds are written.
 * The reflection state is set up once in the static block, and the id-name map is built on first
 * use.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p> Window view inspection using reflection </p>
 * <p>
 * The on screen views are described with their names and screen bounds.
 * </p>
 *
 */
public final class WindowViewInspector {

    /** Window manager implementation class
     */
    private static Class windowManagerClass;

    /** Map between view ids and names
     */
    private static HashMap idNames = null;

    /** True if SDK support reflection
     */
    private static boolean reflectionAvailable = true;

    /** Try to get windowManager
     */
    static {
        try {
            windowManagerClass = Class.forName("android.view.WindowManagerImpl");
        } catch (final ClassNotFoundException e) {
            AppLog.verbose("TESTPOINT: Can't get windowManager class");
            AppLog.logError("Can't get windowManager class", e);
            // A failure here makes describeVisibleViews return an empty string, so
            // windowManagerClass is never read while it is null.
            reflectionAvailable = false;
        } catch (final SecurityException e) {
            AppLog.verbose("TESTPOINT: Can't get windowManager class");
            AppLog.logError("Can't get windowManager class", e);
            reflectionAvailable = false;
        }
    }

    /** Detects with Drawing time what view has focus in the view hierarchy now
     */
    private final static View findFocusedDecor(View[] windowViews) {
        // 1. Filter out AlertDialogs to prevent false focus mark on them
        View decorViews[] = new View[windowViews.length];
        // Decor views are packed to the front by class name; unused slots stay null and are
        // skipped below.
        int decorsCnt = 0;
        for (int i=0; i<windowViews.length; i++) {
            View each = windowViews[i];
            if (each.getClass().getName().equals("com.android.internal.policy.impl.PhoneWindow$DecorView")) {
                decorViews[decorsCnt] = each;
                decorsCnt++;
            }
        }

        // 2. Find the most recent and up at this moment
        View latestDecor = null;
        // Picks the shown, window-focused decor with the greatest drawing time. A time of 0 never
        // wins, and null is returned when none qualifies.
        long latestDrawingTime = 0;
        for (View each: decorViews) {
            if (each!=null && each.isShown() && each.hasWindowFocus()) {
                if (each.getDrawingTime()>latestDrawingTime) {
                    latestDrawingTime = each.getDrawingTime();
                    latestDecor = each;
                }
            }
        }
        return latestDecor;
    }

    /**
     * Describes the visible views as name:top:left:bottom:right entries.
     */
    public static String describeVisibleViews() {
        final StringBuilder sb = new StringBuilder();

        // Returns an empty string unless the shouldLogVerbose setting is exactly "true" and
        // reflection is available.
        if (!"true".equals(ConfigStore.get("shouldLogVerbose")) || !reflectionAvailable) {
            return "";
        }

        sb.append("{");
        final ArrayList children = collectViews();
        Rect r = new Rect();

        final int childrenCount = children.size();
        Button b;
        View v;
        for (int i = 0; i < childrenCount; ++i) {
            v = (View) children.get(i);
            if (v.isShown()) {
                // Skips views that are hidden or have no visible area on screen.
                if (v.getGlobalVisibleRect(r)) {

                    String name = null;
                    // A tag wins over the resource id name; a view left unnamed is kept only if it
                    // is a button, named by its text.
                    if (v.getTag() == null) {
                        name = (String) getIdNames().get(v.getId());
                    } else {
                        name = v.getTag().toString();
                    }
                    if (name == null || name.equals("")) {
                        if (v instanceof Button) {
                            b = (Button) v;
                            name = b.getText().toString();
                        } else {
                            continue;
                        }
                    }
                    int coordinates[] = new int[2];
                    v.getLocationOnScreen(coordinates);

                    sb.append(name).append(":");
                    // When the visible rect's corner matches the on-screen location, the rect is
                    // written as top, left, bottom, right; otherwise the location is used with the
                    // rect's size. E.g. location (10,200) with a rect from 5,5 to 55,35 writes
                    // 200:10:230:60.
                    if (r.top == coordinates[1] && r.left == coordinates[0]) {
                        sb.append(r.top).append(":").append(r.left).append(":").append(r.bottom).append(":").append(r.right);
                    } else {
                        sb.append(coordinates[1]).append(":").append(coordinates[0]).append(":").append(coordinates[1] + r.bottom - r.top).append(":").append(coordinates[0] + r.right
                            - r.left);
                    }
                    // Each entry ends with ":;", and the whole list is wrapped in braces.
                    sb.append(":;");
                }
            }
        }
        return sb.append("}").toString();
    }

    /**
     * <p>
     * Collects views on screen
     * </p>
     *
     * @return collected views
     */
    private static ArrayList collectViews() {
        View[] windowViews = getWindowDecorViews();

        final ArrayList children = new ArrayList();
        // When there are no roots, the list stays empty.
        if (windowViews != null && windowViews.length > 0) {

            /** No more PhoneWindow$DecorView for AlertDialog, if any */
            View[] anotherWindows = filterNonDecorViews(windowViews);

            // Non-decor roots are walked first. Null slots from the filter add nothing, and a root
            // that is not a ViewGroup fails the cast and is logged.
            for (int i = 0; i < anotherWindows.length; i++) {
                View root = anotherWindows[i];
                try {
                    addChildren(children, (ViewGroup) root);
                } catch (final java.lang.Exception e) {
                    AppLog.logError("addChildren", e);
                }
            }

            // The focused decor is walked last; when none is found, the null adds nothing.
            View focusedDecor = findFocusedDecor(windowViews);
            try {
                addChildren(children, (ViewGroup) focusedDecor);
            } catch (final java.lang.Exception e) {
                AppLog.logError("addChildren", e);
            }

        }
        return children;
    }

    /** Get view id&name pairs
     */
    private static HashMap getIdNames() {
        // Built once and cached even if reflection fails, so a failure leaves the map empty or
        // partial for all later calls.
        if (idNames == null) {
            idNames = new HashMap();
            try {
                Field[] fields = Class.forName(ResourceIds.getResourcePackage() + ".R$id").getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    // Maps each static field's int value in the resource package's R$id class to
                    // the field name.
                    idNames.put(fields[i].getInt(null), fields[i].getName());
                }

            } catch (final SecurityException e) {
                AppLog.logError("Get fields with reflection", e);
            } catch (final IllegalArgumentException e) {
                AppLog.logError("Get fields with reflection", e);
            } catch (final IllegalAccessException e) {
                AppLog.logError("Get fields with reflection", e);
            } catch (ClassNotFoundException e) {
                AppLog.logError("Get fields with reflection", e);
            }
        }
        return idNames;
    }

    /** Found all children
     */
    private static void addChildren(final ArrayList array, final ViewGroup v) {

        // A null group adds nothing; otherwise its descendants are added depth first, each parent
        // before its children, without the group itself.
        final int count = (v == null) ? 0 : v.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = v.getChildAt(i);
            array.add(child);
            if (child instanceof ViewGroup)
                WindowViewInspector.addChildren(array, (ViewGroup) child);
        }
    }

    /** Get decors of all windows to walk
     */
    private static View[] getWindowDecorViews() {
        try {
            Field viewsField = windowManagerClass.getDeclaredField("mViews");
            Field windowManagerField;

            // The static field holding the window manager instance is named mWindowManager below
            // SDK 13 and sWindowManager from 13 on; the mViews array is read from that instance.
            if (VersionUtils.getSdkVersion() < 13) {
                windowManagerField = windowManagerClass.getDeclaredField("mWindowManager");
            } else {
                windowManagerField = windowManagerClass.getDeclaredField("sWindowManager");
            }
            viewsField.setAccessible(true);
            windowManagerField.setAccessible(true);
            return (View[]) viewsField.get(windowManagerField.get(null));
        } catch (final SecurityException e) {
            AppLog.logError("getWindowDecorViews", e);
        } catch (final NoSuchFieldException e) {
            AppLog.logError("getWindowDecorViews", e);
        } catch (final IllegalArgumentException e) {
            AppLog.logError("getWindowDecorViews", e);
        } catch (final IllegalAccessException e) {
            AppLog.logError("getWindowDecorViews", e);
        }
        // Any caught reflection failure yields an empty array, which collectViews treats as no
        // windows.
        return new View[] {};
    }

    /** Remove window decor views to not walk on their children (could only visible AlertDialog popups there)
     */
    private static final View[] filterNonDecorViews(View[] windowViews) {
        // The opposite of the filter in findFocusedDecor: keeps the non-decor views packed to the
        // front, with null in the remaining slots.
        View decorViews[] = new View[windowViews.length];
        int decorsCnt = 0;
        for (int i=0; i<windowViews.length; i++) {
            View each = windowViews[i];
            if (each.getClass().getName().equals("com.android.internal.policy.impl.PhoneWindow$DecorView")) {
                continue;
            }
            decorViews[decorsCnt] = each;
            decorsCnt++;
        }
        return decorViews;
    }
}
