/*
 * Static wrappers over InputMethodManager that show, hide or query the soft keyboard for a view.
 * They share one optional ResultReceiver that receives the results of show and hide calls. A
 * lazily created singleton also exists, but every helper here is static.
 */
package unnamed;

import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {

    private static KeyboardHelper instance = null;

    // Receives the results of showing and hiding the soft keyboard
    public static ResultReceiver resultReceiver = null;

    private KeyboardHelper() {

    }

    public static KeyboardHelper getInstance() {

        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new KeyboardHelper();
        }
        return instance;
    }

    public static InputMethodManager getInputMethodManager(Context context) {

        final InputMethodManager inputMethodManager = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager;
    }

    public static void showKeyboard(View view) {

        final InputMethodManager inputMethodManager = getInputMethodManager(view.getContext());
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED, resultReceiver);
    }

    public static boolean isKeyboardActive(View view) {

        final InputMethodManager inputMethodManager = getInputMethodManager(view.getContext());
        // True when the view is the input method's current target.
        return inputMethodManager.isActive(view);
    }

    public static void hideKeyboard(View view) {

        final InputMethodManager inputMethodManager = getInputMethodManager(view.getContext());
        // Input restarts before hiding, so the IME drops its state for this view.
        inputMethodManager.restartInput(view);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
    }
}
