/*
 * Brings the workbook onto the screen. It rebuilds the sheet tabs and names from the session's
 * workbook, initializes and shows the sheet panel and its grid, updates the title and menus, and
 * shows the formula bar and fx bar. When the workbook is locked, it first switches the session
 * back to its active sheet and shows the graphics render warning.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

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
    if (Quicksheet.isWorkbookLocked())
    {
      Quicksheet.getSessionOf(sheet).switchSheet(Quicksheet.getSessionOf(sheet).getActiveSheetIndex());
      sheet.showGraphicsRenderWarning();
    }
    Workbook workbook = Quicksheet.getSessionOf(sheet).getWorkbook();
    // Tabs and sheet items both come from the workbook read once just above.
    Quicksheet.setSheetNamesTabs(sheet, workbook);
    Quicksheet.setSheetItems(sheet, Quicksheet.getSheetNamesFor(sheet, workbook));
    Quicksheet.refreshSheetsBar(sheet);
    Quicksheet.getSheetPanelOf(sheet).initialize();
    sheet.updateTitle();
    // Visibility 0 is View.VISIBLE, so the fx button and grid appear, and the grid then takes
    // focus.
    Quicksheet.getFxLabelButtonOf(sheet).setVisibility(0);
    Quicksheet.getSheetPanelOf(sheet).getSheetGrid().setVisibility(0);
    Quicksheet.getSheetPanelOf(sheet).getSheetGrid().requestFocus();
    Quicksheet.getSheetPanelOf(sheet).show();
    Quicksheet.getSheetsBarViewOf(sheet).refresh();
    // the sheet is shown: the screen's actions (find among them) are open to the user
    Quicksheet.markSheetsChanged(sheet);
    // the grid's limits (a paste is checked against them), merged areas and the sheet's active cell
    Quicksheet.getSessionOf(sheet).refreshAfterResize();
    Quicksheet.refreshMenuState(sheet);
    if (Quicksheet.getFormulaBarOf(sheet) != null) {
      Quicksheet.getFormulaBarOf(sheet).onRefreshRequested();
    }
    // The view with id tab_group_separator is stored as the fx bar, and it is made visible only if
    // it was found.
    Quicksheet.setFxBarOf(sheet, sheet.findViewById(ResourceIds.viewId("tab_group_separator")));
    if (Quicksheet.getFxBarOf(sheet) != null) {
      Quicksheet.getFxBarOf(sheet).setVisibility(0);
    }
    if (Quicksheet.getSheetsBarContainer(sheet) != null) {
      Quicksheet.getSheetsBarContainer(sheet).setBackgroundColor(-16777216);
    }
  }
}
