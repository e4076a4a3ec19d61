/*
 * Shows a MessageDialog with the string whose resource id is message.arg1; SaveFileTask posts it
 * to the UI thread when there is no handler.
 */
package unnamed;

import android.os.Message;

final class SaveErrorNotifier
  implements Runnable
{

  private SaveFileTask task;

  private Message message;

  SaveErrorNotifier(SaveFileTask task, Message message)
  {
    this.task = task;
    this.message = message;
  }

  @Override
  public void run()
  {
    MessageDialog.create(task.context.context, task.context.context.getString(message.arg1)).show();
  }
}
