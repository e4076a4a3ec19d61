package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Like ShowSheetRunnable, but it keeps the current workbook and sheet list and only reinitializes
 * and shows the view.
 */
public final class ShowSheetSimpleRunnable
  implements Runnable
{
  private Quicksheet sheet;
  
  public ShowSheetSimpleRunnable(Quicksheet quicksheet)
  {
    sheet = quicksheet;
  }
  
  @Override
  public final void run()
  {
    if (Quicksheet.isReloadPending())
    {
      Quicksheet.getDocument(sheet).reload();
      sheet.showGraphicsRenderWarning();
    }
    Quicksheet.isLoadCancelled();
    Quicksheet.getSheetController(sheet).initialize();
    sheet.updateTitle();
    Quicksheet.getSheetTabs(sheet).refresh();
    Quicksheet.getToolbarView(sheet).setVisibility(0);
    Quicksheet.getSheetController(sheet).getGridView().setVisibility(0);
    Quicksheet.getSheetController(sheet).getGridView().requestFocus();
    Quicksheet.getSheetController(sheet).show();
    Quicksheet.onSheetShown(sheet);
  }
}
