package unnamed;

import android.app.Activity;

import com.qo.android.quicksheet.Quicksheet;

public final class NewSpreadsheetMenu extends FileDialogBase {

  /**
   * Constructor.
   * 
   * @param activity the host activity
   * @param controller used for opening a file
   */
  public NewSpreadsheetMenu(final Activity activity, final DocumentHelper controller) {
    super(activity, controller);
  }

  /**
   * The templates of the new spreadsheet entries.
   */
  @Override
  protected final void initTemplates() {

    templates =
        new String[] {"new_spreadsheet_2010", "new_spreadsheet_2007", "new_spreadsheet_2003"};

  }

  @Override
  public final void createDocument(String item) {
    // With undo history present, the document is created in place; otherwise the base class
    // handles opening the item.
    boolean undoHistoryState = Quicksheet.hasUndoHistory();
    if (undoHistoryState) {
      super.createDocument(item);
      
      ((Quicksheet)activity).hideFxBuilder();
    } else {
      super.createDocument(item);
    }
  }
}
