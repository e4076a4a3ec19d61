package unnamed;

/**
 * Runs once after the sheet scroll and shows origin, then detaches itself.
 */
final class UndoFinishListener
  implements Callback3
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
        owner.view.getScroller()
                  .setCompletionCallback(null);
      }
  }
