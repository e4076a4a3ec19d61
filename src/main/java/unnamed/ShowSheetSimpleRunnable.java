/*
 * Shows the current sheet like ShowSheetRunnable, but without rebuilding tabs or names, calling
 * refreshAfterResize, or touching the formula and fx bars. After the locked-workbook check, it
 * initializes the panel, updates the title, refreshes the sheets bar, shows the fx button and
 * grid, and refreshes the menus.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;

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
    // A locked workbook is switched back to its active sheet, and the graphics render warning is
    // shown before the panel is set up.
    if (Quicksheet.isWorkbookLocked())
    {
      Quicksheet.getSessionOf(sheet).switchSheet(Quicksheet.getSessionOf(sheet).getActiveSheetIndex());
      sheet.showGraphicsRenderWarning();
    }
    Quicksheet.getSheetPanelOf(sheet).initialize();
    sheet.updateTitle();
    Quicksheet.getSheetsBarViewOf(sheet).refresh();
    Quicksheet.getFxLabelButtonOf(sheet).setVisibility(0);
    Quicksheet.getSheetPanelOf(sheet).getSheetGrid().setVisibility(0);
    Quicksheet.getSheetPanelOf(sheet).getSheetGrid().requestFocus();
    Quicksheet.getSheetPanelOf(sheet).show();
    // the sheet is shown: the screen's actions (find among them) are open to the user
    Quicksheet.markSheetsChanged(sheet);
    Quicksheet.refreshMenuState(sheet);
  }
}
