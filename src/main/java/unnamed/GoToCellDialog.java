/*
 * Controls the go-to-cell dialog. It reads the typed address, checks it by constructing an Apache
 * POI CellReference, and on success dismisses itself and passes the text to the TextCallback.
 * Invalid input shows a warning whose OK button reopens this dialog. dialog, okButton and
 * cancelButton must be assigned before bindViews, which wires the field watcher and both buttons.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import org.apache.poi.hssf.util.CellReference;

public class GoToCellDialog
{
  private Activity activity;
  /**
   * These protected fields are not set in this class, so they must be filled in before bindViews
   * or show runs.
   */
  protected Button cancelButton;
  protected EditText addressField;
  protected Button okButton;
  protected Dialog dialog;
  private TextCallback listener;

  public GoToCellDialog(Activity paramActivity, TextCallback paramTextCallback)
  {
    this.listener = paramTextCallback;
    this.activity = paramActivity;
  }

  public final void goToAddress()
  {
    String str = this.addressField.getText().toString();
    try
    {
      // Sheet-qualified input such as Sheet1!A1 is rejected by throwing into the catch, so it gets
      // the same warning as malformed text.
      if (str.indexOf("!") != -1)
        throw new RuntimeException("Unsupported address");
      // Used only for validation: the constructor throws on text it cannot parse, and the object
      // is discarded.
      new CellReference(str);
      // Text that passes the parse but is empty leaves the dialog open, with no callback and no
      // warning.
      boolean bool = (str != null) && (str.length() != 0);
      if (bool)
      {
        // The dialog closes before the callback runs, so the result handler sees it already
        // dismissed.
        this.dialog.dismiss();
        this.listener.onTextResult(str);
      }
    }
    catch (Throwable localThrowable)
    {
      // Any Throwable lands here, including one thrown by the callback after the dialog was
      // dismissed, and the warning is shown.
      Dialog localDialog = DialogFactory.createBuilder(this.activity).setPositiveButton(android.R.string.ok, new GoToCellErrorListener(this)).create();
      localDialog.setTitle(this.activity.getString(ResourceIds.stringId("qs_goto_cell_dlg_enter_correct_cell_address")));
      localDialog.show();
      AppLog.verbose("TESTPOINT: got to cell warning is shown");
    }
  }

  public void show()
  {
    this.dialog.show();

    AppLog.verbose("TESTPOINT: got to cell dialog is show");
  }

  protected final void bindViews()
  {
    this.addressField = ((EditText)this.dialog.findViewById(ResourceIds.viewId("dlg_goto_field")));
    this.addressField.requestFocus();
    this.addressField.addTextChangedListener(new CellAddressTextWatcher(this));
    this.okButton.setOnClickListener(new GoToCellOkClickListener(this));
    this.cancelButton.setOnClickListener(new GoToCellCancelListener(this));
  }

}
