/*
 * Registered by finishMove before the sheet switch is posted; when it completes, it moves the view
 * to the action's position and unregisters itself.
 */
package unnamed;

final class MoveFinishListener
  implements SheetsChangeCallback
  {
    private AbstractCellAction owner;
    
    MoveFinishListener(final AbstractCellAction owner)
      {
        this.owner = owner;
      }
    
    @Override
    public final void onComplete()
      {
        owner.applyMove(owner.position);
        owner.view.getQuicksheet()
                  .setCompletionCallback(null);
      }
  }
