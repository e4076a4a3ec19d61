package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Static helpers that the shapes, editors, file manager and viewers call under one name: path building
 * for the preset shapes, and the small shared operations of the other parts, each part's in its own section.
 */
public final class PathOps {

    private PathOps() {
    }

    // ---- common ----

    /**
     * The document a result or request intent carries: its data Uri as a string, or null.
     */
    public static String getPath(Intent intent) {
        return intent == null ? null : intent.getDataString();
    }

    /**
     * The first index at which pattern occurs in data, or -1.
     */
    public static int indexOfBytes(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Starts the file browser (the tablet file manager on a large screen) for request 1, showing
     * the files of the given extensions (all files when null). pick returns the chosen file as the
     * result instead of opening it; resetStack opens a chosen document on a cleared stack.
     */
    public static void openFileBrowser(Activity activity, boolean pick, ArrayList extensions, boolean resetStack) {
        Intent intent = new Intent();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (EditMode.isLargeScreen(activity.getResources())) {
            intent.setClassName(activity, "com.lormelio.mx.tablet.FileManagerActivity");
        } else {
            intent.setClassName(activity, "com.lormelio.mx.FileSystemListActivity");
        }
        intent.setAction(pick ? Intent.ACTION_PICK : "com.lormelio.action.QOFM");
        if (extensions != null) {
            intent.putExtra("filter", (String[]) extensions.toArray(new String[extensions.size()]));
        }
        intent.putExtra("com.lormelio.mx.reset_stack", resetStack);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Keeps the soft keyboard hidden when the window comes back to the front.
     */
    public static void applyWindowSettings(Window window) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    // ---- files ----


    // ---- model-core ----

    /**
     * Escapes text for XML content or a double-quoted attribute value: &amp;, &lt;, &gt; and
     * &quot;. Null gives null.
     */
    public static String escapeXml(String text) {
        if (text == null)
            return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    // ---- shapes ----


    // ---- word-model ----


    // ---- word-ui ----


    // ---- sheet-model ----


    // ---- sheet-ui ----


    // ---- slides-model ----


    // ---- slides-ui ----


    // ---- pdf ----

}
