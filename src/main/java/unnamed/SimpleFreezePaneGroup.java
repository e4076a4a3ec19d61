/*
 * Supplies the group's frozen and total sizes from the first corner pane in its list, or 0 when
 * there is none, and builds one view per pane for a layout.
 */
package unnamed;

import com.qo.android.quicksheet.freezepane.ui.FreezePaneLayout;
import com.qo.android.quicksheet.freezepane.ui.SimpleFreezePaneView;

import java.util.List;

public final class SimpleFreezePaneGroup extends AbstractFreezePaneGroup
{
  @Override
  public final int getFrozenWidth()
  {
    for (FreezePane pane : (List<FreezePane>)panes) {
      if ((pane instanceof CornerFreezePane))
        return pane.getFrozenWidth();
    }
    return 0;
  }

  @Override
  public final void attachViews(FreezePaneContext context)
  {
    FreezePaneLayout layout = context.freezePane;

    CornerFreezePane sizePane = null;
    for(FreezePane pane : (List<FreezePane>)panes){
      if (pane instanceof CornerFreezePane)
      {
        sizePane = (CornerFreezePane) pane;
        break;
      }
    }

    // Receives null when the list holds no corner pane.
    layout.setSizeProvider(sizePane);

    //create views for each pane
    for(FreezePane pane : (List<FreezePane>)getPanes()) {
      // Each view gets its own decorator over the selection helper's sheet host, unlike a pane's
      // own attachViews, which passes the selection helper directly; views are added in list
      // order.
      FreezePaneDecorator decorator = new FreezePaneDecorator(context.selectionHelper.sheetHost);

      SimpleFreezePaneView paneView = new SimpleFreezePaneView(context.context, decorator, context.holder);

      paneView.setPane(pane);
      layout.addPane(paneView);
    }
  }

  @Override
  public final int getFrozenHeight()
  {
    for (FreezePane pane : (List<FreezePane>)panes) {
      if ((pane instanceof CornerFreezePane))
        return pane.getFrozenHeight();
    }
    return 0;
  }

  @Override
  public final int getTotalHeight()
  {
    for (FreezePane pane : (List<FreezePane>)panes) {
      if ((pane instanceof CornerFreezePane))
        return pane.getTotalHeight();
    }
    return 0;
  }

  @Override
  public final int getTotalWidth()
  {
    for (FreezePane pane : (List<FreezePane>)panes) {
      if ((pane instanceof CornerFreezePane))
        return pane.getTotalWidth();
    }
    return 0;
  }
}
