/*
 * Posted by scheduleScroll; on the UI thread it calls switchSheet with the index captured at
 * construction, which is the action's anchor.
 */
package unnamed;

final class ScrollRunnable
  implements Runnable
  {
    private AbstractCellAction owner;
    private int index;
    
    ScrollRunnable(final AbstractCellAction owner, final int index)
      {
        this.owner = owner;
        this.index = index;
      }
    
    @Override
    public final void run()
      {
        owner.view.getQuicksheet()
                  .switchSheet(index);
      }
  }
