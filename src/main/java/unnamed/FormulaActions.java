package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.copypaste.MergedCellException;

/**
 * Spreadsheet actions and the dialogs that belong to them.
 */
public final class FormulaActions extends DocumentHelper {

  private String worksheetName;

  public FormulaActions(final Context context) {
    super(context);
  }

  public static void clearCells(final Document2 doc2, final SheetController spreadController) {

    // Cached cell views are discarded before panels close and the view is redrawn.
    doc2.cellViewCache.clear();
    
    spreadController.getQuicksheet().closeOpenPanels();
    spreadController.getQuicksheet().isWriteAllowed();
    spreadController.refreshViews();
  }

  /**
   * Executes copy action on current selection.
   * 
   * @param doc2 the current document instance
   * @param selection range of cells to use in action
   */
  public static void applyCellAction(final Document2 doc2, final CellRange selection) {
    ClipboardManager2.getInstance().copy(doc2, selection, doc2.getActiveSheetIndex());
  }

  /**
   * Refreshes the host spreadsheet view.
   * 
   * @param controller of sheet to refresh.
   */
  public static void refreshSheet(final SheetController controller) {
    if (controller != null && controller.getQuicksheet() != null) {
      controller.getQuicksheet().refreshAfterUpdate();
    }
  }

  /**
   * Displays the search/replace popup panel for the document, or hides it if it is active.
   * 
   * @param doc2 the document
   * @param quicksheet the document owner
   * @param listener to clean up when dialog is dismissed
   * @return <code>false</code> if the search panel was shown, <code>true</code> otherwise.
   */
  public static boolean 
  showFormulaDialog(final Document2 doc2, final Quicksheet quicksheet, final DialogInterface.OnDismissListener listener) {
    boolean ret = true;
    if (!quicksheet.closeBookmarkIfOpen()) {

      ModeController sheetPanel = quicksheet.getSheetPanel().getModeController();
      if (quicksheet.isSheetsChanged()) {
        // The second condition reduces to sheetPanel.isActive(): an active panel is hidden and
        // unregistered, otherwise a new search panel is built.
        if ((sheetPanel != null) && ((sheetPanel == null) || (sheetPanel.isActive()))) {
          sheetPanel.hide();
          quicksheet.getSheetPanel().setModeController(null);
        } else {
          final ModeController searchPanel;
          searchPanel = new SearchBarController(quicksheet, listener);
          SheetController spreadController = quicksheet.getSheetPanel();

          SearchEngine searcher = new SearchEngine(doc2);
          ReplaceAllController replacer =
              new ReplaceAllController(doc2, new ReplaceContext(
                  spreadController.getEditorContext()));

          replacer.addReplaceAllListener(quicksheet.getActionBarHelper());
          // The sheet controller listens to both search hits and replace-all so it can move to and
          // redraw affected cells.
          searcher.addListener(spreadController);
          replacer.addCellListener(spreadController);

          ((SearchBarController)searchPanel).searcher = searcher;
          ((SearchBarController)searchPanel).replacer = replacer;
          // Register current panel
          PanelRegistry.setCurrentPanel(searchPanel);
          searchPanel.show();
          quicksheet.getSheetPanel().setModeController(searchPanel);
          // false signals that the search panel was opened by this call.
          ret = false;
        }
      }
    }
    return ret;
  }

  /**
   * Displays the sheet properties dialog.
   * 
   * @param controller the sheet controller
   * @param onDimiss called when the dialog is dismissed
   */
  public final void 
  showPropertiesDialog(final SheetController controller, final DialogInterface.OnDismissListener onDimiss) {
    SheetPropertiesDialog dlg =
        new SheetPropertiesDialog((OfficeActivity)context, controller, onDimiss);
    dlg.show();
  }

  public final void showCellPropertiesDialog(final SheetController controller,
      final CellRenderer renderer, final QuicksheetMenuPresenter quicksheetMenuPresenter) {
    CellPropertiesDialog dlg =
        new CellPropertiesDialog((OfficeActivity)context, controller, renderer.ensureCell());
    dlg.listener = quicksheetMenuPresenter;
    if (dlg.dialog != null) {
      dlg.dialog.show();
    }
  }
  
  /**
   * Displays the cell format dialog.
   * 
   * @param controller the sheet controller
   */
  public final void showFormatMenu(final SheetController controller,
      final QuicksheetMenuPresenter presenter, final ToolbarTabsBase t) {
    Document2 doc = controller.getSheetModel();
    CellRenderer renderer =
        doc.getCellViewOf(new CellCoordinate(doc.selection.firstColumn, doc.selection.firstRow,
            doc.getActiveSheetIndex()));
    String format = "General";
    
    // Content types 0 and 2 take the format from the first selected cell. Type 4 uses a style
    // looked up by row index, type 3 the row's style. An empty or missing format falls back to
    // "General".
    if (doc.selectionMode == 2 || 
        doc.selectionMode == 0) {      
      format =
          (renderer.getStyle() == null || "".equals(renderer.getStyle().getFormat())) ? "General"
              : renderer.getStyle().getFormat();
    } else if (doc.selectionMode == 4) {      
      CellStyle style = doc.getActiveRow().getRowStyle(doc.selection.firstRow);     
    
      format = style != null ? style.getFormat() : "General";      
    } else if (doc.selectionMode == 3) {      
      Row row = doc.getActiveRow().getRow(doc.selection.firstRow);     
      CellStyle style = row != null ? row.getStyle() : null;
      format = style != null ? style.getFormat() : "General";      
    }
    CellFormat formatter = CellFormat.parse(format, context);
    

    // The format panel is anchored to the format action view in the action bar.
    presenter.popup = new NumberFormatPanel
        (presenter.actionBar.findItemView(ResourceIds.viewId("menu_quicksheet_menu_format")), controller, formatter);
    presenter.popup.showDropdowns();
    
    if (t != null) {
      t.refresh();
    }
  }

  public final void runCellAction(final CellRange selection) {
    ZoomState pasteAction =
        ActionsFactory.getInstance().createPasteCellsAction(context, selection);
    ActionsFactory.getInstance().recordAction(pasteAction);
  }

  /**
   * Displays a context menu for a sheets tab.
   * 
   * @param itemStates the states of the menu items
   * @param selectedIndex the index of the selected item
   */
  public final void showSheetMenu(final ItemState[] itemStates, final int selectedIndex) {
    try {
      // The worksheet title is loaded once and cached for later menus.
      if (worksheetName == null) {
        worksheetName = context.getString(ResourceIds.stringId("Worksheet"));
      }
      SingleChoiceDialog dlg =
          new SingleChoiceDialog(itemStates, selectedIndex, worksheetName, context);
      dlg.dialog.show();
    } catch (final Exception e) {
      AppLog.logException(e);
    }
  }

  /**
   * Executes cut action on current selection.
   * 
   * @param doc the current document instance
   * @param selection range of cells to use in action
   */
  public final void applyMergeSafeAction(final Document2 doc, final CellRange selection) {
    try {
      ClipboardManager2.getInstance().cut(doc, selection, doc.getActiveSheetIndex());
    } catch (MergedCellException mce) {
      String msg = context.getString(mce.getMessageResId());

      // show Toast with error message
      ToastUtils.makeToast(context, msg, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Opens a hyperlink contained in the current cell.
   * 
   * @param controller edit controller
   */
  public final void openHyperlink(final SheetController controller) {
    Document2 doc = controller.getSheetModel();
    int curRow = doc.selection.firstRow;
    int curCol = doc.selection.firstColumn;
    CellRenderer cellData = doc.getCellView(curCol, curRow);

    Hyperlink hyperlink = null;
    if (cellData != null) {
      FormulaCell formulaCell = cellData.getCell();
      if (formulaCell != null) {
        hyperlink = formulaCell.getEvaluationContext();
      }
    }

    SharedInstance.getInstance();    
    Context context1 = context;
    if (hyperlink != null) {
      // Height 1 opens the lowercased title as a web URI tagged with this package as the browser
      // application id. Height 3 opens it unchanged. Other values do nothing.
      if (hyperlink.getHeight() == 1) {
        // Open the targeted link in Android's default Web browser
        Uri webpage = Uri.parse(hyperlink.getTitle().toLowerCase());        
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.putExtra("com.android.browser.application_id", context1.getPackageName());
        try {
          context1.startActivity(intent);
        } catch (Exception e) {
          AppLog.logException(e);
        }
      } else if (hyperlink.getHeight() == 3) {
          Uri webpage = Uri.parse(hyperlink.getTitle());
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        try {
          context1.startActivity(intent);
        } catch (Exception e) {
          AppLog.logException(e);
        }
      } else if (hyperlink.getHeight() == 2) {
      } else if (hyperlink.getHeight() == 4) {
      } else {
      }
    }
  }

   
  @Override
  public final void showSearchDialog(Activity activity) {
    NewSpreadsheetMenu dlg = new NewSpreadsheetMenu(activity, this);
    dlg.dialog.show();

  }

}
