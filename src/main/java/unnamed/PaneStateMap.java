/*
 * Maps pane ids to the saved states a pane group collects.
 */
package unnamed;

import java.util.HashMap;

public final class PaneStateMap implements AdjustmentWatcher
{
  public HashMap stateByPane = new HashMap();
}
