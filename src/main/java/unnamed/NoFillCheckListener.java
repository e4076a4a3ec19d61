/*
 * Click handler for the panel's numbering toggle. It picks a numbered list level or resets the
 * indent level, then reports the level to the panel's listener.
 */
package unnamed;

import android.view.View;

final class NoFillCheckListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        if(panel.numberingButton.isChecked())
        {
            // Keeps the current list level when PathOps.isNumberedList accepts it, otherwise uses
            // 101.
            panel.listLevel = PathOps.isNumberedList(panel.listLevel) ? panel.listLevel : 101;
            panel.indentLevel = panel.listLevel;
            panel.bulletButton.setChecked(false);
        } else
        {
            panel.indentLevel = 0;
        }
        panel.listener.onValueChanged(panel.indentLevel);
    }

    NoFillCheckListener(ParagraphFormatPanel paragraphformatpanel)
    {
        panel = paragraphformatpanel;
    }

    private ParagraphFormatPanel panel;
}
