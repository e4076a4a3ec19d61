/*
 * Runs the app's manifest in Robolectric as a single JUnit test, Launch, started from main through
 * JUnitCore. A file given on the command line reaches the test through a JVM system property.
 * tapIntent builds the first intent, and resolve turns each intent into an activity class. Launch
 * follows the chain of activities the app starts, prints the view tree and draws the window. When
 * that test fails, main reads the first failure. Assertion messages are printed as they are. A
 * class the manifest's application names but the build lacks is reported instead, and the Check
 * test then looks the activity up under a plain Application.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: runs the program in Robolectric, its host, as Android would. Without arguments it
 * launches the manifest's MAIN/LAUNCHER activity; given a file, it sends ACTION_VIEW with the file's
 * Uri and MIME type through the manifest's intent filters, as a tap on the file would. Activities
 * that the launched one starts inside the app are started in turn. It lets the main looper run,
 * prints the views on screen (class, id name, text) and writes target/start.png, the window drawn
 * into a Bitmap. A class that the manifest names and the build lacks is reported by name.
 *
 * <pre>mvn -q test-compile exec:java -Dexec.mainClass=start.Start [-Dexec.args=FILE]</pre>
 */
public final class Start {

    /**
     * System property name that carries the absolute file path from main into the test.
     */
    private static final String FILE = "start.file";
    /**
     * Prefix shared by resolve's messages and main's report. main prints any failure message that
     * starts with it unchanged.
     */
    private static final String MISSING = "Missing class: ";

    public static void main(final String[] args) {
        if (args.length > 0) {
            // The path is made absolute here because the test only gets it back through the
            // property.
            System.setProperty(FILE, new File(args[0]).getAbsolutePath());
        }
        // Launch runs in Robolectric's sandbox. The exit status, 0 or 1, reports the outcome to
        // the caller.
        Result result = new JUnitCore().run(Launch.class);
        if (result.wasSuccessful()) {
            System.exit(0);
        }
        // Launch has one test method, so the first failure is the one that matters.
        Throwable failure = result.getFailures().get(0).getException();
        String application = missingApplication(failure);
        if (application == null) {
            System.out.println(failure.getMessage() != null && failure.getMessage().startsWith(MISSING)
                    ? failure.getMessage() : "The start failed: " + failure);
            // Assertion errors are the program's own reports, and their message says it all. Any
            // other failure gets its stack trace.
            if (!(failure instanceof AssertionError)) {
                failure.printStackTrace(System.out);
            }
        } else {
            System.out.println(MISSING + application + " (the manifest's application)");
            // The activity is still looked up, under a plain Application, to say whether it is there.
            new JUnitCore().run(Check.class);
        }
        System.exit(1);
    }

    /** The class named by a ClassNotFoundException that Robolectric met creating the application. */
    private static String missingApplication(final Throwable failure) {
        // AssertionErrors come from tapIntent, resolve or launch, never from creating the
        // application, so they are not looked into.
        if (failure instanceof AssertionError) {
            return null;
        }
        // Walks the whole cause chain, because the ClassNotFoundException may be wrapped several
        // levels deep.
        for (Throwable t = failure; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException && t.getMessage() != null) {
                String message = t.getMessage();
                // Takes the text after the last space as the class name. If the message has no
                // space, lastIndexOf gives -1, so the whole message is returned.
                return message.substring(message.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /** The intent of a tap on the launcher icon, or on the given file. */
    static Intent tapIntent() {
        String path = System.getProperty(FILE);
        if (path == null) {
            // Limited to the app's own package, so only the manifest's launcher activity can
            // match.
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        File file = new File(path);
        if (!file.isFile()) {
            // Thrown as an AssertionError so that main prints the message alone.
            throw new AssertionError("No such file: " + path);
        }
        String name = file.getName();
        String type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With an unknown extension the intent carries only the Uri. Filters that require a MIME
        // type will then not match.
        return type == null ? intent.setData(Uri.fromFile(file)) : intent.setDataAndType(Uri.fromFile(file), type);
    }

    /** The activity class that the manifest gives the intent; the intent gets its component. */
    static Class<? extends Activity> resolve(final Intent intent) {
        // An intent that already names a component, as one the app starts explicitly can, is not
        // looked up again.
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, Intent.ACTION_MAIN.equals(intent.getAction()) ? 0 : PackageManager.MATCH_DEFAULT_ONLY);
            if (found.isEmpty()) {
                return null;
            }
            // The first match wins. Setting the component on the caller's intent means the printed
            // intent then shows the chosen activity.
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        String name = intent.getComponent().getClassName();
        try {
            // The manifest can name a class that the build does not have. The lookup turns that
            // into an assertion message rather than a crash while building the activity.
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(MISSING + name + " (ClassNotFoundException; named in the manifest for " + intent + ")");
        }
    }

    /** Launches the program under the manifest's application. */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Launch {
        /**
         * NATIVE graphics mode is what lets the decor view draw real pixels into the Bitmap in
         * draw.
         */
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // A device has free storage and a mounted card (Robolectric's file system reports none):
            // 200 MB each, 4 KB blocks.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Intent intent = tapIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity top = null;
            // At most ten hops, so activities that keep starting one another cannot loop forever.
            // The loop ends when no further activity was started and getNextStartedActivity gives
            // null.
            for (int hop = 0; intent != null && hop < 10; hop++) {
                Class<? extends Activity> type = resolve(intent);
                // A null type on the first hop means the tap itself reaches nothing in the app. On
                // a later hop it is an intent the app sends to other apps.
                if (type == null) {
                    if (top == null) {
                        throw new AssertionError("No activity in the manifest takes " + intent);
                    }
                    System.out.println("Sent out of the app (nothing in the manifest takes it): " + intent);
                    break;
                }
                System.out.println("Starting " + type.getName() + " with " + intent);
                // setup() takes the activity through create, start, resume and visible before the
                // looper runs.
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // The looper runs for a few seconds, so what worker threads (loading, rendering) post shows;
                // the window is drawn at each step as a device draws its frames.
                for (int step = 0; step < 60; step++) {
                    // 60 steps of 50 ms give about three seconds. idleFor only moves the looper's
                    // clock forward. The real sleep gives background threads time to finish and
                    // post their results.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                    Thread.sleep(50);
                    draw(activity.getWindow().getDecorView());
                }
                // A finishing activity, such as one that starts the next and closes, does not
                // replace one already on top. The first activity always becomes top, so top is
                // never null after the loop.
                if (top == null || !activity.isFinishing()) {
                    top = activity;
                }
                intent = shadowOf(app).getNextStartedActivity();
            }
            System.out.println("On screen: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
            View decor = top.getWindow().getDecorView();
            print(decor, "  ");
            // A dialog has its own window, outside the activity's decor view, so it is printed on
            // its own.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog on screen:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            // The last draw overwrites target/start.png with the window as it is now.
            System.out.println("Window drawn to " + draw(decor).getAbsolutePath());
        }

        private static void print(final View view, final String indent) {
            // A view that is INVISIBLE or GONE is left out together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
            if (view.getId() != View.NO_ID) {
                try {
                    // getResourceEntryName only knows ids declared in resources. Ids made at
                    // runtime throw NotFoundException and are printed in hex instead.
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (android.content.res.Resources.NotFoundException e) {
                    line.append(" #0x").append(Integer.toHexString(view.getId()));
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Depth first, each level indented two more spaces.
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }

        private static File draw(final View decor) throws Exception {
            // A window never laid out has a zero size, and Bitmap.createBitmap rejects a zero
            // width or height. It is then measured and laid out at exactly the display size.
            if (decor.getWidth() == 0 || decor.getHeight() == 0) {
                DisplayMetrics metrics = decor.getResources().getDisplayMetrics();
                decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target", "start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return png;
        }
    }

    /** Looks the activity up under a plain Application, when the manifest's application is missing. */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35, application = Application.class)
    public static final class Check {
        @Test
        public void check() {
            Intent intent = tapIntent();
            try {
                Class<? extends Activity> type = resolve(intent);
                System.out.println(type == null ? "No activity in the manifest takes " + intent
                        : type.getName() + " is there; not started without the application");
            } catch (AssertionError e) {
                // resolve reports a missing activity class as an AssertionError, and its message
                // is printed as it stands.
                System.out.println(e.getMessage());
            }
        }
    }
}
