/*
 * Builds the floating edit toolbar with cut, copy and paste buttons and reacts to editor events by
 * posting runnables to the toolbar view. Visibility changes and button-state updates therefore run
 * later on the view's queue instead of inside the caller. The paste button is kept here so the cut
 * and paste listeners and UpdateToolbarRunnable can set its enabled state.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;

import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;

public final class EditContextToolbar
  implements EditorListener
{
  private final Context context;
  public final ButtonsFloatingToolbar toolbar;
  /**
   * Package-private so the listeners and runnables in this package can enable or disable paste. It
   * is assigned in the constructor from addButton's return value.
   */
  ImageButton pasteButton;
  private Document2 editor;
  private SheetController selection;

  public EditContextToolbar(Context paramContext, ButtonsFloatingToolbar paramBaseMenuDialog, Document2 paramEditor, SheetController paramEditorView)
  {
    this.toolbar = paramBaseMenuDialog;
    this.context = paramContext;
    this.editor = paramEditor;
    this.selection = paramEditorView;

    paramBaseMenuDialog.addButton(ResourceIds.drawableId("context_cut"), new CutClickListener(this, paramContext, paramEditor, paramBaseMenuDialog), "context_cut");
    paramBaseMenuDialog.addButton(ResourceIds.drawableId("context_copy"), new CopyClickListener(this, paramContext, paramEditor), "context_copy");
    this.pasteButton = paramBaseMenuDialog.addButton(ResourceIds.drawableId("context_paste"), new PasteClickListener(this, paramContext, paramEditor, paramBaseMenuDialog), "context_paste");
  }

  /**
   * Posts an UpdateToolbarRunnable, which refreshes paste and fades the toolbar in only while the
   * app state is active.
   */
  public final void showToolbar()
  {
    this.toolbar.post(new UpdateToolbarRunnable(this));
  }

  @Override
  public final void onSelectionChanged(CellRange paramCellRange)
  {
  }

  public final void setToolbarVisible(boolean paramBoolean)
  {
    this.toolbar.post(new ToolbarVisibilityRunnable(this, paramBoolean));
  }

  @Override
  public final void onFormatChanged(int paramInt)
  {
    // Code 0 posts ShowFloatingToolbarRunnable. Any other code posts HideFloatingToolbarRunnable
    // only when the sheet is not in edit mode and its resize controller is tracking; otherwise
    // nothing happens.
    switch (paramInt) {
    case 0:
      this.toolbar.post(new ShowFloatingToolbarRunnable(this)); break;
    default:
      if (this.selection.isEditMode()) {
        break;
      }
      if (!this.selection.getResizeController().isTracking())
        break;
      this.toolbar.post(new HideFloatingToolbarRunnable(this));
    }
  }
}
