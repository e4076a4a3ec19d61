package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * Static helpers that the editors, viewers and file manager call under one name: dialogs and messages,
 * number and value formatting, and the path and record helpers of the other parts, each part's in its own section.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    // ---- common ----

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Window window) {
        View focus = window.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * True when the user's language is written right to left.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }


    // ---- files ----


    // ---- model-core ----


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----


    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

}
