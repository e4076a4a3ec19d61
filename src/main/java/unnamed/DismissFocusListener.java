/*
 * When a dialog is dismissed, reads the focus target pending in FormulaValidator and gives touch
 * focus to that host's inline editor.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissFocusListener implements DialogInterface.OnDismissListener
{
    private FocusTarget focusTarget;

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        focusTarget = FormulaValidator.pendingFocus;
        InlineEditor.getEditor(focusTarget.host).requestFocusFromTouch();
    }
}
