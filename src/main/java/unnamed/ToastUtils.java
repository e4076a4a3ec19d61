package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ToastUtils {

    // shared empty char array
    public static final char[] EMPTY_CHARS = new char[0];

    private static int[] EMPTY_INTS = new int[0];

    public static final float[] EMPTY_FLOATS = new float[0];

    private static Integer cachedToastTextColor = null;

    /**
     * Samples the centre pixel of the platform toast frame and picks black text on a light frame,
     * white on a dark one, caching the result for the process.
     */
    public static int getToastTextColor(Resources resources) {
        if (cachedToastTextColor == null) {
            // The frame is drawn rather than decoded: on newer platforms it is not a bitmap resource.
            android.graphics.drawable.Drawable frame = resources.getDrawable(android.R.drawable.toast_frame, null);
            Bitmap toastFrame = Bitmap.createBitmap(Math.max(16, frame.getIntrinsicWidth()),
                    Math.max(16, frame.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            frame.setBounds(0, 0, toastFrame.getWidth(), toastFrame.getHeight());
            frame.draw(new android.graphics.Canvas(toastFrame));
            int pixel = toastFrame.getPixel(toastFrame.getWidth() / 2, toastFrame.getHeight() / 2);
            // Luma weights 0.299, 0.587, 0.114; a white pixel gives 255, so toastBrightness is 0.0
            // and the text is black.
            double brightness = Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114;
            double toastBrightness = 1.0 - (brightness / 255.0);
            cachedToastTextColor = (toastBrightness < 0.5 ? Color.BLACK : Color.WHITE);

        }

        return cachedToastTextColor;
    }

    public static Toast makeToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);

        TextView toastView = new TextView(context);
        toastView.setBackgroundResource(android.R.drawable.toast_frame);
        // Builds its own TextView so the text colour contrasts with the frame; the first call
        // decodes the frame bitmap.
        toastView.setTextColor(cachedToastTextColor == null ? getToastTextColor(
                context.getResources()) : cachedToastTextColor);
        toastView.setText(text);
        toast.setView(toastView);
        return toast;
    }

    /**
     * Helper function to print a string representation of an array.
     * @param array The array.
     * @return A string that represents the array.
     */
    public static String arrayToString(Object [] array) {
        // Elements are joined with ", ", so {1, 2} prints as "[1, 2]" and an empty array as "[]".
        Collection c = Arrays.asList(array);
        int i = 0;
        StringBuilder buf = new StringBuilder("[");
        for (Object t : c) {
            buf.append((i++ == 0) ? "" : ", ").append(t);
        }
        return buf.append("]").toString();
    }

    /**
     * Launch the browser safely
     * @param context
     * @param intent
     */
    public static void startActivitySafely(Context context, Intent intent) {
        boolean mAlertForNullHandler = false;
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> aResolvedActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Starts the activity only if some activity resolves the intent; otherwise shows an error
        // dialog, which requires the context to be an Activity.
        mAlertForNullHandler = aResolvedActivities.size() > 0;
        if (mAlertForNullHandler) {
            context.startActivity(intent);
        } else {
            MessageDialog.create((Activity) context, context.getString(ResourceIds.stringId("error_browser_currently_disabled"))).show();
        }
    }

    /**
     * @param context android context
     * @return true - if current IME is our aosp or the SDK is at least 17, otherwise - false;
     */
    public static boolean isDefaultInputMethodAosp(final Context context) {
        String mCurrentIME = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // Throws if no default input method is set, because the setting is then null.
        return mCurrentIME.contains("hs.ime.aosp")
                || VersionUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    }

    public static float[] toFloatArray(Collection<Float> collection) {
        float result[] = EMPTY_FLOATS;

        if (collection.size() != 0) {
            int i = 0;
            result = new float[collection.size()];
            for (Float val : collection) {
                // Null elements become 0 and an empty collection returns the shared EMPTY_FLOATS
                // instance.
                result[i++] = val == null ? 0 : val;
            }
        }

        return result;
    }

    public static int[] toIntArray(Collection<Integer> collection) {
        int result[] = EMPTY_INTS;

        if (collection.size() != 0) {
            int i = 0;
            result = new int[collection.size()];
            for (Integer val : collection) {
                // Null elements become -1 and an empty collection returns the shared EMPTY_INTS
                // instance.
                result[i++] = val == null ? -1 : val;
            }
        }

        return result;
    }
}
