/*
 * Registered by completeMove before the sheet switch is posted; when it completes, it moves the
 * view back to the action's origin and unregisters itself.
 */
package unnamed;

final class UndoFinishListener
  implements SheetsChangeCallback
  {
    private AbstractCellAction owner;
    
    UndoFinishListener(final AbstractCellAction owner)
      {
        this.owner = owner;
      }
    
    @Override
    public final void onComplete()
      {
        owner.applyMove(owner.origin);
        owner.view.getQuicksheet()
                  .setCompletionCallback(null);
      }
  }
