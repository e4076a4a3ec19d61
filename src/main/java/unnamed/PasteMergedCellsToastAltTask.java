/*
 * Looks up the string resource that the MergedCellException names, through the action's context,
 * and shows it as a long toast. The body matches PasteMergedCellsToastTask.
 */
package unnamed;

import android.widget.Toast;

import com.qo.android.quicksheet.actions.PasteCellsAction;
import com.qo.android.quicksheet.copypaste.MergedCellException;

public final class PasteMergedCellsToastAltTask implements Runnable
{
  private PasteCellsAction action;
  private MergedCellException exception;

  public PasteMergedCellsToastAltTask(PasteCellsAction base, MergedCellException exc)
  {
    action = base;
    exception = exc;
  }

  @Override
  public void run()
  {
    final String message = PasteCellsAction.getContext(action).getString(exception.getMessageResId());
    ToastUtils.makeToast(PasteCellsAction.getContext(action), message, Toast.LENGTH_LONG).show();
  }
}
