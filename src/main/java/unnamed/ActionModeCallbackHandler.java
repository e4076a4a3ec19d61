/*
 * Acts as a reflective invocation handler that answers calls by method name, so it can stand in
 * for the action mode callback methods it names. Creating a mode hides the given bar, and
 * destroying one shows it again. The destroy call and any method name not listed here all return
 * null.
 */
package unnamed;

import android.view.ActionMode;
import android.view.View;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ActionModeCallbackHandler implements InvocationHandler {

    private QOStaticActionBar bar;

    private ActionMode actionMode;

    public ActionModeCallbackHandler(QOStaticActionBar bar) {
        this.bar = bar;
        this.actionMode = null;
    }

    // Hides the bar while an action mode is active and shows it again when it ends
    @Override
    public final Object invoke(Object arg1, Method method, Object[] arg3) {
        try {
            Object ret = null;
            if (method.getName().equals("onCreateActionMode")) {

                bar.setVisibility(View.GONE);
                // Returning true lets the action mode be created; the prepare branch below also
                // answers true.
                ret = Boolean.TRUE;

            } else if (method.getName().equals("onPrepareActionMode")) {
                ret = Boolean.TRUE;
            } else if (method.getName().equals("onActionItemClicked")) {
                // False reports that the clicked action item was not handled here.
                ret = Boolean.FALSE;
            } else if (method.getName().equals("onDestroyActionMode")) {
                bar.setVisibility(View.VISIBLE);
            }
            return ret;
        } catch (Exception e) {
            // Any failure inside a branch, such as a null bar, is rethrown unchecked with only its
            // message, so the original exception is not attached as the cause.
            throw new RuntimeException("unexpected invocation exception: " + e.getMessage());
        }
    }
}
