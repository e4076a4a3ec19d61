/*
 * Click handler for the panel's bullet toggle. It picks a bullet list level or resets the indent
 * level, then reports the level to the panel's listener.
 */
package unnamed;

import android.view.View;

final class FillCheckListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        if(panel.bulletButton.isChecked())
        {
            // Keeps the current list level when PathOps.isBulletList accepts it, otherwise falls
            // back to level 1.
            panel.listLevel = PathOps.isBulletList(panel.listLevel) ? panel.listLevel : 1;
            panel.indentLevel = panel.listLevel;
            panel.numberingButton.setChecked(false);
        } else
        {
            panel.indentLevel = 0;
        }
        panel.listener.onValueChanged(panel.indentLevel);
    }

    FillCheckListener(ParagraphFormatPanel paragraphformatpanel)
    {
        panel = paragraphformatpanel;
    }

    private ParagraphFormatPanel panel;
}
