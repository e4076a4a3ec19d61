/*
 * Binds the formula bar view to the spreadsheet: it mirrors cell text in the bar and turns Enter,
 * Back and focus loss into commits, cancels or selection moves. The constructor looks up the bar,
 * makes this object its key and focus listener, hands it the EditBuffer and registers with the
 * document for selection changes. Outside edit mode, a selection change posts a TextRefreshTask,
 * which stores the cell text in the buffer and queues a CursorToEndTask. Commits reach every
 * registered MatchListener with the buffer's stored column and row.
 */
package unnamed;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.qo.android.quicksheet.QSBarView;
import com.qo.android.quicksheet.Quicksheet;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class EditorHost implements View.OnFocusChangeListener, View.OnKeyListener, EditorListener, EditListener, RefreshListener
{
  public EditBuffer editBuffer;
  /**
   * Public so CursorToEndTask and TextRefreshTask can reach the bar and buffer directly.
   */
  public QSBarView editBar;

  private EditorContext sheetController;
  /**
   * Created on the first addListener call; while null, notifyChange reports to no one.
   */
  private List listeners; // of MatchListener
  /**
   * Cell text captured when the bar gains focus; compared on focus loss to decide whether anything
   * changed.
   */
  private String savedText;

  private Quicksheet sheet;

  public EditorHost(final Quicksheet sheet, final EditorContext controller, final Document2 dataSource)
  {
    this.sheet = sheet;
    this.sheetController = controller;
    // setup editor buffer
    editBuffer = new EditBuffer(controller, dataSource);
    // setup the formula bar
    final int sheetId = ResourceIds.viewId("sheet_edit");
    // sheetId is the bar's own id, so the next-focus targets set below all point back at the bar
    // itself.
    editBar = (QSBarView)sheet.findViewById(sheetId);
    // disable quicksheet keyboard connectivity
    editBar.setNextFocusDownId(sheetId);
    editBar.setNextFocusUpId(sheetId);
    editBar.setNextFocusLeftId(sheetId);
    editBar.setNextFocusRightId(sheetId);
    // The bar starts invisible; showBar makes it visible again.
    setBarVisible(false);
    editBar.setOnKeyListener(this);
    editBar.setOnFocusChangeListener(this);
    editBar.setEditBuffer(editBuffer);
    // From here on, selection changes in the document reach onSelectionChanged.
    dataSource.addEditorListener(this);
  }

  /**
   * Duplicates are not filtered, so a listener added twice is notified twice per commit.
   */
  public final void addListener(final MatchListener l)
  {
    if (this.listeners == null)
    {
      this.listeners = new LinkedList();
    }
    this.listeners.add(l);
  }

  @Override
  public final void onSelectionChanged(final CellRange range)
  {
    // Each link of the controller, host, grid chain is null-checked; in edit mode no refresh is
    // posted, and otherwise the refresh runs later on the grid's handler thread rather than inside
    // this callback.
    if (sheetController!=null && sheetController.getSheetHost()!=null && sheetController.getSheetHost().getSheetGrid()!=null && !sheetController.getSheetHost().isEditMode())
    {
      sheetController.getSheetHost().getSheetGrid().getHandler().post(new TextRefreshTask(this));
    }
  }

  @Override
  public final void onTextChanged(final CharSequence str, final int start, final int before, final int addedCount)
  {
  }

  @Override
  public final void onFormatChanged(int color)
  {
  }

  @Override
  public final void onRefreshRequested()
  {
    // Shows the text of the selection's first cell in the bar, or an empty string when the buffer
    // has no document.
    setText(editBuffer.getRangeText());
  }

  @Override
  public final void onBackPressed()
  {
    // In edit mode, or when the controller or host is missing, the formula edit is cancelled;
    // otherwise the bar and buffer are reset to the selected cell's name, dropping typed text.
    // Either way the keyboard is hidden and the bar loses focus.
    if(sheetController==null || sheetController.getSheetHost()==null || sheetController.getSheetHost().isEditMode())
    {
      sheet.cancelFormulaEdit();
    }
    else
    {
      this.setText(sheetController.getSelectedCellName());
      editBuffer.setText(sheetController.getSelectedCellName());
      sheetController.invalidateHeaders();
    }
    hideKeyboard();
    editBar.clearFocus();
  }

  public final void commitEdit()
  {
    // Sends the buffer's text, not the bar's, so callers copy the bar text into editBuffer first,
    // as onKey and onFocusChange do.
    notifyChange(editBuffer.text);
  }
  
  public final void commitText(final String text)
  {
    // Stores the text along with the current column and row; the bar's own text is not set here,
    // and the cursor move waits until the sheet host is ready.
    editBuffer.setText(text);

    if (editBar!=null)
    {
      sheetController.getSheetHost().runWhenReady(new CursorToEndTask(this));
    }
  }

  public final EditorContext getSheetController()
  {
    return sheetController;
  }

  public final QSBarView getEditBar()
  {
    return editBar;
  }

  public final void setText(final CharSequence text)
  {
    if (editBar!=null)
    {
      editBar.setText(text);
    }
  }

  private void setBarVisible(final boolean visible)
  {
    if (editBar!=null)
    {
      if(visible)
      {
        editBar.setVisibility(View.VISIBLE);
      }
      else
      {
        editBar.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  public final void setTextFromRange(final int col, final int row)
  {
    // Reads the cell through the host's editor context, not through the buffer's document.
    final String text = sheetController.getSheetHost().getEditorContext().getCellText(col, row);
    this.setText(text);
  }

  public final String getText()
  {
    return editBar.getText().toString();
  }

  public final int getSelectionStart()
  {
    return editBar.getSelectionStart();
  }

  public final int getSelectionEnd()
  {
    return editBar.getSelectionEndPosition();
  }

  public final void dismissPopup()
  {
    editBar.dismissPopup();
  }

  public final void resetEditBar()
  {
    editBar.reset();
  }

  public final void cancelEditBar()
  {
    editBar.cancel();
  }

  /** The formula bar takes input only while the document is open for editing. */
  public final void enableEditing()
  {
    editBar.setEnabled(true);
  }

  public final void disableEditing()
  {
    editBar.setEnabled(false);
  }

  public final boolean isSelectionActive()
  {
    return editBar.isSelectionActive();
  }

  public final void setCursorPosition(final int pos)
  {
    // For text "=A1" (length 3), pos 5 becomes 2, pos 3 stays and puts the cursor after the last
    // character, and pos -1 becomes 0; on empty text any position ends at 0.
    int setPos = pos;
    // restrict input
    if(setPos > editBar.getText().toString().length())
    {
      setPos = editBar.getText().toString().length()-1;
    }
    if(setPos < 0)
    {
      setPos = 0;
    }

    editBar.setCursorVisible(true);
    // Requesting focus runs onFocusChange with hasFocus true before the selection is set.
    focusEditor();
    editBar.setSelection(setPos);
  }

  public final int getCursorPosition()
  {
    return editBar.getCursorPosition();
  }

  public final void notifyChange(final String text)
  {
    if (listeners!=null)
    {
      // Read back in the order EditBuffer.setText stored them: row from selectionEnd, column from
      // selectionStart.
      int row = editBuffer.selectionEnd;     
      int col = editBuffer.selectionStart;
      if (sheetController.getSheetModel().hasFormulaRange() && sheetController.getSheetModel().isMergedAt(row, col) )
      {
        // For a merged cell the coordinates become the master cell's; getMasterColumn is called
        // with the row already replaced.
        row= sheetController.getSheetModel().getMasterRow(row, col);
        col= sheetController.getSheetModel().getMasterColumn(row, col);
      }  
      for (final Iterator i = listeners.iterator(); i.hasNext(); )
      {
        final MatchListener l = (MatchListener)i.next();
        l.onMatchFound(row, col, text);
      }
    }
  }

  public final void showBar()
  {
    setBarVisible(true);
  }
  
  public final void hideKeyboard()
  {
    KeyboardHelper.getInstance();
    KeyboardHelper.hideKeyboard(editBar);
  }

  public final void setCompletionSource(final CompletionSource source)
  {
    editBar.setCompletionSource(source);
  }

  public final void simulateTap()
  {
    if (editBar!=null)
    {
      // A down then an up event at the midpoint of the bar's bounds, with timestamps a few
      // milliseconds in the past, so the bar handles them as a short tap; for left 0, right 200,
      // top 0, bottom 40 both land at (100, 20).
      MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis() - 20, SystemClock.uptimeMillis() - 10, MotionEvent.ACTION_DOWN,  (editBar.getRight() + editBar.getLeft()) / 2,  (editBar.getTop() + editBar.getBottom()) / 2, 0);
      editBar.onTouchEvent(ev);
      ev = MotionEvent.obtain(SystemClock.uptimeMillis() - 5, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, (editBar.getRight() + editBar.getLeft()) / 2, (editBar.getTop() + editBar.getBottom()) / 2, 0);
      editBar.onTouchEvent(ev);
    }
  }

  public final void focusEditor()
  {    
    editBar.requestFocus();
    // The keyboard is hidden right after focusing, so focus alone does not leave the soft keyboard
    // up.
    hideKeyboard();
  }
  
  public final boolean isFocused()
  {
    return editBar.hasFocus();
  }

  @Override
  public final void onFocusChange(final View v, final boolean hasFocus)
  {
    // Does nothing unless buffer and controller exist and EditMode.isEditable() holds.
    if (editBuffer!=null && sheetController!=null && EditMode.isEditable())
    {
      if (hasFocus)
      {
        savedText = editBuffer.getRangeText();
        if (sheetController.getSheetHost()!=null)
        {
          sheetController.scrollToTop();
        }
        sheetController.getSheetHost().prepareEditor();
        sheetController.getSheetHost().showCellEditor();
        // A bar text starting with "=" opens the formula bar, but only outside edit mode.
        if (editBar.getText().length()>0 && editBar.getText().toString().startsWith("="))
        {  
          if(!sheetController.getSheetHost().isEditMode())
          {
            sheet.showFormulaBar();
          }
        }
      }
      else
      {
        //Editor was losing focus, attempt to commit change
        if (!editBar.getText().toString().equals(savedText))
        {
          // The bar text goes into the buffer before validation so a later commitEdit sends it.
          editBuffer.setText(editBar.getText().toString());
          final boolean validation=FormulaValidator.validate(editBar.getText().toString()).valid;
          if (validation || sheetController.getSheetHost().isEditMode())
          {
            // A commit happens only outside edit mode and when the text differs from the selected
            // cell's name, which is what the bar shows after Enter or Back.
            if (!sheetController.getSheetHost().isEditMode() && !sheetController.getSelectedCellName().equals(editBar.getText().toString()))
            {
              commitEdit();
            }
          }
          else // Not valid text
          {
            // Invalid text outside edit mode shows an error and keeps the formula bar open for
            // correction.
            FormulaValidator.showError(sheet);
            sheet.showFormulaBar();
          }
        }
        // Edit mode is checked here through the sheet panel rather than the controller's host.
        if (!sheet.getSheetPanel().isEditMode())
        {
          sheet.hideFormulaBar();
        }
      }
    }
  }

  @Override
  public final boolean onKey(final View v, final int keyCode, final KeyEvent event)
  {
    // Enter and Back key-down events are consumed by returning true; every other event, including
    // key-up of those keys, returns false.
    boolean result=true;
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
    {
      final SheetController host = sheetController.getSheetHost();
      if (!host.isEditMode())
      {
        if (!FormulaValidator.validate(editBar.getText().toString()).valid && !host.isEditMode())
        {
          FormulaValidator.showError(sheetController.getActivity());
        }
        else
        {
          // If the bar still shows only the cell name, nothing is committed; the selection still
          // moves.
          if (!sheetController.getSelectedCellName().equals(editBar.getText().toString()))
          {
            editBuffer.setText(editBar.getText().toString());
            commitEdit();
          }

          sheetController.moveSelectionRight();
          sheetController.getSheetModel().setSelectionMode(0);
          // onSelectionMoved runs only when the selected column is below getRowsVisibleCount()
          // minus one; with 10 returned, columns 0 to 8 qualify.
          if (sheetController.getSelectedColumn() < sheetController.getSheetModel().getRowsVisibleCount() - 1)
          {
            sheetController.onSelectionMoved(sheetController.getSelectedColumn(), sheetController.getSelectedRow());
          }
  
          // The bar shows the newly selected cell's name until onRefreshRequested below replaces
          // it with that cell's text.
          this.setText(sheetController.getSelectedCellName());
          editBar.invalidate();
        }
      }

      hideKeyboard();
      editBar.clearFocus();
      // If the host is busy here, the formula is applied (as the apply button does) instead of
      // updating the formula bar and hiding the editor.
      if (!host.isEditMode())
      {
        onRefreshRequested();
        sheetController.hideEditor();
      }
      else
      {
        sheet.applyFormula();
      }
    }
    else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
    {
      onBackPressed();
    }
    else
    {
      result=false;
    }
    return result;
  }
}
