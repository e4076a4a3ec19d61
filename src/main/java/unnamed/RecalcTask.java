/*
 * Runs in the background to rebuild the workbook's reference tracker through attach. On completion
 * it finds the first SheetController among the editor's listeners, refreshes it and its views, and
 * calls FormulaActions.clearCells for it. FormulaFillTask starts it once formulas are rewritten.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;

import java.util.Iterator;
import java.util.List;

 final class RecalcTask extends AsyncTask
  {
    private PasteHelper sheetView;
    private Document2 editor;

    private RecalcTask(PasteHelper paramPaste, Document2 paramEditor)
    {
      this.sheetView = paramPaste;
      this.editor = paramEditor;

    }

    /**
     * The byte argument is ignored and only exposes the private constructor inside the package.
     */
    RecalcTask(PasteHelper paramPaste, Document2 paramEditor, byte paramByte)
    {
      this(paramPaste, paramEditor);
    }

    private Void toBackground()
    {
      try
      {
        // A failure here is logged and swallowed, so onPostExecute still refreshes the views.
        this.editor.getWorkbook().getReferenceTracker().attach(this.editor.getWorkbook(), null);
      }
      catch (Throwable localThrowable)
      {
        AppLog.logException(localThrowable);
      }
      return null;
    }

    @Override
    protected final Object doInBackground()
    {
      return toBackground();
    }

    @Override
    protected final void onPostExecute(Object paramVoid)
    {
      super.onPostExecute((Void)paramVoid);
      List localList = this.editor.listeners;
      // A null or empty listener list means no refresh happens at all.
      if ((localList != null) && (localList.size() > 0))
      {
        Iterator iterator = localList.iterator();
        EditorListener localEditorListener;
        // find the first sheet controller among the listeners
        do
        {
          // If no listener is a SheetController, the method returns without refreshing.
          if (!iterator.hasNext())
            return;
          localEditorListener = (EditorListener)iterator.next();
        }
        while ((localEditorListener == null) || !(localEditorListener instanceof SheetController));

        SheetController editor1 = (SheetController)localEditorListener;
        // The controller is refreshed before its views, and cells are cleared last.
        editor1.refresh();
        editor1.refreshViews();
        FormulaActions.clearCells(this.editor, editor1);
      }
    }
  }
