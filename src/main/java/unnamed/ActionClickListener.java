/*
 * Click handler that shows a toast message when the action view's listener is missing or reports
 * it cannot handle the stored action id.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.ActionsView;

public final class ActionClickListener implements View.OnClickListener {
    private ActionsView view;
    private int actionId;
    private String messageKey;

    public ActionClickListener(ActionsView view, int actionId, String message) {
        this.view = view;
        this.actionId = actionId;
        this.messageKey = message;
    }

    @Override
    public final void onClick(View v) {
        if (ActionsView.getListener(view) == null
                || !ActionsView.getListener(view).canHandle(this.actionId)) {
            // The message key is turned into a string resource only at click time.
            ToastUtils.makeToast(view.getContext(),
                    view.getContext().getString(ResourceIds.stringId(this.messageKey)),
                    0).show();
        }
    }
}
