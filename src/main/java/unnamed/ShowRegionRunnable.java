/*
 * Posted by applyMove so that scrolling runs on the UI thread. It calls scrollToPoint with the
 * target point captured at posting time, not recomputed.
 */
package unnamed;

final class ShowRegionRunnable
  implements Runnable
  {
    private AbstractCellAction owner;
    private CellPoint target;
    
    ShowRegionRunnable(final AbstractCellAction owner,
                       final CellPoint target)
      {
        this.owner = owner;
        this.target = target;
      }
    
    @Override
    public final void run()
      {
        owner.view.scrollToPoint(target.x, target.y);
      }
  }
