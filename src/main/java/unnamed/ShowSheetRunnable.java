package unnamed;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Reloads first if a reload is pending. It then binds the workbook, rebuilds the sheet list and
 * tabs, and shows the toolbar and grid.
 */
public final class ShowSheetRunnable
  implements Runnable
{
  private Quicksheet sheet;
  
  public ShowSheetRunnable(Quicksheet quicksheet)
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
    // The workbook is read after any reload, so the sheet list is built from the reloaded data.
    Workbook workbook = Quicksheet.getDocument(sheet).getWorkbook();
    Quicksheet.setWorkbook(sheet, workbook);
    // The return value is discarded here.
    Quicksheet.isLoadCancelled();
    Quicksheet.setSheetList(sheet, Quicksheet.buildSheetList(sheet, workbook));
    Quicksheet.setupSheetTabs(sheet);
    Quicksheet.getSheetController(sheet).initialize();
    sheet.updateTitle();
    Quicksheet.getToolbarView(sheet).setVisibility(0);
    Quicksheet.getSheetController(sheet).getGridView().setVisibility(0);
    Quicksheet.getSheetController(sheet).getGridView().requestFocus();
    Quicksheet.getSheetController(sheet).show();
    Quicksheet.getSheetTabs(sheet).refresh();
    Quicksheet.onSheetShown(sheet);
    if (Quicksheet.getFormulaBar(sheet) != null) {
      Quicksheet.getFormulaBar(sheet).update();
    }
    // The tab separator and tab container may be absent, so both are checked for null before use.
    Quicksheet.setTabSeparator(sheet, sheet.findViewById(ResourceLookup.getViewId("tab_group_separator")));
    if (Quicksheet.getTabSeparator(sheet) != null) {
      Quicksheet.getTabSeparator(sheet).setVisibility(0);
    }
    if (Quicksheet.getTabContainer(sheet) != null) {
      Quicksheet.getTabContainer(sheet).setBackgroundColor(-16777216);
    }
  }
}
