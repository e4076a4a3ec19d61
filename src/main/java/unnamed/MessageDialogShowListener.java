/*
 * Runs when the message dialog appears. It makes the positive button unfocusable, clears its focus
 * and schedules a redraw, and skips all this if the button is missing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

final class MessageDialogShowListener implements DialogInterface.OnShowListener {

  private MessageDialog owner;

  MessageDialogShowListener(MessageDialog owner) {
    super();
    this.owner = owner;

  }

  public final void onShow(DialogInterface dialog) {
    // Remove focus from the OK button
    Button button = (Button) owner.dialog.findViewById(android.R.id.button1);
    if (button != null) {
      button.setFocusable(false);
      button.clearFocus();
      button.postInvalidate();
    }
  }
}
